/*
 * Renders a location as a compact, brace-wrapped, comma-separated debug string.
 */
package app.gnss.util;

import location.ExtendedLocation;

public abstract class RecordFormatter {
	public static final String[] fieldNames = {"ENABLE", "LAT,", "LNG", "RADIUS", "TYPE"};
	public static String toDebugString(ExtendedLocation info) {
		// Null gives "{}"; otherwise the order is validity, latitude, longitude, accuracy, type,
		// then UTC time, with no trailing comma.
		if (info == null) {
			return "{}";
		}
		StringBuilder sb = new StringBuilder();
		sb.append('{');
		sb.append(info.isValid()).append(',');
		sb.append(info.getLatitude()).append(',');
		sb.append(info.getLongitude()).append(',');
		sb.append(info.getAccuracy()).append(',');
		sb.append(info.getType()).append(',');
		sb.append(info.getLocationUtcTime());
		sb.append('}');
		String text = sb.toString();
		return text;
	}
}
