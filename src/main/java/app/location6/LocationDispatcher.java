/*
 * Filters and forwards provider events for one registered LocationRequestConfig target, using the
 * integer event codes 1 to 4 that LocationManagerWrapper's shared listener emits. Location fixes
 * can be dropped before they reach the target: null objects, mock fixes when the target asks for
 * mock filtering, and fixes that come too soon or too close. lastFixTime and lastLocation hold the
 * last fix this target accepted.
 */
package app.location6;

import app.callback.CallbackEntry;

import com.amap.location.support.bean.location.AmapLocation;

import app.device.AppContext;
import threading.LooperHandleApi;
import location3.LocationRequestConfig;

public class LocationDispatcher extends CallbackEntry<LocationRequestConfig> {

    public long lastFixTime;
    public AmapLocation lastLocation;

    public LocationDispatcher(LocationRequestConfig config, LooperHandleApi context) {
        super(config, context);
    }

    @Override
    public void onEvent(int event, int i1, int i2, Object obj) {
        switch (event) {
            case 1: {//正常定位点
                if (obj == null) {
                    return;
                }
                AmapLocation amapLocation = (AmapLocation) obj;
                // A diagnosis type above zero counts as a mock fix here, so a target with
                // isFilterMock set never sees it.
                if (getTarget().isFilterMock() && amapLocation.getDiagnosisType() > 0) {
                    return;
                }

                //当minTime大于1000毫秒或者DistanceInterval大于1米时，再进行过滤
                if (getTarget().getMinTime() > 1000 || !(getTarget().getMinDistance() <= 1.0)) {
                    long currentTime = AppContext.getClock().now();

                    // A fix passes if it has moved far enough or enough time has passed; for
                    // example, with minTime 5000 and minDistance 10, a fix 3 m away after 2000 ms
                    // is dropped, but one after 6000 ms is accepted and becomes the new reference.
                    double appendDistance = amapLocation.distanceTo(lastLocation);
                    long appendTime = currentTime - lastFixTime;

                    if (appendDistance > getTarget().getMinDistance()
                        || appendTime > getTarget().getMinTime()) {
                        lastFixTime = AppContext.getClock().now();
                        lastLocation = amapLocation;
                    } else {
                        return;
                    }
                }

                getTarget().onLocationChanged(amapLocation);
            }
            break;
            case 2: {//状态变化
                // Status events carry the provider string in obj and the status code in i1.
                getTarget().onStatusChanged((String) obj, i1);
            }
            break;
            case 3:
                getTarget().onProviderEnabled((String) obj);
                break;
            case 4:
                getTarget().onProviderDisabled((String) obj);
                break;
            default:
                break;
        }
    }
}
