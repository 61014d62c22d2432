/*
 * Builds the list of discern stages from the stored "VALoc" JSON text and stops them as a group.
 * The constructor makes a handler on the app looper and loads the config once. Stage codes map to
 * stage classes through createStage, and stopStages runs each stage's stopStage through
 * StageStopper.
 */
package app.welrenex;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import storage.KeyValueStore;
import app.device.AppContext;
import log.Log2;
import threading.LooperHandleApi;
import threading.TaskHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationDiscernManager {

	/**
	 * CopyOnWriteArrayList lets loadConfig replace the stages while StageStopper iterates over
	 * them, without ConcurrentModificationException.
	 */
	public List stages=new CopyOnWriteArrayList();
	public LooperHandleApi timeSource=AppContext.getLooper();
	public TaskHandler handler;

	public StageStopper stopper=new StageStopper();
	public boolean configLoaded ;

	public LocationDiscernManager(){
		this.handler=AppContext.getHandlerFactory().createMessageSender(timeSource, null);
		configLoaded = loadConfig();
	}

	public static LocationDiscernManager getInstance(){
		return Holder.getInstance();
	}
	/**
	 * Reads "VALoc". Unparsable or empty text becomes an empty object, so every key falls back to
	 * its default; a missing "enable" counts as 1. On false return, globals are left as they were;
	 * stages are left as they were only when disabled.
	 */
	public final boolean loadConfig(){

		String config= KeyValueStore.getString("VALoc","");
		JSONObject resp=null;
		try{
			resp=new JSONObject(config);			
		}catch(JSONException e){

		}
		if(resp==null) { resp=new JSONObject();}
		boolean enable=(resp.optInt("enable",1)==1);
		if(!enable){
			Log2.info("VALocationDiscern", "config error:"+enable);
			return false;
		}	

		// With no "stagy" key, all eight known codes are used: 11 to 15, 21, 29 and 31. Codes that
		// createStage does not know are logged and skipped.
		String[] stagesNode= resp.optString("stagy","11,12,13,14,15,21,29,31").split(",");

		// The old stages are dropped before rebuilding, so a false return for zero stages leaves
		// the list empty.
		this.stages.clear();
		for(String stage:stagesNode){
			DiscernStage realStage = createStage(stage);
			if (realStage != null) {
				this.stages.add(realStage);
			}else {
				Log2.info("VALocationDiscern", "config error:"+stage);
			}
		}
		if(this.stages.size()==0){
			Log2.warn("VALocationDiscern","stagy config in 0");
			return false;
		}



		// Split never returns null. An absent or empty "apps" still yields one empty element, so
		// appList becomes {""}; only text made of commas alone gives length zero and keeps the old
		// list.
		String[] appListStr = resp.optString("apps", "").split(",");

		if (appListStr != null && appListStr.length > 0) {
			DiscernConfig.appList = appListStr;
		}

		// A missing "time" or "test" key keeps the current global value.
		DiscernConfig.retryCount = resp.optInt("time", DiscernConfig.retryCount);

		DiscernConfig.testMode = resp.optBoolean("test", DiscernConfig.testMode);


		return true;

	}
	/**
	 * INSTANCE is created when Holder is first initialized, so the manager is built at the first
	 * getInstance call.
	 */
	public static abstract class Holder{
		public static final LocationDiscernManager INSTANCE = new LocationDiscernManager();

		public static LocationDiscernManager getInstance(){
			return INSTANCE;
		}

	}
	public class StageStopper{

		public boolean running;
		public Runnable stopTask;

		public StageStopper(){

			this.stopTask = new Runnable() {
				@Override
				public void run() {
				}
			};
		}



		public void stop(){

			if(!this.running){ return;}
			// The pending stopTask is removed before each stage is stopped in list order.
			handler.removeCallbacks(this.stopTask);

			for(int i=0;i<stages.size();i++){
				DiscernStage s=(DiscernStage)stages.get(i);
				if(s!=null){
					s.stopStage();
				}
			}

			this.running=false;
		}
	}

	/**
	 * Maps a stage code to its class, using the code's leading digit as the stage type and the
	 * code as its id; "29" gives type 2, id 29. Unknown codes return null.
	 */
	public final DiscernStage createStage(String stageName){
		switch(stageName){
			case "21":
				return new stages.WifiStage(timeSource,2,21);
			case "11":
				return new widget.CellPainter(timeSource,1,11);
			case "12":
				return new widget.BaseCellPainter(timeSource,1,12);
			case "13":
				return new stages.SensorStage(timeSource,1,13);
			case "14":
				return new stages.GnssSwitch(timeSource,1,14);
			case "15":
				return new stages.AltitudeStage(timeSource,1,15);
			case "29":
				return new stages.BeaconStage(timeSource,2,29);
			case "31":
				return new bluetooth.BluetoothStage(timeSource,3,31);
			default:
				return null;
		}

	}

	public void stopStages(){
		stopper.stop();

	}



}
