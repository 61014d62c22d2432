/*
 * Base for one location-discern stage, tagged with a stage type and id and bound to a looper
 * handle; its running flag backs isRunning. stopStage clears running and logs any exception
 * instead of throwing. It is run by LocationDiscernManager's stopper or, through timeoutTask, from
 * a scheduled post.
 */
package app.welrenex;

import common.LocationSource;
import log.Log2;
import threading.LooperHandleApi;

public abstract class DiscernStage implements LocationSource{

    public boolean running;
	public LooperHandleApi handler;
	
	public int stageType=-1;
	public int stageId=-1;
	public DiscernStage(LooperHandleApi handler,int stageType,int stageId){
		this.handler=handler;
		this.stageType=stageType;
		this.stageId=stageId;
	}

	public Runnable timeoutTask=new Runnable(){
		@Override
		public void run() {
			stopStage();
			Log2.info("VALocationDiscern","duration stop");
		}
	};
	public void stopStage(){
		try{
			if(this.running){
				this.onStart();
			}
			this.running=false;
		}catch(Exception e){
			Log2.logError(e);
		}

		
	}
	@Override
	public void init() {
		
	}
	@Override
    public boolean isRunning(){
        return this.running;
    }
	
	public abstract void onStart();
}
