/*
 * Keeps the latest readings of sensor types 5 and 6, each with the elapsed-realtime time it
 * arrived, and copies them into a CellScanResult while they are fresh. init starts a "fpsSensor"
 * looper thread, and that thread's callback sets sensorHandle and then ready. startListening and
 * stopListening do nothing until ready is true, so they only work once that callback has run. The
 * listener writes values and times on the sensor thread, and fillFpsInfo reads them on the
 * caller's thread together with two strong-satellite counts. release stops listening, quits the
 * thread and clears ready so that init can run again.
 */
package app.location2;

import app.device.AppContext;
import android.hardware.Sensor;
import scan.CellScanResult;
import sensor.SensorDataListener;
import threading.TaskHandler;
import threading.LooperHandleApi;
import threading.ThreadCallback;
import threading.LooperThreadApi;
import core.LocationEngine;
import log.Log2;

public class FpsSensorFeatureManager {
   /**
    * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
    */
   public static volatile FpsSensorFeatureManager instance;
   /**
    * Set on the fpsSensor thread and read from other threads, hence volatile.
    */
   public volatile boolean ready;
   public TaskHandler sensorHandle;
   public LooperThreadApi sensorRequest;
   public float sensor6Value;
   public long sensor6Time;
   public float sensor5Value;
   public long sensor5Time;
   public boolean started;
   /**
    * Only types 5 and 6 are routed, and only the first value of each event is kept.
    */
   public SensorDataListener sensorListener = new SensorDataListener() {
      @Override
      public void onSensorChanged(int sensorType, int accuracy, long timestamp, float[] values) {
         switch(sensorType) {
         case 5:
            FpsSensorFeatureManager.this.recordSensor5(values[0]);
            break;
         case 6:
            FpsSensorFeatureManager.this.recordSensor6(values[0]);
         }

      }

      @Override
      public void onAccuracyChanged(int sensorType, int accuracy) {
      }
   };

   public final void recordSensor5(float value) {
      this.sensor5Value = value;
      this.sensor5Time = AppContext.getClock().elapsedRealtime();
   }

   public final void recordSensor6(float value) {
      // Readings above 10000 are capped, e.g. 12500 is stored as 10000, while smaller values pass
      // unchanged.
      float capped = value;
      if (value > 10000.0F) {
         capped = 10000.0F;
      }

      this.sensor6Value = capped;
      this.sensor6Time = AppContext.getClock().elapsedRealtime();
   }

   // A sample counts as recent when it was taken at most maxAge ms ago.
   public final boolean isRecent(long time, int maxAge) {
      long recent = 0L;
      // The time fields start at 0, so a sensor that never reported is never recent and
      // fillFpsInfo leaves its reading at 0.
      if (time <= 0L) {
         return false;
      } else {
         // The absolute difference is used, so a time slightly ahead of the clock also counts.
         // Example: now 10000, time 8600, maxAge 1500 gives 1400 <= 1500, which is recent.
         if (Math.abs(AppContext.getClock().elapsedRealtime() - time) <= (long)maxAge) {
            recent = 1L;
         }

         return recent != 0L;
      }
   }

   public static FpsSensorFeatureManager getInstance() {
      if (instance == null) {
         synchronized(FpsSensorFeatureManager.class) {
            if (instance == null) {
               instance = new FpsSensorFeatureManager();
            }
         }
      }

      return instance;
   }

   public boolean isStarted() {
      return this.started;
   }

   public void init() {
      if (!this.ready) {
         Sensor sensor5 = AppContext.getSensorService().getDefaultSensor(5);
         Sensor sensor6 = AppContext.getSensorService().getDefaultSensor(6);
         // Returns only when both sensors are missing; one present sensor is enough to go on.
         if (sensor5 == null) {
            if (sensor6 == null) {
               return;
            }
         }

         // A non-null sensorRequest means a thread was already started, even if its callback has
         // not yet set ready, so no second thread is made.
         if (this.sensorRequest == null) {
            LooperThreadApi thread = AppContext.getHandlerFactory().createThread("fpsSensor", 10, new ThreadCallback() {
               @Override
               public void onHandleCreated(LooperHandleApi context) {
                  FpsSensorFeatureManager.this.sensorHandle = AppContext.getHandlerFactory().createMessageSender(context, null);
                  FpsSensorFeatureManager.this.ready = true;
                  Log2.info("FpsSensorFeatureManager", "fps sensor init");
               }
            });
            this.sensorRequest = thread;
            thread.start();
         }

      }
   }

   public final boolean hasSensor(int sensorType) {
      boolean present;
      if (AppContext.getSensorService().getDefaultSensor(sensorType) != null) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public void startListening() {
      if (this.ready) {
         if (!this.started) {
            // started is set before registering, so it stays true when the config flag is off or
            // registration throws, and a repeat call does nothing until stopListening.
            this.started = true;

            try {
               if (Constants.fpsSensorEnabled) {
                  if (this.hasSensor(5)) {
                     // Events are delivered through sensorHandle, so recordSensor5 and
                     // recordSensor6 run on the fpsSensor thread.
                     AppContext.getSensorService().registerListener(this.sensorListener, 5, 3, 0, this.sensorHandle);
                  }

                  if (this.hasSensor(6)) {
                     AppContext.getSensorService().registerListener(this.sensorListener, 6, 3, 0, this.sensorHandle);
                  }
               }
            } catch (Exception e) {
               Log2.errorWithThrowable("FpsSensorFeatureManager", e);
            }

         }
      }
   }

   public void stopListening() {
      if (this.ready) {
         if (this.started) {
            this.started = false;

            try {
               if (Constants.fpsSensorEnabled) {
                  if (this.hasSensor(5)) {
                     AppContext.getSensorService().unregisterListener(this.sensorListener, 5);
                  }

                  if (this.hasSensor(6)) {
                     AppContext.getSensorService().unregisterListener(this.sensorListener, 6);
                  }
               }

               // Drops any events still queued on the sensor thread after unregistering.
               TaskHandler handler = this.sensorHandle;
               if (handler != null) {
                  handler.removeCallbacksAndMessages(null);
               }
            } catch (Exception e) {
               Log2.errorWithThrowable("FpsSensorFeatureManager", e);
            }

         }
      }
   }

   public void fillFpsInfo(CellScanResult result) {
      // Fields are zeroed first so a stale value from an earlier scan never survives; readings
      // older than 1500 ms stay 0.
      result.sensor6Reading = 0.0F;
      result.sensor5Reading = 0.0F;
      result.signalCounts[0] = 0;
      result.signalCounts[1] = 0;
      if (this.isRecent(this.sensor6Time, 1500)) {
         result.sensor6Reading = this.sensor6Value;
      }

      if (this.isRecent(this.sensor5Time, 1500)) {
         result.sensor5Reading = this.sensor5Value;
      }

      // If a count throws, the slots it had not yet filled keep the 0 set above.
      try {
         result.signalCounts[0] = LocationEngine.SATELLITES.countStrongSatellites(0, 1500);
         result.signalCounts[1] = LocationEngine.SATELLITES.countStrongSatellites(20, 1500);
      } catch (Exception e) {
         Log2.errorWithThrowable("FpsSensorFeatureManager", e);
      }

   }

   public void release() {
      // Called while ready is still true, because stopListening does nothing once ready is false.
      this.stopListening();

      try {
         if (this.sensorRequest != null) {
            this.sensorRequest.quitThread();
            // With sensorRequest null, a later init passes its check and starts a fresh thread.
            this.sensorRequest = null;
         }

         // Dropping the handle means a later init gets a new one from the new thread.
         if (this.sensorHandle != null) {
            this.sensorHandle = null;
         }
      } catch (Exception e) {
         Log2.errorWithThrowable("FpsSensorFeatureManager", e);
      }

      // Cleared last so init can pass its ready check and rebuild.
      this.ready = false;
      Log2.info("FpsSensorFeatureManager", "fps sensor stop");
   }

}
