package locator;

import location3.LocationRequestConfig;

/**
 * Joins the LocationRequestConfig callbacks with the LocationCallback marker type.
 */
public abstract class LocationCallbackBase extends LocationRequestConfig implements LocationCallback{
}
