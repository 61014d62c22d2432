/*
 * Tells one CloudRequest whether its key is present in delivered config JSON. Events with code 1
 * are always handled. Events with code 2 are handled only until the first delivery, which
 * mDistributed records.
 */
package app.cloud;

import org.json.JSONObject;

import app.callback.CallbackEntry;
import threading.LooperHandleApi;
import location.util.LocationFormatter;
import log.Log2;

public class AmapCloudWrapper extends CallbackEntry {
    public boolean mDistributed;

    public AmapCloudWrapper(CloudRequest request, LooperHandleApi appContext) {
        super(request, appContext);
        mDistributed = false;
    }

    @Override
    public void onEvent(int msg, int ext1, int ext2, Object obj) {
        if (obj == null) {
            return;
        }
        Log2.debug("AmapCloudWrapper", "what: " + msg + " mDistributed:" + mDistributed);
        JSONObject result = (JSONObject) obj;
        CloudRequest request = (CloudRequest) getTarget();
        if (msg == 1 || (msg == 2 && !mDistributed)) {
            // A request with an empty key is skipped and mDistributed stays false, so a later
            // code-2 event still reaches it. Once delivered, a code-2 event is ignored.
            if (LocationFormatter.isEmpty(request.getKey())) {
                return;
            }
            mDistributed = true;
            if (result.has(request.getKey())) {
                request.handlePresent();
            } else {
                request.handleMissing();
            }
        }
    }
}
