package locator;

import location3.LocationListener;

/**
 * Joins the LocationListener callbacks with the LocationCallback marker type.
 */
public abstract class LocationCallbackBase extends LocationListener implements LocationCallback{
}
