/*
 * Runs the offline-data upkeep and download scheduling on a dedicated handler thread.
 * startDownload starts that thread, waits on monitor until the TaskHandler exists, then queues
 * delayed messages 0, 5, 1 and 3. TaskCallback maps each message id to one job: schema reset,
 * download check, peak-time check, cache pruning, frequency decay, listener add or remove, or
 * shutdown. Scheduler callbacks and the device-state listener re-queue messages 1 and 5, or 2.
 * pause and resume post 7 and 6. stop clears downloadTask under the write lock, then posts 4 to
 * quit the looper.
 */
package app.offline;

import threading.LooperHandleApi;
import threading.MessageCallback;
import threading.TaskHandler;
import threading.ThreadCallback;
import app.device.AppContext;
import log.Log2;
import config.FlagListener;
import stats.Metrics;
import app.location5.LocationSettings;
import app.location5.LocationConfig;
import location.util.PeakTimeConfig;
import gnss.GnssUtil;
import app.db.schema.OfflineLocationCache;
import schema.SchemaManager;

import java.util.Arrays;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public class OfflineDownloader {
    public LocationConfig networkInfo;
    public LocationSettings settings;
    public OfflineScheduler scheduler;
    public TaskHandler downloadTask;
    /**
     * Set when the worker thread starts; timeListener ignores events that arrive within 10 s of
     * it.
     */
    public long lastCheckTime;
    /**
     * Peak windows and the random-delay bound both come from PeakTimeConfig; randomTime is passed
     * to randomDelay every time a message is scheduled.
     */
    public int[][] peakTimes;
    public int randomTime;
    /**
     * Gates the scheduler callbacks; pause and resume only change it when its value actually
     * flips.
     */
    public boolean paused;
    /**
     * Guards downloadTask: stop takes the write lock to clear it, and the callbacks and
     * applyTimeLimit take the read lock so the handler cannot be cleared while they use it.
     */
    public ReentrantReadWriteLock stateLock = new ReentrantReadWriteLock();
    /**
     * Handshake object between the caller of startDownload and the worker thread that creates
     * downloadTask.
     */
    public Object monitor = new Object();

    public OfflineDownloader(LocationSettings settings, LocationConfig networkInfo) {
        this.settings = settings;
        this.networkInfo = networkInfo;
        this.peakTimes = PeakTimeConfig.getPeakTimes("offline_peaktime_key");
        this.randomTime = PeakTimeConfig.getCachedInt("offline_randomtime_key");
        // Logs only when at least one of the two peak settings is configured.
        if (this.peakTimes != null || this.randomTime != 0) {
            Log2.info("OfflineDownloader", "offline peaktime:" + Arrays.deepToString(this.peakTimes) + ",random" + this.randomTime);
        }

        this.scheduler = new OfflineScheduler(settings, networkInfo, new OfflineScheduler.Callback() {
            public void onRequestByLimit(long time) {
                if (!OfflineDownloader.this.paused) {
                    Log2.info("OfflineDownloader", "request by limit:" + time);
                    OfflineDownloader.this.applyTimeLimit(time);
                }
            }

            // Removing message 2 before sending it again leaves at most one peak check queued, and
            // that check runs as soon as possible.
            public void onStateReset() {
                if (!OfflineDownloader.this.paused) {
                    OfflineDownloader.this.stateLock.readLock().lock();

                    try {
                        if (OfflineDownloader.this.downloadTask != null) {
                            OfflineDownloader.this.downloadTask.removeMessages(2);
                            OfflineDownloader.this.downloadTask.sendEmptyMessage(2);
                        }
                    } finally {
                        OfflineDownloader.this.stateLock.readLock().unlock();
                    }

                }
            }
        });
    }

    public void startDownload() {
        AppContext.getHandlerFactory().createThread("OfflineDownloader", 10, new ThreadCallback() {
            public void onHandleCreated(LooperHandleApi request) {
                // downloadTask is assigned before notify, so the waiting loop in startDownload
                // sees it as non-null when it wakes.
                OfflineDownloader.this.downloadTask = AppContext.getHandlerFactory().createMessageSender(request, new OfflineDownloader.TaskCallback(request));
                synchronized (OfflineDownloader.this.monitor) {
                    OfflineDownloader.this.monitor.notify();
                }
                OfflineDownloader.this.lastCheckTime = AppContext.getClock().now();
                OfflineDownloader.this.stateLock.readLock().lock();
                try {
                    if (OfflineDownloader.this.downloadTask != null) {
                        AppContext.getDeviceState().addListener(OfflineDownloader.this.timeListener, OfflineDownloader.this.downloadTask.getLooperHandle());
                        OfflineDownloader.this.downloadTask.removeMessages(0);
                        // Delay is randomDelay(randomTime) plus 10000 ms; for example, if
                        // randomDelay yields 3000, message 0 fires after 13000 ms. Message 1 draws
                        // its own random delay, so the two can fire at different times.
                        OfflineDownloader.this.downloadTask.sendMessageDelayed(0, PeakTimeConfig.randomDelay(OfflineDownloader.this.randomTime) + 10000L);
                        OfflineDownloader.this.downloadTask.removeMessages(5);
                        OfflineDownloader.this.downloadTask.sendMessageDelayed(5, 60000L);
                        OfflineDownloader.this.downloadTask.removeMessages(1);
                        OfflineDownloader.this.downloadTask.sendMessageDelayed(1, PeakTimeConfig.randomDelay(OfflineDownloader.this.randomTime) + 10000L);
                        OfflineDownloader.this.downloadTask.removeMessages(3);
                        OfflineDownloader.this.downloadTask.sendMessageDelayed(3, 15000L);
                    }
                } finally {
                    OfflineDownloader.this.stateLock.readLock().unlock();
                }

            }
        }).start();
        // Block until the worker thread has created its task handler.
        synchronized (this.monitor) {
            // The condition is re-checked on each pass, so spurious wakeups are handled, and so is
            // a notify that came before wait. An interrupt is only logged, and the caller keeps
            // waiting.
            while (true) {
                if (this.downloadTask != null) {
                    return;
                }
                try {
                    this.monitor.wait();
                } catch (InterruptedException errEvent) {
                    Log2.logError(errEvent);
                }
            }
        }
    }

    /**
     * Acts only on type 4 and only 10 s or more after lastCheckTime. For example, with the thread
     * started at t=0, an event at 8000 ms is ignored and one at 12000 ms runs applyTimeLimit(0).
     * lastCheckTime is not refreshed here.
     */
    public FlagListener timeListener = new FlagListener() {
        public long getType() {
            return 4L;
        }

        public void onConfigChanged(long flagID, JSONObject update) {
            if (flagID == this.getType() && AppContext.getClock().now() - OfflineDownloader.this.lastCheckTime >= 10000L) {
                OfflineDownloader.this.applyTimeLimit(0L);
            }
        }
    };

    public final class TaskCallback implements MessageCallback {
        public LooperHandleApi request;

        public TaskCallback(LooperHandleApi request) {
            this.request = request;
        }

        /**
         * Each case catches Throwable and logs it, so a failing job does not propagate out of the
         * handler.
         */
        public void onMessage(int msgId, int arg0, int arg1, Object arg2) {
            Throwable errEvent;
            switch (msgId) {
                case 0:
                    try {
                        if (!OfflineDownloader.this.isOfflineAllowed()) {
                            return;
                        }

                        SchemaManager.getInstance().reset();
                    } catch (Throwable error) {
                        errEvent = error;
                        Log2.errorWithThrowable("OfflineDownloader", errEvent);
                    }

                    return;
                case 1:
                    try {
                        OfflineDownloader.this.checkDownload();
                    } catch (Throwable error) {
                        errEvent = error;
                        Log2.errorWithThrowable("OfflineDownloader", errEvent);
                    }

                    return;
                case 2:
                    try {
                        OfflineDownloader.this.checkPeakTime();
                    } catch (Throwable error) {
                        errEvent = error;
                        Log2.errorWithThrowable("OfflineDownloader", errEvent);
                    }

                    return;
                case 3:
                    try {
                        if (!OfflineDownloader.this.isOfflineAllowed()) {
                            return;
                        }

                        // In debug mode, once the update interval has elapsed, the whole cache is
                        // cleared before the usual prune and trim.
                        if (OfflineDownloader.this.networkInfo.isDebug() && GnssUtil.isIntervalElapsed(OfflineDownloader.this.networkInfo.getUpdateInterval())) {
                            OfflineLocationCache.getInstance().clearAll();
                        }

                        OfflineLocationCache.getInstance().pruneOldRows();
                        OfflineLocationCache.getInstance().trimToLimit();
                    } catch (Throwable error) {
                        errEvent = error;
                        Log2.errorWithThrowable("OfflineDownloader", errEvent);
                    }

                    return;
                case 4:
                    try {
                        // Sent by stop after the queue is emptied; it unregisters the listener and
                        // quits the looper, so the thread takes no more messages.
                        AppContext.getDeviceState().removeListener(OfflineDownloader.this.timeListener);
                        if (this.request != null) {
                            this.request.quit();
                        }
                    } catch (Throwable error) {
                        errEvent = error;
                        Log2.errorWithThrowable("OfflineDownloader", errEvent);
                    }

                    return;
                case 5:
                    try {
                        if (GnssUtil.isIdle() && OfflineDownloader.this.isOfflineAllowed()) {
                            OfflineLocationCache.getInstance().decayFrequencies();
                        }
                    } catch (Throwable error) {
                        errEvent = error;
                        Log2.errorWithThrowable("OfflineDownloader", errEvent);
                    }

                    return;
                case 6:
                    try {
                        // downloadTask is null after stop, so resuming then does not register the
                        // listener.
                        if (OfflineDownloader.this.downloadTask != null) {
                            AppContext.getDeviceState().addListener(OfflineDownloader.this.timeListener, OfflineDownloader.this.downloadTask.getLooperHandle());
                        }
                    } catch (Throwable error) {
                        errEvent = error;
                        Log2.errorWithThrowable("OfflineDownloader", errEvent);
                    }

                    return;
                case 7:
                    try {
                        AppContext.getDeviceState().removeListener(OfflineDownloader.this.timeListener);
                    } catch (Throwable error) {
                        errEvent = error;
                        Log2.errorWithThrowable("OfflineDownloader", errEvent);
                    }

                    return;
                default:
            }
        }
    }

    /**
     * Does nothing while the scheduler is busy or offline use is disabled. Inside a peak window it
     * re-queues itself with a fresh random delay. Otherwise a cellular block asks for a type 0
     * request, and an allowed state asks for type 1. The block is checked first because network
     * index 2 can satisfy both tests.
     */
    public final void checkDownload() {
        if (!this.scheduler.isBusy() && this.isOfflineAllowed()) {
            int networkType = AppContext.getDeviceState().getNetworkIndex();
            if (PeakTimeConfig.isPeakTime(AppContext.getClock().currentTimeMillis(), this.peakTimes)) {
                this.downloadTask.removeMessages(1);
                this.downloadTask.sendMessageDelayed(1, PeakTimeConfig.randomDelay(this.randomTime) + 10000L);
                Log2.info("OfflineDownloader", "Offline 首次下载命中高峰时刻..");
            } else if (this.isCellularBlocked(networkType)) {
                this.scheduler.request((byte) 0, networkType);
            } else if (this.isStateAllowed(networkType)) {
                this.scheduler.request((byte) 1, networkType);
            }
        }
    }

    /**
     * Like checkDownload, but it re-queues message 2 during peaks and only ever asks for type 1
     * requests.
     */
    public final void checkPeakTime() {
        if (PeakTimeConfig.isPeakTime(AppContext.getClock().currentTimeMillis(), this.peakTimes)) {
            this.downloadTask.removeMessages(2);
            this.downloadTask.sendMessageDelayed(2, PeakTimeConfig.randomDelay(this.randomTime) + 10000L);
            Log2.info("OfflineDownloader", "Offline 命中高峰时刻..");
        } else {
            int networkType = AppContext.getDeviceState().getNetworkIndex();
            if (!this.scheduler.isBusy() && this.isOfflineAllowed() && this.isStateAllowed(networkType)) {
                this.scheduler.request((byte) 1, networkType);
            }
        }
    }

    public final boolean isOfflineAllowed() {
        return this.settings != null && this.settings.enabled && this.networkInfo != null && this.networkInfo.isEnabled();
    }

    /**
     * Index 2 only needs the max-count check. Index 1 needs both the max and min checks, and
     * counts a metric when both pass. Any other index returns false.
     */
    public final boolean isStateAllowed(int networkType) {
        if (networkType == 2) {
            return GnssUtil.isWithinMaxCount(this.networkInfo.getMaxCount());
        } else if (networkType == 1) {
            boolean allow = GnssUtil.isWithinMaxCount(this.networkInfo.getMaxCount()) && GnssUtil.isAboveMinCount(this.networkInfo.getMinCount());
            if (allow) {
                Metrics.count(100052);
            }

            return allow;
        } else {
            return false;
        }
    }

    /**
     * True only in test mode, on network index 2, with GNSS unavailable.
     */
    public final boolean isCellularBlocked(int networkType) {
        return this.networkInfo.isTestMode() && networkType == 2 && !GnssUtil.isGnssAvailable();
    }

    /**
     * Listener removal is posted as message 7 so it happens on the worker thread. If there is no
     * handler yet, only the flag changes.
     */
    public void pause() {
        if (!this.paused) {
            if (this.downloadTask != null) {
                this.downloadTask.sendEmptyMessage(7);
            }

            this.paused = true;
        }

    }

    public void resume() {
        if (this.paused) {
            if (this.downloadTask != null) {
                this.downloadTask.sendEmptyMessage(6);
            }

            this.paused = false;
        }

    }

    /**
     * Swapping the field under the write lock waits out readers that hold the read lock. Later
     * calls see null and do nothing.
     */
    public void stop() {
        this.stateLock.writeLock().lock();

        TaskHandler task;
        try {
            task = this.downloadTask;
            this.downloadTask = null;
        } finally {
            this.stateLock.writeLock().unlock();
        }

        if (task != null) {
            // Drops every pending job before the quit message, so nothing queued runs after
            // shutdown begins.
            task.removeCallbacksAndMessages(null);
            task.sendEmptyMessage(4);
        }

    }

    /**
     * Replaces any pending messages 1 and 5 with ones delayed by delayMs. A value of 0 makes the
     * download check and decay run next.
     */
    public final void applyTimeLimit(long delayMs) {
        this.stateLock.readLock().lock();

        try {
            if (this.downloadTask != null) {
                this.downloadTask.removeMessages(1);
                this.downloadTask.sendMessageDelayed(1, delayMs);
                this.downloadTask.removeMessages(5);
                this.downloadTask.sendMessageDelayed(5, delayMs);
            }
        } finally {
            this.stateLock.readLock().unlock();
        }

    }

}
