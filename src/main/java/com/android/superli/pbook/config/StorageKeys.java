/*
 * Holds two decrypted preference key names and returns the string values stored under them through
 * PreferenceUtils. The static block runs eight more decrypt calls when the class loads.
 */
package com.android.superli.pbook.config;

import com.android.base.utils.PreferenceUtils;
import com.android.superli.pbook.StringDecryptor;

public class StorageKeys {

    public static final String storageKeyOne = StringDecryptor.decrypt("");
    public static final String storageKeyTwo = StringDecryptor.decrypt("");

    // Decoded values are not kept
    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    /**
     * Returns the string saved under storageKeyTwo, or an empty string when nothing is stored
     * there.
     */
    public static String getStorageKeyOne() {
        return (String) PreferenceUtils.getValue(storageKeyTwo, "");
    }

    public static String getStorageKeyTwo() {
        return (String) PreferenceUtils.getValue(storageKeyOne, "");
    }
}
