package bridge;

import app.cloud.BasicCloudConfig;
import app.cloud.CloudRequest;
import app.gateway.GatewayConfig;
import app.gateway.LimitResult;
import app.gateway.LocalGateway;
import app.net.HttpClient;
import app.net.HttpResponse;
import app.net.RequestParams;
import app.device.AppContext;

public class CachedNetworkProxy implements HttpClient {
    public final HttpClient delegate;
    public final LocalGateway cache;

    public CachedNetworkProxy(HttpClient httpClient) {
        this.delegate = httpClient;
        this.cache = new LocalGateway();
        // A "gateway" cloud update reloads the gateway rules into this proxy's cache.
        BasicCloudConfig.get().register(new CloudRequest("gateway") {
            @Override
            public void handleMissing() {
            }

            @Override
            public void handlePresent() {
                CachedNetworkProxy.getCache(CachedNetworkProxy.this).applyConfig(GatewayConfig.loadConfig());
            }
        }, AppContext.getLooper());
    }

    public static LocalGateway getCache(CachedNetworkProxy proxy) {
        return proxy.cache;
    }

    @Override
    public HttpResponse get(RequestParams requestParams) {
        // The gateway may answer with a LimitResult in place of a network call; the delegate is
        // then never called.
        if (this.cache.isEnabled()) {
            LimitResult limitResult = this.cache.checkRequest(requestParams);
            if (limitResult != null) {
                return limitResult;
            }
        }
        HttpResponse httpResponse2 = this.delegate.get(requestParams);
        // isEnabled is checked again because the config may change while the request runs.
        if (this.cache.isEnabled()) {
            this.cache.handleStrategyHeaders(httpResponse2, requestParams);
        }
        return httpResponse2;
    }

    @Override
    public HttpResponse post(RequestParams requestParams) {
        if (this.cache.isEnabled()) {
            LimitResult limitResult = this.cache.checkRequest(requestParams);
            if (limitResult != null) {
                return limitResult;
            }
        }
        HttpResponse httpResponseSync = this.delegate.post(requestParams);
        if (this.cache.isEnabled()) {
            this.cache.handleStrategyHeaders(httpResponseSync, requestParams);
        }
        return httpResponseSync;
    }

    @Override
    public void get(RequestParams requestParams, final HttpClient.ResponseCallback responseCallback) {
        dispatch(requestParams, responseCallback, false);
    }

    @Override
    public void post(RequestParams requestParams, final HttpClient.ResponseCallback responseCallback) {
        dispatch(requestParams, responseCallback, true);
    }

    public final void dispatch(final RequestParams requestParams, final HttpClient.ResponseCallback responseCallback, boolean z) {
        // A null request or callback is dropped, and no callback is ever made.
        if (requestParams == null || responseCallback == null) {
            return;
        }
        if (this.cache.isEnabled()) {
            LimitResult limitResult = this.cache.checkRequest(requestParams);
            if (limitResult != null) {
                // A limited request is answered at once on the caller's thread.
                responseCallback.onResponse(limitResult, requestParams);
                return;
            }
        }
        HttpClient.ResponseCallback responseCallback2 = new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(HttpResponse httpResponse2, RequestParams requestParams2) {
                // The caller is answered first; strategy headers are then applied only for a
                // non-null first attempt (retryCount 0).
                responseCallback.onResponse(httpResponse2, requestParams2);
                if (httpResponse2 != null && httpResponse2.retryCount == 0 && CachedNetworkProxy.getCache(CachedNetworkProxy.this).isEnabled()) {
                    CachedNetworkProxy.getCache(CachedNetworkProxy.this).handleStrategyHeaders(httpResponse2, requestParams2);
                }
            }
        };
        if (z) {
            this.delegate.post(requestParams, responseCallback2);
        } else {
            this.delegate.get(requestParams, responseCallback2);
        }
    }

    @Override
    public void cancelRequest(RequestParams requestParams) {
        // Cancellation goes straight to the delegate, with no gateway involvement.
        this.delegate.cancelRequest(requestParams);
    }
}
