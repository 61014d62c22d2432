/*
 * Carries one offline request: its type and its Wi-Fi and cell lists are set at construction,
 * while headers, body and flags are assigned later through the public fields.
 */
package app.offline;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class OfflineRequest {
    public byte mType;
    public List mWifiList;
    public List mCellList;
    public HashMap mHeaders;
    public byte[] mBody;
    public int flags;

    public OfflineRequest(byte type, List wifiList, List cellList) {
        this.mType = type;
        this.mWifiList = wifiList;
        this.mCellList = cellList;
    }

    /**
     * The type is printed as a number, and the body is printed through Arrays.toString so its
     * bytes appear as values.
     */
    @Override
    public String toString() {
        return "OfflineRequest{mType=" + (int) mType +
                ", mWifiList=" + mWifiList +
                ", mCellList=" + mCellList +
                ", mHeaders=" + mHeaders +
                ", mBody=" + Arrays.toString(mBody) +
                '}';
    }
}
