/*
 * Loads a fence file and hands it, together with the latest location, to a subclass.
 * onLocationUpdate stores the location and picks the file path: a platform subdirectory when
 * hasUserDirectory is true, otherwise cacheDir itself. It then sets pending and posts loadTask on
 * requestHandler. On that thread, loadTask passes an already usable file to onFenceFileReady and
 * then calls requestLoad, which starts loadAsync at most once. Cached results from FileLoader
 * reach the subclass through onFileReady.
 */
package app.geofence;

import com.amap.location.support.bean.location.AmapLocation;

import java.io.File;

import app.net.FileLoader;
import app.request.SdkState;
import location.util.LocationFormatter;
import log.Log2;
import threading.LooperHandleApi;

/**
 * 栅栏加载器。
 */
public abstract class FenceLoader extends FileLoader {

    /**
     * Volatile because it is written in onLocationUpdate and read by loadTask on the handler
     * thread.
     */
    public volatile AmapLocation lastLocation;
    public volatile boolean pending;    // 切换防抖标志
    public volatile boolean loadStarted;
    public File fenceFile;           //当前栅栏文件路径
    public final String fenceFileName = "fence.blds";


    public FenceLoader(String cacheDir, String urlPrefix, int UrlConstructionMode, LooperHandleApi host){
        super(cacheDir,urlPrefix,UrlConstructionMode,host);
    }

    public FenceLoader(String cacheDir, String urlPrefix, LooperHandleApi host){
        super(cacheDir,urlPrefix,host);
    }


    public final Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            Log2.info("FenceLoader", "run task"+keyPrefix);
            try {
                if (lastLocation == null) {
                    Log2.warn("FenceLoader", "no first loc");
                    return;
                }

                // A usable file on disk is delivered at once; requestLoad still runs afterwards,
                // so a download can start even when a file is already present.
                if(shouldLoad(FenceLoader.this)){
                    onFenceFileReady(getFenceFile(FenceLoader.this), getLastLocation(FenceLoader.this));
                }
                requestLoadFor(FenceLoader.this);
            } catch (Exception e) {
                Log2.errorWithThrowable("FenceLoader", e);
            }
        }
    };

    public static boolean shouldLoad(FenceLoader loader){
        return loader.needsLoad();
    }

    public static void requestLoadFor(FenceLoader loader){
        loader.requestLoad();
    }

    public static AmapLocation getLastLocation(FenceLoader loader){
        return loader.lastLocation;
    }

    public static File getFenceFile(FenceLoader loader){
        return loader.fenceFile;
    }

    /**
     * True only when the file exists and the pref stored under its key is non-empty. In
     * per-platform mode the key is the platform plus the file name, so platform "12" reads
     * "12fence.blds".
     */
    public final boolean needsLoad(){
        boolean needDownloadFlag = LocationFormatter.isEmpty(getPref(hasUserDirectory() ? SdkState.getSdkPlatform() + fenceFileName : fenceFileName));
        return fenceFile!=null && fenceFile.exists() && !needDownloadFlag;
    }


    /**
     * Removing before posting keeps at most one copy of loadTask queued.
     */
    public synchronized void postLoadTask(){
        requestHandler.removeCallbacks(loadTask);
        requestHandler.post(loadTask);
    }

    public abstract void onFenceFileReady(File file, AmapLocation firstLocation);

    @Override
    public void onFileReady(File file, boolean isCache) {
        if(file == null){
            return;
        }

        if(isCache){
            onFenceFileReady(file, lastLocation);
        }
    }

    public abstract boolean hasUserDirectory();

    /**
     * Skipped in per-platform mode while the platform is empty or "0". The loadStarted flag makes
     * this a one-shot call, and the directory argument is empty when no platform subdirectory is
     * used.
     */
    public final void requestLoad(){
        //平台编号无效时不加载
        if(hasUserDirectory() && (LocationFormatter.isEmpty(SdkState.getSdkPlatform())
                || "0".equals(SdkState.getSdkPlatform()))){
            return;
        }

        if(loadStarted){
            return;
        }

        loadStarted = true;
        loadAsync(hasUserDirectory() ? SdkState.getSdkPlatform() : "", fenceFileName);
    }

    public synchronized void onLocationUpdate(AmapLocation loc) {

        lastLocation = loc;
        // While pending is set, or no base URL exists, later updates only refresh lastLocation.
        if (pending || LocationFormatter.isEmpty(getBaseUrl())) return;

        if(hasUserDirectory()){
            if(!LocationFormatter.isEmpty(SdkState.getSdkPlatform()) && !"0".equals(SdkState.getSdkPlatform())){
                // For example, platform "12" gives cacheDir/12/fence.blds.
                fenceFile = new File(cacheDir +"/" + SdkState.getSdkPlatform(), fenceFileName);
            }
        }else{
            // 所有文件直接存于 cacheDir 下
            fenceFile = new File(cacheDir, fenceFileName);
        }


        // With an invalid platform, fenceFile keeps its earlier value, so no task is posted unless
        // a path was set before.
        if (fenceFile != null) {
            pending = true;
            postLoadTask();
        }
    }

}
