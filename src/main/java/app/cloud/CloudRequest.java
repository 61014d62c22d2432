/*
 * Callback for one config key, told through handlePresent or handleMissing whether that key
 * exists.
 */
package app.cloud;

public abstract class CloudRequest {
    public String key;

    public CloudRequest(String key) {
        this.key = key;
    }

    public abstract void handleMissing();

    public abstract void handlePresent();

    public String getKey() {
        return this.key;
    }
}
