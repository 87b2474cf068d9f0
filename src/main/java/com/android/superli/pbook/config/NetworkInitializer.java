package com.android.superli.pbook.config;

import OooO0o0.o000000;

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

public class NetworkInitializer {

    /**
     * network
     */
    public static void initNetwork(Application application) {
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.addHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        RequestOptions requestOptions = new RequestOptions();
        o000000.OooO00o clientBuilder = new o000000.OooO00o();
        clientBuilder.Oooo0O0(Proxy.NO_PROXY);
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor(StringDecryptor.decrypt(""));
        loggingInterceptor.setLogCategory(LoggingInterceptor.LogOption.BODY);
        loggingInterceptor.setLogLevel(Level.INFO);
        clientBuilder.OooO00o(loggingInterceptor);
        clientBuilder.Oooo0OO(5000L, TimeUnit.MILLISECONDS);
        clientBuilder.Oooo0o(5000L, TimeUnit.MILLISECONDS);
        clientBuilder.OooO0OO(5000L, TimeUnit.MILLISECONDS);
        clientBuilder.OooO0Oo(new CacheAdapter(new MemoryCacheStore(application)));
        SslUtils.SslConfig sslConfig = SslUtils.createSslConfig();
        clientBuilder.Oooo0o0(sslConfig.sslSocketFactory, sslConfig.trustManager);
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.init(application);
        httpManager.setClient(clientBuilder.OooO0O0());
        httpManager.setProtocol(ProtocolType.PREFERRED);
        httpManager.setCacheSize(-1L);
        httpManager.setRetryCount(3);
        httpManager.setRequestBuilder(requestBuilder);
        httpManager.setRequestOptions(requestOptions);
    }
}
