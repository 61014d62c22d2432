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
    /** The id the locating side gave this fix, its kind ("4" and "14" are not learned from) and scan level. */
    public String locId, locType;
    public int scanLevel;
    public String queryId;
    public String extraInfo;

    public ExtendedLocation(String provider, int type, int subType) {
        super(provider, type, subType);
    }

    /** A network fix (type 2: from cells). */
    public ExtendedLocation() {
        this("network", 2, 0);
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getLocType() {
        return locType;
    }

    public void setScanLevel(int scanLevel) {
        this.scanLevel = scanLevel;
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

    public String getQueryId() {
        return queryId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public boolean isValid() {
        return AmapLocation.isLocationCorrect(this);
    }
    /** The address of the fix, copied over from an earlier fix of the same place (LocationManager2). */
    public String country, province, city, cityCode, district, street, adCode, road, streetNumber, poiName, aoiName, address, description;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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
