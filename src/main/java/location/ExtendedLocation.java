package location;

import com.amap.location.support.bean.location.AmapLocation;

/** A fix with where it came from: source name, source type (1 Wi-Fi, 2 cell, ...) and detail. */
public class ExtendedLocation extends AmapLocation {
    public String infoSource;
    public int infoType;
    public String infoDetail;
    public String queryId;
    public String extraInfo;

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

    public String getQueryId() {
        return queryId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public boolean isValid() {
        return AmapLocation.isLocationCorrect(this);
    }
}
