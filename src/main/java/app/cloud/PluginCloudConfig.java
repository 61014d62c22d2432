/*
 * Singleton config kept under its own store key, using the loading and getters of CloudConfigBase.
 * Its onChanged does nothing and createRequest returns null for every request, so it sends no
 * notifications of its own.
 */
package app.cloud;

import app.callback.CallbackEntry;
import threading.LooperHandleApi;

public class PluginCloudConfig extends CloudConfigBase {
    public PluginCloudConfig() {
        super("sp_plugin_cloud");
    }

    public abstract static class PluginCloudHolder {
        public static final PluginCloudConfig INSTANCE = new PluginCloudConfig();

        public static PluginCloudConfig getInstance() {
            return INSTANCE;
        }
    }

    public static PluginCloudConfig get() {
        return PluginCloudHolder.getInstance();
    }

    @Override
    public void onChanged() {
    }

    @Override
    public CallbackEntry createEntry(Object request, LooperHandleApi appContext) {
        return createRequest((CloudRequest) request, appContext);
    }

    public CallbackEntry createRequest(CloudRequest request, LooperHandleApi appContext) {
        return null;
    }
}
