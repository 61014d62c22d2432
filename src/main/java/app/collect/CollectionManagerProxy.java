package app.collect;

import org.json.JSONObject;

import app.device.AppContext;
import app.save.UploadSaveManager;
import cache.CacheResult;

/**
 * The collection store bridge.StatsController drives: it hands on to an UploadSaveManager, made
 * on the first start, for the payload to upload and the server's answer to it.
 */
public class CollectionManagerProxy {
    public CollectConfig config;
    public UploadSaveManager saver;

    /** The collection data's version, sent with each payload. */
    public static String getVersion() {
        return "1";
    }

    public void start(CollectConfig collectConfig) {
        config = collectConfig;
        if (saver == null) {
            saver = new UploadSaveManager(AppContext.getLooper(), collectConfig);
            saver.stop();
        }
        saver.suspend();
    }

    public void pause() {
        if (saver != null) {
            saver.flush();
        }
    }

    /** Ends the store; the next start makes a new one. */
    public void resume() {
        if (saver != null) {
            saver.resume();
            saver = null;
        }
    }

    /** The cloud's "c" config: "cs" 1 switches collection on. */
    public void updateConfig(JSONObject json) {
        if (json != null && config != null) {
            boolean on = json.optInt("cs", 1) == 1;
            config.setEnabled(on);
            config.getColConfig().setActive(on);
        }
    }

    public CacheResult getPosition() {
        return saver == null ? null : saver.load();
    }

    public void sendPosition(boolean success, CacheResult result) {
        if (saver != null) {
            saver.saveState(success, result);
        }
    }
}
