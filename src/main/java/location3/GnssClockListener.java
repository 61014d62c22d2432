/*
 * Callback interface that receives a measurement list with its clock, and separate int status
 * values.
 */
package location3;

import com.amap.location.support.bean.gnss.AmapGnssClock;

import java.util.List;

/**
 * GNSS 时钟监听器接口
 */
public interface GnssClockListener {
    void onGnssClockChanged(List measurements, AmapGnssClock clock);

    void onGnssStatus(int status);
}
