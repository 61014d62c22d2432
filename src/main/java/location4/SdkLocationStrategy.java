/*
 * Answers LocationSettings queries from mutable flags, fixed constants and two values read from
 * BasicCloudConfig in the constructor. Setters change the flags, and several getters combine them,
 * so getRetryMs, getRatio, isAgeEnabled and isRssiEnabled shift with the stationary, indoor and
 * enabled state. The intervals can be reloaded later by calling loadIntervals with a new JSON
 * object.
 */
package location4;

import app.cloud.BasicCloudConfig;
import app.location2.LocationSettings;
import app.request.SdkState;
import log.Log2;

import org.json.JSONObject;

public class SdkLocationStrategy implements LocationSettings {

	/**
	 * Field initializers run before the constructor body, so these defaults become the fallbacks
	 * passed to optInt when the cloud JSON lacks a key.
	 */
	public int cellFreshTime = 10000;
	public boolean reservedFlag = false;
	public int naviInterval = 5000;
	public int noNaviInterval = 20000;
	public boolean enabled = true;
	public boolean overrideOnline = false;
	public boolean paused = false;
	public boolean stationary = false;
	public boolean scanEnabled = true;
	public boolean indoor = false;
	public boolean strategyActive;
	public boolean gpsAllowed = true;

	@Override
	public void setFlag(boolean enable) {
		gpsAllowed = enable;
	}

	/**
	 * optInt keeps the current value for a missing or non-numeric key, so a partial object updates
	 * only the keys it contains.
	 */
	public final void loadIntervals(JSONObject json) {
		try {
			naviInterval = json.optInt("onNavi", naviInterval);
			noNaviInterval = json.optInt("noNavi", noNaviInterval);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean isAgeEnabled() {
		// True only when GPS is allowed through setFlag, the device is not stationary, and the
		// strategy was constructed as active.
		return gpsAllowed && !stationary && strategyActive;
	}

	@Override
	public long getRetryMs() {
		// Example with defaults: stationary or indoor gives 5000 ms, otherwise 20000 ms; the cloud
		// keys onNavi and noNavi replace these values.
		if (stationary || indoor) {
			return naviInterval;
		}
		return noNaviInterval;
	}

	public SdkLocationStrategy(boolean strategyActive) {
		this.strategyActive = strategyActive;

		loadIntervals(BasicCloudConfig.get().getJsonOr("forceOnline", new JSONObject()));
		// cellFresh becomes the value that getMaxInterval returns, 10000 by default.
		cellFreshTime = BasicCloudConfig.get().getJsonOr("sdkLocationStrategy", new JSONObject()).optInt("cellFresh", cellFreshTime);
	}

	// ---- LocationSettings interface ----
	@Override
	public boolean isGpsEnabled() {
		// Returns the flag set by setOverrideOnline, which is false until set.
		return overrideOnline;
	}

	@Override
	public boolean isCellEnabled() {
		return true;
	}

	@Override
	public boolean isWifiEnabled() {
		return true;
	}

	@Override
	public boolean isSensorEnabled() {
		return true;
	}

	@Override
	public boolean isDebugEnabled() {
		// Protocol codes 2 and 7 enable both this setting and isIndoorEnabled.
		return SdkState.getProtocolCode() == 2 || SdkState.getProtocolCode() == 7;
	}

	@Override
	public long getTimeoutMs() {
		return 3000L;
	}

	@Override
	public long getExpireMs() {
		return Long.MAX_VALUE;
	}

	@Override
	public long getBackoffMs() {
		return 20000L;
	}

	@Override
	public long getWindowMs() {
		return 12000L;
	}

	@Override
	public boolean isScanEnabled() {
		return true;
	}

	@Override
	public int getLevel() {
		return 360;
	}

	@Override
	public int getMinInterval() {
		return 1500;
	}

	@Override
	public int getMaxInterval() {
		return cellFreshTime;
	}

	@Override
	public int getCount() {
		return 36000000;
	}

	@Override
	public double getRatio() {
		// A stationary device uses a ratio of 1.0; any other uses 0.618.
		return stationary ? 1.0 : 0.618;
	}

	@Override
	public boolean isFallbackEnabled() {
		return scanEnabled;
	}

	@Override
	public boolean isIndoorEnabled() {
		return SdkState.getProtocolCode() == 2 || SdkState.getProtocolCode() == 7;
	}

	@Override
	public boolean isRssiEnabled() {
		return enabled && !stationary;
	}

	@Override
	public boolean isCacheEnabled() {
		return paused;
	}

	// ---- Setters ----

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setOverrideOnline(boolean override) {
		overrideOnline = override;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void setStationary(boolean stationary) {
		this.stationary = stationary;
	}

	public void setScanEnabled(boolean scanEnabled) {
		this.scanEnabled = scanEnabled;
	}

	public void setIndoor(boolean indoor) {
		this.indoor = indoor;
		// Each indoor change is logged and affects the next call to getRetryMs.
		Log2.info("SdkLocationStrategy", "updateIndoorStatus:" + indoor);
	}

}
