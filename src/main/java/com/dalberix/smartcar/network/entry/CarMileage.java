/*
 * Holds mileage statistics as strings: totals, averages and a list of per-day DayMileage entries,
 * each with day, miles, hours and speed values. Gson's SerializedName maps avgSpeed to the JSON
 * key m_avgSpeed, while by default the other fields use their own names as keys.
 */
package com.dalberix.smartcar.network.entry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarMileage {

    /**
     * All figures are strings, so sums or comparisons need parsing first, and nothing here checks
     * totalMiles against the daily list.
     */
    private String totalMiles;
    private String totalDay;
    /**
     * The Java field can be renamed without changing the JSON mapping, since Gson uses this
     * annotation's key instead of the field name.
     */
    @SerializedName("m_avgSpeed")
    private String avgSpeed;
    private String avgMiles;
    private List<DayMileage> list;

    public String getTotalMiles() {
        return totalMiles;
    }

    public String getTotalDay() {
        return totalDay;
    }

    public List<DayMileage> getList() {
        return list;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public String getAvgMiles() {
        return avgMiles;
    }

    public void setTotalMiles(String totalMiles) {
        this.totalMiles = totalMiles;
    }

    public void setTotalDay(String totalDay) {
        this.totalDay = totalDay;
    }

    public void setList(List<DayMileage> list) {
        this.list = list;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setAvgMiles(String avgMiles) {
        this.avgMiles = avgMiles;
    }

    public static class DayMileage {

        private String day;
        private String miles;
        private String hours;
        /**
         * DayMileage's avgSpeed has no annotation, so Gson reads it from the key avgSpeed, not
         * m_avgSpeed.
         */
        private String avgSpeed;
        private String maxSpeed;

        public String getDay() {
            return day;
        }

        public String getMiles() {
            return miles;
        }

        public String getHours() {
            return hours;
        }

        public String getAvgSpeed() {
            return avgSpeed;
        }

        public String getMaxSpeed() {
            return maxSpeed;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setMiles(String miles) {
            this.miles = miles;
        }

        public void setHours(String hours) {
            this.hours = hours;
        }

        public void setAvgSpeed(String avgSpeed) {
            this.avgSpeed = avgSpeed;
        }

        public void setMaxSpeed(String maxSpeed) {
            this.maxSpeed = maxSpeed;
        }
    }
}
