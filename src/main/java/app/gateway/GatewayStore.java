/*
 * Wraps a lazily created preferences store behind static get, put and remove helpers; the store
 * gets a different name when GpsState.isMain() is true. It also parses URLs into host or
 * host-plus-path keys, logging failures and returning an empty string for them.
 */
package app.gateway;

import app.device.AppContext;
import gps.GpsState;
import log.Log2;
import keyvalue.Preferences;

import java.net.URL;
import java.util.Set;

public abstract class GatewayStore {

	public static Preferences settings;

	public static Preferences getSettings() { if (settings == null) {
			settings = AppContext.getPrefsManager().create(GpsState.isMain() ? "sp_gateway_setting_main" : "sp_gateway_setting");
		}
		return settings;
	}

	public static void removeSetting(String key) { getSettings().remove(key); }

	public static String getSetting(String key, String defValue) {
		return getSettings().getString(key, defValue);
	}

	/**
	 * Each put is committed at once, so the value is persisted before the call returns.
	 */
	public static void putSetting(String key, String value) { getSettings().putString(key, value);
		getSettings().commit();
	}
	
	public static Set getAllKeys() { return getSettings().getAll().keySet(); }
	
	public static String extractHostPath(String url)
	{
		try { URL urlObj = new URL(url);
			return urlObj.getHost() + urlObj.getPath(); } catch (Exception e) {
			Log2.logError(e); }
		return "";
	}
	
	public static String extractHost(String url)
	{
		try { return new URL(url).getHost(); } catch (Exception e) {
			Log2.logError(e); }
		return "";
	}
}
