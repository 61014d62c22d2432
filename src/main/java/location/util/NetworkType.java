/*
 * Reports the device network type from AppContext's network info, caching the raw type for 2000 ms
 * so repeated calls share one lookup. getNetworkTypeName and getNetworkTypeCode both branch on
 * that cached value first. Only for other values do they query the network index or radio type,
 * and those lookups are not cached.
 */
package location.util;

import app.device.AppContext;

/** Device network type utility for access to network type information. */
public abstract class NetworkType {
	public static final String[] NAMES = new String[]{"UNKWN", "GPRS", "EDGE", "UMTS", "CDMA", "EVDO_0", "EVDO_A",
		"1xRTT", "HSDPA", "HSUPA", "HSPA", "IDEN", "EVDO_B", "LTE", "EHRPD", "HSPAP", "GSM", "TD_SCDMA",
		"IWLAN", "LTE_CA", "NR"};

	/**
	 * cachedType and cacheTime are updated together by getCachedType. Because cacheTime starts at
	 * 0, the first call does a lookup once the clock reads more than 2000.
	 */
	public static int cachedType;
	public static long cacheTime;

	public static int getCachedType() {
		final long TTL = 2000;
		// Example: cacheTime 1000 and now 2500 differ by 1500, so the cached value is returned; at
		// now 3500 the value is refreshed.
		if (AppContext.getClock().now() - cacheTime > TTL) {
			cachedType = AppContext.getDeviceInfo().getNetwork().getRawNetworkType();
			cacheTime = AppContext.getClock().now();
		}
		return cachedType;
	}

	public static String getNetworkTypeName() {
		int type = getCachedType();
		if (type == 0) {
			return NAMES[0];
		} else if (type == 2) {
			return "";
		}

		int index = AppContext.getDeviceInfo().getNetwork().getNetworkIndex();
		// Out-of-range indexes fall back to UNKWN instead of throwing.
		return index >= 0 && index < NAMES.length ? NAMES[index] : NAMES[0];

	}

	public static int getNetworkTypeCode() {
		int type = getCachedType();
		if (type == 0) {
			return 0;
		} else if (type == 2) {
			return 4;
		}

		int subtype = AppContext.getDeviceInfo().getNetwork().getRadioType();
		// Radio types 11 and 12 share code 1; any value not listed maps to 0.
		switch (subtype) {
			case 11:
			case 12:
				return 1;
			case 13:
				return 2;
			case 14:
				return 3;
			case 15:
				return 5;
		}

		return 0;
	}

}
