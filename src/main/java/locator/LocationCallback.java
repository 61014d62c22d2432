/*
 * Defines optional callbacks for raw data reports and status changes, each with no-op defaults.
 */
package locator;

public interface LocationCallback {
    default void onDataReport(String type, long id, long time, byte[] data) {
    }

    default void onStatusChanged(String type, long id, long time, org.json.JSONObject extras) {
    }
}
