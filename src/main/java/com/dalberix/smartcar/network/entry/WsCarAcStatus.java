package com.dalberix.smartcar.network.entry;

/**
 * websocket推送的空调状态
 */
public class WsCarAcStatus {

    private int status;
    private long time;
    private DataBean data;
    private String type;

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public DataBean getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public static class DataBean {

        private String carno;
        private AirConditionerBean status;
        private String devid;

        public String getCarno() {
            return carno;
        }

        public AirConditionerBean getStatus() {
            return status;
        }

        public String getDevid() {
            return devid;
        }
    }
}
