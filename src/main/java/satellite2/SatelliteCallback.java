/*
 * Converts the integer-coded events from CallbackEntry.onEvent back into GnssStatusListener calls
 * on the registered target. Codes 1 to 3 map to start, stop and first fix. Code 4 restores the
 * average SNR by dividing the scaled value by 100, so 2345 becomes 23.45, and it is dropped when
 * data is null. Other codes are ignored.
 */
package satellite2;

import app.callback.CallbackEntry;
import threading.LooperHandleApi;
import location3.GnssStatusListener;

import java.util.List;

public class SatelliteCallback extends CallbackEntry {

	public SatelliteCallback(GnssStatusListener listener, LooperHandleApi handler) {
		super(listener, handler);
	}

	// 1: started, 2: stopped, 3: first fix, 4: satellite status (SNR scaled by 100)
	@Override
	public void onEvent(int type, int value, int scaledSnr, Object data) {
		if (type == 1) {
			((GnssStatusListener) getTarget()).onStarted();
		} else if (type == 2) {
			((GnssStatusListener) getTarget()).onStopped();
		} else if (type == 3) {
			((GnssStatusListener) getTarget()).onFirstFix(value);
		} else if (type == 4 && data != null) {
			((GnssStatusListener) getTarget()).onSatelliteChanged(value, scaledSnr / 100.0f, (List) data);
		}
	}
}
