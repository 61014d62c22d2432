package bridge;

import events.ScanEvents;
import gather.GatherState;
import log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GatherWrapper {
    public static int lastCommand = -1;

    /**
     * Only event type 5 is handled. Sub-event 1 starts (command 0), 2 stops (command 2), and 3 and
     * 4 act only after a start.
     */
    public static void onGatherEvent(int i, int i2, long currentTimeMillis, long j, String str) {
        if (i == 5) {
            if (i2 == 1) {
                if (str == null) {
                    str = "";
                }
                // A null tag is stored as an empty string.
                GatherState.currentTag = str;
                sendPoscolCommand(0);
                lastCommand = 0;
                return;
            }
            if (i2 == 2) {
                sendPoscolCommand(2);
                lastCommand = 2;
            } else if (i2 == 3) {
                // Stops only after a start. lastCommand stays 0 here, so a later sub-event 4 sends
                // the start again.
                if (lastCommand == 0) {
                    sendPoscolCommand(2);
                }
            } else if (i2 == 4 && lastCommand == 0) {
                sendPoscolCommand(0);
            }
        }
    }
    public static void sendPoscolCommand(int i) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("poscol_cmd", i);
        } catch (JSONException e) {
            Log2.errorWithThrowable("GatherWrapper", e);
        }
        ScanEvents.send(jsonObject.toString());
    }
}
