/*
 * Singleton config stored under its own store key, whose callback entries are AmapCloudWrapper
 * objects. setJson stores the JSON, dispatches code 1 and then marks the config loaded. onChanged
 * dispatches code 2 with the current JSON only after that first load.
 */
package app.cloud;

import org.json.JSONObject;

import app.callback.CallbackEntry;
import threading.LooperHandleApi;

public class BasicCloudConfig extends CloudConfigBase {
    public boolean loaded;

    public abstract static class BasicCloudHolder {
        public static final BasicCloudConfig INSTANCE = new BasicCloudConfig();

        public static BasicCloudConfig getInstance() {
            return INSTANCE;
        }
    }

    public BasicCloudConfig() {
        super("sp_basic_cloud");
    }

    public static BasicCloudConfig get() {
        return BasicCloudHolder.getInstance();
    }

    @Override
    public void onChanged() {
        if (this.loaded) {
            dispatchStatus(2, getJsonSafe());
        }
    }

    @Override
    public void setJson(JSONObject json) {
        super.setJson(json);
        // loaded is set only after this dispatch, so onChanged sends nothing until the first
        // setJson has finished.
        dispatchStatus(1, json);
        this.loaded = true;
    }

    @Override
    public CallbackEntry createEntry(Object request, LooperHandleApi appContext) {
        return createRequest((CloudRequest) request, appContext);
    }

    public CallbackEntry createRequest(CloudRequest request, LooperHandleApi appContext) {
        return new AmapCloudWrapper(request, appContext);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
