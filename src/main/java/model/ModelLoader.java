/*
 * Downloads a model setting from a server on a background handler and passes it to subclasses
 * through onModelReady, with subclasses supplying the area level and model version. The request
 * body is JSON holding device fields from SdkState, the model id and the stored version tag, or an
 * empty version when a reset is asked for. The downloading flag stops overlapping downloads: it is
 * set before the task is posted and cleared when the HTTP callback ends or when building or
 * sending the request throws. A changed version from the response is saved under a key built from
 * modelId, so the next request sends it.
 */
package model;

import app.device.AppContext;
import threading.LooperHandleApi;
import threading.TaskHandler;
import app.net.HttpClient;
import app.net.HttpResponse;
import app.net.RequestParams;
import app.request.SdkState;
import log.Log2;
import storage.KeyValueStore;

import com.loc.k7_2;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ModelLoader {

    /**
     * Names the model in the request body and keys its stored version tag, so loaders sharing an
     * id share one tag.
     */
    public String modelId;

    public TaskHandler taskHandler;

    /**
     * Used as the request URL, not as a body field.
     */
    public String algorithmName;

    /**
     * Volatile so that clearing it in the posted task or the response callback is seen by later
     * downloadModel calls.
     */
    public volatile boolean downloading;

    public abstract int getAreaLevel();

    public abstract int getModelVersion();

    public abstract void onModelReady(boolean isUpdated, long version, String modelJson);

    public ModelLoader(LooperHandleApi context,  String modelId, String algorithmName)
    {
        this.modelId = modelId;
        this.algorithmName = algorithmName;

        // Every download runs as a task posted through this handler, not on the caller's thread.
        taskHandler =  AppContext.getHandlerFactory().createMessageSender(context,null);
    }

    public final void saveETag(String eTag) {
        KeyValueStore.putString("model_eTag_" + modelId, eTag);
    }

    /**
     * Returns an empty string until a version has been saved for this modelId.
     */
    public final String loadETag() {
        return KeyValueStore.getString("model_eTag_" + modelId, "");
    }


    /**
     * A plain load is a non-reset download, so the saved tag is sent.
     */
    public void loadModel()
    {
        downloadModel(false);
    }

    public void downloadModel(final boolean isReset)
    {
        // A call made while a download is in flight returns at once and is not queued.
        if (downloading) {
            return;
        }
        downloading = true;

        taskHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    RequestParams params = new RequestParams();
                    params.addParam("Content-Type", "application/octet-stream");
                    params.addSignatureParams();
                    params.url = algorithmName;

                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("adiu", SdkState.getImsi());
                    jsonObject1.put("oaid", SdkState.getNetworkType());
                    jsonObject1.put("diu", SdkState.getAndroidId());
                    jsonObject1.put("utdid", SdkState.getMacAddress());
                    jsonObject1.put("brand", SdkState.getServiceKey());
                    jsonObject1.put("model", SdkState.getWifiInfo());
                    jsonObject1.put("brand", SdkState.getImei());
                    jsonObject1.put("osVer", SdkState.getNetworkTypeCode());
                    jsonObject1.put("productVer", SdkState.getDeviceId());
                    jsonObject1.put("productName", SdkState.getPlatformName());
                    jsonObject1.put("adcode", SdkState.getSdkPlatform());

                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("name", modelId);
                    jsonObject2.put("version", "1.0.00");

                    JSONArray jsonArray1 = new JSONArray();
                    jsonArray1.put(jsonObject2);

                    JSONObject jsonObject3= new JSONObject();
                    jsonObject3.put("algName", modelId);
                    // A reset sends an empty version instead of the saved tag.
                    jsonObject3.put("version",  isReset? "" : loadETag());

                    JSONArray jsonArray2 = new JSONArray();
                    jsonArray2.put(jsonObject3);

                    JSONObject jsonObject4= new JSONObject();
                    jsonObject4.put("id", getModelVersion());
                    jsonObject4.put("modelVersionList", jsonArray2);

                    JSONArray jsonArray3 = new JSONArray();
                    jsonArray3.put(jsonObject4);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("license", "YOUR_LICENSE_KEY");
                    jsonObject.put("common", jsonObject1);
                    jsonObject.put("algorithmList", jsonArray1);
                    jsonObject.put("areaLevel", getAreaLevel());
                    jsonObject.put("areaList", jsonArray3);

                    params.body = jsonObject.toString().getBytes();

                    AppContext.getHttpClient().post(params, new HttpClient.ResponseCallback() {
                        @Override
                        public void onResponse(HttpResponse res, RequestParams params) {
                            Log2.info("ModelLoader", "model download response:" + (res == null ? "no res" : (Object) Integer.valueOf(res.statusCode)));
                            // A missing response, missing data or a status other than 200 skips
                            // parsing; the flag is still cleared below.
                            if (res != null && res.data != null && res.statusCode == 200) {
                                try {
                                    k7_2 modelInfoResponse = k7_2.a(res.data);
                                    String errorMsg;
                                    // The parsed response must report 200 and hold at least one
                                    // entry at each nesting level before the first entry's values
                                    // are read; each failing check is only logged.
                                    if (modelInfoResponse.r() == 200) {
                                        if (modelInfoResponse.q() > 0) {
                                            if (modelInfoResponse.b(0).q() > 0) {
                                                long version = modelInfoResponse.b(0).b(0).u();
                                                boolean isAlreadyLatest = modelInfoResponse.b(0).b(0).s();
                                                boolean isUpdated = !isAlreadyLatest;
                                                String contentString = modelInfoResponse.b(0).b(0).t();
                                                Log2.info("ModelLoader", "model ready to load. isModified:" + isUpdated + ", setting:" + contentString + ", version:" + version);
                                                // The tag is saved only for a changed model, while
                                                // onModelReady runs in both cases with the flag
                                                // telling them apart.
                                                if (!isAlreadyLatest) {
                                                    saveETag("" + version);
                                                }
                                                onModelReady(isUpdated, version, contentString);
                                            } else {
                                                errorMsg = "model data is 0";
                                                Log2.error("ModelLoader", errorMsg);
                                            }
                                        } else {
                                            errorMsg = "model algorithm is 0";
                                            Log2.error("ModelLoader", errorMsg);
                                        }
                                    } else {
                                        errorMsg = "model info error：" + modelInfoResponse.r() + "," + modelInfoResponse.s();
                                        Log2.error("ModelLoader", errorMsg);
                                    }
                                } catch (Throwable t) {
                                    Log2.errorWithThrowable("ModelLoader", t);
                                }
                            }
                            // Cleared on every callback path, parse errors included, so the next
                            // downloadModel can proceed.
                            downloading = false;
                        }
                    });
                } catch (Throwable t) {
                    // If building or sending the request throws, no callback runs, so the flag
                    // must be cleared here or every later download would return early.
                    downloading = false;
                    Log2.errorWithThrowable("ModelLoader", t);
                }
            }
        });
    }
}
