/*
 * Samples telephony, cell and environment state into one reused PhoneState and records it as a
 * metric string, both when listened config flags change and once when sampling starts. The
 * constructor builds the FlagListener and then calls initHandler, which creates a Handler on the
 * given looper and posts a one-off hardware report. startSampling and stopSampling only send
 * messages 1 and 2, so listener registration, the first report and teardown run on that looper's
 * thread. Each collectPhoneState call overwrites phoneState before reportStatus formats it.
 */
package app.phone;

import app.device.AppContext;
import app.signal.SystemServiceHolder;

import looper.LooperHandle;
import threading.LooperHandleApi;

import location.LocationFilter;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import location.util.FileUtils;
import location.util.NetworkType;
import location.util.LocationFormatter;

import log.Log2;

import stats.Metrics;

import config.FlagListener;

public class PhoneStateReporter {
    public Context context;
    public Handler handler;
    public PhoneState phoneState;
    public FlagListener callback;

    public PhoneStateReporter(Looper threadlooper) {
        this.phoneState = new PhoneState();
        this.handler = null;
        this.callback = new FlagListener() {
            // 409 = 1 | 8 | 16 | 128 | 256, the flags handled below
            @Override
            public long getType() {
                return 409;
            }

            @Override
            public void onConfigChanged(long flags, JSONObject json) {
                // Only an exact single flag value passes this check, so a combined value such as 9
                // (1 | 8) is ignored.
                if (flags == 1 || flags == 16 || flags == 256 || flags == 8 || flags == 128) {
                    PhoneStateReporter.reportAction(PhoneStateReporter.this, flags);
                }
            }
        };
        this.context = AppContext.getContext();
        // Must run last, because it builds the handler that startSampling and stopSampling depend
        // on.
        initHandler(threadlooper);
    }

    public static FlagListener getCallback(PhoneStateReporter ss) {
        return ss.callback;
    }

    public static void reportAction(PhoneStateReporter ss, long eventType) {
        ss.reportStatus(eventType);
    }

    public void startSampling() {
        // Message 1 registers the flag listener and sends an initial report with action -1.
        this.handler.sendEmptyMessage(1);
    }

    public void stopSampling() {
        // Message 2 unregisters the listener and drops every pending message and runnable on this
        // handler.
        this.handler.sendEmptyMessage(2);
    }

    public final void reportStatus(long eventType) {
        try {
            // Refreshes phoneState before formatting, giving for example 'phone status:Phone
            // State,0,2,1,0,1,13,1,action=16'; any exception is logged rather than thrown.
            collectPhoneState();
            Metrics.record(110131, new StringBuilder().append("phone status:").append(this.phoneState.toString()).append(",").append("action=").append(eventType).toString().getBytes());
        } catch (Exception e) {
            Log2.logError(e);
        }
    }

    public final void collectPhoneState() {
        // Any non-idle call state maps to 1, and idle maps to 0.
        phoneState.setCallState(tm().getCallState() != TelephonyManager.CALL_STATE_IDLE ? 1 : 0);
        // Gives 1 only when a ServiceState exists and is in service; a null ServiceState counts as
        // 0.
        phoneState.setServiceState(tm().getServiceState() != null && tm().getServiceState().getState() == android.telephony.ServiceState.STATE_IN_SERVICE ? 1 : 0);
        // signalLevel stores whether LocationFilter allows offline use, not a radio strength.
        phoneState.setSignalLevel(LocationFilter.isOfflineAllowed() ? 1 : 0);
        phoneState.setNetworkType(readNetworkCode());
        // 2 means connected, 1 means connecting, and every other data state gives 0.
        phoneState.setDataState(tm().getDataState() == TelephonyManager.DATA_CONNECTED ? 2 : (tm().getDataState() == TelephonyManager.DATA_CONNECTING ? 1 : 0));
        List cells = AppContext.getServices().cell().getCellList();
        // A null or empty cell list gives 0.
        phoneState.setCellState((cells != null && !cells.isEmpty()) ? 1 : 0);
        // roamingState records the environment's isLocationDim flag, not telephony roaming.
        phoneState.setRoamingState((AppContext.getEnvironment().isLocationDim()) ? 1 : 0);
    }

    // Reports the GNSS hardware model (API 28+) and the last "Hardware" line of /proc/cpuinfo.
    public final void readCpuHardware() {
        if (this.handler == null) {
            return;
        }
        this.handler.post(new Runnable(){
          @Override
          public void run() {
          try {
                String hardware;
                // getGnssHardwareModelName exists only from API 28, so older devices go straight
                // to cpuinfo.
                if (Build.VERSION.SDK_INT>= 28) {
                    hardware = SystemServiceHolder.getLocationManager().getGnssHardwareModelName();
                    if (!(LocationFormatter.isEmpty(hardware))) {
                        Metrics.record(102133, hardware.getBytes());
                    }
                }
                List lines = FileUtils.readLines(new File("/proc/cpuinfo"));
                if (lines == null) {
                    return;
                }
                // Scans from the end so the last line containing 'Hardware' is the one recorded.
                for (int i = lines.size() - 1; i >= 0; i--) {
                    String line = (String) lines.get(i);
                    if (line.contains("Hardware")) {
                        Metrics.record(102134, line.getBytes());
                        return;
                    }
                }
            } catch (Exception e) {
                Log2.logError(e);
            }
        }
        });
    }

    public final void initHandler(Looper looper) {
        final LooperHandleApi lh = new LooperHandle(looper);
        this.handler = new Handler(looper){
          @Override
          public void handleMessage(Message msg) {
              switch(msg.what) {
                case 1:
                  try {
                      AppContext.getEnvironment().addListener(getCallback(PhoneStateReporter.this), lh);
                      // -1 marks the initial report, apart from any config flag value.
                      reportAction(PhoneStateReporter.this, -1L);
                  } catch (Exception e) {
                      Log2.logError(e);
                  }
                  break;
                case 2:
                  try {
                      AppContext.getEnvironment().removeListener(getCallback(PhoneStateReporter.this));
                      // A null token clears all queued messages and posted runnables, including a
                      // pending readCpuHardware task.
                      removeCallbacksAndMessages(null);
                  } catch (Exception e) {
                      Log2.logError(e);
                  }
                  break;
              }

          }
        };
        // The read is posted rather than run inline, so the file read happens on the looper
        // thread.
        readCpuHardware();
    }

    public final int readNetworkCode() {
        return NetworkType.getNetworkTypeCode();
    }

    public static TelephonyManager tm() {
        return AppContext.getEnvironment().getTelephonyInfo();
    }
}
