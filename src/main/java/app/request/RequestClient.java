package app.request;

import android.content.Context;

import org.json.JSONObject;

import app.listener2.ResultListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;

/**
 * Sends JSON requests to host + path when enabled; the switch is kept in the app's preferences.
 */
public class RequestClient {
    public static final RequestClient instance = new RequestClient();
    public final OkHttpClient client = new OkHttpClient();

    public static RequestClient getInstance() {
        return instance;
    }

    public boolean isReady(Context context) {
        return context.getSharedPreferences("request_client", Context.MODE_PRIVATE).getBoolean("enabled", false);
    }

    public void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("request_client", Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).apply();
    }

    public void send(Context context, String host, String path, JSONObject payload, final ResultListener listener) {
        if (!isReady(context)) {
            if (listener != null) listener.onResult(-1, null);
            return;
        }
        RequestBody body = RequestBody.create(payload == null ? "{}" : payload.toString(), MediaType.get("application/json"));
        client.newCall(new Request.Builder().url(host + path).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) listener.onResult(-1, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? null : response.body().string();
                response.close();
                if (listener != null) listener.onResult(response.code(), text);
            }
        });
    }
}
