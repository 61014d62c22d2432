/*
 * Gives LocationRequestConfig empty provider enable and disable handlers, and adds an abstract
 * onLocation hook for subclasses.
 */
package app.locator;

import com.amap.location.support.bean.location.AmapLocation;
import location3.LocationRequestConfig;

public abstract class LocationListener2 extends LocationRequestConfig
{
	@Override
	public void onProviderDisabled(String provider)
	{

	}
	
	@Override
	public void onProviderEnabled(String provider)
	{

	}
	
	public abstract void onLocation(AmapLocation loc);
}
