/*
 * Wraps one private SharedPreferences file, whose name comes from StringDecryptor, with
 * type-dispatched read, write and clear helpers. init must be called before any other method,
 * because all of them use the static prefs field that the constructor sets. getValue and putValue
 * choose the typed SharedPreferences call from the simple class name of the default or value. The
 * five codes map to boolean, long, float, String and int, and anything else is stored as JSON
 * text. Because of this, a value must be read back with a default of the same class it was written
 * with.
 */
package com.android.superli.pbook.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.superli.pbook.StringDecryptor;

import com.alibaba.fastjson.JSON;

/**
 * 数据存储类
 */
public class PreferenceStore {

    private static PreferenceStore instance;

    /**
     * The field is static but is set in the instance constructor. It stays null until init has
     * run.
     */
    private static SharedPreferences prefs;

    private static String prefsName;

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        prefsName = StringDecryptor.decrypt("");
    }

    private PreferenceStore(Context context, String name) {
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        // clear uses commit, which writes synchronously, while putValue uses apply, which writes
        // in the background.
        editor.commit();
    }

    public static Object getValue(String key, Object defaultValue) {
        // This is the result whenever no branch assigns obj: when a read throws, or when the JSON
        // fallback finds no stored text.
        Object obj = "";
        String className = defaultValue.getClass().getSimpleName();
        try {
            // match the value's simple class name to a stored type
            int type = -1;
            // The outer switch narrows the class name by its hash and the equals check confirms
            // it, so two names that share a hash cannot give a wrong type code.
            switch (className.hashCode()) {
                case -1808118735:
                    if (className.equals(StringDecryptor.decrypt(""))) {
                        type = 3;
                    }
                    break;
                case -672261858:
                    if (className.equals(StringDecryptor.decrypt(""))) {
                        type = 4;
                    }
                    break;
                case 2374300:
                    if (className.equals(StringDecryptor.decrypt(""))) {
                        type = 1;
                    }
                    break;
                case 67973692:
                    if (className.equals(StringDecryptor.decrypt(""))) {
                        type = 2;
                    }
                    break;
                case 1729365000:
                    if (className.equals(StringDecryptor.decrypt(""))) {
                        type = 0;
                    }
                    break;
                default:
                    break;
            }
            // The type code picks both the getter and the cast of the default. If the default's
            // class and the stored value's type disagree, SharedPreferences throws
            // ClassCastException, the catch below handles it, and "" is returned.
            switch (type) {
                case 0:
                    obj = prefs.getBoolean(key, (Boolean) defaultValue);
                    break;
                case 1:
                    obj = prefs.getLong(key, (Long) defaultValue);
                    break;
                case 2:
                    obj = prefs.getFloat(key, (Float) defaultValue);
                    break;
                case 3:
                    obj = prefs.getString(key, (String) defaultValue);
                    break;
                case 4:
                    obj = prefs.getInt(key, (Integer) defaultValue);
                    break;
                default:
                    // For an unmatched class, such as a bean, the value is expected as a JSON
                    // string. A missing or empty entry stops here and returns "".
                    String value = prefs.getString(key, "");
                    if (value.equals("") || value.length() <= 0) {
                        break;
                    }
                    // fastjson rebuilds the object as the default's own class, so the default
                    // serves only as a type token and is never returned on this path.
                    obj = JSON.parseObject(value, defaultValue.getClass());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static void init(Context context) {
        // Only the first call creates the store. Later calls, even with another Context, keep the
        // prefs opened first.
        if (instance == null) {
            instance = new PreferenceStore(context, prefsName);
        }
    }

    public static boolean putValue(String key, Object value) {
        // prefs.edit() runs outside the try, so calling this before init throws a
        // NullPointerException and does not return false.
        SharedPreferences.Editor editor = prefs.edit();
        // A null value also fails here, outside the try, because getClass is called on it.
        String className = value.getClass().getSimpleName();
        int type = -1;
        boolean state = true;
        try {
            // match the value's simple class name to a stored type
            switch (className.hashCode()) {
                case -1808118735:
                    if (className.equals(StringDecryptor.decrypt(""))) {
                        type = 3;
                    }
                    break;
                case -672261858:
                    if (className.equals(StringDecryptor.decrypt(""))) {
                        type = 4;
                    }
                    break;
                case 2374300:
                    if (className.equals(StringDecryptor.decrypt(""))) {
                        type = 1;
                    }
                    break;
                case 67973692:
                    if (className.equals(StringDecryptor.decrypt(""))) {
                        type = 2;
                    }
                    break;
                case 1729365000:
                    if (className.equals(StringDecryptor.decrypt(""))) {
                        type = 0;
                    }
                    break;
                default:
                    break;
            }
            switch (type) {
                case 0:
                    editor.putBoolean(key, (Boolean) value);
                    break;
                case 1:
                    editor.putLong(key, (Long) value);
                    break;
                case 2:
                    editor.putFloat(key, (Float) value);
                    break;
                case 3:
                    editor.putString(key, (String) value);
                    break;
                case 4:
                    editor.putInt(key, (Integer) value);
                    break;
                default:
                    // Any value whose class matches none of the five codes is written as fastjson
                    // text, to be read back by the JSON fallback in getValue.
                    editor.putString(key, JSON.toJSONString(value));
                    break;
            }
        } catch (Exception e) {
            state = false;
            e.printStackTrace();
        }
        // apply still runs after a failed put, so any edit made before the exception is saved
        // while false is returned.
        editor.apply();
        return state;
    }
}
