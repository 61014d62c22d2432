/*
 * Holds one satellite observation: an id, an observation code, range and Doppler values,
 * accumulated delta range with its state, and uncertainties. The constructor hands every value to
 * the SatObservation superclass and also stores each one in this class's own public fields.
 * toString reads only those fields.
 */
package gnss2;

public class GnssMeasurement2 extends com.amap.location.support.security.gnssrtk.SatObservation {

    public String satId;
    public String obsCode;

    public double pseudorange;
    public double cn0DbHz;
    public double dopplerShift;
    public double pseudorangeRate;
    public double accumulatedDeltaRange;
    public double freq;
    public int accumulatedDeltaRangeState;
    public double pseudorangeRateUncertainty;
    public long receivedSvTimeUncertaintyNanos;

    /**
     * isCt and isSmooth are not constructor arguments. They stay 0 until a caller assigns them.
     */
    public int isCt;
    public int isSmooth;

    public GnssMeasurement2(String satId,String obsCode,
                            double pseudorange,double cn0DbHz,
                            double dopplerShift,double pseudorangeRate,double accumulatedDeltaRange,double freq,int accumulatedDeltaRangeState,
                            double pseudorangeRateUncertainty,long receivedSvTimeUncertaintyNanos) {
        // The superclass receives the arguments in the same order as this constructor's
        // parameters. The assignments below keep a second copy that toString prints.
        super(satId, obsCode, pseudorange, cn0DbHz, dopplerShift, pseudorangeRate, accumulatedDeltaRange, freq, accumulatedDeltaRangeState, pseudorangeRateUncertainty, receivedSvTimeUncertaintyNanos);
        this.satId=satId;
        this.obsCode=obsCode;
        this.pseudorange=pseudorange;
        this.cn0DbHz=cn0DbHz;
        this.dopplerShift=dopplerShift;
        this.pseudorangeRate=pseudorangeRate;
        this.accumulatedDeltaRange=accumulatedDeltaRange;
        this.freq=freq;
        this.accumulatedDeltaRangeState=accumulatedDeltaRangeState;
        this.pseudorangeRateUncertainty=pseudorangeRateUncertainty;
        this.receivedSvTimeUncertaintyNanos=receivedSvTimeUncertaintyNanos;
    }

    @Override
    public String toString() {
        // Some labels differ from the field names they print, such as
        // pseudorangeRateMetersPerSecond for pseudorangeRate. Any code that parses this text must
        // match the labels, not the field names.
        return "[satId:"+satId+
                ",obsCode:"+obsCode+
                ",pseudorange:"+pseudorange+
                ",cn0DbHz:"+cn0DbHz+
                ",dopplerShift:" +dopplerShift+
                ",pseudorangeRateMetersPerSecond:"+pseudorangeRate+
                ",accumulatedDeltaRangeMeters:"+accumulatedDeltaRange+
                ",freq:"+freq+
                ",accumulatedDeltaRangeState:"+accumulatedDeltaRangeState+
                ",pseudorangeRateUncertaintyMetersPerSecond:"+pseudorangeRateUncertainty+
                ",receivedSvTimeUncertaintyNanos:"+receivedSvTimeUncertaintyNanos+
                ",isCT:"+isCt+
                ",isSmooth:"+isSmooth+"]";
    }
}
