package os;

import android.os.CancellationSignal;

public final class CancelSignal {
    public boolean canceled;
    public boolean cancelling;
    public Object signal;
    public OnCancelListener listener;

    public interface OnCancelListener {
        void onCancel();
    }

    public final void waitForCancelFinish() {
        while (cancelling) {
            try {
                wait();
            } catch (InterruptedException ignored) {}
        }
    }

    public boolean isCanceled() {
        synchronized (this) { return canceled; }
    }

    public void setOnCancelListener(OnCancelListener newListener) {
        synchronized (this) {
            waitForCancelFinish();
            if (listener == newListener) return;
            this.listener = newListener;
            if (!canceled || listener == null) return;
        }
        newListener.onCancel();
    }

    public void cancel2() {
        OnCancelListener listener;
        Object signal;

        synchronized (this) {
            if (canceled) return;
            canceled = true;
            cancelling = true;
            listener = this.listener;
            signal = this.signal;
        }
        try {
            if (listener != null) {
                listener.onCancel();
            }
            if (signal != null) {
                ((CancellationSignal)signal).cancel();
            }
        } finally {
            synchronized (this) {
                cancelling = false;
                notifyAll();
            }
        }
    }
}
