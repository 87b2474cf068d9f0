/*
 * Builds and installs the app's single shared HttpManager configuration. It fills an OkHttp client
 * with no proxy, a body-level logging interceptor and 5-second timeouts. The client also gets a
 * cookie jar kept in memory and an SSL socket factory with its trust manager from SslUtils. A
 * RequestBuilder carrying one fixed header is set up along with default RequestOptions. Everything
 * is handed to HttpManager after its init call, so this should run before any request goes through
 * HttpManager.
 */
package com.android.superli.pbook.config;

import android.app.Application;

import com.android.base.http.HttpManager;
import com.android.base.http.cache.CacheAdapter;
import com.android.base.cache.store.MemoryCacheStore;
import com.android.base.http.interceptor.LoggingInterceptor;
import com.android.base.http.mode.ProtocolType;
import com.android.base.http.model.RequestBuilder;
import com.android.base.http.model.RequestOptions;
import com.android.base.http.ssl.SslUtils;
import com.android.superli.pbook.StringDecryptor;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class NetworkInitializer {

    /**
     * network
     */
    public static void initNetwork(Application application) {
        RequestBuilder requestBuilder = new RequestBuilder();
        // This header goes on the shared RequestBuilder, so every request built from it carries
        // it.
        requestBuilder.addHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        RequestOptions requestOptions = new RequestOptions();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.proxy(Proxy.NO_PROXY);
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor(StringDecryptor.decrypt(""));
        // BODY logging at INFO records request and response bodies for every call.
        loggingInterceptor.setLogCategory(LoggingInterceptor.LogOption.BODY);
        loggingInterceptor.setLogLevel(Level.INFO);
        clientBuilder.addInterceptor(loggingInterceptor);
        // Each of the three OkHttp timeouts is 5000 ms on its own. A call that connects, writes
        // and reads slowly can therefore take up to about 15 seconds before the retries below.
        clientBuilder.readTimeout(5000L, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(5000L, TimeUnit.MILLISECONDS);
        clientBuilder.connectTimeout(5000L, TimeUnit.MILLISECONDS);
        // The cookie store lives in memory, so cookies last only as long as the process.
        clientBuilder.cookieJar(new CacheAdapter(new MemoryCacheStore(application)));
        SslUtils.SslConfig sslConfig = SslUtils.createSslConfig();
        // OkHttp needs the socket factory and the trust manager as a matching pair, which is why
        // both come from the same SslConfig.
        clientBuilder.sslSocketFactory(sslConfig.sslSocketFactory, sslConfig.trustManager);
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.init(application);
        httpManager.setClient(clientBuilder.build());
        httpManager.setProtocol(ProtocolType.PREFERRED);
        httpManager.setCacheSize(-1L);
        // With 3 retries, a request that keeps failing can be sent up to four times, if each retry
        // is an extra attempt.
        httpManager.setRetryCount(3);
        httpManager.setRequestBuilder(requestBuilder);
        httpManager.setRequestOptions(requestOptions);
    }
}
