/*
 * Describes one rectangular fence parsed from a line of fence data: its bounds, an identifier
 * copied into locations, a type used for grouping, and the locators to run inside it. fromJson
 * decodes the line with AlocCodec, reads the bounds and locator entries, and sorts the entries by
 * priority. updateDistance then sets the distance that compareTo uses to order fences nearest
 * first.
 */
package app.fence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.geofence.RectFence;
import location.util.AlocCodec;
import app.location7.GeoDistance;
import location.util.LocationFormatter;
import log.Log2;

public class SpecificFence extends RectFence implements Comparable {
    public double distance;
    public String amapId;
    public List<Locator> locators = new ArrayList();
    public int locatorType;

    /**
     * One locator entry. code selects the locator from FenceCache, and FenceTracker passes scene
     * to setProvider, floor (read from "iod") to setInterval, and priority (read from "pri") to
     * setMode and its listener.
     */
    public static class Locator {
        public int floor;
        public String code;
        public String scene;
        public int priority;

        @Override
        public String toString() {
            return "#" + this.code + "," + this.floor + "," + this.scene + "," + this.priority;
        }
    }

    public SpecificFence(double mLittleLat, double mLittleLng, double mBigLat, double mBigLng) {
        super(mLittleLat, mLittleLng, mBigLat, mBigLng);
    }

    public static SpecificFence fromJson(String plain) {
        String jsonStr = AlocCodec.decode(plain);
        // Lines that decode to empty text, or to text not starting with "{", yield null without
        // any JSON parsing.
        if (LocationFormatter.isEmpty(jsonStr) || !jsonStr.startsWith("{")) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject(jsonStr);
            double optDouble = jSONObject.optDouble("minLat");
            double optDouble2 = jSONObject.optDouble("minLon");
            double optDouble3 = jSONObject.optDouble("maxLat");
            double optDouble4 = jSONObject.optDouble("maxLon");
            // locator 字段
            JSONArray jSONArray = jSONObject.optJSONArray("locator");
            // A fence with no locator entries is logged and rejected.
            if (jSONArray == null || jSONArray.length() == 0) {
                Log2.warn("IndoorFence", "\u56f4\u680flocator\u5b57\u6bb5\u4e3a\u7a7a:" + jsonStr);
                return null;
            }

            SpecificFence obj = new SpecificFence(optDouble, optDouble2, optDouble3, optDouble4);
            obj.amapId = jSONObject.optString("poi");
            // locatorType defaults to 1, and a missing "iod" or "pri" below defaults to 0.
            obj.locatorType = jSONObject.optInt("locatorType", 1);

            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject2 = jSONArray.optJSONObject(i);
                Locator locator = new Locator();
                locator.code = jSONObject2.optString("code");
                locator.floor = jSONObject2.optInt("iod");
                locator.scene = jSONObject2.optString("scene");
                locator.priority = jSONObject2.optInt("pri");
                obj.locators.add(locator);
            }
            // sort by priority, highest first
            Collections.sort(obj.locators, new Comparator<Locator>() {
                @Override
                public int compare(Locator locator3, Locator locator4) {
                    return comparePriority(locator3, locator4);
                }

                public int comparePriority(Locator locator3, Locator locator4) {
                    // Arguments are swapped to get descending order, so priorities 1, 3, 2 become
                    // 3, 2, 1. Collections.sort is stable, so equal priorities keep their file
                    // order.
                    return Integer.compare(locator4.priority, locator3.priority);
                }
            });
            return obj;
        } catch (Exception e) {
            // Any parsing exception is logged and yields null, so the caller can skip that line
            // and go on.
            Log2.logError(e);
            return null;
        }
    }

    public int compareByDistance(SpecificFence specificFence) {
        return Double.compare(this.distance, specificFence.distance);
    }

    @Override
    public int compareTo(Object obj) {
        return compareByDistance((SpecificFence) obj);
    }

    /**
     * Distance is measured from the given point to the fence's littleLat/littleLng corner, not to
     * its centre, and it stays unchanged until this is called again.
     */
    public void updateDistance(double latitude, double longitude) {
        distance = GeoDistance.distanceMeters(longitude, latitude, littleLng, littleLat);
    }

    @Override
    public String toString() {
        return "SpecificFence{" +
                "amapID='" + amapId + '\'' +
                ", locators=" + locators +
                ", distance=" + distance +
                ", mLittleLat=" + littleLat +
                ", mBigLat=" + bigLat +
                ", mLittleLng=" + littleLng +
                ", mBigLng=" + bigLng +
                '}';
    }
}
