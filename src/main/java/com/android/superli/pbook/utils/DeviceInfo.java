/*
 * Static accessors for device and app details: build fields, ABIs, persistent identifiers, package
 * version data, memory, screen size and locale. Most methods reach system services through the
 * context held by AppContextHolder, so that holder must have a context before they run.
 * getDeviceId and getOrCreateUuid create a value on the first call and store it through
 * PreferenceUtils, and later calls return the stored value. getDeviceFingerprint joins several
 * Build fields with getMemoryInfo output into one string.
 */
package com.android.superli.pbook.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.annotation.NonNull;

import com.android.base.device.SystemInfoProvider;
import com.android.base.utils.AppContextHolder;
import com.android.base.utils.PreferenceUtils;
import com.android.base.utils.ScreenUtils;
import com.android.superli.pbook.StringDecryptor;

import java.util.Locale;
import java.util.UUID;

public class DeviceInfo {
    //手机厂商
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String[] getAbis() {
        String[] abis = null;
        // Lollipop and later report the full SUPPORTED_ABIS list; older builds return CPU_ABI,
        // plus CPU_ABI2 only when it is non-empty, giving one or two entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis = Build.SUPPORTED_ABIS;
        } else if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
            abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        } else {
            abis = new String[]{Build.CPU_ABI};
        }
        return abis;
    }

    /**
     * Returns the stored id if one exists. Otherwise it uses the Android ID, or a random UUID when
     * the Android ID is null or equals a fixed decrypted value, and stores the result so the same
     * id comes back on later calls.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() { //唯一deviceid
        String id = (String) PreferenceUtils.getValue(StringDecryptor.decrypt(""), "");
        if (TextUtils.isEmpty(id)) {
            String androidId = Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), StringDecryptor.decrypt(""));
            String uuid = UUID.randomUUID().toString();
            // The constant is the receiver of equals, so a null androidId does not throw here; the
            // null case is replaced by the UUID on the next line.
            id = StringDecryptor.decrypt("").equals(androidId) ? uuid : androidId;
            id = id == null ? uuid : id;
            PreferenceUtils.putValue(StringDecryptor.decrypt(""), id);
        }
        return id;
    }

    public static String getSystemInfo() {
        return SystemInfoProvider.getSystemInfo();
    }

    public static String getPackageName() {
        return AppContextHolder.getContext().getPackageName();
    }

    // 获取自身app 版本
    public static int getAppVersionCode() {
        return getVersionCode(AppContextHolder.getContext().getPackageName());
    }

    // 获取自身app 版本
    @NonNull
    public static String getAppVersionName() {
        return getVersionName(AppContextHolder.getContext().getPackageName());
    }

    /**
     * Returns -1 when the package is not installed or no package info comes back.
     */
    public static int getVersionCode(String packageName) {
        PackageInfo pi = null;
        try {
            PackageManager pm = AppContextHolder.getContext().getPackageManager();
            pi = pm.getPackageInfo(packageName, 0);
            return pi != null ? pi.versionCode : -1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @NonNull
    public static String getVersionName(String packageName) {
        PackageInfo pi = null;
        try {
            PackageManager pm = AppContextHolder.getContext().getPackageManager();
            pi = pm.getPackageInfo(packageName, 0);
            return pi != null ? pi.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getAndroidId() {
        String ANDROID_ID = Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), StringDecryptor.decrypt(""));
        return ANDROID_ID;
    }

    public static String getMacAddress() { //获取手机MAC地址
        String mac = MacAddressUtils.getMacAddress();
        return mac;
    }

    public static String getModel() { // 机型
        String mode = Build.MODEL;
        if (mode != null) {
            // replaceAll treats the decrypted argument as a regular expression and removes every
            // match from the trimmed model name.
            mode = mode.trim().replaceAll(StringDecryptor.decrypt(""), "");
        } else {
            mode = "";
        }
        return mode;
    }

    /**
     * Fields are joined in a fixed order with decrypted separators, ending with the
     * available/total memory text from getMemoryInfo.
     */
    public static String getDeviceFingerprint() {
        StringBuilder sb = new StringBuilder();
        sb.append(Build.FINGERPRINT);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(Build.MANUFACTURER);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(Build.DEVICE);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(Build.BOARD);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(Build.HARDWARE);  // 硬件
        sb.append(StringDecryptor.decrypt(""));
        sb.append(Build.DISPLAY);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(getMemoryInfo());
        return sb.toString();
    }

    public static String getMemoryInfo() {
        Context context = AppContextHolder.getContext();
        // Appends available memory before total memory, each formatted by Formatter.formatFileSize
        // for the context's locale, with decrypted text before and between them.
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // 系统总内存
        long memSize = mi.totalMem;
        StringBuilder info = new StringBuilder();
        info.append(StringDecryptor.decrypt(""));
        // 系统可用内存
        long available = mi.availMem;
        info.append(Formatter.formatFileSize(context, available));
        info.append(StringDecryptor.decrypt(""));
        info.append(Formatter.formatFileSize(context, memSize));
        return info.toString();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() { //os 版本号
        return Build.VERSION.RELEASE;
    }

    public static String getBuildId() { //当前操作系统build编号
        return Build.ID;
    }

    /**
     * Screen width comes first and height second, joined by a decrypted separator.
     */
    public static String getRuntimeInfo() {
        StringBuilder info = new StringBuilder();
        info.append(ScreenUtils.getScreenWidth());
        info.append(StringDecryptor.decrypt(""));
        info.append(ScreenUtils.getScreenHeight());
        return info.toString();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Below API 18 this returns false without querying the package manager, because &&
     * short-circuits.
     */
    public static boolean hasSystemFeature() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && AppContextHolder.getContext().getApplicationContext().getPackageManager().hasSystemFeature(StringDecryptor.decrypt(""));
    }

    /**
     * 获取，或者创建uuid
     */
    public static String getOrCreateUuid() {
        String uuid = (String) PreferenceUtils.getValue(StringDecryptor.decrypt(""), "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = java.util.UUID.randomUUID().toString();
            PreferenceUtils.putValue(StringDecryptor.decrypt(""), uuid);
        }
        return uuid;
    }
}
