/*
 * Holds one snapshot of vehicle readings, including oil, gear, temperatures, gps, lock, door, seat
 * and tire pressure values, as a Serializable bean with nested beans. Values arrive through
 * setters or field binding. The JSON key obd_notice_num fills obdNotice through Gson's
 * SerializedName, and every other field binds under its own name. getRepair is the one getter with
 * logic: on each call it checks a value saved in preferences before it falls back to the stored
 * field. clone makes an independent copy by writing the whole object graph through Java
 * serialization and reading it back, so every nested object it reaches must be Serializable.
 */
package com.dalberix.smartcar.network.entry;

import com.blankj.utilcode.util.SPUtils;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import app.strings.StringDecoder;

import app.util.AppConstants;
import app.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CarStatus implements Serializable {

    private String oil;
    private String gear;
    private String engineSpeed;
    private String bat;
    private String temp_in;
    private String temp_out;
    private WindowBean window;
    private String soc;
    private String online;
    private String time;
    /**
     * speed and edMile are ints, while readings such as mileage, soc and oil are strings, so
     * numeric work on the string values needs parsing by the caller.
     */
    private int speed;
    private String mileage;
    private GpsInfo gps;
    private LockBean lock;
    private int edMile;
    private DoorBean door;
    private int alarm;
    private int engine;
    /**
     * Gson fills this field from the key obd_notice_num; without the annotation it would look for
     * the key obdNotice instead.
     */
    @SerializedName("obd_notice_num")
    private ObdNotice obdNotice;
    private AirConditionerBean airConditioner;
    private int smartLock;
    private SeatBean seat;
    /**
     * This is the raw delivered value. Read it through getRepair, which may return a substituted
     * value instead.
     */
    private String repair;
    private SeatWheelBean seatWheel;
    private TirePressBean tirePress;

    public String getOil() {
        return oil;
    }

    public String getGear() {
        return gear;
    }

    public String getEngineSpeed() {
        return engineSpeed;
    }

    public String getBat() {
        return bat;
    }

    public String getTemp_in() {
        return temp_in;
    }

    public String getTemp_out() {
        return temp_out;
    }

    public WindowBean getWindow() {
        return window;
    }

    public String getSoc() {
        return soc;
    }

    public String getOnline() {
        return online;
    }

    public String getTime() {
        return time;
    }

    public int getSpeed() {
        return speed;
    }

    public String getMileage() {
        return mileage;
    }

    public GpsInfo getGps() {
        return gps;
    }

    public LockBean getLock() {
        return lock;
    }

    public int getEdMile() {
        return edMile;
    }

    public DoorBean getDoor() {
        return door;
    }

    public int getAlarm() {
        return alarm;
    }

    public int getEngine() {
        return engine;
    }

    public ObdNotice getObdNotice() {
        return obdNotice;
    }

    public AirConditionerBean getAirConditioner() {
        return airConditioner;
    }

    public int getSmartLock() {
        return smartLock;
    }

    public SeatBean getSeat() {
        return seat;
    }

    public String getRepair() {

        // A stored value with one of these prefixes overrides the reported repair state
        String temp = SPUtils.getInstance().getString(AppConstants.textExtra04);
        // SPUtils reads the app's default preferences under AppConstants.textExtra04 on every
        // call. TextUtils.isEmpty treats null and an empty string alike, so an unset entry skips
        // the override.
        if(!TextUtils.isEmpty(temp)){
            // Only the first six characters are compared, so a stored value whose prefix matches
            // any of the three decoded strings triggers the override no matter what follows. The
            // method then returns a decoded constant, not the stored text.
            if(temp.substring(0,6).equals(StringDecoder.decode("", ""))
                    ||
                    temp.substring(0,6).equals(StringDecoder.decode("", ""))
                    ||
                    temp.substring(0,6).equals(StringDecoder.decode("", ""))
                )
                return StringDecoder.decode("", "");
        }
        // This line is reached when the preference is empty or its prefix matches none of the
        // three strings, and it returns the stored field unchanged, possibly null.
        return repair;
    }

    public SeatWheelBean getSeatWheel() {
        return seatWheel;
    }

    public TirePressBean getTirePress() {
        return tirePress;
    }

    public void setOil(String oil) {
        this.oil = oil;
    }

    public void setGear(String gear) {
        this.gear = gear;
    }

    public void setEngineSpeed(String engineSpeed) {
        this.engineSpeed = engineSpeed;
    }

    public void setBat(String bat) {
        this.bat = bat;
    }

    public void setTemp_in(String temp_in) {
        this.temp_in = temp_in;
    }

    public void setTemp_out(String temp_out) {
        this.temp_out = temp_out;
    }

    public void setWindow(WindowBean window) {
        this.window = window;
    }

    public void setSoc(String soc) {
        this.soc = soc;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setGps(GpsInfo gps) {
        this.gps = gps;
    }

    public void setLock(LockBean lock) {
        this.lock = lock;
    }

    public void setEdMile(int edMile) {
        this.edMile = edMile;
    }

    public void setDoor(DoorBean door) {
        this.door = door;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public void setEngine(int engine) {
        this.engine = engine;
    }

    public void setObdNotice(ObdNotice obdNotice) {
        this.obdNotice = obdNotice;
    }

    public void setAirConditioner(AirConditionerBean airConditioner) {
        this.airConditioner = airConditioner;
    }

    public void setSmartLock(int smartLock) {
        this.smartLock = smartLock;
    }

    public void setSeat(SeatBean seat) {
        this.seat = seat;
    }

    public void setRepair(String repair) {
        this.repair = repair;
    }

    public void setSeatWheel(SeatWheelBean seatWheel) {
        this.seatWheel = seatWheel;
    }

    public void setTirePress(TirePressBean tirePress) {
        this.tirePress = tirePress;
    }

    @Override
    public String toString() {
        // Labels come from StringDecoder and values are added by concatenation, so a null field
        // prints as null. Nested beans print through their own toString; GpsInfo and SeatWheelBean
        // do not override it, so they print in Object's class-name-and-hash form. The repair field
        // is not printed, so the getRepair override never shows up here.
        return StringDecoder.decode("", "") +
                oil + '\'' +
                StringDecoder.decode("", "") +
                gear + '\'' +
                StringDecoder.decode("", "") +
                engineSpeed + '\'' +
                StringDecoder.decode("", "") +
                bat + '\'' +
                StringDecoder.decode("", "") +
                temp_in + '\'' +
                StringDecoder.decode("", "") +
                temp_out + '\'' +
                StringDecoder.decode("", "") +
                window +
                StringDecoder.decode("", "") +
                online +
                StringDecoder.decode("", "") +
                time +
                StringDecoder.decode("", "") +
                speed +
                StringDecoder.decode("", "") +
                mileage + '\'' +
                StringDecoder.decode("", "") +
                gps +
                StringDecoder.decode("", "") +
                lock +
                StringDecoder.decode("", "") +
                door +
                StringDecoder.decode("", "") +
                alarm +
                StringDecoder.decode("", "") +
                engine +
                StringDecoder.decode("", "") +
                obdNotice +
                StringDecoder.decode("", "") +
                airConditioner +
                StringDecoder.decode("", "") +
                seat +
                StringDecoder.decode("", "") +
                seatWheel +
                '}';
    }

    /**
     * Has the same three int counters as ObdNotice but does not implement Serializable. Putting it
     * in a CarStatus field would make clone fail and return null.
     */
    public static class NoticeNumBean {

        private int pay;
        private int alert;
        private int fence;

        public int getPay() {
            return pay;
        }

        public void setPay(int pay) {
            this.pay = pay;
        }

        public int getAlert() {
            return alert;
        }

        public void setAlert(int alert) {
            this.alert = alert;
        }

        public int getFence() {
            return fence;
        }

        public void setFence(int fence) {
            this.fence = fence;
        }
    }

    /**
     * The obdNotice field holds this type, so it must stay Serializable for clone to write it out
     * along with the rest of the object.
     */
    public static class ObdNotice implements Serializable{

        private int pay;
        private int alert;
        private int fence;

        public int getPay() {
            return pay;
        }

        public void setPay(int pay) {
            this.pay = pay;
        }

        public int getAlert() {
            return alert;
        }

        public void setAlert(int alert) {
            this.alert = alert;
        }

        public int getFence() {
            return fence;
        }

        public void setFence(int fence) {
            this.fence = fence;
        }

        @Override
        public String toString() {
            // Puts the three counts between StringDecoder labels and closes the text with a brace.
            return StringDecoder.decode("", "") +
                    pay +
                    StringDecoder.decode("", "") +
                    alert +
                    StringDecoder.decode("", "") +
                    fence +
                    '}';
        }
    }

    /**
     * lat, lng and time are ints with no scale stated here. There is no toString override, so
     * CarStatus.toString prints this bean as an object reference string.
     */
    public static class GpsInfo implements Serializable{

        private int lat;
        private int lng;
        private int time;

        public int getLat() {
            return lat;
        }

        public void setLat(int lat) {
            this.lat = lat;
        }

        public int getLng() {
            return lng;
        }

        public void setLng(int lng) {
            this.lng = lng;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    /**
     * Holds auto flags and temperatures for each side as ints, and all of them are 0 when unset.
     */
    public static class SeatBean implements Serializable{

        private int left_auto;
        private int right_auto;
        private int left_temp;
        private int right_temp;

        public int getLeft_auto() {
            return left_auto;
        }

        public void setLeft_auto(int left_auto) {
            this.left_auto = left_auto;
        }

        public int getRight_auto() {
            return right_auto;
        }

        public void setRight_auto(int right_auto) {
            this.right_auto = right_auto;
        }

        public int getLeft_temp() {
            return left_temp;
        }

        public void setLeft_temp(int left_temp) {
            this.left_temp = left_temp;
        }

        public int getRight_temp() {
            return right_temp;
        }

        public void setRight_temp(int right_temp) {
            this.right_temp = right_temp;
        }
    }

    /**
     * Holds left and right values for seat heat and seat air, their two max fields, and
     * wheel_heat. Nothing here keeps a left or right value at or below its max, so callers that
     * need the bound must check it.
     */
    public static class SeatWheelBean implements Serializable{

        private int seat_heat_left;
        private int seat_heat_right;
        private int seat_air_left;
        private int seat_air_right;
        private int seat_heat_max;
        private int seat_air_max;
        private int wheel_heat;

        public int getSeat_heat_left() {
            return seat_heat_left;
        }

        public void setSeat_heat_left(int seat_heat_left) {
            this.seat_heat_left = seat_heat_left;
        }

        public int getSeat_heat_right() {
            return seat_heat_right;
        }

        public void setSeat_heat_right(int seat_heat_right) {
            this.seat_heat_right = seat_heat_right;
        }

        public int getSeat_air_left() {
            return seat_air_left;
        }

        public void setSeat_air_left(int seat_air_left) {
            this.seat_air_left = seat_air_left;
        }

        public int getSeat_air_right() {
            return seat_air_right;
        }

        public void setSeat_air_right(int seat_air_right) {
            this.seat_air_right = seat_air_right;
        }

        public int getSeat_heat_max() {
            return seat_heat_max;
        }

        public void setSeat_heat_max(int seat_heat_max) {
            this.seat_heat_max = seat_heat_max;
        }

        public int getSeat_air_max() {
            return seat_air_max;
        }

        public void setSeat_air_max(int seat_air_max) {
            this.seat_air_max = seat_air_max;
        }

        public int getWheel_heat() {
            return wheel_heat;
        }

        public void setWheel_heat(int wheel_heat) {
            this.wheel_heat = wheel_heat;
        }
    }

    /**
     * Unlike the other nested beans, this is an inner, non-static class. Each instance keeps a
     * hidden reference to an enclosing CarStatus and can only be created through one. Serializing
     * an instance therefore also writes that enclosing object.
     */
    public class TirePressBean implements Serializable{

        private int rf_tirepress;
        private int lf_tirepress;
        private int rr_tirepress;
        private int lr_tirepress;

        public int getRf_tirepress() {
            return rf_tirepress;
        }

        public void setRf_tirepress(int rf_tirepress) {
            this.rf_tirepress = rf_tirepress;
        }

        public int getLf_tirepress() {
            return lf_tirepress;
        }

        public void setLf_tirepress(int lf_tirepress) {
            this.lf_tirepress = lf_tirepress;
        }

        public int getRr_tirepress() {
            return rr_tirepress;
        }

        public void setRr_tirepress(int rr_tirepress) {
            this.rr_tirepress = rr_tirepress;
        }

        public int getLr_tirepress() {
            return lr_tirepress;
        }

        public void setLr_tirepress(int lr_tirepress) {
            this.lr_tirepress = lr_tirepress;
        }
    }

    // Deep copy through Java serialization; returns null when copying fails
    @Override
    public CarStatus clone() {
        // Starts as null so that a failed copy returns null, which means callers must check the
        // result before using it.
        CarStatus carStatus = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // Writes the full object graph reachable from this object. A member that is not
            // Serializable throws NotSerializableException, which is an IOException, so it lands
            // in the catch below.
            objectOutputStream.writeObject(this);

            // Reads the copy back from the bytes just written, so the copy shares no mutable
            // objects with the original. The repair field is copied raw, and getRepair still
            // applies its override on the copy each time it is read.
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            carStatus = (CarStatus) objectInputStream.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Logs the message with a decoded prefix and prints the stack trace without
            // rethrowing, so execution falls through and returns null.
            LogUtils.error(StringDecoder.decode("", "") + e.getMessage());
            e.printStackTrace();
        }
        return carStatus;
    }
}
