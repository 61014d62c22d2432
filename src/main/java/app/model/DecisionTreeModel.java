/*
 * Downloads a decision-tree model as JSON text, parses its node arrays into fields and registers
 * them with TreeModelHolder, recording the outcome in GnssConfig.modelType. loadModel avoids
 * overlapping downloads with a loading flag and skips a path already handled; downloadModel posts
 * handling of the first response to the listener and, if that request fails, requests the current
 * model's path instead. Parsing also replaces the global GnssConfig.featureSwitches from the
 * model's featureflag array.
 */
package app.model;

import app.net.RequestParams;
import threading.TaskHandler;
import gnss.GnssConfig;
import http.RequestManager;
import location.util.LocationFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stats.Metrics;

public class DecisionTreeModel {

    public TaskHandler listener;

    public final int STATE_IDLE = 0, STATE_LOADING = 1, STATE_READY = 2;
    /**
     * Set before a download starts and cleared only in the result callbacks; while set, loadModel
     * does nothing.
     */
    public boolean loading = false;

    /**
     * Path of the last model whose download attempt finished, successful or not.
     */
    public String lastPath = "";

    /**
     * Parallel node arrays filled by parseModelJson and passed unchanged to
     * TreeModelHolder.loadTree.
     */
    public int[] leftChilds;
    public int[] rightChilds;
    public int[] indices;
    public int[] classes;
    public double[] thresholds;

    public DecisionTreeModel(TaskHandler listener) {
        this.listener = listener;
    }

    public void loadModel(String currentModelPath, String newModelPath) {
        // With modelType 0 the same path is always requested again; with any other value a path
        // equal to lastPath is skipped, e.g. after "a" finishes and sets 2, loadModel(x, "a")
        // returns at once.
        if (GnssConfig.modelType != 0 && newModelPath.equals(lastPath)) {
            return;
        }

        if (!loading) {
            loading = true;
            downloadModel(currentModelPath, newModelPath);
        }
    }

    /**
     * 是否开启
     */
    public boolean isModelEnabled() {
        return GnssConfig.modelType == 2||GnssConfig.modelType == 1;
    }

    /**
     * Returns null for a null array; if an element cannot be read as an int, the partly filled
     * array is returned with the remaining slots at 0.
     */
    public final int[] toIntArray(JSONArray tmpArray) {
        if (tmpArray == null) {
            return null;
        } else {
            int[] init = null;
            try {
                init = new int[tmpArray.length()];

                for (int i = 0; i < tmpArray.length(); i++) {
                    init[i] = tmpArray.getInt(i);
                }
            } catch (JSONException ignored) {
            }
            return init;
        }
    }

    /**
     * Fields are assigned in order, so if a later key is missing, the earlier arrays already hold
     * the new values when false is returned.
     */
    public final boolean parseModelJson(String strJson, String fileName) {
        if (LocationFormatter.isEmpty(strJson)) {
            return false;
        } else {
            try {
                JSONObject obj = new JSONObject(strJson);
                leftChilds = this.toIntArray(obj.getJSONArray("leftChilds"));
                rightChilds = this.toIntArray(obj.getJSONArray("rightChilds"));
                indices = this.toIntArray(obj.getJSONArray("indices"));
                classes = this.toIntArray(obj.getJSONArray("classes"));
                thresholds = this.toDoubleArray(obj.getJSONArray("thresholds"));
                GnssConfig.featureSwitches = this.toIntArray(obj.getJSONArray("featureflag"));
                return true;
            } catch (Exception ex) {
                // The failure is reported to Metrics together with the raw JSON and file name.
                Metrics.record(100225,
                        ("model load error strJson:" + strJson + "，fileName:" + fileName).getBytes());
                return false;
            }
        }
    }

    public final double[] toDoubleArray(JSONArray tmpArray) {
        if (tmpArray == null) {
            return null;
        } else {
            double[] init = null;
            try {
                init = new double[tmpArray.length()];

                for (int i = 0; i < tmpArray.length(); i++) {
                    init[i] = tmpArray.getDouble(i);
                }
            } catch (JSONException ignored) {
            }
            return init;
        }
    }

    public final void downloadModel(final String oldModelPath, final String newModelPath) {
        // One-element array so the anonymous callbacks can write the loadTree result; it stays 0
        // when parsing fails.
        final int[] result = {0};
        final RequestParams params = new RequestParams();
        params.url = GnssConfig.modelUrl + newModelPath + ".txt";
        params.addParam("Referer", "www.maps.example");
        RequestManager.getInstance().send(params, new RequestManager.Callback() {
            @Override
            public void onResult(final int status, final int code, final String body, final Throwable throwable) {
                // Handling of the first response is posted to the listener rather than run inside
                // the request callback.
                listener.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == 1) {
                            if (parseModelJson(body, newModelPath)) {
                                // modelType takes loadTree's return code, except that 0, including
                                // a failed parse, becomes 2.
                                result[0] = TreeModelHolder.loadTree(newModelPath, leftChilds, rightChilds, thresholds, indices, classes);
                            }
                            GnssConfig.modelType = result[0] == 0 ? 2 : result[0];
                            lastPath = newModelPath;
                            loading = false;
                        } else {
                            // 新模型下载失败时，改为下载当前模型
                            params.url = GnssConfig.modelUrl + oldModelPath + ".txt";
                            RequestManager.getInstance().send(params, new RequestManager.Callback() {
                                @Override
                                public void onResult(final int status, final int code, String body, Throwable throwable) {
                                    if (status == 1) {
                                        if (parseModelJson(body, oldModelPath)) {
                                            result[0] = TreeModelHolder.loadTree(oldModelPath, leftChilds, rightChilds, thresholds, indices, classes);
                                        }
                                    }
                                    GnssConfig.modelType = result[0] == 0 ? 2 : result[0];
                                    loading = false;
                                    lastPath = oldModelPath;
                                }
                            });
                        }
                    }
                });
            }
        });
    }
}
