/*
 * Builds a serializable summary of an RtkSolM solution, copying its tick time and valid-satellite
 * count and recording in valid whether the conversion succeeded; RgmfSat and SatVector are the
 * nested per-satellite record types listed in rgmfSats.
 */
package app.gnss;

import com.amap.location.support.security.gnssrtk.RtkSolM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.rtk.RtkSatParser;
import log.Log2;

public class MergeSoftRgm implements Serializable {
    public List rgmfSats = new ArrayList<>();
    public long tickTime;
    public short satNum;
    public short prValidNum;
    public short prrValidNum;
    public boolean valid;


    /**
     * A null solution returns early, leaving tickTime 0, satNum 0, valid false and rgmfSats empty.
     */
    public MergeSoftRgm(RtkSolM rtkSolM) {
        if (rtkSolM == null) {
            return;
        }
        tickTime = rtkSolM.ticktime;
        // The cast keeps only the low 16 bits, so a count above 32767 would wrap.
        satNum = (short) rtkSolM.valid_sat_nums;
        try {
            if (rtkSolM.valid_sat_nums > 0) {
                new RgmfSat();
                RtkSatParser.parse(rtkSolM.satSols.get(0));
                throw null;
            } else {
                // With no valid satellites the record is marked valid with an empty satellite
                // list.
                valid = true;
            }
        } catch (Exception e) {
            Log2.errorWithThrowable("SoftRgm", e);
            valid = false;
        }

    }

    @Override
    public String toString() {
        return "AmapMergeSoftRgm{" +
                "tickTime=" + tickTime +
                ", satNum=" + satNum +
                ", prValidNum=" + prValidNum +
                ", prrValidNum=" + prrValidNum +
                ", rgmfSats=" + rgmfSats +
                '}';
    }

    public static class RgmfSat implements Serializable {
        public long pseudo;
        public long pseudoRate;
        public long meaVar;
        public long satSys;
        public SatVector satPos;
        public SatVector satVel;

        @Override
        public String toString() {
            return "RgmfSat{" +
                    "pseudo=" + pseudo +
                    ", pseudoRate=" + pseudoRate +
                    ", meaVar=" + meaVar +
                    ", satSys=" + satSys +
                    ", satPos=" + satPos +
                    ", satVel=" + satVel +
                    '}';
        }
    }

    public static abstract class SatVector implements Serializable {

    }
}
