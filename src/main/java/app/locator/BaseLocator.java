/*
 * Base for location sources. The started flag makes start and stop idempotent: onStart runs only
 * when the locator is not started, and onStop runs only when it is. Mode, provider and interval
 * are only stored here for subclasses.
 */
package app.locator;

import common.LocationSource;
import com.amap.location.support.bean.location.AmapLocation;

public abstract class BaseLocator implements LocationSource
{
	public LocationListener2 listener;
	
	public int mode;
	
	public String provider;
	
	public int interval;
	
	public boolean started = false;
	
	public int errorCode = 0;
	
	public boolean isStarted()
	{
		return started;
	}
	
	public void setMode(int mode)
	{
		this.mode = mode;
	}
	
	public void stop()
	{
		if (started)
		{
			onStop();
		}
		started = false;
	}
	
	public abstract void onStop();
	
	public int getMode()
	{
		return mode;
	}
	
	public void setInterval(int interval)
	{
		this.interval = interval;
	}
	
	/**
	 * Locations are passed on only when a listener is set; otherwise they are silently dropped.
	 */
	public void dispatchLocation(AmapLocation loc)
	{
		if (listener != null)
		{
			listener.onLocationChanged(loc);
		}
	}
	
	public void setProvider(String provider)
	{
		this.provider = provider;
	}
	
	public abstract void onStart();
	
	public void setListener(LocationListener2 listener)
	{
		this.listener = listener;
	}
	
	public void start()
	{
		if (!started)
		{
			onStart();
		}
		started = true;
	}
}
