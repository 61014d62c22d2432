/*
 * Handles one listener: it turns status events from EphemerisManager into onEphemerisUpdated
 * calls, passing on the first valid event and, after that, only events flagged as new.
 */
package app.ephemeris;

import app.callback.CallbackEntry;
import location.util.LocationFormatter;
import log.Log2;
import threading.LooperHandleApi;

public class EphemerisMessageHandler extends CallbackEntry {

	/**
	 * 是否首次更新，首次无论是否为新数据都会通知
	 */
	public boolean firstUpdate = true;

	public EphemerisMessageHandler(EphemerisListener targt, LooperHandleApi looper) {
		super(targt, looper);
	}

	@Override
	public void onEvent(int type, int content, int dummyField, Object obj) {
		// Only type 100 carries the Object[] of path, name and isNew built by EphemerisManager; a
		// failed cast lands in the catch and is logged.
		if (obj==null || type != 100) {
			return;
		}
		try {
			Object[] param = (Object[]) obj;
			if (param.length < 3) {
				Log2.warn("Ephemeris", "objs size:"+param.length);
				return;
			}
			
			String localPath = param[0] != null ? (String) param[0] : "";
			if (LocationFormatter.isEmpty(localPath)) {
				return;
			}
			
			String ephemerisName = param[1] != null ? (String) param[1] : "";
			if (LocationFormatter.isEmpty(ephemerisName)) {
				return;
			}
			
			boolean updateNew = param[2] != null ? ((Boolean) param[2]).booleanValue() : false;
			
			EphemerisListener listener = (EphemerisListener) getTarget();
			if (listener == null) 
				return;
			
			// After the first delivery, replays with isNew false are dropped, so a listener sees
			// the current file once on registration and then only fresh downloads.
			if (updateNew || firstUpdate) {
				listener.onEphemerisUpdated(localPath, ephemerisName);
				firstUpdate = false;
			}
			
		} catch (Exception t) {
			Log2.logError(t);
		}

	}

}
