package app.location2;

import com.amap.location.protocol.request.ApsProtocolClientUtil;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.b;

import java.util.List;

import app.collect.CollectConfig;
import app.device.AppContext;
import app.location3.LocationRequest;
import app.location3.RequestEncoder;
import app.net.HttpClient;
import app.net.HttpResponse;
import app.net.RequestParams;
import app.request.SdkState;
import location.ExtendedLocation;
import location.LocationFilter;
import location.TaskScheduler;
import log.Log2;
import records.RecordStore;
import scan.CellScanResult;
import scan.WifiScanner;
import threading.LooperHandleApi;

/**
 * Runs NlpScheduler's network requests on its looper: each round takes the latest cells (and, in
 * mode 0, the Wi-Fi scan its WifiScanner keeps running), posts them to the APS server through the host's HttpClient and hands the answer
 * back to the scheduler as a fix, which then plans the next round (onTick).
 */
public class PeriodController implements HttpClient.ResponseCallback {
   public NlConfig config;
   public LocationScheduler scheduler;
   public TaskScheduler round;
   public RequestEncoder encoder = new RequestEncoder();
   public WifiScanner wifiScanner;
   public boolean scanning;
   public volatile boolean running;
   public boolean fpsMode;
   public int mode;
   public CellScanResult lastScan;
   public ExtendedLocation lastLocation;

   public PeriodController(NlConfig config, LooperHandleApi looper, LocationScheduler scheduler) {
      this.config = config;
      this.scheduler = scheduler;
      this.round = new TaskScheduler(looper, new Runnable() {
         @Override
         public void run() {
            request();
         }
      });
      this.wifiScanner = new WifiScanner(new CollectConfig.FpsConfig(true, 2000), looper);
      ApsProtocolClientUtil.getInstance().init(SdkState.getAppKey());
   }

   /** Mode 0 sends cells and Wi-Fi, mode 1 cells only; an immediate round goes out at once, another after the targets' fastest interval (at once when none set one). */
   public void startUpdates(int mode, boolean immediate) {
      this.mode = mode;
      this.running = true;
      if (mode == 0 && !scanning) {
         scanning = true;
         wifiScanner.reset();
      }
      int fastest = scheduler.getInterval();
      this.round.runDelayed(immediate || fastest >= 86400000 ? 0 : fastest);
   }

   public void stopUpdates() {
      this.running = false;
      this.round.cancel();
      if (scanning) {
         scanning = false;
         wifiScanner.requestScan();
      }
   }

   public void setFpsMode(boolean fps) {
      this.fpsMode = fps;
   }

   public void onLocationResult(ExtendedLocation location) {
      if (location != null) {
         this.lastLocation = location;
      }
   }

   public void shutdown() {
      stopUpdates();
   }

   public void request() {
      if (!running || AppContext.getHttpClient() == null) {
         return;
      }
      try {
         CellScanResult scan = LocationFilter.buildResult(AppContext.getServices().cell().getCellList(), lastScan);
         if (mode == 0) {
            WifiScanner.ScanSnapshot wifis = wifiScanner.snapshot();
            scan.wifis.addAll(wifis.results);
            scan.wifiScanTime = wifis.timestamp;
            scan.connectedWifi = RecordStore.getInstance().connectedWifi;
         }
         lastScan = scan;
         LocationRequest request = new LocationRequest(scan, null, null, this);
         // The served protocol client encodes APS 5.6 and 5.7 only.
         request.setApsVersion("5.7");
         request.setGpsEnabled(AppContext.getEnvironment().isGpsEnabled());
         request.url = encoder.buildUrl(request, false, false);
         request.body = encoder.buildBody(request);
         AppContext.getHttpClient().post(request, this);
      } catch (Exception e) {
         Log2.errorWithThrowable("nlsche", e);
      }
   }

   @Override
   public void onResponse(HttpResponse response, RequestParams params) {
      LocationRequest request = (LocationRequest) params;
      CellScanResult scan = request.getApsInfo();
      ExtendedLocation location = null;
      if (response == null || response.error != null || response.statusCode != 200 || response.data == null) {
         scan.netStatus.failCause = response == null ? 4 : (response.error != null ? 2 : 3);
         scan.netStatus.detail = response == null ? null : (response.error != null ? String.valueOf(response.error) : "http " + response.statusCode);
      } else {
         location = decode(response.data);
         scan.netStatus.failCause = location == null ? 5 : 0;
      }
      try {
         scheduler.onLocation(request, location, scan);
      } finally {
         scheduler.onTick();
      }
   }

   /** The first position of the APS answer (longitude, latitude, radius) as a network fix, or null. */
   public ExtendedLocation decode(byte[] data) {
      try {
         List<b> points = ApsProtocolClientUtil.getInstance().decodeApsResponseToBean(data).g();
         if (points == null || points.isEmpty()) {
            return null;
         }
         ExtendedLocation location = new ExtendedLocation();
         location.setLongitude(points.get(0).a());
         location.setLatitude(points.get(0).b());
         location.setAccuracy(points.get(0).c());
         location.setLocationUtcTime(AppContext.getClock().currentTimeMillis());
         location.setLocationTickTime(AppContext.getClock().now());
         return location;
      } catch (Exception e) {
         Log2.errorWithThrowable("nlsche", e);
         return null;
      }
   }
}
