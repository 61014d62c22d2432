/*
 * Keeps a cached list of nearby cells, which is refreshed on demand once it is 20 seconds old or
 * replaced whenever the cell service reports devices. getCells also stamps the first qualifying
 * serving cell with the latest signal level. start reads the cell flag and registers the config
 * and cell listeners on the handler's looper, and stop removes them and cancels pending tasks.
 * Each list passing through is recorded in RecordStore and, unless the cell flag is set, pushed to
 * the satellite primary cache. When SdkState.getNetworkTypeCode() is 29 or more, refreshTask is
 * re-armed 15 seconds after start and after each delivery.
 */
package scan;

import cell.BluetoothRecord;
import cell.CellBase;
import cell.CellRecord;
import cell.GsmCell;
import app.collect.CollectConfig;
import app.device.AppContext;
import config.FlagListener;
import gnss.cache.SatelliteCacheFacade;
import java.util.Iterator;
import java.util.List;
import log.Log2;
import org.json.JSONObject;
import app.request.SdkState;
import records.RecordStore;
import threading.TaskHandler;
import threading.LooperHandleApi;
import telephony.CellInfoListener;

public class CellCollector
{
	public CellCollector.CellLevels levels = new CellLevels();
	public TaskHandler handler;
	/**
	 * Mirrors the config cell flag; while it is true, cell lists skip the satellite cache.
	 */
	public boolean registered;
	
	public FlagListener cellListener = new FlagListener()
	{
		public long getType()
		{
			return 2L;
		}
		
		
		public void onConfigChanged(long flag, JSONObject json)
		{
			// Only flag type 2 rereads the cell flag; other config changes are ignored.
			if(flag == getType())
			{
				registered = AppContext.getServices().config().isCellFlagSet();
			}
		}
	};
	public CellInfoListener cellInfoListener = new CellInfoListener()
	{
		public void onDeviceEvent(int primary, int secondary, int tertiary)
		{
			// The levels are stored before cells are fetched so that getCells can stamp them.
			levels.primaryLevel = primary;
			levels.secondaryLevel = secondary;
			levels.tertiaryLevel = tertiary;
			List cellList = getCells();
			updateCache(cellList);
		}
		
		
		public final void updateCache(List cellList)
		{
			if(isInService())
			{
				return;
			}
			
			SatelliteCacheFacade.updatePrimaryCache(cellList);
		}
		
		
		public void onDevicesFound(List cellList)
		{
			RecordStore.getInstance().recordCellList(cellList);
			updateCache(cellList);
			cells = cellList;
			lastCollectTime = AppContext.getClock().elapsedRealtime();
			if(handler != null && SdkState.getNetworkTypeCode() >= 29)
			{
				TaskHandler taskHandler = handler;
				// Removing before posting keeps one pending refresh, so each delivery pushes the
				// next request 15 seconds out.
				taskHandler.removeCallbacks(refreshTask);
				handler.postDelayed(refreshTask, 15000L);
			}
			
		}
		
		
		public void onScanComplete()
		{
		}
	};
	public long lastCollectTime;
	public List cells;
	public CollectConfig.FpsConfig config;
	public Runnable refreshTask = new Runnable()
	{
		public void run()
		{
			AppContext.getServices().cell().requestUpdate();
		}
	};
	
	
	public CellCollector(CollectConfig.FpsConfig config, LooperHandleApi looper)
	{
		super();
		this.handler = AppContext.getHandlerFactory().createMessageSender(looper, null);
		this.config = config;
	}
	
	
	public boolean isInService()
	{
		return this.registered;
	}
	
	
	public List getCells()
	{
		long now = AppContext.getClock().elapsedRealtime();
		// Refetches when nothing is cached or the cache is older than 20000 ms of elapsed
		// realtime; e.g. a list taken at 5000 is reused through 25000 and refetched at 25001.
		if(cells == null || now - lastCollectTime > 20000L)
		{
			cells = AppContext.getServices().cell().getCellList();
			lastCollectTime = now;
			AppContext.getServices().cell().requestUpdate();
			Log2.info("cellcl", "col getCellList from this");
		}
		
		List cellList = cells;
		RecordStore.getInstance().recordCellList(cellList);
		if(cellList != null)
		{
			Iterator iterator = cellList.iterator();
			CellBase cell;
			// Only the first serving, non-excluded cell takes the level of its type
			do
			{
				// Returns without stamping any level if no non-null, registered, non-excluded cell
				// exists.
				if(!iterator.hasNext())
				{
					return cellList;
				}
				
				cell = (CellBase)iterator.next();
			}
			while(cell == null || !cell.registered || cell.excluded);
			
			// GsmCell takes primaryLevel, BluetoothRecord secondaryLevel and CellRecord
			// tertiaryLevel; a cell of any other type keeps its level.
			int level;
			if(cell instanceof GsmCell)
			{
				level = levels.primaryLevel;
			}
			else if(cell instanceof BluetoothRecord)
			{
				level = levels.secondaryLevel;
			}
			else
			{
				if(!(cell instanceof CellRecord))
				{
					return cellList;
				}
				
				level = levels.tertiaryLevel;
			}
			
			cell.signalLevel = level;
		}
		
		return cellList;
	}
	
	
	public void start()
	{
		// The flag is read before registering, so isInService is right even if no change
		// notification ever arrives.
		registered = AppContext.getServices().config().isCellFlagSet();
		AppContext.getServices().config().addListener(cellListener, handler.getLooperHandle());
		AppContext.getServices().cell().addListener(cellInfoListener, handler.getLooperHandle());
		if(handler != null && SdkState.getNetworkTypeCode() >= 29)
		{
			handler.removeCallbacks(refreshTask);
			handler.postDelayed(refreshTask, 15000L);
		}
	}
	
	
	public void stop()
	{
		AppContext.getServices().cell().removeListener(cellInfoListener);
		AppContext.getServices().config().removeListener(cellListener);
		// Passing null clears every pending callback and message, refreshTask included.
		handler.removeCallbacksAndMessages(null);
	}
	
	
	public class CellLevels
	{
		public int primaryLevel;
		public int secondaryLevel;
		public int tertiaryLevel;
	}
}
