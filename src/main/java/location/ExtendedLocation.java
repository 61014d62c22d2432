package location;

import log.Log2;
import org.json.JSONException;
import org.json.JSONObject;

import com.amap.location.support.bean.location.AmapLocation;

/** A fix with where it came from: source name, source type (1 Wi-Fi, 2 cell, ...) and detail. */
public class ExtendedLocation extends AmapLocation {
    public String infoSource;
    public int infoType;
    public String infoDetail;

    public ExtendedLocation(String provider, int type, int subType) {
        super(provider, type, subType);
    }

    public String getInfoSource() {
        return infoSource;
    }

    public int getInfoType() {
        return infoType;
    }

    public String getInfoDetail() {
        return infoDetail;
    }

    public boolean isValid() {
        return AmapLocation.isLocationCorrect(this);
    }

    /** The cell-only fix the server sent with this one, if any. */
    public ExtendedLocation cellLocation;

    public ExtendedLocation getCellLocation() {
        return cellLocation;
    }

    public String getCellLocationString() {
        return cellLocation == null ? null : cellLocation.toJson().toString();
    }

    /** The fields a cached fix keeps: position, accuracy, time, source ("type") and origin. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("provider", getProvider()).put("locType", getType()).put("subType", getSubType());
            json.put("lat", getLatitude()).put("lon", getLongitude()).put("alt", getAltitude());
            json.put("acc", (double) getAccuracy()).put("time", getLocationUtcTime()).put("type", getSource());
            json.put("infoSource", infoSource).put("infoType", infoType).put("infoDetail", infoDetail);
        } catch (JSONException e) {
            Log2.logError(e);
        }
        return json;
    }

    /** toJson plus speed and bearing. */
    public JSONObject toDetailedJson() {
        JSONObject json = toJson();
        try {
            json.put("speed", (double) getSpeed()).put("bearing", (double) getBearing());
        } catch (JSONException e) {
            Log2.logError(e);
        }
        return json;
    }

    public static ExtendedLocation fromJson(JSONObject json) {
        ExtendedLocation loc = new ExtendedLocation(json.optString("provider", "network"), json.optInt("locType"), json.optInt("subType"));
        loc.setLatitude(json.optDouble("lat"));
        loc.setLongitude(json.optDouble("lon"));
        loc.setAltitude(json.optDouble("alt"));
        loc.setAccuracy((float) json.optDouble("acc"));
        loc.setLocationUtcTime(json.optLong("time"));
        loc.setSource(json.optString("type", null));
        loc.setSpeed((float) json.optDouble("speed", 0));
        loc.setBearing((float) json.optDouble("bearing", 0));
        loc.infoSource = json.optString("infoSource", null);
        loc.infoType = json.optInt("infoType");
        loc.infoDetail = json.optString("infoDetail", null);
        return loc;
    }
}
