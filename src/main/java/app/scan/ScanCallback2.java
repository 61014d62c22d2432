package app.scan;

import java.util.List;

/** Receives the results of a Wi-Fi scan. */
public interface ScanCallback2 {
    void onScanResults(List results, boolean success);
}
