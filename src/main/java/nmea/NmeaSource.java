/*
 * Keeps registered NMEA listeners and is itself the listener that receives messages. Each message
 * containing "GGA" is cached with its time, then the timestamp is split into two ints and
 * dispatched as action 1. NmeaRequest rejoins the two ints for each entry. onChanged registers
 * with the navigation service when the first listener arrives and calls isNmeaActive when the last
 * one leaves.
 */
package nmea;

import app.callback.CallbackEntry;
import app.callback.CallbackRegistry;
import location3.NmeaListener;
import app.service.NavigationServiceHolder;
import app.device.AppContext;
import threading.LooperHandleApi;
import location.util.BitPacking;
import location.util.LocationFormatter;

public class NmeaSource extends CallbackRegistry implements NmeaListener {
	
	public String lastGga;
	private String managerName = "nmeamgr";
    public long lastTimestamp = 0;
	
	@Override
	public CallbackEntry createEntry(Object target, LooperHandleApi context) {
		return createRequest((NmeaListener)target, context);
	}
	
	@Override
	public void onChanged() {
		
        // The active flag makes sure that registration happens only on a change from zero
        // listeners to some, and release only on a change from some to zero.
        if(count() > 0 && active == false){
        	active = NavigationServiceHolder.getInstance().onRequestUpdated(this, AppContext.getLooper());
        }else if(count() == 0 && active == true){
        	active = false;
        	NavigationServiceHolder.getInstance().isNmeaActive(this);
        }

	}
	
	public CallbackEntry createRequest(NmeaListener listener, LooperHandleApi context){
		return new NmeaRequest(listener, context);
	}
	
	@Override
	public void onNmeaMessage(long time, String nmeaMessage) {
	    if(LocationFormatter.isEmpty(nmeaMessage) == false){
            if(nmeaMessage.contains("GGA")){
                lastGga = nmeaMessage;
                lastTimestamp = time;
            }
	    }
		
        // An empty or null message is still dispatched; it is just not cached as the last GGA.
        int[] time_segements = BitPacking.split(time);
		dispatchEvent(1, time_segements[0], time_segements[1], nmeaMessage);
	}



}
