package location.util;

public abstract class GeoUtil {
    /** A cell's country code outside mainland China (MCC 460, 461); 0 (unknown) counts as domestic. */
    public static boolean isOverseas(int mcc) {
        return mcc > 0 && mcc != 460 && mcc != 461;
    }
}
