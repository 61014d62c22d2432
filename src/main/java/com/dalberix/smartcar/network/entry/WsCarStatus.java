/*
 * Three-level holder for a car status record: the outer object carries an int status, a long time,
 * a type string and a DataBean; DataBean carries carno, devid, errmsg, message and a StatusBean;
 * StatusBean carries door, lock and window objects plus alarm and engine ints. None of the classes
 * has logic, so each level must be null-checked before the next is reached, and primitive fields
 * read 0 when absent.
 */
package com.dalberix.smartcar.network.entry;

public class WsCarStatus {

    /**
     * This int is not DataBean.status, which is a StatusBean object; getStatus() returns an int
     * here but an object one level down.
     */
    private int status;
    /**
     * A long, so it can hold values past the int range; this class fixes no unit for it.
     */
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class DataBean {

        private String carno;
        private StatusBean status;
        private String devid;
        /**
         * errmsg and message are separate strings and either may be null; nothing here picks one
         * over the other.
         */
        private String errmsg;
        private String message;


        public String getCarno() {
            return carno;
        }

        public StatusBean getStatus() {
            return status;
        }

        public String getDevid() {
            return devid;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public String getMessage() {
            return message;
        }

        public void setCarno(String carno) {
            this.carno = carno;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        public void setDevid(String devid) {
            this.devid = devid;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public static class StatusBean {

            private DoorBean door;
            private int alarm;
            private LockBean lock;
            /**
             * The same WindowBean type defined in this package, so its Serializable support and
             * toString apply to this field as well.
             */
            private WindowBean window;
            private int engine;

            public DoorBean getDoor() {
                return door;
            }

            public int getAlarm() {
                return alarm;
            }

            public LockBean getLock() {
                return lock;
            }

            public WindowBean getWindow() {
                return window;
            }

            public int getEngine() {
                return engine;
            }

            public void setDoor(DoorBean door) {
                this.door = door;
            }

            public void setAlarm(int alarm) {
                this.alarm = alarm;
            }

            public void setLock(LockBean lock) {
                this.lock = lock;
            }

            public void setWindow(WindowBean window) {
                this.window = window;
            }

            public void setEngine(int engine) {
                this.engine = engine;
            }
        }
    }
}
