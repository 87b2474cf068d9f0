package com.android.base.http;

import android.app.Application;

import com.android.base.http.mode.ProtocolType;
import com.android.base.http.model.RequestBuilder;
import com.android.base.http.model.RequestOptions;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Keeps the client and the defaults that every request uses.
 */
public class HttpManager {
    private static volatile HttpManager instance;

    private Application application;
    private OkHttpClient client;
    private OkHttpClient configuredClient;
    private ProtocolType protocol = ProtocolType.PREFERRED;
    private long cacheSize = -1L;
    private int retryCount;
    private RequestBuilder requestBuilder = new RequestBuilder();
    private RequestOptions requestOptions = new RequestOptions();

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Application application) {
        this.application = application;
        this.configuredClient = null;
    }

    public synchronized void setClient(OkHttpClient client) {
        this.client = client;
        this.configuredClient = null;
    }

    /** The protocols the client negotiates. */
    public synchronized void setProtocol(ProtocolType protocol) {
        this.protocol = protocol;
        this.configuredClient = null;
    }

    /** Size in bytes of the response cache on disk; 0 or less: responses are not cached. */
    public synchronized void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
        this.configuredClient = null;
    }

    /** How many times a request that failed on the network is sent again. */
    public synchronized void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /** Headers sent with every request. */
    public synchronized void setRequestBuilder(RequestBuilder requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    /** Parameters sent with every request. */
    public synchronized void setRequestOptions(RequestOptions requestOptions) {
        this.requestOptions = requestOptions;
    }

    /** The configured client with the protocol and cache settings applied. */
    public synchronized OkHttpClient getClient() {
        if (configuredClient == null) {
            OkHttpClient.Builder builder = (client != null ? client : new OkHttpClient()).newBuilder();
            builder.protocols(protocol.protocols);
            if (cacheSize > 0 && application != null) {
                builder.cache(new Cache(new File(application.getCacheDir(), "http"), cacheSize));
            }
            configuredClient = builder.build();
        }
        return configuredClient;
    }

    public synchronized int getRetryCount() {
        return retryCount;
    }

    public synchronized RequestBuilder getRequestBuilder() {
        return requestBuilder;
    }

    public synchronized RequestOptions getRequestOptions() {
        return requestOptions;
    }
}
