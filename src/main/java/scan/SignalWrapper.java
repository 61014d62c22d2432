/*
 * Joins GPS fixes with the Wi-Fi and cell collectors and hands each accepted fix, with a snapshot
 * of nearby Wi-Fi and cells, to a SignalListener. register and unregister attach or detach the GPS
 * and satellite listeners under lock and set started. An accepted fix starts the collectors and
 * pushes restartTask 30 seconds out. The collectors therefore stop once 30 seconds pass with no
 * accepted fix, or right after unregister. Satellite counts switch Wi-Fi scan scheduling as the
 * count crosses 4.
 */
package scan;

import app.location.cache.LocationCache;
import com.amap.location.support.bean.location.AmapLocation;
import app.collect.CollectConfig;
import app.device.AppContext;
import java.util.List;
import location3.GnssStatusListener;
import location3.LocationRequestConfig;
import log.Log2;
import threading.TaskHandler;
import threading.LooperHandleApi;
import cell.CellBase;
import core.LocationEngine;

public class SignalWrapper
{
	public final Object lock = new Object();
	public boolean started;
	public SignalWrapper.SignalListener listener;
	public LooperHandleApi executor;
	public TaskHandler handler;
	public WifiScanner wifi;
	public CellCollector cell;
	/**
	 * start sets this true and stop sets it false; each acts on the collectors only when the flag
	 * is in the other state, so repeated calls do nothing.
	 */
	public boolean paused = false;
	
	public LocationRequestConfig gpsListener = new LocationRequestConfig("collection")
	{
		public void onLocationChanged(AmapLocation location)
		{
			// Only fixes whose getProvider() is "gps" are used, and only while registered.
			if(location == null)
			{
				return;
			}
			else if(!"gps".equals(location.getProvider()))
			{
				return;
			}
			else if(!started)
			{
				return;
			}
			else
			{
				// A fix is also dropped in statistics mode, when its type is 768, when location
				// dimming is on, or when CacheWriter declines it.
				boolean statisticsMode = stats.GpsStatistics.getState() == 1;
				boolean locationDim = AppContext.getServices().config().isLocationDim();
				if(!statisticsMode)
				{
					if(location.getType() != 768)
					{
						if(locationDim)
						{
							return;
						}
						
						try
						{
							if(!app.writer.CacheWriter.shouldWrite(location))
							{
								return;
							}
							
							TaskHandler taskHandler;
							if(handler != null)
							{
								taskHandler = handler;
								// Removing before posting keeps a single pending restartTask, so
								// every accepted fix delays the stop by another 30 seconds.
								taskHandler.removeCallbacks(restartTask);
								handler.postDelayed(restartTask, 30000L);
							}
							
							SignalWrapper.this.start();
							if(listener != null)
							{
								WifiScanner.ScanSnapshot snapshot = wifi.snapshot();
								LocationCache.LocationResult result = new LocationCache.LocationResult();
								result.location = location;
								result.wifis = snapshot.results;
								result.timestamp = wifi.getLastTimestamp();
								result.fromCache = wifi.hasWifi();
								result.sequence = snapshot.timestamp;
								result.type = (byte)AppContext.getEnvironment().getRadioType();
								List cells = cell.getCells();
								// The cache key comes from the first cell, and is null when there
								// are no cells.
								result.cacheKey = (cells == null || cells.isEmpty()) ? null : ((CellBase) cells.get(0)).getKey();
								result.cells = cells;
								result.valid = cell.isInService();
								listener.onLocation(location, result);
							}
						}
						catch (Throwable e)
						{
							Log2.errorWithThrowable("SignalWrapper", e);
						}
					}
				}
			}
		}
		
		
		public void onProviderEnabled(String provider)
		{
		}
		
		
		public void onProviderDisabled(String provider)
		{
		}
		
		
		public void onStatusChanged(String provider, int status)
		{
		}
	};
	
	public GnssStatusListener satelliteListener = new GnssStatusListener()
	{
		public void onStarted()
		{
		}
		
		
		public void onFirstFix(int ttff)
		{
		}
		
		
		public void onSatelliteChanged(int count, float signal, List satellites)
		{
			// The count is applied to Wi-Fi scheduling before the listener sees it.
			updateSignal(count);
			if(listener != null)
			{
				listener.onSatellite(count, signal, satellites);
			}
		}
		
		
		public void onStopped()
		{
		}
	};
	
	public Runnable restartTask = new Runnable()
	{
		public void run()
		{
			stop();
		}
	};
	public boolean signalGood;
	
	
	public SignalWrapper(CollectConfig.FpsConfig config, SignalWrapper.SignalListener listener, LooperHandleApi looper)
	{
		super();
		this.executor = looper;
		this.handler = AppContext.getHandlerFactory().createMessageSender(looper, null);
		this.listener = listener;
		this.wifi = new WifiScanner(config, looper);
		this.cell = new CellCollector(config, looper);
	}
	
	
	public final void updateSignal(int count)
	{
		// Fewer than 4 satellites cancels pending Wi-Fi scans and 4 or more ensures one is queued,
		// acting only on a change. signalGood starts false, so counts 6, 3, 5 do nothing, then
		// cancel, then ensure a scan.
		boolean good;
		if(count < 4)
		{
			good = true;
		}
		else
		{
			good = false;
		}
		
		if(signalGood != good)
		{
			signalGood = good;
			if(good)
			{
				wifi.cancelScan();
			}
			else
			{
				wifi.ensureRunning();
			}
		}
	}
	
	
	public void unregister()
	{
		Object monitor = lock;
		synchronized(monitor)
		{
			// Cleared first so that fixes arriving during unregistration are ignored.
			this.started = false;
			
			try
			{
				LocationEngine.SATELLITES.unregister(satelliteListener);
				LocationEngine.GPS.unregister(gpsListener);
				TaskHandler taskHandler = handler;
				if(taskHandler != null)
				{
					taskHandler.removeCallbacks(restartTask);
					// A zero delay runs stop, and so the collector shutdown, on the handler's
					// looper.
					taskHandler.postDelayed(restartTask, 0L);
				}
			}
			catch (SecurityException e)
			{
				Log2.logError(e);
			}
			catch (Throwable e)
			{
				Log2.errorWithThrowable("SignalWrapper", e);
			}
		}
	}

	
	public void register()
	{
		Object monitor = lock;
		synchronized(monitor)
		{
			this.started = true;
			
			try
			{
				// Mock filtering is enabled before the listener is registered, so no mock fix gets
				// through.
				gpsListener.setFilterMock(true);
				LocationEngine.GPS.register(gpsListener, executor);
				LocationEngine.SATELLITES.register(satelliteListener, executor);
			}
			catch (Throwable e)
			{
				Log2.errorWithThrowable("SignalWrapper", e);
			}
		}
	}
	
	
	public final void start()
	{
		if(!paused)
		{
			wifi.reset();
			cell.start();
		}
		
		paused = true;
	}
	
	
	public void stop()
	{
		if(paused)
		{
			cell.stop();
			wifi.requestScan();
		}
		
		paused = false;
	}
	
	
	public interface SignalListener
	{
		void onLocation(AmapLocation location, LocationCache.LocationResult result);


		void onSatellite(int count, float signal, List satellites);
	}
}
