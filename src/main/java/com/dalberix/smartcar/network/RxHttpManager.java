/*
 * Builds the app's shared OkHttp client and signs every outgoing request. init registers the
 * client with HttpClient and installs a parameter-assembly hook. For each request, that hook makes
 * a timestamp and a nonce, passes them to getmySignature along with the URL-decoded cache key and
 * the stored token, and attaches the results as headers. getmySignature uses the static signs list
 * as scratch space, so it is synchronized and clears the list before filling it. A separate client
 * with default settings is registered under the name given in its annotation.
 */
package com.dalberix.smartcar.network;

import com.blankj.utilcode.util.EncryptUtils;

import android.app.Application;
import android.text.TextUtils;
import android.webkit.WebSettings;

import app.strings.StringDecoder;

import app.network.HttpClient;

import app.util.AppUtil;

import com.dalberix.smartcar.App;
import com.dalberix.smartcar.network.base.UsualParams;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.annotation.OkClient;
import rxhttp.wrapper.callback.Function;
import rxhttp.wrapper.param.Param;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.Interceptor;

public class RxHttpManager {
    @OkClient(name = "SimpleClient", className = "Simple")
    public static OkHttpClient simpleClient = new OkHttpClient.Builder().build();
    /**
     * Scratch list that each getmySignature call rebuilds; because it is static, code reading it
     * outside that synchronized method may see a list that is only partly rebuilt.
     */
    public static CopyOnWriteArrayList<String> signs = new CopyOnWriteArrayList<>();

    // Timestamp, nonce and parts of the cache key are sorted and joined, the token is appended, then hashed
    public static synchronized String getmySignature(String cacheKey, String token, String timestamp, String nonce) {
        CopyOnWriteArrayList<String> signList = signs;
        if (signList != null) {
            signList.clear();
        }
        // Timestamp and nonce enter the list with fixed prefixes, so those prefixes decide where
        // they land after sorting.
        signs.add(StringDecoder.decode("", "") + timestamp);
        signs.add(StringDecoder.decode("", "") + nonce);
        // Only the part after the first separator is used; a key without that separator adds
        // nothing, leaving just the timestamp and nonce entries.
        if (!TextUtils.isEmpty(cacheKey) && cacheKey.contains(StringDecoder.decode("", ""))) {
            cacheKey = cacheKey.split(StringDecoder.decode("", ""))[1];
            // A single remaining part is added whole; otherwise it is split again and each piece
            // becomes its own entry.
            if (TextUtils.isEmpty(cacheKey) || !cacheKey.contains(StringDecoder.decode("", ""))) {
                signs.add(cacheKey);
            } else {
                for (String add : cacheKey.split(StringDecoder.decode("", ""))) {
                    signs.add(add);
                }
            }
        }
        boolean hasSigns = false;
        String signStr = "";
        if (signs != null && signs.size() > 0) {
            // Natural String order, so the result does not depend on the order in which entries
            // were added.
            Collections.sort(signs);
            for (int i = 0; i < signs.size(); i++) {
                // Every entry is followed by the separator, so the joined string ends with one
                // before any token is appended.
                signStr = signStr + signs.get(i) + StringDecoder.decode("", "");
            }
        }
        if (signStr != "") {
            hasSigns = true;
        }
        // The token is appended only when it is present, so requests without a token are signed
        // over the list alone.
        if (hasSigns && !TextUtils.isEmpty(token)) {
            signStr = signStr + token;
        }
        // The signature is the lowercase hex MD5 of the joined string.
        return EncryptUtils.encryptMD5ToString(signStr).toLowerCase();
    }

    public static void init(final Application application) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Connect may take up to 20 s, and reads and writes 10 s each; the interceptor replaces
        // that header with the WebView default user-agent, read again on every request.
        builder.connectTimeout(20L, timeUnit).readTimeout(10, timeUnit).writeTimeout(10, timeUnit).addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder().removeHeader(StringDecoder.decode("", "")).addHeader(StringDecoder.decode("", ""), WebSettings.getDefaultUserAgent(App.getInstance())).build());
            }
        });
        // Makes this client the HttpClient default; the hook below then runs on each request's
        // Param while it is assembled.
        HttpClient.init(builder.build(), App.sActive);
        HttpClient.setOnParamAssembly((Function<Param, Param>) new Function<Param, Param>() {
            @Override
            public Param apply(Param param) throws Exception {
                String str = "";
                String cacheKey = param.getCacheKey();
                String decode = URLDecoder.decode(cacheKey, StringDecoder.decode("", ""));
                String token = UsualParams.getInstance().getToken();
                StringBuilder builder = new StringBuilder();
                builder.append(str);
                // Whole seconds: for example, 1234567 ms gives "1234".
                builder.append(System.currentTimeMillis() / 1000);
                String timestamp = builder.toString();
                StringBuilder builder2 = new StringBuilder();
                builder2.append(str);
                // The nonce is the millisecond time followed directly by a random non-negative
                // int: for example, 1000 ms and 42 give "100042".
                builder2.append(System.currentTimeMillis());
                builder2.append(ThreadLocalRandom.current().nextInt(0, Integer.MAX_VALUE));
                String nonce = builder2.toString();
                // The headers below carry the same timestamp and nonce strings that were signed
                // here, so both must come from these two variables.
                String mySignature = RxHttpManager.getmySignature(decode, token, timestamp, nonce);
                param.addHeader(StringDecoder.decode("", ""), timestamp);
                param.addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + nonce);
                param.addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", "") + AppUtil.getVersionCode(application));
                // An empty token sends no token header, matching getmySignature, which then leaves
                // the token out of the hash.
                if (!TextUtils.isEmpty(token)) {
                    param.addHeader(StringDecoder.decode("", ""), token);
                }
                if (!TextUtils.isEmpty(mySignature)) {
                    param.addHeader(StringDecoder.decode("", ""), mySignature);
                }
                return param.addHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        });
    }
}
