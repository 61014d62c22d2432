package app.rtk;

import app.gnss.MergeSoftRgm;
import com.amap.location.support.security.gnssrtk.SatSol;

/** Reads one solved satellite of the RTK solution into MergeSoftRgm's satellite record. */
public abstract class RtkSatParser {
    public static MergeSoftRgm.RgmfSat parse(SatSol sat) {
        MergeSoftRgm.RgmfSat out = new MergeSoftRgm.RgmfSat();
        out.satSys = sat.sys;
        if (sat.pseudorange != null && sat.pseudorange.length > 0) out.pseudo = (long) sat.pseudorange[0];
        if (sat.pseudorangeRateMetersPerSecond != null && sat.pseudorangeRateMetersPerSecond.length > 0) {
            out.pseudoRate = (long) sat.pseudorangeRateMetersPerSecond[0];
        }
        out.meaVar = (long) sat.vmeas;
        return out;
    }
}
