/*
 * Decides whether the device is inside a downloaded rectangular fence and, if so, fetches and
 * initialises the GNSS engine model tied to that fence. Each location enters through onLocation,
 * which posts work to the handler. That work first feeds the fence loader, whose callback parses a
 * JSON array of encoded rectangles into fenceList and the FenceTracker. When the tracker reports a
 * containing fence and GPS state is 2, the model loader is asked for that fence's m.zip, and its
 * callback unzips the archive and calls initModel. Leaving the area releases the engine and resets
 * the retry count.
 */
package app.dralanor;

import com.amap.location.support.bean.location.AmapLocation;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.util.Base64;
import app.geofence.FenceLoader;
import app.geofence.FenceTracker;
import app.geofence.RectBounds;
import stats.GpsStatistics;
import threading.LooperHandleApi;
import gps.GpsState;
import app.device.AppContext;
import threading.TaskHandler;
import app.net.FileLoader;
import app.request.SdkState;
import gnss.GnssConfig;
import location.util.FileUtils;
import location.util.LocationFormatter;
import log.Log2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 3DMA 检测器：按电子围栏加载并初始化 3DMA 模型。
 */
public class DralaNorDetector {
    /** 定位上下文。 */
    public final LooperHandleApi context;
    /** 运行处理器。 */
    public final TaskHandler handler;
    /** 当前电子围栏存储。 */
    public final FenceTracker fenceStore;
    /** 本地定位电子围栏列表。 */
    public final List fenceList = new CopyOnWriteArrayList();

    /** 定位电子围栏加载器。 */
    public final FenceLoader fenceLoader;
    /** 模型文件加载器。 */
    public final FileLoader modelLoader;

    /** true 表示电子围栏已加载。 */
    public volatile boolean fenceLoaded = false;
    /** true 表示当前处于 3DMA 围栏区域。 */
    public boolean inArea;
    /** true 表示模型已经准备。 */
    public boolean modelReady = false;
    /** 模型加载重试次数。 */
    public int retryCount;
    /** 当前模型目录。 */
    public String modelDir = "";

    public DralaNorDetector(LooperHandleApi context) {
        this.context = context;
        // onLocation checks this handler for null and drops the location if it is null, so every
        // state change below depends on it.
        this.handler = AppContext.getHandlerFactory().createMessageSender(context, null);
        this.modelLoader = new FileLoader("3dmaMode", FileUtils.getRootDir() + "/3dma/model" + "/" + GnssConfig.threeDimVersion, context) {

            @Override
            public void onFileReady(File file, boolean force) {
                if (SdkState.getProtocolCode() == 8) {
                    Log2.debug("GnssAlgo3DMADetector", "mModelDownLoader parseFile, file" + file.getAbsolutePath());
                }
                if (file == null) {
                    return;
                }
                // The extraction directory sits beside the archive: for example "dir/m.zip" gives
                // "dir/out".
                modelDir = file.getAbsolutePath().substring(0, file.getAbsolutePath().indexOf("m.zip")) + "out";

                File[] modelFiles = new File(modelDir).listFiles();
                int modelFileCount = modelFiles == null ? 0 : modelFiles.length;
                // Three or more entries count as an earlier extraction; with two files, for
                // example, the archive is unzipped again.
                boolean unZiped = modelFileCount >= 3;

                // force re-extracts even over existing files. A failed unzip is only logged,
                // leaves unZiped false, and so skips initModel below.
                if (!unZiped || force) {
                    try {
                        FileUtils.unzip(file.getAbsolutePath(), modelDir, true);
                        unZiped = true;
                    } catch (Throwable t) {
                        Log2.logError(t);
                    }
                }

                // initModel is attempted only after extraction, while no model is ready, and while
                // fewer than five attempts have failed; leaving the area resets retryCount to 0.
                if (unZiped && !modelReady && retryCount < 5) {
                    int result = AppContext.getGnssEngine().initModel(modelDir);
                    if (SdkState.getProtocolCode() == 8) {
                        Log2.debug("GnssAlgo3DMADetector", "init3DMA:" + modelDir + ", init:" + result);
                    }

                    // Only a result of 1 counts as success and clears the counter; any other value
                    // adds one, so a third failure leaves retryCount at 3.
                    modelReady = result == 1;
                    retryCount = modelReady ? 0 : retryCount + 1;
                }
            }

            @Override
            public String getBaseUrl() {
                if (SdkState.getProtocolCode() == 8) {
                    return "https://oss.example/gnss-3model";
                }
                return GnssConfig.threeDimModelUrl;
            }
        };
        this.fenceLoader = new FenceLoader("3dmaFence", FileUtils.getRootDir() + "/3dma/fences", context) {
            @Override
            public void onFenceFileReady(File file, AmapLocation location) {
                if (SdkState.getProtocolCode() == 8) {
                    Log2.debug("GnssAlgo3DMADetector", "mFenceLoader parseFile, file" + file.getAbsolutePath());
                }

                String msg;
                if (file == null) {
                    msg = "file is null";
                } else {
                    String content = FileUtils.readFile(file);
                    if (!LocationFormatter.isEmpty(content)) {
                        try {
                            JSONArray array = new JSONArray(content);
                            // Clearing first makes a new fence file replace the previous list
                            // instead of adding to it.
                            fenceList.clear();
                            for (int index = 0; index < array.length(); index++) {
                                try {
                                    // A non-object entry throws here and is caught per entry, so
                                    // the remaining fences still load.
                                    JSONObject obj = (JSONObject) array.get(index);

                                    FenceLocation fence = FenceLocation.fromString(obj.optString("fence", ""));
                                    if (fence != null) {
                                        fence.md5Id = obj.optString("md5id", "");
                                        fenceList.add(fence);
                                    }
                                } catch (Exception e) {
                                    Log2.logError(e);
                                }
                            }

                            // fenceLoaded is only ever set true here; a later empty file leaves it
                            // true while handing the tracker an empty list.
                            if (fenceList.size() > 0) {
                                fenceLoaded = true;
                            }
                            fenceStore.setFences(fenceList);
                        } catch (Exception e) {
                            Log2.logError(e);
                        }
                        // Parsing returns here whether it succeeded or not; only a null file or
                        // empty content reach the warning.
                        return;
                    }
                    msg = "file read is null";
                }
                Log2.warn("GnssAlgo3DMADetector", msg);
            }

            @Override
            public boolean hasUserDirectory() {
                return true;
            }

            @Override
            public String getBaseUrl() {
                if (SdkState.getProtocolCode() == 8) {
                    return "https://oss.example/gnss-3fence";
                }
                return GnssConfig.threeDimUrl;
            }
        };

        // Both loader callbacks read fenceStore only when they run, so assigning it after creating
        // them still makes it available to them.
        this.fenceStore = new FenceTracker("3dma", 2, 2);
    }

    /**
     * 获取模型ID。
     */
    public String getModelId() {
        // The md5Id of the fence the tracker currently holds, or an empty string when there is
        // none.
        FenceLocation sFence = (FenceLocation) fenceStore.getCurrentFence();
        return (sFence != null ? sFence.md5Id : "");
    }

    /**
     * 判断 3DMA 是否已准备完成。
     */
    public boolean isReady() {
        // Ready needs both the last in-area decision and a successful initModel.
        return inArea && modelReady;
    }

    /**
     * 把位置交给围栏加载器，并进行区域判断和模型加载或释放。
     */
    public void onLocation(final AmapLocation location) {
        if (handler == null) return;

        // The body runs later on the handler, not on the caller's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (SdkState.getProtocolCode() == 8) {
                    Log2.debug("GnssAlgo3DMADetector", "feedLocation, adcode:" + SdkState.getSdkPlatform());
                }

                if (fenceLoader != null) {
                    if (SdkState.getProtocolCode() == 8) {
                        Log2.debug("GnssAlgo3DMADetector", "mFenceLoader.onLocationChanged(location)");
                    }
                    // The fence loader sees every location, null included, before the fenceLoaded
                    // check, so fence files can be fetched before any fence is known.
                    fenceLoader.onLocationUpdate(location);
                }

                if (!fenceLoaded || location == null)
                    return;

                // Both conditions are needed; being inside a fence with GPS state other than 2
                // takes the leaving branch.
                if (fenceStore.isInside(location.getLatitude(), location.getLongitude())
                        && GpsStatistics.getState() == 2) {
                    FenceLocation sFence = (FenceLocation) fenceStore.getCurrentFence();
                    inArea = true;

                    // Each in-area location requests the model again until it is ready; retryCount
                    // in the loader callback caps how often initModel actually runs.
                    if (!isReady() && sFence != null) {
                        if (SdkState.getProtocolCode() == 8) {
                            Log2.debug("GnssAlgo3DMADetector", "mModelDownLoader.loadFile" + sFence.md5Id);
                        }

                        modelLoader.loadAsync(sFence.md5Id, "m.zip");
                    }
                } else {
                    // Already outside means nothing to tear down, so the release below happens
                    // once per exit from the area.
                    if (!inArea)
                        return;

                    if (SdkState.getProtocolCode() == 8) {
                        Log2.debug("GnssAlgo3DMADetector", "destroy3DMA");
                    }

                    // The engine is released only if initModel had succeeded.
                    if (modelReady) {
                        AppContext.getGnssEngine().release();
                        modelReady = false;
                    }
                    retryCount = 0;
                    inArea = false;
                }
            }
        });
    }

    /**
     * 带模型 md5Id 的电子围栏。
     */
    public static class FenceLocation extends RectBounds {
        /** 模型 md5Id 值。 */
        public String md5Id = "";

        /**
         * Arguments are taken in the order latMin, lonMin, latMax, lonMax.
         */
        public FenceLocation(double latMin, double lonMin, double latMax, double lonMax) {
            super(latMin, lonMin, latMax, lonMax);
        }

        /**
         * 从编码字符串解析围栏。
         */
        public static FenceLocation fromString(String encoded) {
            return parseFence(encoded);
        }

        /**
         * 解码字符串，并用逗号分隔的前四个数值构造围栏；失败时返回 null。
         */
        public static FenceLocation parseFence(String encoded) {
            if (SdkState.getProtocolCode() == 8) {
                Log2.debug("GnssAlgo3DMADetector", "getLocationFenceFromString" + encoded);
            }

            // Empty input returns null without attempting to decode.
            if (LocationFormatter.isEmpty(encoded)) {
                return null;
            }

            try {
                // Flag 2 is Base64.NO_WRAP.
                byte[] bytes = Base64.decode(encoded, 2);
                String[] parmStrings = new String(bytes).split(",");
                // Extra fields are ignored and fewer than four give null. The order is latMax,
                // lonMin, latMin, lonMax: "40,116,39,117" yields latMax 40, lonMin 116, latMin 39,
                // lonMax 117.
                if (parmStrings.length >= 4) {
                    double latMax = Double.parseDouble(parmStrings[0].trim());
                    double lonMin = Double.parseDouble(parmStrings[1].trim());
                    double latMin = Double.parseDouble(parmStrings[2].trim());
                    double lonMax = Double.parseDouble(parmStrings[3].trim());
                    return new FenceLocation(latMin, lonMin, latMax, lonMax);
                }
            } catch (Exception e) {
                Log2.logError(e);
            }

            return null;
        }
    }
}
