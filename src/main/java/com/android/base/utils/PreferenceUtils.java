/*
 * Stores and reads single values in one private SharedPreferences file, picking the typed accessor
 * from the runtime class of the value passed in. putValue and getValue share the same dispatch.
 * The simple class name is hashed, the hash is confirmed with equals against a decoded name, and a
 * match selects one of five typed cases; any other type goes through JsonUtils as a JSON string.
 * Both methods need init to have run first, because the static preferences field is assigned only
 * by the constructor.
 */
package com.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.superli.pbook.StringDecryptor;

import json.core.util.JsonUtils;

public class PreferenceUtils {
    private static PreferenceUtils instance = null;
    /**
     * Static rather than per instance, so the first init fixes the file for the whole process.
     */
    private static SharedPreferences preferences = null;
    private static String preferencesName = StringDecryptor.decrypt("");

    private PreferenceUtils(Context appContext, String prefrencesName) {
        preferences = appContext.getSharedPreferences(prefrencesName, Context.MODE_PRIVATE);
    }

    public static void init(Context appContext) {
        // Later calls with another Context are ignored, because the first call decides.
        if (instance == null) {
            instance = new PreferenceUtils(appContext, preferencesName);
        }
    }

    public static boolean putValue(String key, Object object) {
        // object must be non-null, since its class chooses the storage type.
        SharedPreferences.Editor editor = preferences.edit();
        String simpleName = object.getClass().getSimpleName();
        boolean ret = false;
        try {
            // Dispatch on the simple class name of the value; other types are stored as JSON
            char c = 65535;
            int hashCode = simpleName.hashCode();
            if (hashCode != -1808118735) {
                if (hashCode != -672261858) {
                    if (hashCode != 67973692) {
                        if (hashCode != 1729365000) {
                            if (hashCode == 2374300 && simpleName.equals(StringDecryptor.decrypt(""))) {
                                c = 1;
                            }
                        } else if (simpleName.equals(StringDecryptor.decrypt(""))) {
                            c = 0;
                        }
                    } else if (simpleName.equals(StringDecryptor.decrypt(""))) {
                        c = 2;
                    }
                } else if (simpleName.equals(StringDecryptor.decrypt(""))) {
                    c = 4;
                }
            } else if (simpleName.equals(StringDecryptor.decrypt(""))) {
                c = 3;
            }
            // Case 0 stores a Boolean, 1 a Long, 2 a Float, 3 a String and 4 an Integer, and each
            // cast relies on the name match above. For example, a custom object whose class
            // matches none of these names is written as its JSON text.
            if (c == 0) {
                editor.putBoolean(key, (Boolean) object);
                ret = true;
            } else if (c == 1) {
                editor.putLong(key, (Long) object);
                ret = true;
            } else if (c == 2) {
                editor.putFloat(key, (Float) object);
                ret = true;
            } else if (c == 3) {
                editor.putString(key, (String) object);
                ret = true;
            } else if (c == 4) {
                editor.putInt(key, (Integer) object);
                ret = true;
            } else {
                editor.putString(key, JsonUtils.toJson(object));
                ret = true;
            }
        } catch (Exception e) {
            // A failed cast or serialisation leaves ret false. apply() still runs below, but
            // nothing was put for this key.
            e.printStackTrace();
        }
        // apply() writes asynchronously, so the return value only reports that a put was queued,
        // not that it reached disk.
        editor.apply();
        return ret;
    }

    public static Object getValue(String key, Object defaultObject) {
        Object receivedObject = defaultObject;
        // The default decides which typed getter is used, so it must be non-null and of the same
        // type that was stored.
        String simpleName = defaultObject.getClass().getSimpleName();
        try {
            // Dispatch on the simple class name of the default value; other types are read from JSON
            char c = 65535;
            int hashCode = simpleName.hashCode();
            if (hashCode != -1808118735) {
                if (hashCode != -672261858) {
                    if (hashCode != 67973692) {
                        if (hashCode != 1729365000) {
                            if (hashCode == 2374300 && simpleName.equals(StringDecryptor.decrypt(""))) {
                                c = 1;
                            }
                        } else if (simpleName.equals(StringDecryptor.decrypt(""))) {
                            c = 0;
                        }
                    } else if (simpleName.equals(StringDecryptor.decrypt(""))) {
                        c = 2;
                    }
                } else if (simpleName.equals(StringDecryptor.decrypt(""))) {
                    c = 4;
                }
            } else if (simpleName.equals(StringDecryptor.decrypt(""))) {
                c = 3;
            }
            if (c == 0) {
                receivedObject = preferences.getBoolean(key, (Boolean) defaultObject);
            } else if (c == 1) {
                receivedObject = preferences.getLong(key, (Long) defaultObject);
            } else if (c == 2) {
                receivedObject = preferences.getFloat(key, (Float) defaultObject);
            } else if (c == 3) {
                receivedObject = preferences.getString(key, (String) defaultObject);
            } else if (c == 4) {
                receivedObject = preferences.getInt(key, (Integer) defaultObject);
            } else {
                // A missing key reads as an empty string, which keeps the default; otherwise the
                // JSON is parsed back into the default's class.
                String receivedString = preferences.getString(key, "");
                if (!receivedString.equals("") && receivedString.length() > 0) {
                    receivedObject = JsonUtils.fromJson(receivedString, defaultObject.getClass());
                }
            }
        } catch (Exception e) {
            // Any failure, such as a ClassCastException when the stored type differs from the
            // default's type, returns the default unchanged.
            e.printStackTrace();
        }
        return receivedObject;
    }
}
