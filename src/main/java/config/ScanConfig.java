package config;

/** Options a Wi-Fi listener is started with (app.scan.WifiScanner.startListening); none are read yet. */
public class ScanConfig {
}
