package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import app.cloud.BasicCloudConfig;
import app.device.AppContext;
import app.service.NavigationServiceHolder;
import app.signal.SystemServiceHolder;
import core.LocationEngine;
import core.Registry;
import core.ServiceRegistry;
import looper.LooperFactory;
import looper.LooperHandle;
import storage.prefs.PrefsStoreFactory;

/**
 * Registers the SDK runtime the way app.init.AppInitializer does (context, looper factory, main
 * looper handle, prefs factory) for a fresh Robolectric application, and forgets the services,
 * device-state listeners and network requests the previous test's application left.
 */
public final class SdkRuntime {
    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SystemServiceHolder.locationManager = null;
        storage.KeyValueStore.store = null;
        BasicCloudConfig.get().cache = null;
        NavigationServiceHolder.getInstance().instance = null;
        ServiceRegistry.INSTANCE.locationEventHandler = null;
        LocationEngine.GPS.entries.clear();
        LocationEngine.GPS.active = false;
        LocationEngine.SATELLITES.entries.clear();
        LocationEngine.SATELLITES.active = false;
        LocationEngine.CLOCKS.entries.clear();
        LocationEngine.CLOCKS.active = false;
        Registry.requestManager = null;
        AppContext.init(app);
        Registry.setContext(app);
        // The device state is process-wide: forget the listeners of earlier tests, and take its receiver
        // off this application too (a thread left running may have registered it there just now), so
        // that one receiver at most hears this test's broadcasts.
        synchronized (Registry.deviceState) {
            try {
                app.unregisterReceiver(Registry.deviceState.receiver);
            } catch (RuntimeException notRegisteredHere) {
            }
            Registry.deviceState.entries.clear();
            Registry.deviceState.receiver = null;
        }
        Registry.setLooperFactory(new LooperFactory());
        Registry.setPrefsStoreFactory(new PrefsStoreFactory());
        LooperHandle main = new LooperHandle(Looper.getMainLooper());
        Registry.setLooperHandle(main);
        Registry.getLooperController().attach(main);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return app;
    }

    public static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** A fix from the host's GPS at lat/lng, sent through the LocationManager shadow. */
    public static void simulateGps(double lat, double lng, boolean mock) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        l.setMock(mock);
        shadowOf(locationManager()).simulateLocation(l);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SdkRuntime() {
    }
}
