/*
 * Holds seven integer phone-status fields that all start at -1 to mark them unset, are written
 * through setters, and are rendered as one comma-separated line.
 */
package app.phone;

public class PhoneState {
    public int callState;
    public int cellState;
    public int dataState;
    public int networkType;
    public int roamingState;
    public int serviceState;
    public int signalLevel;

    public PhoneState() {
        // A field whose setter is never called keeps -1, so it appears as -1 in toString.
        this.callState = -1;
        this.signalLevel = -1;
        this.networkType = -1;
        this.dataState = -1;
        this.serviceState = -1;
        this.roamingState = -1;
        this.cellState = -1;
    }

    public void setSignalLevel(int level) {
        this.signalLevel = level;
    }

    public void setRoamingState(int state) {
        this.roamingState = state;
    }

    public void setNetworkType(int type) {
        this.networkType = type;
    }

    public void setCellState(int state) {
        this.cellState = state;
    }

    public void setCallState(int state) {
        this.callState = state;
    }

    public void setServiceState(int state) {
        this.serviceState = state;
    }

    public void setDataState(int state) {
        this.dataState = state;
    }

    @Override
    public String toString() {
        // After the 'Phone State' prefix the order is callState, dataState, serviceState,
        // roamingState, signalLevel, networkType, cellState, for example 'Phone
        // State,0,2,1,0,1,13,1'.
        return new StringBuffer().append("Phone State").append(",").append(this.callState).append(",").append(this.dataState).append(",").append(this.serviceState).append(",").append(this.roamingState).append(",").append(this.signalLevel).append(",").append(this.networkType).append(",").append(this.cellState).toString();
    }
}
