/*
 * Stores okhttp cookies by request URL: save adds them, load returns them.
 */
package com.android.base.cache.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CacheStore {
    List<Cookie> load(HttpUrl cacheConfig);

    void save(HttpUrl cacheConfig, List<Cookie> list);
}
