/*
 * Singleton hub that switches device sensor subscriptions by mode and forwards their readings to
 * one ServiceCallback. initSensors starts a worker thread. Once the thread's handler exists,
 * postMode posts setMode to it; before that, postMode parks the mode in pendingMode. setMode
 * unregisters the shared event listener and registers the sensors for mode 1 or 2. Each event then
 * goes through onSensorChanged: heading and angles in any nonzero mode, resampled motion data in
 * mode 2, and temperature and pressure pass-through in every mode.
 */
package app.motion2;

import app.cloud.BasicCloudConfig;
import log.Log2;
import app.device.AppContext;
import sensor.SensorDataListener;
import sensor.ServiceCallback;
import threading.LooperHandleApi;
import threading.LooperThreadApi;
import threading.TaskHandler;
import threading.ThreadCallback;

/**
 * 传感器中心
 * 集中管理传感器
 * 传感器采样聚合
 *
 */
public class SensorProxy {
    /**
     * Set by the worker-thread callback in initSensors and null until then; postMode checks it to
     * decide between posting and parking the mode.
     */
    public TaskHandler handler;
    public ServiceCallback listener;
    public LooperThreadApi worker;
    /**
     * Mode last applied by setMode: 0 none, 1 heading and pressure, 2 all sensors; volatile so
     * onSensorChanged sees the latest write.
     */
    public volatile int mode = 0;
    /**
     * Mode requested before the handler existed; it is read and reset to 0 under the instance lock
     * when the handler is created, so it is applied at most once.
     */
    public volatile int pendingMode = 0;
    public static final SensorProxy INSTANCE = new SensorProxy();
    /**
     * Clock time of the last heading callback; 0 means none yet, which lets the first event
     * through the 100 ms throttle.
     */
    public long lastHeadingTime;
    /**
     * Single listener registered for every sensor type; its fields carry the latest gravity and
     * magnetic vectors, computed angles and reusable buffers from one event to the next.
     */
    public final SensorDataListener sensorEventListener = new SensorDataListener() {
        // Last reported angles in the order pitch, roll, heading, matching onSetOrientation;
        // handleRawSample rebroadcasts them in mode 2.
        public final float[] orientation = new float[]{0f, 0f, 0f};
        // Clock time of the last orientation broadcast, limiting broadcasts to one per 37 ms.
        public long lastTime = 0;
        public float[] gravity = new float[3];
        public float[] geomagnetic = new float[3];
        public final float[] angles = new float[3];
        public final float[] orientationRaw = new float[3];
        // Six-slot buffers reused on every event: slots 0-2 hold corrected values, slots 3-5 the
        // uncalibrated values, or 1000 when the sensor supplies none.
        public final float[] accelSample = new float[6];
        public final float[] gyroSample = new float[6];
        public final float[] magneticSample = new float[6];
        // Wall-clock time of the previous orientation broadcast, used to report the real spacing
        // between broadcasts.
        public long lastMillis = System.currentTimeMillis();
        @Override
        public void onSensorChanged(int sensorType, int status, long timestamp, float[] data) {
            try {
                // Callbacks are stamped with this clock time; the event's own timestamp only feeds
                // the resamplers.
                long realTime = AppContext.getClock().now();
                /**
                 * 先将朝向处理下
                 *
                 */
                if (mode != 0) {
                    handleOrientation(sensorType, data, realTime);
                }
                /**
                 * 平滑处理
                 */
                if (mode == 2) {
                    handleRawSample(sensorType, timestamp, data, realTime);
                }
                dispatchTemperature(sensorType,data,realTime);
                dispatchPressure(sensorType,data,realTime);
            } catch (Exception ex) {
                // An exception while handling one event is logged, so later events are still
                // processed.
                Log2.logError(ex);
            }
        }

        // Rejects an uncalibrated gyroscope event that lacks its bias slots, and any non-gyroscope
        // event whose three axes are all exactly zero; zero gyroscope readings pass.
        public final boolean isValidSample(int sensorType, float[] data) {
            if (sensorType == 16 && data.length < 6) {
                return false;
            }
            if (sensorType == 4 || sensorType == 16) {
                return true;
            }
            return (data[0] != 0f) || (data[1] != 0f) || (data[2] != 0f);
        }

        public final void computeOrientation() {
            try {
                // Azimuth comes from the sensor service using the current gravity and geomagnetic
                // vectors. It is converted to degrees; negatives wrap up by 360 and values over
                // 360 are held at 360, e.g. -30° becomes 330°.
                float azimuth = AppContext.getSensorService().computeAzimuth(gravity, geomagnetic);
                //Azimuth,Pitch,Roll      Bearing
                /* Azimuth, rotation around the Z axis. */
                angles[0] = (float) Math.toDegrees(azimuth);
                if (angles[0] < 0) {
                    angles[0] += 360;
                } else if (angles[0] > 360) {
                    angles[0] = 360.0f;
                }
                /* Pitch, rotation around X axis */
                float rawPitch = orientationRaw[1];
                // With gravity[2] > 0 the value is first mirrored about ±π, so the two reflections
                // cancel and pitch equals the raw value; otherwise pitch is the raw value
                // reflected about ±π.
                if (rawPitch > 0) {
                    if ((gravity[2] > 0)) {
                        rawPitch = (float) (Math.PI - rawPitch);
                    }
                } else {
                    if ((gravity[2] > 0)) {
                        rawPitch = (float) (-Math.PI - rawPitch);
                    }
                }
                // Example: rawPitch = 0.5 gives π − 0.5 ≈ 2.64 rad ≈ 151.4°, which is
                // then clamped to [-180, 180].
                double pitch = (rawPitch > 0 ? Math.PI : -Math.PI) - rawPitch;
                angles[1] = (float) Math.toDegrees(pitch);
                if (angles[1] < -180) {
                    angles[1] = -180;
                } else if (angles[1] > 180) {
                    angles[1] = 180;
                }
                /* Roll, rotation around Y axis. */
                angles[2] = (float) -Math.toDegrees(orientationRaw[2]);
                // Roll beyond ±90° is reflected back, e.g. 120° becomes 60° and -120° becomes
                // -60°. The clamp below catches values still outside, e.g. 300° reflects to -120°
                // and is held at -90°.
                if (angles[2] > 90) {
                    angles[2] = 180 - angles[2];
                } else if (angles[2] < -90) {
                    angles[2] = -180 - angles[2];
                }
                if (angles[2] < -90) {
                    angles[2] = -90;
                } else if (angles[2] > 90) {
                    angles[2] = 90;
                }
            } catch (Exception ex) {
                Log2.logError(ex);
            }
        }

        @Override
        public void onAccuracyChanged(int sensorType, int accuracy) {

        }

        // Without a hardware orientation sensor, accelerometer and magnetometer events update the
        // vectors. Then an event of any type recomputes the angles and reports the heading, once
        // 100 ms have passed since the last heading. With one, only type 3 events count; they
        // supply heading and the two other angles directly under the same throttle.
        public final void handleOrientation(int sensorType, float[] data, long realTime) {
            if (!hasOrientationSensor) {
                if (sensorType == 1) {
                    // Keeps a reference to the incoming array rather than copying its values.
                    gravity = data;
                } else if (sensorType == 2) {
                    geomagnetic = data;
                } else if (sensorType == 14) {
                    // Writes the uncalibrated reading minus its bias in data[3..5] into the
                    // existing geomagnetic array in place.
                    if (geomagnetic != null && geomagnetic.length >= 3 && data != null) {
                        geomagnetic[0] = data[0] - data[3];
                        geomagnetic[1] = data[1] - data[4];
                        geomagnetic[2] = data[2] -  data[5];
                    }
                }
                long delta = realTime - lastHeadingTime;
                // Continues only on the first heading or after at least 100 ms, e.g. last at 1000
                // and now 1080 returns early, while 1100 proceeds.
                if (!(lastHeadingTime == 0L || delta >= 2 * 50)) {
                    return;
                }
                computeOrientation();
                float heading = angles[0];
                orientation[0] = angles[1];
                orientation[1] = angles[2];
                orientation[2] = heading;
                // Reading the listener once into a local means the null check and the call use the
                // same object even if setListener runs in between.
                ServiceCallback l = listener;
                if (l != null) {
                    l.onSetHeading(realTime, 2 * 50, heading);
                }
                lastHeadingTime = realTime;
                return;
            }
            if (sensorType == 3) {
                long delta = realTime - lastHeadingTime;
                if (!(lastHeadingTime == 0L || delta >= 2 * 50)) {
                    return;
                }
                float heading = data[0];
                ServiceCallback l = listener;

                if (l != null) {
                    l.onSetHeading(realTime, 2 * 50, heading);
                }
                lastHeadingTime = realTime;
                orientation[0] = data[1];
                orientation[1] = data[2];
                orientation[2] = heading;
            }
        }

        // Mode 2 path. Converts each valid accelerometer, gyroscope or magnetometer event into a
        // six-slot sample and feeds it, with the event timestamp, to the matching resampler or
        // interpolator. It then rebroadcasts the latest orientation at most once per 37 ms of
        // clock time.
        public final void handleRawSample(int sensorType, long timestamp, float[] data, long realTime) {
            if(!this.isValidSample(sensorType,data)) {
                return;
            }
            switch (sensorType) {
                case 1:
                    // Dividing by standard gravity reports acceleration in g, e.g. 9.80665 becomes
                    // 1.0.
                    accelSample[0] = data[0] / 9.80665f;
                    accelSample[1] = data[1] / 9.80665f;
                    accelSample[2] = data[2] / 9.80665f;
                    accelSample[3] = 1000f;
                    accelSample[4] = 1000f;
                    accelSample[5] = 1000f;
                    accelerometer.add(timestamp, accelSample);
                    break;
                case 16:
                    // Slots 0-2 take the raw rate minus the bias in data[3..5] and slots 3-5 keep
                    // the raw rate, e.g. raw 0.12 with bias 0.02 gives 0.10.
                    gyroSample[0] = data[0] - data[3];
                    gyroSample[1] = data[1] - data[4];
                    gyroSample[2] = data[2] - data[5];
                    gyroSample[3] = data[0];
                    gyroSample[4] = data[1];
                    gyroSample[5] = data[2];
                    gyroscope.add(timestamp, gyroSample);
                    break;
                case 4:
                    gyroSample[0] = data[0];
                    gyroSample[1] = data[1];
                    gyroSample[2] = data[2];
                    gyroSample[3] = 1000f;
                    gyroSample[4] = 1000f;
                    gyroSample[5] = 1000f;
                    gyroscope.add(timestamp, gyroSample);
                    break;

                case 2:
                    magneticSample[0] = data[0];
                    magneticSample[1] = data[1];
                    magneticSample[2] = data[2];
                    magneticSample[3] = 1000f;
                    magneticSample[4] = 1000f;
                    magneticSample[5] = 1000f;
                    magnetic.addSample(timestamp, magneticSample);
                    break;
                case 14:
                    // Same split for the uncalibrated magnetometer: the bias-corrected field
                    // first, then the raw field.
                    magneticSample[0] = data[0] - data[3];
                    magneticSample[1] = data[1] - data[4];
                    magneticSample[2] = data[2] - data[5];
                    magneticSample[3] = data[0];
                    magneticSample[4] = data[1];
                    magneticSample[5] = data[2];
                    magnetic.addSample(timestamp, magneticSample);
                    break;
            }
            // Throttled on clock time; step is measured separately with wall-clock time, e.g. 40
            // when the previous broadcast was 40 ms earlier.
            if (lastTime == 0 || realTime - lastTime >= 37L) {
                lastTime = realTime;
                int step = (int) (System.currentTimeMillis() - lastMillis);
                lastMillis = System.currentTimeMillis();
                ServiceCallback l = listener;
                if (l != null) {
                    l.onSetOrientation(realTime, step, orientation[0], orientation[1], orientation[2]);
                }
            }
        }

        // Pressure is forwarded on every event with -1 as the interval, unlike the 100 and 40 used
        // by the throttled and resampled streams.
        public final void dispatchPressure(int sensorType, float[] data, long realTime) {
            if (sensorType == 6) {
                ServiceCallback l = listener;
                if (l != null) {
                    l.onSetPressure(realTime, -1, data[0]);
                }
            }
        }

        public final void dispatchTemperature(int sensorType, float data[], long realTime) {
            // Types 7 and 13 are both reported as temperature, though registerTemperature only
            // subscribes to type 7.
            if (sensorType == 7 || sensorType == 13) {
                ServiceCallback l = listener;
                if (l != null) {
                    l.onSetTemperature(realTime, -1, data[0]);
                }
            }
        }
    };
    /**
     * Decided once at construction. It selects which sensors setMode registers and which branch
     * handleOrientation takes.
     */
    public final boolean hasOrientationSensor = AppContext.getSensorService().getDefaultSensor(3) != null;

    /**
     * Accelerometer samples are averaged into 40 ms windows. The callback divides the window's end
     * timestamp by 1,000,000 and passes 40 as the window length.
     */
    public final SensorResampler accelerometer = new SensorResampler(new SensorResampler.SampleListener() {
        @Override
        public void onSample(long timestamp, float[] values) {
            if(values != null && values.length == 6) {
                ServiceCallback l = listener;
                if (l != null) {
                    l.onSetAccelerometer(timestamp / 1000000L, 40, values[0],values[1],values[2],
                            values[3],values[4],values[5]);
                }
            }
        }
    });
    public final SensorResampler gyroscope = new SensorResampler(new SensorResampler.SampleListener() {
        @Override
        public void onSample(long timestamp, float[] values) {
            if(values != null && values.length == 6) {
                ServiceCallback l = listener;
                if (l != null) {
                    l.onSetGyroscope(timestamp / 1000000L, 40, values[0],values[1],values[2],
                            values[3],values[4],values[5]);
                }
            }
        }
    });
    /**
     * Magnetometer samples go through a PoseInterpolator instead and are reported the same way.
     */
    public final PoseInterpolator magnetic = new PoseInterpolator(new PoseInterpolator.OnSampleListener() {

        @Override
        public void onSample(long timestamp, float[] values) {
            if(values != null && values.length == 6) {
                ServiceCallback l = listener;
                if (l != null) {
                    l.onSetMagnetic(timestamp / 1000000L, 40, values[0],values[1],values[2],
                            values[3],values[4],values[5]);
                }
            }
        }
    });

    public static SensorProxy getInstance() {
        return INSTANCE;
    }

    public void setListener(ServiceCallback l) {
        listener = l;
    }

    // 优先使用未校准磁力计
    public final void registerMotion(int freq) {
        // Prefers type 14 and falls back to type 2; handleOrientation and handleRawSample handle
        // both.
        if (AppContext.getSensorService().getDefaultSensor(14) == null) {
            AppContext.getSensorService().registerListener(sensorEventListener, 2,freq,0,handler);
        }else{
            AppContext.getSensorService().registerListener(sensorEventListener, 14,freq,0,handler);
        }
    }

    // 优先使用未校准陀螺仪
    public final void registerGyroscope(int freq) {
        // Prefers type 16, whose bias slots handleRawSample splits out, and falls back to type 4.
        if (AppContext.getSensorService().getDefaultSensor(16) == null) {
            AppContext.getSensorService().registerListener(sensorEventListener, 4,freq,0,handler);
        }else{
            AppContext.getSensorService().registerListener(sensorEventListener, 16,freq,0,handler);
        }
    }

    /**
     * Returns false without registering when no type 3 sensor exists, so mode 1 can fall back to
     * accelerometer plus magnetometer.
     */
    public final boolean registerOrientation() {
        if (hasOrientationSensor) {
            AppContext.getSensorService().registerListener(sensorEventListener, 3,2,0,handler);
        }else{
            return false;
        }
        return true;
    }

    public final void registerAccelerometer(int freq) {
        AppContext.getSensorService().registerListener(sensorEventListener, 1,freq,0,handler);
    }

    public final void registerTemperature() {
        if (AppContext.getSensorService().getDefaultSensor(7) != null) {
            AppContext.getSensorService().registerListener(sensorEventListener, 7,2,0,handler);
        }
    }

    public final void registerPressure() {
        AppContext.getSensorService().registerListener(sensorEventListener, 6,3,0,handler);
    }

    /**
     * Synchronized like the handler-creation block, so a mode is either posted to an existing
     * handler or parked for that block to pick up. Posting clears any parked mode, which the new
     * one replaces.
     */
    public synchronized void postMode(final int mode) {
        Log2.info("sensorpxy", "updateLocationSensor,mode:" + mode + " init:" + (handler != null));
        if (handler != null) {
            pendingMode = 0;
            handler.post(new Runnable() {
                 @Override
                 public void run() {
                     setMode(mode);
                 }
             });
        } else {
            pendingMode = mode;
        }
    }

    /**
     * Creates the worker thread only on the first call; when the thread reports its handle, the
     * handler is built and any parked mode is applied.
     */
    public synchronized void initSensors() {
        if (worker == null) {
            worker = AppContext.getHandlerFactory().createThread("sensorpxy", 0, new ThreadCallback() {
                @Override
                public void onHandleCreated(LooperHandleApi thread) {
                    int initialMode;
                    synchronized (SensorProxy.this) {
                        handler = AppContext.getHandlerFactory().createMessageSender(thread, null);
                        initialMode = pendingMode;
                        pendingMode = 0;
                    }
                    Log2.info("sensorpxy", "sensor init");
                    if (initialMode != 0)
                        setMode(initialMode);
                }
            });
            worker.start();
        }
    }


    // 模式 1：朝向与气压；模式 2：全部传感器采样
    public final void setMode(int mode) {
        // An unchanged mode leaves registrations alone. Any change first unregisters the listener,
        // so mode 0 or an unknown value stops all sensors.
        if (mode != this.mode) {
            AppContext.getSensorService().unregisterListener(sensorEventListener);
            if (mode == 1) {
                // Without an orientation sensor, mode 1 registers accelerometer and magnetometer
                // at rate 2, from which handleOrientation derives the heading.
                if (!registerOrientation()) {
                    registerAccelerometer(2);
                    registerMotion(2);
                }
                registerPressure();
            } else if (mode == 2) {
                // The rate comes from the config key sensorfreq; a missing or negative value
                // becomes 1.
                int freq = BasicCloudConfig.get().getInt("sensorfreq", -1);
                if (freq < 0) freq = 1;
                registerAccelerometer(freq);
                registerGyroscope(freq);
                registerMotion(freq);
                registerOrientation();
                registerTemperature();
                registerPressure();
            }
        }
        this.mode = mode;
    }


    /**
     * Static accessors give outside code access to the instance's fields and setMode.
     */
    public static int getPendingMode(SensorProxy sensorProxy) {
        return sensorProxy.pendingMode;
    }

    public static void applyMode(SensorProxy sensorProxy, int mode) {
        sensorProxy.setMode(mode);
    }

    public static SensorResampler getAccelerometer(SensorProxy sensorProxy) {
        return sensorProxy.accelerometer;
    }

    public static LooperThreadApi getWorker(SensorProxy sensorProxy) {
        return sensorProxy.worker;
    }

    public static PoseInterpolator getMagnetic(SensorProxy sensorProxy) {
        return sensorProxy.magnetic;
    }

    public static int getMode(SensorProxy sensorProxy) {
        return sensorProxy.mode;
    }

    public static long getLastHeadingTime(SensorProxy sensorProxy) {
        return sensorProxy.lastHeadingTime;
    }

    public static TaskHandler setHandler(SensorProxy sensorProxy, TaskHandler handler) {
        sensorProxy.handler = handler;
        return handler;
    }

    public static ServiceCallback getListener(SensorProxy sensorProxy) {
        return sensorProxy.listener;
    }

    public static long setLastHeadingTime(SensorProxy sensorProxy, long time) {
        sensorProxy.lastHeadingTime = time;
        return time;
    }

    public static SensorResampler getGyroscope(SensorProxy sensorProxy) {
        return sensorProxy.gyroscope;
    }

    public static boolean isOrientationAvailable(SensorProxy sensorProxy) {
        return sensorProxy.hasOrientationSensor;
    }
}
