package app.locator;

import app.device.AppContext;
import threading.LooperHandleApi;
import threading.MessageCallback;
import threading.TaskHandler;
import com.amap.location.support.bean.location.AmapLocation;
import log.Log2;

/**
 * 按 getPriority() 值和时间间隔过滤位置上报.
 */
public abstract class LocationFilter
{
	// 上一次上报位置的 getPriority() 值
	public int lastAccuracy = 0;
	// 上一次位置的时间
	public long lastTime = 0;
	
	// 频繁上报的最小时间间隔
	public long minInterval = 0;

	public TaskHandler handler;
	
	public boolean pending;
	
	public LocationFilter(long minInterval, LooperHandleApi context)
	{
		this.minInterval = minInterval;
		
		handler = AppContext.getHandlerFactory().createMessageSender(context, new MessageCallback()
		{
			@Override
			public void onMessage(int what, int arg1, int arg2, Object obj)
			{
				switch (what)
				{
				case 1:
					if (obj != null)
					{
						processLocation((AmapLocation) obj);
					}
					break;
				case 2:
					if (obj != null)
					{
						// pending is cleared first so the held location cannot be held a second
						// time.
						pending = false;
						Log2.info("prilocfilter", "delay loc report");
						processLocation((AmapLocation) obj);
					}
					break;
				}
			}
		});
	}
	
	public Runnable resetRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			lastAccuracy = 0;
			lastTime = 0;
			pending = false;
			reportDelayed();
		}
	};
	
	public abstract void reportDelayed();
	
	/**
	 * Drops a location whose getPriority() is below the last reported one if it comes within minInterval
	 * of that report. While pending, such a location within 4 × minInterval is held for 2000 ms
	 * instead. Example: with minInterval 1000, it is dropped under 1 s and deferred between 1 s
	 * and 4 s.
	 */
	public final void processLocation(AmapLocation loc)
	{
		long now = AppContext.getClock().now();
		
		if (loc.getPriority() < lastAccuracy && (now - lastTime < minInterval))
		{
			return;
		}
		// Only the newest held location may wait; an earlier held one is discarded.
		handler.removeMessages(2);
		if (pending)
		{
			if (loc.getPriority() < lastAccuracy && (now - lastTime < minInterval * 4))
			{
				Log2.info("prilocfilter", loc.getPriority() + " loc wait 1sec");
				handler.sendMessageDelayedWithArgs(2, 0, 0, loc, 2000L);
				return;
			}
		}
		lastAccuracy = loc.getPriority();
		lastTime = now;
		pending = false;
		// Each report restarts the reset timer. After minInterval with no report, the baseline and
		// pending flag are cleared and reportDelayed runs.
		handler.removeCallbacks(resetRunnable);
		handler.postDelayed(resetRunnable, minInterval);
		onLocationReported(loc);
	}
	
	public int getLastAccuracy()
	{
		return lastAccuracy;
	}

	public abstract void onLocationReported(AmapLocation loc);
	
	public void markPending()
	{
		pending = true;
	}
	
	/**
	 * Moves the call onto the handler's thread, so processLocation and the filter fields are
	 * touched only there.
	 */
	public void onLocation(AmapLocation loc)
	{
		if (AppContext.getHandlerFactory().getLooper() != handler.getLooperHandle().getLooperObject())
		{
			handler.sendObjectMessage(1, loc);
		} else
		{
			processLocation(loc);
		}
	}
	
	public abstract void onLocationDelayed(AmapLocation loc);
}
