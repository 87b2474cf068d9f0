package com.android.base.http.cache;

import com.android.base.cache.store.CacheStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The client's cookie jar: keeps the cookies responses set in a {@link CacheStore}.
 */
public class CacheAdapter implements CookieJar {
    private final CacheStore store;

    public CacheAdapter(CacheStore store) {
        this.store = store;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        store.save(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return store.load(url);
    }
}
