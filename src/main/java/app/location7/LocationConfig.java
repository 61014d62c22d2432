package app.location7;

import org.json.JSONObject;

import app.cloud.BasicCloudConfig;

/** The location engine's settings, taken from the "location" object of the cloud config. */
public abstract class LocationConfig {
    public static JSONObject getConfig() {
        return BasicCloudConfig.get().getJsonOr("location", new JSONObject());
    }
}
