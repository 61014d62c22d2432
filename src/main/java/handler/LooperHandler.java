/*
 * Ties a PhoneStateReporter built on the given Looper to lifecycle callbacks: onResume starts its
 * sampling and onPause stops it, through startWorker and stopWorker.
 */
package handler;

import android.os.Looper;

import app.phone.PhoneStateReporter;

public class LooperHandler {
    public PhoneStateReporter collector;

    public LooperHandler(Looper looper) {
        this.collector = new PhoneStateReporter(looper);
    }

    public void onPause() {
        stopWorker();
    }

    public void onResume() {
        startWorker();
    }

    public final void startWorker() {
        this.collector.startSampling();
    }

    public final void stopWorker() {
        this.collector.stopSampling();
    }
}
