/*
 * Runs a Wi-Fi scan loop through message codes on a handler and keeps the latest successful
 * results for snapshots. Message 0 registers the scan and config listeners, scans and loads the
 * cached Wi-Fi timestamp, and message 2 scans. Message 1 clears results, unregisters the listeners
 * and drops every pending message. Each successful scan replaces results under lock, and while
 * tracking is enabled every callback queues the next message 2 after scanType, closing the loop.
 * Single-message posts and removals share the read lock, while reset and the full purge take the
 * write lock.
 */
package scan;

import app.collect.CollectConfig;
import app.device.AppContext;
import config.FlagListener;
import gnss.cache.SatelliteCacheFacade;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import log.Log2;
import app.wifi.CachedWifi;
import org.json.JSONObject;
import records.RecordStore;
import threading.MessageCallback;
import threading.TaskHandler;
import threading.LooperHandleApi;
import app.scan.ScanCallback2;

public class WifiScanner
{
	public static class ScanSnapshot
	{
		public List results = new ArrayList();
		/**
		 * Time of the scan that produced the results; 0 before any scan or after clearing.
		 */
		public long timestamp;
	}

	public final class ScanHandler implements MessageCallback
	{
		public void onMessage(int what, int arg1, int arg2, Object obj)
		{
			Throwable error;
			// Each code runs its steps in one try, and any exception is logged instead of leaving
			// the handler; unknown codes are ignored.
			if(what != 0)
			{
				if(what != 1)
				{
					if(what != 2)
					{
						return;
					}

					try
					{
						performScan();
						return;
					}
					catch (Throwable e)
					{
						error = e;
					}
				}
				else
				{
					try
					{
						clearResults();
						rwLock.writeLock().lock();

						try
						{
							// Drops all pending messages, a queued message 2 included, so the loop
							// stays stopped until message 0 or 2 is sent again.
							scheduler.removeCallbacksAndMessages(null);
						}
						finally
						{
							rwLock.writeLock().unlock();
						}

						return;
					}
					catch (Throwable e)
					{
						error = e;
					}
				}
			}
			else
			{
				try
				{
					registerListeners();
					performScan();
					loadScanResult();
					return;
				}
				catch (Throwable e)
				{
					error = e;
				}
			}

			Log2.errorWithThrowable("WifiScanner", error);
		}
	}

	public final Object lock = new Object();
	public boolean enabled;
	/**
	 * Delay passed to sendMessageDelayed between a scan result and the next scan, from
	 * config.getInterval().
	 */
	public int scanType;
	public TaskHandler scheduler;
	public List results = new ArrayList();
	public long lastScanTime = 0L;
	/**
	 * Stays -1 until loadScanResult finds a cached Wi-Fi entry.
	 */
	public long lastTimestamp = -1L;
	public ReentrantReadWriteLock rwLock;
	public FlagListener wakeupListener = new FlagListener()
	{
		@Override
		public long getType()
		{
			return 16L;
		}

		@Override
		public void onConfigChanged(long flag, JSONObject json)
		{
			if (flag == this.getType())
			{
				// Only flag 16 triggers a reload, which is posted so it runs on the scheduler's
				// looper.
				scheduler.post(new Runnable() {
					@Override
					public void run() {
						loadScanResult();
					}
				});
			}
		}
	};

	public ScanCallback2 scanResultListener = new ScanCallback2()
	{
		@Override
		public void onScanResults(List list, boolean success)
		{
			try
			{
				// A failed scan keeps the previous results but still reschedules the next scan.
				if (success)
				{
					synchronized (lock)
					{
						RecordStore.getInstance().recordWifiList(list);
						lastScanTime = AppContext.getClock().currentTimeMillis();
						results.clear();
						results.addAll(list);
						SatelliteCacheFacade.updateSecondaryCache(results);
					}
				}

				if (enabled)
				{
					rwLock.readLock().lock();

					try
					{
						// Removing first keeps at most one scan queued.
						scheduler.removeMessages(2);
						scheduler.sendMessageDelayed(2, scanType);
					}
					finally
					{
						rwLock.readLock().unlock();
					}

				}
			}
			catch (Throwable t)
			{
				Log2.errorWithThrowable("WifiScanner", t);
			}
		}
	};
	
	
	public WifiScanner(CollectConfig.FpsConfig config, LooperHandleApi looper)
	{
		super();
		this.enabled = config.isTrackEnabled();
		this.scanType = config.getInterval();
		this.scheduler = AppContext.getHandlerFactory().createMessageSender(looper, new WifiScanner.ScanHandler());
		this.rwLock = new ReentrantReadWriteLock();
	}
	
	
	public void reset()
	{
		rwLock.writeLock().lock();
		
		try
		{
			// Message 0 starts the loop, and the write lock keeps it from overlapping other lock
			// holders.
			scheduler.sendEmptyMessage(0);
		}
		finally
		{
			rwLock.writeLock().unlock();
		}
	}

	public final void registerListeners()
	{
		AppContext.getServices().wifi().addScanListener(scanResultListener, scheduler.getLooperHandle());
		AppContext.getServices().config().addListener(wakeupListener, scheduler.getLooperHandle());
	}

	public long getLastTimestamp()
	{
		return lastTimestamp;
	}
	
	public final void clearResults()
	{
		synchronized(lock)
		{
			// Zeroing lastScanTime makes later snapshots report no scan time.
			lastScanTime = 0L;
		
			if(results != null)
			{
				results.clear();
			}
		}
		
		AppContext.getServices().config().removeListener(wakeupListener);
		AppContext.getServices().wifi().removeScanListener(scanResultListener);
	}
	
	public void ensureRunning()
	{
		rwLock.readLock().lock();
		
		try
		{
			// Queues a scan only when none is pending, so repeated calls don't stack scans.
			if(!scheduler.hasMessages(2))
			{
				scheduler.sendEmptyMessage(2);
			}
		}
		finally
		{
			rwLock.readLock().unlock();
		}
	}
	
	
	public final void performScan()
	{
		// No scan starts when tracking is off or Wi-Fi is disabled; a failed start is logged.
		if(enabled)
		{
			if(AppContext.getServices().wifi().isWifiEnabled())
			{
				try
				{
					AppContext.getServices().wifi().startScan();
				}
				catch (Exception e)
				{
					Log2.errorWithThrowable("WifiScanner", e);
				}
			}
		}
	}
	
	
	public void requestScan()
	{
		rwLock.readLock().lock();
		
		try
		{
			// Message 1 clears results and stops the loop rather than scanning.
			scheduler.sendEmptyMessage(1);
		}
		finally
		{
			rwLock.readLock().unlock();
		}
	}
	
	
	public void cancelScan()
	{
		rwLock.readLock().lock();
		
		try
		{
			scheduler.removeMessages(2);
		}
		finally
		{
			rwLock.readLock().unlock();
		}
	}
	
	
	public final void loadScanResult()
	{
		CachedWifi cachedWifi = AppContext.getServices().wifi().getCachedWifi();
		this.lastTimestamp = cachedWifi != null ? cachedWifi.timestamp : -1L;
		RecordStore.getInstance().recordCachedWifi(cachedWifi);
	}
	
	
	public boolean hasWifi()
	{
		// True when Wi-Fi is on or scanning is available.
		return AppContext.getServices().wifi().isWifiEnabled() || AppContext.getServices().wifi().isScanAvailable();
	}
	
	
	public WifiScanner.ScanSnapshot snapshot()
	{
		WifiScanner.ScanSnapshot snapshot = new WifiScanner.ScanSnapshot();
		Object monitor = lock;
		synchronized(monitor)
		{
			if(results != null)
			{
				// Copies under lock, so the caller's list doesn't change when a later scan
				// replaces results.
				snapshot.results.addAll(results);
				snapshot.timestamp = lastScanTime;
			}
			
		}
		return snapshot;
	}
}
