package location;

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
}
