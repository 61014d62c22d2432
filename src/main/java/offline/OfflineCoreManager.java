/*
 * Keeps one lazily created MiniOfflineCore behind a process-wide singleton and routes caching and
 * lookups to it. Both entry points are synchronized on the manager, so core creation and core
 * calls run one at a time, and both do nothing when OfflineConfig.offlineEnabled is false.
 */
package offline;

import location.ExtendedLocation;
import scan.CellScanResult;

public class OfflineCoreManager {
    public static volatile OfflineCoreManager instance = null;
    public MiniOfflineCore core;

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to threads
     * that skip the lock.
     */
    public static OfflineCoreManager getInstance() {
        if (instance == null) {
            synchronized (OfflineCoreManager.class) {
                if (instance == null) {
                    instance = new OfflineCoreManager();
                }
            }
        }
        return instance;
    }

    public synchronized void cacheResult(CellScanResult cells, ExtendedLocation location) {
        if (!OfflineConfig.offlineEnabled) {
            return;
        }
        if (this.core == null) {
            initCore();
        }
        this.core.cacheScanResult(cells, location);
    }


    public synchronized ExtendedLocation locate(CellScanResult scanResult, int scanLevel) {
        if (!OfflineConfig.offlineEnabled) {
            return null;
        }
        if (this.core == null) {
            initCore();
        }
        return this.core.queryLocation(scanResult, scanLevel);
    }

    public final void initCore() {
        this.core = new MiniOfflineCore();
    }

}
