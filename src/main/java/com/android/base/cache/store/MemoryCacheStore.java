package com.android.base.cache.store;

import OooO0o0.Oooo0;
import OooO0o0.o0OO00O;

import android.content.Context;

import com.android.base.cache.db.CacheDatabase;
import com.android.base.cache.persist.PersistedEntry;
import com.android.superli.pbook.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryCacheStore implements CacheStore {
    private final Map<String, ConcurrentHashMap<String, Oooo0>> entries = new HashMap();

    private String keyOf(Oooo0 responseCacheEntry) {
        return responseCacheEntry.OooO() + StringDecryptor.decrypt("") + responseCacheEntry.OooO0o0();
    }

    private static boolean isExpired(Oooo0 responseCacheEntry) {
        return responseCacheEntry.OooO0o() < System.currentTimeMillis();
    }

    public MemoryCacheStore(Context context) {
        CacheDatabase.init(context);
        // Restore all persisted entries into the in-memory map
        for (PersistedEntry storedEntry : CacheDatabase.getInstance().queryAll()) {
            if (!this.entries.containsKey(storedEntry.scope)) {
                this.entries.put(storedEntry.scope, new ConcurrentHashMap<>());
            }
            Oooo0 entry = storedEntry.getEntry();
            this.entries.get(storedEntry.scope).put(keyOf(entry), entry);
        }
    }

    @Override
    public synchronized List<Oooo0> load(o0OO00O cacheConfig) {
        List<Oooo0> arrayList = new ArrayList<>();
        if (!this.entries.containsKey(cacheConfig.OooO0oo())) {
            return arrayList;
        }
        for (PersistedEntry storedEntry : CacheDatabase.getInstance().query(StringDecryptor.decrypt(""), new String[]{cacheConfig.OooO0oo()})) {
            Oooo0 entry = storedEntry.getEntry();
            if (isExpired(entry)) {
                remove(cacheConfig, entry);
            } else {
                arrayList.add(entry);
            }
        }
        return arrayList;
    }

    @Override
    public synchronized void save(o0OO00O cacheConfig, List<Oooo0> list) {
        for (Oooo0 responseCacheEntry2 : list) {
            put(cacheConfig, responseCacheEntry2);
        }
    }

    public synchronized void put(o0OO00O cacheConfig, Oooo0 responseCacheEntry) {
        if (!this.entries.containsKey(cacheConfig.OooO0oo())) {
            this.entries.put(cacheConfig.OooO0oo(), new ConcurrentHashMap<>());
        }
        if (isExpired(responseCacheEntry)) {
            remove(cacheConfig, responseCacheEntry);
            return;
        }
        this.entries.get(cacheConfig.OooO0oo()).put(keyOf(responseCacheEntry), responseCacheEntry);
        PersistedEntry storedEntry = new PersistedEntry(cacheConfig.OooO0oo(), responseCacheEntry);
        CacheDatabase.getInstance().save(storedEntry);
    }

    public synchronized boolean remove(o0OO00O cacheConfig, Oooo0 responseCacheEntry) {
        if (!this.entries.containsKey(cacheConfig.OooO0oo())) {
            return false;
        }
        String keyOf = keyOf(responseCacheEntry);
        if (!this.entries.get(cacheConfig.OooO0oo()).containsKey(keyOf)) {
            return false;
        }
        this.entries.get(cacheConfig.OooO0oo()).remove(keyOf);
        CacheDatabase.getInstance().delete(StringDecryptor.decrypt(""), new String[]{cacheConfig.OooO0oo(), responseCacheEntry.OooO(), responseCacheEntry.OooO0o0()});
        return true;
    }
}
