/*
 * Keeps cookies in one SQLite table, with each row keyed by host, name and domain, so saving the
 * same cookie again overwrites it. init creates the single helper and getInstance returns it,
 * which throws until init has run. query and save convert between rows and PersistedEntry objects
 * that wrap an okhttp Cookie. delete removes the rows matched by the caller's SQL condition.
 */
package com.android.base.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.base.cache.persist.PersistedEntry;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

/**
 * The cookies kept on disk (SQLite), one row per host, name and domain.
 * Conditions are SQL over the columns {@code host}, {@code name}, {@code domain}, ... with {@code ?} placeholders.
 */
public class CacheDatabase extends SQLiteOpenHelper {
    private static final String DATABASE = "http_cache.db";
    private static final int VERSION = 1;
    private static final String TABLE = "cookie";

    /**
     * The shared helper, replaced only when init is given a different context.
     */
    private static CacheDatabase instance;

    private final Context context;

    private CacheDatabase(Context context) {
        super(context, DATABASE, null, VERSION);
        this.context = context;
    }

    public static synchronized void init(Context context) {
        // It prefers the application context, so calls to init from any part of the app map to the
        // same context and reuse the helper.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance != null && instance.context == app) {
            return;
        }
        // The old helper is closed before it is replaced, so its open database is released.
        if (instance != null) {
            instance.close();
        }
        instance = new CacheDatabase(app);
    }

    public static synchronized CacheDatabase getInstance() {
        if (instance == null) {
            throw new IllegalStateException("CacheDatabase.init was not called");
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE constraint with ON CONFLICT REPLACE makes a cookie with the same host, name
        // and domain replace the stored one, even for a plain insert.
        db.execSQL("CREATE TABLE " + TABLE + " (host TEXT NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL,"
                + " domain TEXT NOT NULL, path TEXT NOT NULL, expires_at INTEGER NOT NULL, secure INTEGER NOT NULL,"
                + " http_only INTEGER NOT NULL, host_only INTEGER NOT NULL, persistent INTEGER NOT NULL,"
                + " UNIQUE (host, name, domain) ON CONFLICT REPLACE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored cookie and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public List<PersistedEntry> queryAll() {
        // A null condition and null arguments select every row.
        return query(null, null);
    }

    public List<PersistedEntry> query(String where, String[] args) {
        List<PersistedEntry> entries = new ArrayList<>();
        // It asks for all columns with no grouping or ordering, so the order of the rows is not
        // defined.
        Cursor cursor = getReadableDatabase().query(TABLE, null, where, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                entries.add(new PersistedEntry(string(cursor, "host"), toCookie(cursor)));
            }
        } finally {
            // The cursor is closed in finally, so a row that fails to build a cookie does not
            // leave it open.
            cursor.close();
        }
        return entries;
    }

    public void save(PersistedEntry entry) {
        Cookie cookie = entry.getEntry();
        ContentValues values = new ContentValues();
        values.put("host", entry.scope);
        values.put("name", cookie.name());
        values.put("value", cookie.value());
        values.put("domain", cookie.domain());
        values.put("path", cookie.path());
        // The expiry is stored for every cookie but read back only for persistent ones.
        values.put("expires_at", cookie.expiresAt());
        values.put("secure", cookie.secure() ? 1 : 0);
        values.put("http_only", cookie.httpOnly() ? 1 : 0);
        values.put("host_only", cookie.hostOnly() ? 1 : 0);
        values.put("persistent", cookie.persistent() ? 1 : 0);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns the number of rows removed, and a null condition removes every row.
     */
    public int delete(String where, String[] args) {
        return getWritableDatabase().delete(TABLE, where, args);
    }

    private static Cookie toCookie(Cursor cursor) {
        Cookie.Builder builder = new Cookie.Builder()
                .name(string(cursor, "name"))
                .value(string(cursor, "value"))
                .path(string(cursor, "path"));
        String domain = string(cursor, "domain");
        // host_only decides whether the domain matches only that exact host or its subdomains too,
        // as it did when the row was written.
        if (flag(cursor, "host_only")) {
            builder.hostOnlyDomain(domain);
        } else {
            builder.domain(domain);
        }
        // A non-persistent row gets no expiry, so the rebuilt cookie is again a session cookie.
        if (flag(cursor, "persistent")) {
            builder.expiresAt(cursor.getLong(cursor.getColumnIndexOrThrow("expires_at")));
        }
        if (flag(cursor, "secure")) {
            builder.secure();
        }
        if (flag(cursor, "http_only")) {
            builder.httpOnly();
        }
        return builder.build();
    }

    private static String string(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    private static boolean flag(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column)) != 0;
    }
}
