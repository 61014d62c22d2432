/*
 * Acts both as a listener registry and as the GnssStatusListener it registers with
 * NavigationServiceHolder: onChanged adds the session when the first listener arrives and removes
 * it when the last one leaves. Incoming status calls are re-dispatched to the registered listeners
 * as integer-coded events, which SatelliteCallback decodes. The latest satellite list is cached
 * with its arrival time for countStrongSatellites and getFreshSatellites.
 */
package satellite2;

import app.callback.CallbackEntry;
import app.callback.CallbackRegistry;
import app.device.AppContext;
import threading.LooperHandleApi;
import app.gnss.GnssMeasureOptions;
import app.service.NavigationServiceHolder;
import location3.GnssStatusListener;

import java.util.List;

public class SatelliteRequest extends CallbackRegistry implements GnssStatusListener {

	public List satellites;
	public long lastSatelliteTime = 0;

	public int countStrongSatellites(int snrThreshold, int maxAgeMs) {
		// Uses the absolute age, so a timestamp ahead of the clock also counts as stale; a list
		// older than maxAgeMs gives zero.
		if (Math.abs(AppContext.getClock().now() - lastSatelliteTime) > maxAgeMs) {
			return 0;
		}
		int count = 0;
		if (satellites != null) {
			for (GnssMeasureOptions sat : (List<GnssMeasureOptions>)satellites) {
				// The comparison is strictly greater: with threshold 20, an entry reporting 20 is
				// not counted and 21 is. Every entry must be a GnssMeasureOptions.
				if (sat.getAlpha() > snrThreshold) {
					count++;
				}
			}
		}
		return count;
	}

	public List getFreshSatellites() {
		// Only lists less than 5000 ms old are returned. Before the first update lastSatelliteTime
		// is 0, so this returns null once the clock passes 5000.
		if (AppContext.getClock().now() - lastSatelliteTime > 5000) {
			return null;
		}
		return satellites;
	}

	@Override
	public CallbackEntry createEntry(Object listener, LooperHandleApi handler) {
		return createDispatcher((GnssStatusListener) listener, handler);
	}

	@Override
	public void onChanged() {
		if (count() > 0 && !active) {
			// active takes the result of onSessionAdded, so if that registration returns false,
			// the next change tries again.
			active = NavigationServiceHolder.getInstance().onSessionAdded(this, AppContext.getLooper());
		} else if (count() == 0 && active) {
			active = false;
			NavigationServiceHolder.getInstance().removeSession(this);
		}
	}

	public CallbackEntry createDispatcher(GnssStatusListener listener, LooperHandleApi handler) {
		return new SatelliteCallback(listener, handler);
	}

	@Override
	public void onStarted() {
		dispatchStatus(1, null);
	}

	@Override
	public void onStopped() {
		dispatchStatus(2, null);
	}

	@Override
	public void onFirstFix(int timeInMs) {
		dispatchEvent(3, timeInMs, 0, null);
	}

	@Override
	public void onSatelliteChanged(int totalCount, float avgSnr, List satellites) {
		this.satellites = satellites;
		this.lastSatelliteTime = AppContext.getClock().now();
		// The float SNR is multiplied by 100 and truncated to fit the int event slot.
		dispatchEvent(4, totalCount, (int)(avgSnr * 100), satellites);
	}
}
