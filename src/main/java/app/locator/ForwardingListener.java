/*
 * Sets each location's priority to this listener's sourceId before handing it to the filter's
 * onLocation.
 */
package app.locator;

import com.amap.location.support.bean.location.AmapLocation;

/**
 * 给位置打上来源标记后转发给 LocationFilter.
 */
public class ForwardingListener extends LocationListener2
{
	public int sourceId;
	public LocationFilter target;

	public ForwardingListener(int sourceId, LocationFilter target)
	{
		this.sourceId = sourceId;
		this.target = target;
	}

	@Override
	public void onStatusChanged(String provider, int status)
	{

	}
	
	@Override
	public void onLocation(AmapLocation loc)
	{
		// Unlike onLocationChanged, this path neither stamps the priority nor checks for null.
		target.onLocationDelayed(loc);
	}
	
	@Override
	public void onLocationChanged(AmapLocation loc)
	{
		// Null locations and a missing target are ignored, so setPriority is never called on null.
		if (loc != null && target != null)
		{
			loc.setPriority(sourceId);
			target.onLocation(loc);
		}
	}
}
