/*
 * Derives a signal label, a satellite code and a time of week or day from a constellation type,
 * carrier frequency, code type, satellite number and received satellite time. The constructor runs
 * resolve, which sets signalCode and timeNanos and then passes to a per-type helper. That helper
 * matches the carrier within 1 MHz and returns a two-character label, filling in a default
 * frequency when the carrier is near zero. The constructor then keeps the measured carrier unless
 * it is near zero. Unrecognised inputs yield the string "null".
 */
package app.gnss2;

import java.util.concurrent.TimeUnit;

public class GnssSignalInfo {
    /**
     * Equals 86,400,000,000,000 ns; WEEK_NANOS is seven times that.
     */
    public static final long DAY_NANOS = TimeUnit.DAYS.toNanos(1);
    /**
     * Indexed by satellite number minus 1 in codeForBeidou. It has 24 entries, so only numbers 1
     * to 24 are looked up.
     */
    public static final int[] GLO_FCN = {1, -4, 5, 6, 1, -4, 5, 6, -2, -7, 0, -1, -2, -7, 0, -1, 4, -3, 3, 2, 4, -3, 3, 2};
    public static final long WEEK_NANOS = TimeUnit.DAYS.toNanos(7);
    public String label;
    public float frequency;
    public String signalCode;
    public long timeNanos;

    public GnssSignalInfo(int constellationType, float carrierFrequencyHz, String codeType, int svid, long receivedSvTimeNanos) {
        // Defaults are set before resolve, which may set frequency, signalCode and timeNanos as
        // side effects.
        this.label = "null";
        this.frequency = 0.0f;
        this.timeNanos = 0L;
        this.label = resolve(constellationType, carrierFrequencyHz, codeType, svid, receivedSvTimeNanos);
        // A carrier within 1 MHz of zero counts as unreported, so the helper's default frequency
        // is kept. Otherwise the measured carrier replaces whatever the helper set.
        if (Math.abs(carrierFrequencyHz - 0.0f) < 1000000.0f) {
            return;
        }
        this.frequency = carrierFrequencyHz;
    }

    public String getLabel() {
        return this.label;
    }

    public long getTimeNanos() {
        return this.timeNanos;
    }

    public float getFrequency() {
        return this.frequency;
    }

    public String getSignalCode() {
        return this.signalCode;
    }

    public String resolve(int constellationType, float carrierFrequencyHz, String codeType, int svid, long receivedSvTimeNanos) {
        // A svid of 0 or below returns "null" before signalCode and timeNanos are set, leaving
        // signalCode null and timeNanos 0.
        if (svid <= 0) {
            return "null";
        }
        switch (constellationType) {
            case 1:
                this.signalCode = "G" + svid;
                // floorMod keeps the remainder in [0, WEEK_NANOS) even for negative input.
                this.timeNanos = floorMod(receivedSvTimeNanos, WEEK_NANOS);
                return codeForGalileo(carrierFrequencyHz, codeType, svid);
            case 2:
                // Numbers from 120 up lose 100, so 133 becomes "S33". The adjusted number is also
                // what the helper receives.
                if (svid >= 120) {
                    svid -= 100;
                }
                this.signalCode = "S" + svid;
                this.timeNanos = floorMod(receivedSvTimeNanos, WEEK_NANOS);
                return codeForGpsL1(carrierFrequencyHz, codeType, svid);
            case 3:
                this.signalCode = "R" + svid;
                // Time of day plus 10782 s, so the value can exceed one day.
                this.timeNanos = floorMod(receivedSvTimeNanos, DAY_NANOS) + TimeUnit.SECONDS.toNanos(10782L);
                return codeForBeidou(carrierFrequencyHz, codeType, svid);
            case 4:
                // Numbers from 193 up lose 192, so 195 gives "J3".
                if (svid >= 193) {
                    svid -= 192;
                }
                this.signalCode = "J" + svid;
                this.timeNanos = floorMod(receivedSvTimeNanos, WEEK_NANOS);
                return codeForQzss(carrierFrequencyHz, codeType, svid);
            case 5:
                this.signalCode = "C" + svid;
                // Time of week minus 14 s, which is negative during the first 14 s of the week: 5
                // s in gives -9 s.
                this.timeNanos = floorMod(receivedSvTimeNanos, WEEK_NANOS) - TimeUnit.SECONDS.toNanos(14L);
                return codeForBds2(carrierFrequencyHz, codeType, svid);
            case 6:
                this.signalCode = "E" + svid;
                this.timeNanos = floorMod(receivedSvTimeNanos, WEEK_NANOS);
                return codeForSbas(carrierFrequencyHz, codeType, svid);
            case 7:
                this.signalCode = "I" + svid;
                this.timeNanos = floorMod(receivedSvTimeNanos, WEEK_NANOS);
                return codeForBdsB1(carrierFrequencyHz, codeType, svid);
            // Unknown types leave signalCode null and timeNanos 0.
            default:
                return "null";
        }
    }

    public String codeForBds2(float carrierFrequencyHz, String codeType, int svid) {
        // Each helper returns the label for the first fixed frequency the carrier is within 1 MHz
        // of. A near-zero carrier gets a default frequency, and any other carrier returns "null".
        if (Math.abs(carrierFrequencyHz - 1.57542E9f) < 1000000.0f) {
            return "1D";
        }
        if (Math.abs(carrierFrequencyHz - 1.561098E9f) < 1000000.0f) {
            return "2I";
        }
        if (Math.abs(carrierFrequencyHz - 1.17645E9f) < 1000000.0f) {
            return "5D";
        }
        if (Math.abs(carrierFrequencyHz - 0.0f) < 1000000.0f) {
            this.frequency = 1.561098E9f;
            return "2I";
        }
        return "null";
    }

    public String codeForBdsB1(float carrierFrequencyHz, String codeType, int svid) {
        if (Math.abs(carrierFrequencyHz - 1.17645E9f) < 1000000.0f) {
            return "5C";
        }
        if (Math.abs(carrierFrequencyHz - 0.0f) < 1000000.0f) {
            this.frequency = 1.17645E9f;
            return "5C";
        }
        return "null";
    }

    public String codeForGalileo(float carrierFrequencyHz, String codeType, int svid) {
        if (Math.abs(carrierFrequencyHz - 1.57542E9f) < 1000000.0f) {
            return "1C";
        }
        if (Math.abs(carrierFrequencyHz - 1.17645E9f) < 1000000.0f) {
            // codeType "Q" selects 5Q; any other value, null included, gives 5I.
            if ("Q".equals(codeType)) {
                return "5Q";
            }
            return "5I";
        }
        if (Math.abs(carrierFrequencyHz - 0.0f) < 1000000.0f) {
            this.frequency = 1.57542E9f;
            return "1C";
        }
        return "null";
    }

    public String codeForQzss(float carrierFrequencyHz, String codeType, int svid) {
        if (Math.abs(carrierFrequencyHz - 1.57542E9f) < 1000000.0f) {
            return "1C";
        }
        if (Math.abs(carrierFrequencyHz - 1.17645E9f) < 1000000.0f) {
            if ("Q".equals(codeType)) {
                return "5Q";
            }
            return "5I";
        }
        if (Math.abs(carrierFrequencyHz - 0.0f) < 1000000.0f) {
            this.frequency = 1.57542E9f;
            return "1C";
        }
        return "null";
    }

    public String codeForSbas(float carrierFrequencyHz, String codeType, int svid) {
        if (Math.abs(carrierFrequencyHz - 1.57542E9f) < 1000000.0f) {
            // codeType "A" selects 1A; anything else gives 1C.
            if ("A".equals(codeType)) {
                return "1A";
            }
            return "1C";
        }
        if (Math.abs(carrierFrequencyHz - 1.20714E9f) < 1000000.0f) {
            return "7X";
        }
        if (Math.abs(carrierFrequencyHz - 1.17645E9f) < 1000000.0f) {
            if ("Q".equals(codeType)) {
                return "5Q";
            }
            return "5I";
        }
        if (Math.abs(carrierFrequencyHz - 0.0f) < 1000000.0f) {
            this.frequency = 1.57542E9f;
            return "1C";
        }
        return "null";
    }

    public String codeForGpsL1(float carrierFrequencyHz, String codeType, int svid) {
        if (Math.abs(carrierFrequencyHz - 1.57542E9f) < 1000000.0f) {
            return "1C";
        }
        if (Math.abs(carrierFrequencyHz - 0.0f) < 1000000.0f) {
            this.frequency = 1.57542E9f;
            return "1C";
        }
        return "null";
    }

    public String codeForBeidou(float carrierFrequencyHz, String codeType, int svid) {
        // Truncates to whole MHz, so 1598.9 MHz counts as 1598. The range check includes both
        // ends.
        int mhz = (int) (carrierFrequencyHz / 1000000.0);
        if (1598 <= mhz && mhz <= 1605) {
            if (svid <= 24) {
                // Example: svid 2 reads -4, giving 1.602E9 - 2.25E6 = 1.59975E9 Hz. Numbers above
                // 24 get 0 here, but 1.602E9 in the near-zero branch below.
                this.frequency = GLO_FCN[svid - 1] * 0.5625f * 1000000.0f;
                this.frequency += 1.602E9f;
            } else {
                this.frequency = 0.0f;
            }
            return "1C";
        }
        if (Math.abs(carrierFrequencyHz - 0.0f) < 1000000.0f) {
            this.frequency = svid <= 24 ? GLO_FCN[svid - 1] * 0.5625f * 1000000.0f + 1.602E9f : 1.602E9f;
            return "1C";
        }
        return "null";
    }

    public static long floorDiv(long x, long y) {
        long quotient = x / y;
        // Example: floorDiv(-7, 2) has quotient -3; the signs differ and 2 * -3 is not -7, so the
        // result is -4.
        return ((x ^ y) >= 0 || y * quotient == x) ? quotient : quotient - 1;
    }

    public static long floorMod(long x, long y) {
        // floorMod(-7, 2) = -7 - (-4 * 2) = 1. A y of 0 throws ArithmeticException from the
        // division.
        return x - (floorDiv(x, y) * y);
    }
}
