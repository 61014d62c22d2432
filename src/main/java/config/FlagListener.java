package config;

import org.json.JSONObject;

/** Told when a device flag of its type changes (GPS or Wi-Fi switched, location mode...). */
public interface FlagListener {
    long getType();

    void onConfigChanged(long type, JSONObject config);
}
