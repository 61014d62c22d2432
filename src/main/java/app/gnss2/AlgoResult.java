/*
 * Mutable holder for one solve attempt: output location, status pair, solve type, satellite counts
 * and a tag, with -1 marking unset counters.
 */
package app.gnss2;

import com.amap.location.support.bean.location.AmapLocation;

public class AlgoResult {
    public AmapLocation location;

    public double clockBias;

    public int[] status = new int[2];

    public int solveType = -1;
    public int detectCode = -1;

    public int satCount = -1;

    public int solveStatus = -1;
    public int unmatchedSats = -1;

    public String tag = "";
}
