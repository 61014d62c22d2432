/*
 * Registers location listeners through CallbackRegistry and turns their combined needs into a
 * single PeriodController schedule. request, remove, onChanged and the sampler's refresh compute
 * on the caller's thread and post to locator. StateListener then applies them on the scheduler
 * thread, where the recompute helpers write minInterval, sensorFlags, minLongInterval and
 * hasAgeTask, which the LocationScheduler getters return. startLocating must run first: until
 * locator exists, request and remove post nothing. onLocation keeps the latest result, passes it
 * to dispatchStatus and the PeriodController, and records metrics.
 */
package app.location2;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

import app.callback.CallbackEntry;
import app.callback.CallbackRegistry;
import event.LocationEventListener;
import app.cloud.BasicCloudConfig;
import app.cloud.CloudRequest;
import app.config2.ApsUrlConfig;
import app.device.AppContext;
import location.ExtendedLocation;
import app.location3.LocationRequest;
import records.RecordStore;
import scan.CellScanResult;
import stats.Metrics;
import callback.LocationCallbacks;
import threading.MessageCallback;
import threading.TaskHandler;
import threading.LooperHandleApi;
import threading.ThreadCallback;
import location.TaskScheduler;
import location.util.LocationFormatter;
import log.Log2;

/**
 * Schedules network location for the registered LocationEventListener targets. State changes run
 * on the "LocationScheduler" thread through locator messages: 1 destroy, 2 request, 3 refresh, 4
 * remove, 5 FPS state. The read lock guards every use of locator.
 */
public class NlpScheduler extends CallbackRegistry implements LocationScheduler {
   /**
    * Shared by all instances and replaced in the constructor by the cloud value "bl_navi_ter",
    * which defaults to 100 when absent; 1000 only holds if that read throws or no instance has
    * been built.
    */
   public static int indoorTerInterval = 1000;
   /**
    * Written on the scheduler thread and read on caller threads, hence volatile.
    */
   public volatile TaskHandler locator;
   public TaskScheduler sampler;
   public boolean hasAgeTask;
   public PeriodController periodController;
   public LocationRequest outputLocation;
   public ExtendedLocation lastLocation;
   public NlConfig owner;
   // A period of 86400000 means no active location request.
   public int period = 86400000;
   public int minInterval = 0;
   public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
   public Object monitor = new Object();
   /**
    * Run by sampler once period has passed; it asks the scheduler thread for a refresh.
    */
   public Runnable refreshRunnable = new Runnable() {
      @Override
      public void run() {
         NlpScheduler.this.lock.readLock().lock();

         try {
            if (NlpScheduler.this.locator != null) {
               NlpScheduler.this.locator.sendEmptyMessage(3);
            }
         } finally {
            NlpScheduler.this.lock.readLock().unlock();
         }

      }
   };
   public CloudRequest nlListener;
   public int sensorFlags;
   public long minLongInterval;

   public NlpScheduler(NlConfig config) {
      this.owner = config;
      this.sensorFlags = 0;
      // Starts at the same 86400000 that marks no active request.
      this.minLongInterval = 86400000L;
      this.nlListener = new CloudRequest("nl") {
         @Override
         public void handleMissing() {
         }

         @Override
         public void handlePresent() {
            // Applies the "nl" cloud section, or an empty object when it is missing.
            Constants.applyNlConfig(BasicCloudConfig.get().getJsonOr("nl", new JSONObject()));
         }
      };

      try {
         indoorTerInterval = BasicCloudConfig.get().getJsonOr("indoorconfig", new JSONObject()).optInt("bl_navi_ter", 100);
      } catch (Exception e) {
         Log2.errorWithThrowable("nlsche", e);
      }

   }

   /**
    * Returns Integer.MAX_VALUE when there are no listeners; if iteration throws, the minimum found
    * so far is returned.
    */
   public int minTaskStart() {
      int minStart = Integer.MAX_VALUE;

      try {
         Iterator iterator = this.getTargets().iterator();

         while(iterator.hasNext()) {
            LocationEventListener callback = (LocationEventListener)iterator.next();
            minStart = Math.min(minStart, callback.getTaskStart());
         }
      } catch (Exception e) {
         Log2.errorWithThrowable("nlsche", e);
      }

      return minStart;
   }

   public int minTaskInterval() {
      int minTask = Integer.MAX_VALUE;

      try {
         Iterator iterator = this.getTargets().iterator();

         while(iterator.hasNext()) {
            LocationEventListener callback = (LocationEventListener)iterator.next();
            minTask = Math.min(minTask, callback.getTaskInterval());
         }
      } catch (Exception e) {
         Log2.errorWithThrowable("nlsche", e);
      }

      return minTask;
   }

   @Override
   public CallbackEntry createEntry(Object entry, LooperHandleApi context) {
      return this.newTask((LocationEventListener)entry, context);
   }

   @Override
   public void onChanged() {
      // With no locator yet, the FPS state is applied on the caller's thread, and
      // applyFpsStateInner does nothing until periodController exists.
      this.lock.readLock().lock();

      try {
         if (this.locator != null) {
            this.locator.sendMessageWithArgs(5, 0, 0, null);
         } else {
            this.applyFpsStateInner();
         }
      } finally {
         this.lock.readLock().unlock();
      }

   }

   @Override
   public void onLocation(LocationRequest request, ExtendedLocation location, CellScanResult scanResult) {
      NlpScheduler.PendingLocation pending = new NlpScheduler.PendingLocation(request, location);
      String status = scanResult.netStatus.describe(true);
      LocationRequest info = pending.info;
      if (info != null) {
         // A null request or location keeps the previous stored value instead of clearing it.
         this.outputLocation = info;
      }

      if (location != null) {
         this.lastLocation = location;
      }

      this.dispatchStatus(1, new Object[]{location, scanResult});
      this.periodController.onLocationResult(location);
      // One metric event id is used when the location is null and another when it is not, each
      // carrying the status text as bytes.
      if (!LocationFormatter.isEmpty(status)) {
         int eventId;
         if (location == null) {
            eventId = 110149;
         } else {
            eventId = 110150;
         }

         Metrics.record(eventId, status.getBytes());
      }

      if (scanResult.netStatus.getFailCause() != 0) {
         LocationCallbacks.getInstance().onStatusChanged("netloc_fail_cause", scanResult.netStatus.getFailCause(), 0L, null);
      }

      // Counts the case where a location came back even though a fail cause was set.
      if (location != null && scanResult.netStatus.getFailCause() != 0) {
         Metrics.count(100823);
      }

   }

   public CallbackEntry newTask(LocationEventListener callback, LooperHandleApi context) {
      return new NlEventHandler(callback, context);
   }

   public void remove(LocationEventListener callback) {
      Log2.info("nlsche", "remove");
      // Unregistering first keeps the removed listener out of computeInterval. With no listeners
      // left the interval is 86400000, so message 4 stops updates.
      this.unregister(callback);
      this.lock.readLock().lock();

      try {
         if (this.locator != null) {
            if (this.periodController != null) {
               int interval = this.computeInterval();
               this.locator.sendMessage(4, interval, 0);
            }
         }
      } finally {
         this.lock.readLock().unlock();
      }

   }

   public void request(LocationEventListener callback, boolean immediate, LooperHandleApi context) {
      this.register(callback, context);
      // Resetting the last time makes the elapsed-time check in recomputeIntervalsInner treat this
      // listener as due.
      callback.setLastTime(0L);
      int interval = this.computeInterval();
      this.lock.readLock().lock();

      try {
         if (this.locator != null) {
            TaskHandler handler = this.locator;
            int immediateFlag;
            if (immediate) {
               immediateFlag = 1;
            } else {
               immediateFlag = 0;
            }

            handler.sendMessage(2, interval, immediateFlag);
            return;
         }
      } finally {
         this.lock.readLock().unlock();
      }

   }

   public ExtendedLocation getLastLocation() {
      ExtendedLocation location = this.lastLocation;
      // A stored fix older than 5000 ms by wall-clock time is not returned. Example: fix at t, now
      // t+6000, result null.
      if (location != null && AppContext.getClock().currentTimeMillis() - location.getLocationUtcTime() > 5000L) {
         location = null;
      }

      return location;
   }

   public void startLocating() {
      AppContext.getHandlerFactory().createThread("LocationScheduler", -4, new ThreadCallback() {
         @Override
         public void onHandleCreated(LooperHandleApi context) {
            // locator is assigned before notify, and the waiting loop rechecks locator, so a
            // notify that comes before the wait cannot hang startLocating.
            NlpScheduler.this.locator = AppContext.getHandlerFactory().createMessageSender(context, NlpScheduler.this.new StateListener(context));
            synchronized(NlpScheduler.this.monitor) {
               NlpScheduler.this.monitor.notify();
            }

            NlpScheduler.this.periodController = new PeriodController(NlpScheduler.this.owner, context, NlpScheduler.this);
            NlpScheduler.this.sampler = new TaskScheduler(context, NlpScheduler.this.refreshRunnable);
            BasicCloudConfig.get().register(NlpScheduler.this.nlListener, context);
         }
      }).start();
      synchronized(this.monitor) {

         while(this.locator == null) {
            try {
               // An interrupt does not end the wait; the loop keeps waiting until locator is set.
               this.monitor.wait();
            } catch (InterruptedException e) {
            }
         }
      }

      Log2.info("nlsche", "nl start loc");
   }

   @Override
   public void onTick() {
      this.lock.readLock().lock();

      try {
         if (this.locator != null) {
            // Schedules the next refresh after period ms only while listeners remain; each refresh
            // comes back through message 3.
            if (this.count() > 0) {
               TaskScheduler scheduler = this.sampler;
               if (scheduler != null) {
                  scheduler.runDelayed(this.period);
               }
            }
         }
      } finally {
         this.lock.readLock().unlock();
      }

   }

   @Override
   public long getTimeout() {
      return this.minLongInterval;
   }

   @Override
   public int getInterval() {
      return this.minInterval;
   }

   @Override
   public int getFlags() {
      return this.sensorFlags;
   }

   /**
    * Takes the smallest request interval, capped at 86400000, and raises it to indoorTerInterval
    * when no listener asks for FPS. Example: intervals 500 and 2000 with indoorTerInterval 1000
    * give 1000, or 500 when one listener is FPS. With no listeners the result is 86400000.
    */
   public final int computeInterval() {
      Iterator iterator = this.getTargets().iterator();
      byte hasFps = 0;
      int interval = 86400000;

      while(iterator.hasNext()) {
         LocationEventListener callback = (LocationEventListener)iterator.next();
         if (interval > callback.getRequestInterval()) {
            interval = callback.getRequestInterval();
         }

         if (callback.isFpsRequest()) {
            hasFps = 1;
         }
      }

      interval = Math.min(interval, 86400000);
      // Without an FPS request the interval is floored by the indoor config.
      if (hasFps == 0) {
         interval = Math.max(interval, indoorTerInterval);
      }

      return interval;
   }

   public final boolean hasFpsTask() {
      try {
         Iterator iterator = this.getTargets().iterator();

         while(iterator.hasNext()) {
            if (((LocationEventListener)iterator.next()).isFpsRequest()) {
               return true;
            }
         }

         return false;
      } catch (Exception e) {
         Log2.errorWithThrowable("nlsche", e);
         return false;
      }
   }

   /**
    * Only listeners whose request interval has elapsed since their last time contribute. Example:
    * now 10000, last 9500, interval 1000 is skipped. A fastest interval of 0 is ignored, and
    * sensor flags are OR-ed together. When no listener is due, both intervals stay 86400000 and
    * the flags stay 0.
    */
   public final void recomputeIntervalsInner() {
      this.minInterval = 86400000;
      this.sensorFlags = 0;
      Set targets = this.getTargets();
      long now = AppContext.getClock().now();
      Iterator iterator = targets.iterator();
      long minTimeout = 86400000L;

      while(iterator.hasNext()) {
         LocationEventListener callback = (LocationEventListener)iterator.next();
         if (now - callback.getLastTime() < callback.getRequestInterval()) {
            continue;
         }

         if (minTimeout > callback.getRequestTimeout()) {
            minTimeout = callback.getRequestTimeout();
         }

         if (callback.getFastestInterval() != 0 && this.minInterval > callback.getFastestInterval()) {
            this.minInterval = callback.getFastestInterval();
         }

         this.sensorFlags = callback.getSensorFlags() | this.sensorFlags;
      }

      this.minLongInterval = minTimeout;
   }

   /**
    * Any age-mode listener turns age mode on in RecordStore and switches ApsUrlConfig.rssiKey from
    * "rssi" to "age".
    */
   public final void updateAgeFlagInner() {
      this.hasAgeTask = false;

      for(Iterator iterator = this.getTargets().iterator(); iterator.hasNext(); ) {
         LocationEventListener callback = (LocationEventListener)iterator.next();
         if (callback.isAgeMode()) {
            this.hasAgeTask = true;
            break;
         }
      }

      RecordStore.getInstance().setAgeMode(this.hasAgeTask);
      if (this.hasAgeTask) {
         ApsUrlConfig.rssiKey = "age";
      } else {
         ApsUrlConfig.rssiKey = "rssi";
      }

   }

   public final void applyFpsStateInner() {
      if (this.periodController != null) {
         boolean fps = this.hasFpsTask();
         this.periodController.setFpsMode(fps);
      }

   }

   /**
    * Handles locator messages on the scheduler thread, so the Inner helpers and period are changed
    * only here.
    */
   public final class StateListener implements MessageCallback {
      public LooperHandleApi fixRequest;

      public StateListener(LooperHandleApi context) {
         this.fixRequest = context;
      }

      @Override
      public void onMessage(int what, int arg1, int arg2, Object obj) {
         StringBuilder builder;
         switch(what) {
         case 1:
            // Teardown unregisters the cloud listener, cancels sampling and shuts the controller
            // down before quitting the looper last.
            Log2.info("nlsche", "nl destroy");
            BasicCloudConfig.get().unregister(NlpScheduler.this.nlListener);
            NlpScheduler.this.sampler.cancel();
            NlpScheduler.this.periodController.shutdown();
            LooperHandleApi context = this.fixRequest;
            if (context != null) {
               context.quit();
            }
            break;
         case 2:
            // Cancels any pending refresh before the period changes.
            NlpScheduler.this.sampler.cancel();
            int oldPeriod = NlpScheduler.this.period;
            NlpScheduler.this.period = arg1;
            if (NlpScheduler.this.period < 86400000) {
               boolean immediate;
               if (arg2 == 1) {
                  immediate = true;
               } else {
                  immediate = false;
               }

               int mode;
               // Immediate requests use mode 0 when wifi is enabled and 1 otherwise. A first
               // request after idling (old period 86400000) with both rssi and cache disabled uses
               // mode 1, and every other case uses mode 0.
               if (immediate) {
                  mode = NlpScheduler.this.owner.settings.isWifiEnabled() ? 0 : 1;
               } else if (oldPeriod == 86400000 && !NlpScheduler.this.owner.settings.isRssiEnabled() && !NlpScheduler.this.owner.settings.isCacheEnabled()) {
                  mode = 1;
               } else {
                  mode = 0;
               }

               // Recomputed before startUpdates so minInterval, sensorFlags and minLongInterval
               // match the currently due listeners.
               NlpScheduler.this.recomputeIntervalsInner();
               NlpScheduler.this.updateAgeFlagInner();
               NlpScheduler.this.periodController.startUpdates(mode, immediate);
               builder = new StringBuilder();
               builder.append("requestFPSLocation mPeriod=");
               builder.append(NlpScheduler.this.period);
               Log2.info("nlsche", builder.toString());
            } else {
               NlpScheduler.this.periodController.stopUpdates();
               builder = new StringBuilder();
               builder.append("remove mPeriod=");
               builder.append(NlpScheduler.this.period);
               Log2.info("nlsche", builder.toString());
            }
            break;
         case 3:
            // Refreshes only while listeners remain, always in mode 0 and not immediate.
            if (NlpScheduler.this.count() > 0) {
               NlpScheduler.this.recomputeIntervalsInner();
               NlpScheduler.this.periodController.startUpdates(0, false);
            }
            break;
         case 4:
            // When the new period is still below 86400000, updates keep running and only period
            // changes, which takes effect at the next onTick.
            NlpScheduler.this.updateAgeFlagInner();
            NlpScheduler.this.period = arg1;
            if (NlpScheduler.this.period >= 86400000) {
               NlpScheduler.this.periodController.stopUpdates();
               StringBuilder removeBuilder = new StringBuilder();
               removeBuilder.append("remove mPeriod=");
               removeBuilder.append(NlpScheduler.this.period);
               Log2.info("nlsche", removeBuilder.toString());
               return;
            }
            break;
         case 5:
            NlpScheduler.this.applyFpsStateInner();
         }

      }
   }

   /**
    * Pairs a request with its location; onLocation reads only info.
    */
   public static class PendingLocation {
      public LocationRequest info;
      public AmapLocation amapLocation;

      public PendingLocation(LocationRequest request, AmapLocation location) {
         this.info = request;
         this.amapLocation = location;
      }
   }
}
