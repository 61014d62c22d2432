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

    public boolean isValid() {
        return AmapLocation.isLocationCorrect(this);
    }
}
