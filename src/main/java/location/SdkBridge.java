/*
 * Static bridge from the location code to the session store and log config, both looked up through
 * StoreProvider on every call. When the store is missing, callers get null, a default, or a no-op.
 * createConfig adapts an NlConfig into a ReportConfig.
 */
package location;

import app.location2.Constants;
import app.location2.NlConfig;
import app.location3.ReportConfig;
import bridge.LogConfig;
import store.SdkStore;
import store.StoreProvider;

import org.json.JSONObject;

public abstract class SdkBridge
{
    public static String getSessionId()
    {
        SdkStore store = StoreProvider.getSessionStore();
        return store != null ? store.getVersion() : null;
    }

    public static void reportJson(JSONObject json)
    {
        SdkStore store = StoreProvider.getSessionStore();
        if (store != null) store.onResponse(json);
    }

    public static ReportConfig createConfig(final NlConfig config)
    {
        // Each getter reads the NlConfig field at call time, so later changes to that object show
        // through. sessionId queries the session store again on every call.
        return new ReportConfig()
        {
            @Override
            public String appName()
            {
                return config.appName;
            }

            @Override
            public String host()
            {
                return config.host;
            }

            @Override
            public String token()
            {
                return config.token;
            }

            @Override
            public String region()
            {
                return config.region;
            }

            @Override
            public String sessionId()
            {
                return getSessionId();
            }

            @Override
            public String path()
            {
                return config.path;
            }

            @Override
            public String deviceId()
            {
                return config.deviceId;
            }

            @Override
            public boolean enabled()
            {
                return config.enabled;
            }

            @Override
            public boolean useCache()
            {
                // Cache use comes from a constant, not from the NlConfig.
                return Constants.CACHE_ENABLED;
            }

            @Override
            public boolean keepAlive()
            {
                return config.keepAlive;
            }
        };
    }

    public static int getLogLevel()
    {
        LogConfig logConfig = StoreProvider.getLogConfig();
        // Level 3 is used when no log config is available.
        return logConfig != null ? logConfig.getLogLevel() : 3;
    }

    public static byte[] getPayload(boolean online)
    {
        // Only offline requests get the stored payload; online requests, or a missing store, give
        // null.
        if (!online)
        {
            SdkStore store = StoreProvider.getSessionStore();
            if (store != null) return store.getPayload();
        }
        return null;
    }
}
