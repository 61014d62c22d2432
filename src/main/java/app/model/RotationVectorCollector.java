/*
 * Buffers game rotation vector samples on a dedicated handler thread in short bursts. startSensor
 * creates the thread once and sets available when its handler exists. startPolling does nothing
 * until then; otherwise it registers the listener and clears the buffer if not already running,
 * then arms pollTask to stop 2 s later, so repeated calls keep sampling alive. drainSamples hands
 * the buffered samples to the caller and empties the buffer; shutdown cancels pending work and
 * quits the thread.
 */
package app.model;

import app.device.AppContext;
import gnss.GnssConfig;
import log.Log2;
import sensor.SensorDataListener;
import stats.Metrics;
import threading.LooperThreadApi;
import threading.TaskHandler;
import threading.LooperHandleApi;
import threading.ThreadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class RotationVectorCollector {

	public LooperThreadApi sensorTask;
	public SensorDataListener listener;
	public TaskHandler sensorRequest;
	public boolean available = false;
	public boolean running = false;
	/**
	 * At 200 ms per sample the cap holds about 20 s; later samples are dropped until drainSamples
	 * empties the list.
	 */
	public final int maxSamples = 100;
	public int samplingPeriodUs = 200000; // 200ms
	public List<TimedSample> samples = new ArrayList<TimedSample>();
	public ReentrantReadWriteLock sampleLock = new ReentrantReadWriteLock();

	public RotationVectorCollector() {
		listener = new SensorDataListener() {
			@Override
			public void onAccuracyChanged(int i, int i2) {

			}

			@Override
			public void onSensorChanged(int sensor, int component,
					long elapsedRealtimeMillis, float[] values) {
				// 15: game rotation vector sensor
				if (sensor != 15)
					return;
				if (values.length < 4) // needs all four quaternion components
					return;

				// The read lock still excludes drainSamples and the clear in startPolling, which
				// hold the write lock.
				sampleLock.readLock().lock();
				try {
					TimedSample s = new TimedSample(elapsedRealtimeMillis * 1000000L, values);
					if (samples.size() < maxSamples)
						samples.add(s);
				} finally {
					sampleLock.readLock().unlock();
				}
			}
		};
	}

	public void startSensor() {
		// Runs only for model type 1; without sensor 15 a metric is recorded instead.
		if (GnssConfig.modelType != 1)
			return;
		if (AppContext.getSensorService().getDefaultSensor(15) == null) {
			Metrics.record(100225, "no grv".getBytes());
			return;
		}
		Log2.info("gnssalgo", new StringBuilder("模型加载类型:").append(
				GnssConfig.modelType).toString());
		// The thread is created once; available turns true only in onHandleCreated, after
		// sensorRequest exists.
		if (sensorTask == null) {
			sensorTask = AppContext.getHandlerFactory().createThread("GameRotationVectorSensor",
					10,
					new ThreadCallback() {
						@Override
						public void onHandleCreated(LooperHandleApi looper) {
							sensorRequest = AppContext.getHandlerFactory().createMessageSender(
									looper,
									null);
							available = true;
						}
					});
			sensorTask.start();
		}
	}

	public Runnable pollTask = new Runnable() {
		@Override
		public void run() {
			stopPolling();
		}
	};

	public void startPolling() {
		if (!available)
			return;
		sensorRequest.post(new Runnable() {
			@Override
			public void run() {
				if (!running) {
					AppContext.getSensorService().registerListener(listener,
							15,
							samplingPeriodUs, 0, sensorRequest);
					sampleLock.writeLock().lock();
					try {
						samples.clear();
					} finally {
						sampleLock.writeLock().unlock();
					}
					Log2.info("gnssalgo", "GameRotationVector start");
				}
				// Re-arming pollTask on every call pushes the automatic stop to 2 s past the
				// latest request.
				sensorRequest.removeCallbacks(pollTask);
				sensorRequest.postDelayed(pollTask, 2000);
				running = true;
			}
		});
	}

	public List<TimedSample> drainSamples() {
		List<TimedSample> rotationList = new ArrayList<TimedSample>();
		if (available) {
			sampleLock.writeLock().lock();
			try {
				rotationList.addAll(samples);
				samples.clear();
			} finally {
				sampleLock.writeLock().unlock();
			}
		}
		return rotationList;
	}

	public void stopPolling() {
		if (!available)
			return;
		sensorRequest.post(new Runnable() {
			@Override
			public void run() {
				if (running) {
					AppContext.getSensorService().unregisterListener(listener);
					Log2.info("gnssalgo", "GameRotationVector stop");
				}
				// running and the listener registration change on the sensor thread through posted
				// tasks, except in shutdown.
				running = false;
			}
		});
	}

	public void shutdown() {
		try {
			if (sensorTask != null && sensorRequest != null) {
				// Clears pending tasks, including a queued pollTask, before unregistering directly
				// on the calling thread.
				sensorRequest.removeCallbacksAndMessages(null);
				if (running) {
					AppContext.getSensorService().unregisterListener(listener);
					running = false;
				}
				sensorTask.quitThread();
			}
		} catch (Exception e) {
			Log2.errorWithThrowable("gnssalgo", e);
		}
	}
}
