/*
 * Holds process-wide tunables as mutable static fields with built-in defaults. Four loaders
 * overwrite groups of these fields from a JSON object. Each loader ignores a null object and
 * swallows any exception, so fields assigned before a failure keep their new values. The drift and
 * fix processors read these fields on each call, so a load takes effect on the next request, and
 * the ephemeris listener writes ephemerisPath.
 */
package gnss;

import org.json.JSONObject;

public abstract class GnssConfig {
  public static int algoType = 4;
  public static boolean softMode = false;
  public static int dmsThreshold = 160;
  public static int epochSize = 10;
  public static int logCount = 1800;
  public static int minSatellites = 3;
  public static int dmosThreshold = 20;
  public static int glThreshold = 5;
  public static int modelType = 0;
  public static int dlLogLevel = 0;
  public static int newCount = 3;
  public static int detectCount = 3;
  public static long errorRetryTime = 1800000L;
  public static int errorLogCount = 20;
  public static int lowJumpSpeed = 40;
  public static int cjsThreshold = 25;
  public static long requestTimeout = 1000L;
  public static boolean cityMode = true;
  public static boolean filterEnabled = false;
  public static float locationRadius = 5000;
  public static String modelUrl = "https://ephemeris.example/gnss-model/v2/";
  public static String modelVersion = "v2";
  public static String fenceUrl = "https://ephemeris.example/gnss-fence";
  public static int slogLevel = 0;
  public static String solveAlgorithm = "tkf";
  /**
   * Four on/off switches indexed 0 to 3, where a value of 1 turns on the matching feature block in
   * the fix processor's model path; they all start at 0 and none of the loaders here sets them.
   */
  public static int[] featureSwitches = new int[4];
  public static boolean threeDimAssist = false;
  public static String threeDimUrl = "https://ephemeris.example/gnss-3fence";
  public static String threeDimModelUrl = "https://ephemeris.example/gnss-3model";
  public static String threeDimVersion = "V1";
  public static int linkDistance = 200;
  public static int logLevel = 0;
  /**
   * Set by the ephemeris listener on each update and written into every fix upload, as the string
   * "null" while empty.
   */
  public static String ephemerisPath;
  public static boolean driftEnabled = false;

  public static void loadBasicConfig(JSONObject config) {
    if (config == null) return;
    try {
      // Unlike algotype, a missing soft key resets softMode to false rather than keeping its
      // current value.
      softMode = config.optBoolean("soft", false);
      algoType = config.optInt("algotype", algoType);
      slogLevel = config.optInt("slogl", slogLevel);
      linkDistance = config.optInt("slinkdis", linkDistance);
    } catch (Exception e) {
    }
  }

  public static void loadAlgoConfig(JSONObject config) {
    if (config == null) return;
    try {
      // A missing drift key resets driftEnabled to false, while the int and string keys below keep
      // their current values when absent.
      driftEnabled = config.optBoolean("drift", false);
      dlLogLevel = config.optInt("slogdl", dlLogLevel);
      epochSize = config.optInt("es", epochSize);
      dmosThreshold = config.optInt("dmos", dmosThreshold);
      lowJumpSpeed = config.optInt("ljs", lowJumpSpeed);
      cjsThreshold = config.optInt("cjs", cjsThreshold);
      dmsThreshold = config.optInt("dms", dmsThreshold);
      minSatellites = config.optInt("sat", minSatellites);
      glThreshold = config.optInt("glt", glThreshold);
      // Only "spp" selects the single-epoch solver path in the drift processor; any other value,
      // including the default "tkf", takes the multi-epoch path.
      solveAlgorithm = config.optString("salgo", solveAlgorithm);
    } catch (Exception ex) {
    }
  }

  public static void loadFenceConfig(JSONObject config) {
    if (config == null) return;
    try {
      // filter and isCity fall back to literals, so an update without them resets filterEnabled to
      // false and cityMode to true.
      filterEnabled = config.optBoolean("filter", false);
      cityMode = config.optBoolean("isCity", true);
      detectCount = config.optInt("dc", detectCount);
      errorRetryTime = config.optLong("ert", errorRetryTime);
      newCount = config.optInt("nc", newCount);
      requestTimeout = config.optLong("reqt", requestTimeout);
      logCount = config.optInt("logc", logCount);
      errorLogCount = config.optInt("errorc", errorLogCount);
      fenceUrl = config.optString("furl", fenceUrl);
      modelUrl = config.optString("murl", modelUrl);
      // The last path segment of the model URL is the model version
      String[] parts = modelUrl.split("/");
      // String.split drops trailing empty strings, so a murl ending in "/v2/" still yields "v2"; a
      // string of only slashes splits to an empty array and leaves modelVersion unchanged.
      if (parts.length > 0) modelVersion = parts[parts.length - 1];
    } catch (Exception ex) {
    }
  }

  public static void load3dConfig(JSONObject config) {
    if (config == null) return;
    try {
      threeDimAssist = config.optBoolean("3dma", threeDimAssist);
      threeDimUrl = config.optString("3dmaurl", threeDimUrl);
      threeDimModelUrl = config.optString("modeurl", threeDimModelUrl);
      logLevel = config.optInt("logl", logLevel);
    } catch (Exception ex) {
    }
  }
}
