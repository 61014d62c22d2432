/*
 * Delivers NMEA events to one NmeaListener: for action 1 it joins the two int halves back into the
 * timestamp and passes non-null content as the message string.
 */
package nmea;

import app.callback.CallbackEntry;
import location3.NmeaListener;
import threading.LooperHandleApi;
import location.util.BitPacking;

public class NmeaRequest extends CallbackEntry {

	public NmeaRequest(NmeaListener callback, LooperHandleApi context) {
		super(callback, context);
	}

	@Override
    public void onEvent(int action, int param1, int param2, Object content) {
		
		if(action == 1){
			long time = BitPacking.join(param1, param2);
			if(content != null){
			    ((NmeaListener)getTarget()).onNmeaMessage(time, (String)content);
			}
		}
		
	}
	
	

}
