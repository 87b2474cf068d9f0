/*
 * Cookie store for okhttp that keeps a per-host map in memory and mirrors every change to
 * CacheDatabase. The constructor initialises the database and loads all persisted entries into the
 * map. put writes to both, and remove deletes from both. load uses the map only to check that the
 * host is known, then reads that host's cookies from the database. Expired cookies are dropped
 * wherever they are met, and the public methods are synchronized on the instance.
 */
package com.android.base.cache.store;

import android.content.Context;

import com.android.base.cache.db.CacheDatabase;
import com.android.base.cache.persist.PersistedEntry;
import com.android.superli.pbook.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCacheStore implements CacheStore {
    /**
     * Host to a map of cookies keyed by keyOf, so a cookie with the same name and domain replaces
     * the earlier one.
     */
    private final Map<String, ConcurrentHashMap<String, Cookie>> entries = new HashMap();

    private String keyOf(Cookie responseCacheEntry) {
        // The key joins name and domain around a string from StringDecryptor; path is not part of
        // it.
        return responseCacheEntry.name() + StringDecryptor.decrypt("") + responseCacheEntry.domain();
    }

    private static boolean isExpired(Cookie responseCacheEntry) {
        // Cookie.expiresAt is in epoch milliseconds, the same unit as currentTimeMillis.
        return responseCacheEntry.expiresAt() < System.currentTimeMillis();
    }

    public MemoryCacheStore(Context context) {
        CacheDatabase.init(context);
        // Restore all persisted entries into the in-memory map
        for (PersistedEntry storedEntry : CacheDatabase.getInstance().queryAll()) {
            if (!this.entries.containsKey(storedEntry.scope)) {
                this.entries.put(storedEntry.scope, new ConcurrentHashMap<>());
            }
            Cookie entry = storedEntry.getEntry();
            this.entries.get(storedEntry.scope).put(keyOf(entry), entry);
        }
    }

    @Override
    public synchronized List<Cookie> load(HttpUrl cacheConfig) {
        List<Cookie> arrayList = new ArrayList<>();
        if (!this.entries.containsKey(cacheConfig.host())) {
            return arrayList;
        }
        // Rows come from the database with the host as the query argument; expired ones are
        // removed from memory and the database and left out of the result.
        for (PersistedEntry storedEntry : CacheDatabase.getInstance().query(StringDecryptor.decrypt(""), new String[]{cacheConfig.host()})) {
            Cookie entry = storedEntry.getEntry();
            if (isExpired(entry)) {
                remove(cacheConfig, entry);
            } else {
                arrayList.add(entry);
            }
        }
        return arrayList;
    }

    @Override
    public synchronized void save(HttpUrl cacheConfig, List<Cookie> list) {
        for (Cookie responseCacheEntry2 : list) {
            put(cacheConfig, responseCacheEntry2);
        }
    }

    public synchronized void put(HttpUrl cacheConfig, Cookie responseCacheEntry) {
        if (!this.entries.containsKey(cacheConfig.host())) {
            this.entries.put(cacheConfig.host(), new ConcurrentHashMap<>());
        }
        // An expired cookie is not stored, and any live cookie with the same key is deleted
        // instead.
        if (isExpired(responseCacheEntry)) {
            remove(cacheConfig, responseCacheEntry);
            return;
        }
        this.entries.get(cacheConfig.host()).put(keyOf(responseCacheEntry), responseCacheEntry);
        PersistedEntry storedEntry = new PersistedEntry(cacheConfig.host(), responseCacheEntry);
        CacheDatabase.getInstance().save(storedEntry);
    }

    public synchronized boolean remove(HttpUrl cacheConfig, Cookie responseCacheEntry) {
        if (!this.entries.containsKey(cacheConfig.host())) {
            return false;
        }
        String keyOf = keyOf(responseCacheEntry);
        if (!this.entries.get(cacheConfig.host()).containsKey(keyOf)) {
            return false;
        }
        this.entries.get(cacheConfig.host()).remove(keyOf);
        CacheDatabase.getInstance().delete(StringDecryptor.decrypt(""), new String[]{cacheConfig.host(), responseCacheEntry.name(), responseCacheEntry.domain()});
        return true;
    }
}
