package store;

import org.json.JSONObject;

/** A source of collected data handed to StoreProvider: its payload, and the server's answer to it. */
public interface SdkStore {
    byte[] getPayload();

    void onResponse(JSONObject json);

    String getVersion();
}
