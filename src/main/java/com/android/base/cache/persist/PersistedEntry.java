package com.android.base.cache.persist;

import okhttp3.Cookie;

/**
 * A cookie as it is kept in the database, with the host it was set for.
 */
public class PersistedEntry {
    /** Host the cookie was set for. */
    public final String scope;
    private final Cookie entry;

    public PersistedEntry(String scope, Cookie entry) {
        this.scope = scope;
        this.entry = entry;
    }

    public Cookie getEntry() {
        return entry;
    }
}
