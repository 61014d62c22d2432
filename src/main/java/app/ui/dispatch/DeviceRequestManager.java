/*
 * Routes device request tasks to the Android main thread through a Handler. A Task sent as message
 * 0 reaches dispatch on the main looper, and other message codes are reported as unhandled.
 * schedule, cancel and dispatch all hold one shared lock object. getInstance creates a single
 * instance lazily and reuses it.
 */
package app.ui.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DeviceRequestManager {
    public static DeviceRequestManager instance;

    public final Object lock = new Object();

    public final Handler handler;

    public DeviceRequestManager() {
        // The Handler is bound to the main Looper, so its callback runs on the main thread
        // whichever thread builds the manager.
        handler =
                new Handler(
                        Looper.getMainLooper(),
                        new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message message) {
                                switch (message.what) {

                                    // Message 0 dispatches the task it carries.
                                    case 0 :
                                        DeviceRequestManager.this.dispatch((Task) message.obj);
                                        return true;
                                        // Returning false lets the Handler pass the message on to
                                        // its own handleMessage.
                                        default :
                                            return false;

                                }
                            }
                        });
    }


    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static DeviceRequestManager getInstance() {
        if(instance == null) {
            instance = new DeviceRequestManager();
        }
        return instance;
    }

    public void schedule(Listener listener) {
        synchronized (lock) {
            if (hasPending(listener)) {
                throw null;
            }
        }

    }

    public void dispatch(Task task) {

        // Holds lock while calling post with flags 2, so dispatch does not overlap schedule or
        // cancel.
        synchronized (lock){

            if(post(task, 2)) {
                return ;
            }
        }
    }

   public final boolean post(Task task, int flags) {
       throw null;
   }

    public void cancel(Listener listener) {

        synchronized (lock) {

            if(hasPending(listener)) {
                throw null;
            }

        }
    }

    public final boolean hasPending(Listener listener) {
        return false;
    }

    public interface Listener {}

    public abstract static class Task {}
}
