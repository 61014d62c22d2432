/*
 * Holds one cached position fix together with the cell data it was recorded under, its timing and
 * its match scores. The location is either set directly or left null with a serialized string, and
 * getLocation decodes that string on first call and keeps the result. describe and summary build
 * text from these fields, but summary reads the location field without decoding, so it returns ""
 * until the location has been set or restored.
 */
package app.location.cache2;

import org.json.JSONObject;

import location.ExtendedLocation;
import location.util.AlocCodec;
import log.Log2;

public class CacheEntry {

	public long id;

	public long lastUsedTime;

	public long insertTime;

	public ExtendedLocation location = null;

	public CellSummary nearby = null;

	public String serialized = null;

	public int sourceType;

	public LocationCacheSet key;

	/**
	 * Holds placeScore and idScore scaled by 100, then 1 or 0 for a recent cell match; -1 marks a
	 * score that setScores never filled.
	 */
	public int[] scores = new int[] { -1, -1, -1 };

	public String describe(boolean verbose) {
		// Called first so that a location held only in serialized form is decoded before it is
		// printed.
		getLocation();
		StringBuilder sb = new StringBuilder();
		sb.append("id:");
		sb.append(id);
		sb.append(",location:");
		sb.append(location == null ? "" : (verbose ? location.toDetailedJson()
				: location.toJson()).toString());
		sb.append(",nearby:");
		sb.append(nearby.toString());
		sb.append(",lastUsedTime:");
		sb.append(lastUsedTime);
		sb.append(",insertTime:");
		sb.append(insertTime);
		return sb.toString();
	}

	public void setLocation(ExtendedLocation location) {
		this.location = location;
	}

	public ExtendedLocation getLocation() {
		// lazily restore the location from its serialized form
		if (location == null && serialized != null) {
			// A decode or parse failure is only logged and leaves location null, so every later
			// call tries the decode again.
			try {
				String jsonStr = AlocCodec.decodeWithPrefix(serialized);
				if (jsonStr != null) {
					JSONObject json = new JSONObject(jsonStr);

					// Only an existing "type" value is overwritten with "mem"; JSON without that
					// key is left unchanged.
					if (json.has("type")) {
						json.put("type", "mem");
					}

					location = ExtendedLocation.fromJson(json);
				}
			} catch (Exception e) {
				Log2.logError(e);
			}

		}
		return location;
	}

	public CellSummary getNearby() {
		return nearby;
	}

	public void setNearby(CellSummary nearby) {
		this.nearby = nearby;
	}

	public long getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(long insertTime) {
		this.insertTime = insertTime;
	}

	public long getLastUsedTime() {
		return lastUsedTime;
	}

	public void setLastUsedTime(long lastUsedTime) {
		this.lastUsedTime = lastUsedTime;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setKey(LocationCacheSet key) {
		this.key = key;
	}

	public LocationCacheSet getKey() {
		return key;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setScores(double placeScore, double idScore,
			boolean recentCellMatch) {
		// The cast truncates toward zero, so a placeScore of 0.857 is stored as 85.
		scores[0] = (int) (placeScore * 100);
		scores[1] = (int) (idScore * 100);
		scores[2] = recentCellMatch ? 1 : 0;
	}

	public String summary() {
		if (location != null) {
			StringBuilder sb = new StringBuilder();
			sb.append(location.getLatitude()).append(",");
			sb.append(location.getLongitude()).append(",");
			sb.append(location.getAltitude()).append(",");
			sb.append(sourceType).append(",");
			sb.append(scores[0]).append(",");
			sb.append(scores[1]).append(",");
			sb.append(scores[2]).append(",");
			sb.append(lastUsedTime).append(",");
			sb.append(insertTime);
			return sb.toString();
		} else {
			return "";
		}

	}

	public void setSerialized(String serialized) {
		this.serialized = serialized;
	}

	@Override
	public String toString() {
		return describe(false);
	}

}
