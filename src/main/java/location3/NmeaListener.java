/*
 * Callback that receives NMEA text paired with a long timestamp.
 */
package location3;

/**
 * NMEA 消息监听器接口
 */
public interface NmeaListener {
    void onNmeaMessage(long timestamp, String nmeaData);
}
