package bridge;

import app.cloud.BasicCloudConfig;
import app.cloud.CloudRequest;
import app.collect.CollectConfig;
import app.collect.CollectionManagerProxy;
import app.request.SdkState;
import cache.CacheResult;
import app.device.AppContext;
import log.Log2;
import stats.Metrics;
import store.SdkStore;
import store.StoreProvider;
import threading.LooperHandleApi;
import threading.TaskHandler;

import org.json.JSONObject;

public class StatsController {
    public static Object lock = new Object();
    public static volatile StatsController instance = null;
    public CloudRequest configTask = new CloudRequest("c") {
        @Override
        public void handleMissing() {
        }

        @Override
        public void handlePresent() {
            // A missing "c" object becomes empty JSON, which handleConfig reads as cs=1, so the
            // controller stays enabled.
            StatsController.applyConfig(StatsController.this, BasicCloudConfig.get().getJsonOr("c", new JSONObject()));
        }
    };
    public TaskHandler delayHandler;
    public boolean enabled;
    public Session session;
    public volatile boolean suspended;

    public static void triggerEnsureSession(StatsController statsController) {
        statsController.ensureSession();
    }

    public class Session {
        public CacheResult payload;
        public CollectConfig strategy;
        public CollectionManagerProxy statStore;

        public class SessionCallback implements SdkStore {
            public SessionCallback() {
            }

            @Override
            public byte[] getPayload() {
                if (Session.this.statStore != null) {
                    Session.this.payload = Session.this.statStore.getPosition();
                    if (Session.this.payload != null) {
                        return Session.this.payload.toBytes();
                    }
                    return null;
                }
                return null;
            }

            @Override
            public void onResponse(JSONObject json) {
                if (json != null) {
                    try {
                        // Any nonzero "suc" counts as success; the payload sent back is the one
                        // from the last getPayload call.
                        Session.this.statStore.sendPosition(json.optInt("suc") != 0, Session.this.payload);
                    } catch (Exception e) {
                        Log2.logError(e);
                    }
                }
            }

            @Override
            public String getVersion() {
                return CollectionManagerProxy.getVersion();
            }
        }

        public Session() {
            this.statStore = new CollectionManagerProxy();
            this.strategy = createDefaultStrategy();
        }

        /**
         * Collection starts off; upload is allowed but not immediate.
         */
        public final CollectConfig createDefaultStrategy() {
            CollectConfig collectConfig = new CollectConfig();
            collectConfig.getColConfig().setActive(false);
            collectConfig.getUploadConfig().setAllowed(true);
            collectConfig.getUploadConfig().setImmediate(false);
            collectConfig.setEnabled(false);
            return collectConfig;
        }

        public void applyStrategy() {
            if (this.strategy != null && this.statStore != null) {
                this.statStore.start(this.strategy);
            }
        }

        public void clearStore() {
            if (this.statStore != null) {
                this.statStore.pause();
            }
        }

        public void persistConfig(JSONObject json) {
            if (this.statStore != null) {
                this.statStore.updateConfig(json);
            }
        }

        public void sendRequest() {
            StoreProvider.submit(new SessionCallback());
        }

        public void flushStore() {
            if (this.statStore != null) {
                this.statStore.resume();
            }
        }

        public void updateScene(JSONObject json) {
            try {
                // A missing key gives scene "0"; a null json throws and is only logged.
                this.strategy.getColConfig().setScene(json.optString("loc_scene", "0"));
            } catch (Exception e) {
                Log2.logError(e);
            }
        }
    }

    public static void applyConfig(StatsController statsController, JSONObject json) {
        statsController.handleConfig(json);
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static StatsController getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StatsController();
                }
            }
        }
        return instance;
    }

    public StatsController() {
        this.suspended = false;
        this.enabled = true;
    }

    public void start(LooperHandleApi appContext) {
        this.suspended = false;
        // Protocol code 3 disables the controller for this start.
        this.enabled = SdkState.getProtocolCode() != 3;
        // Only an existing session is restarted here; a new one is created by the delayed task or
        // by a config update.
        if (this.enabled && this.session != null) {
            this.session.applyStrategy();
            this.session.sendRequest();
        }
        this.delayHandler = AppContext.getHandlerFactory().createMessageSender(appContext, null);
        // After 15 s, ensureSession does nothing if the controller is disabled, suspended, or
        // already has a session.
        this.delayHandler.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                StatsController.triggerEnsureSession(StatsController.this);
            }
        }, 15000L);
        BasicCloudConfig.get().register(this.configTask, appContext);
    }

    public void stop() {
        if (this.session != null) {
            this.session.clearStore();
        }
    }

    /**
     * Synchronized so the delayed task and the config callback cannot both create a session.
     */
    public final synchronized void ensureSession() {
        if (this.enabled && this.session == null && !this.suspended) {
            this.session = new Session();
            this.session.applyStrategy();
            this.session.sendRequest();
            Metrics.count(100230);
        }
    }

    public final void handleConfig(JSONObject json) {
        if (json != null) {
            try {
                // A cs other than 1 blocks creating a session but leaves an existing one running.
                this.enabled = json.optInt("cs", 1) == 1;
            } catch (Exception e) {
                Log2.logError(e);
            }
        }
        // A config update can create the session before the 15 s timer fires; the timer then finds
        // it already set.
        ensureSession();
        if (this.session != null) {
            this.session.persistConfig(json);
        }
    }

    public void dispatchUpdate(JSONObject json) {
        if (this.session != null) {
            this.session.updateScene(json);
        }
    }

    public void pause() {
        if (this.session != null) {
            this.session.flushStore();
        }
    }

    public static String getCurrentSceneId() {
        return CollectionManagerProxy.getVersion();
    }
}
