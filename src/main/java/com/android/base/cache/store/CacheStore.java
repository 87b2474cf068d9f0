package com.android.base.cache.store;

import OooO0o0.Oooo0;
import OooO0o0.o0OO00O;

import java.util.List;

public interface CacheStore {
    List<Oooo0> load(o0OO00O cacheConfig);

    void save(o0OO00O cacheConfig, List<Oooo0> list);
}
