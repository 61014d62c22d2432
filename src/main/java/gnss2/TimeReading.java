/*
 * Gives the GpsTime superclass a readable form showing time and sec.
 */
package gnss2;

public class TimeReading extends com.amap.location.support.security.gnssrtk.GpsTime {


    @Override
    public String toString() {
        return "[time:"+time+",sec:"+sec+"]";
    }
}
