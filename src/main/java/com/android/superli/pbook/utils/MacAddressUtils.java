/*
 * Reads a device MAC address by one of three routes chosen by SDK level: WifiManager below Android
 * 6, the first output line of a shell command on Android 6, and the NetworkInterface list on
 * Android 7 and later. The routes differ in their empty result. The Wi-Fi and shell routes can
 * return null. The interface route returns an empty string when no interface matches, the address
 * is missing, or enumeration fails.
 */
package com.android.superli.pbook.utils;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.android.base.utils.AppContextHolder;
import com.android.superli.pbook.StringDecryptor;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MacAddressUtils {
    public static String getMacAddress() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return getWifiMacAddress();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return getMacAddressByShell();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getMacAddressFromInterface();
        }
        return "";
    }

    public static String getMacAddressByShell() {
        String str = "";
        String macSerial = null;
        try {
            // Runs a decrypted command and keeps only its first output line, trimmed; if there is
            // no output or an IOException occurs, the result stays null.
            Process pp = Runtime.getRuntime().exec(StringDecryptor.decrypt(""));
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            // 只读取第一行输出
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();
                    break;
                }
            }
            // The reader is closed and the process destroyed only after a normal read.
            input.close();
            pp.destroy();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }

    /**
     * Returns null when the connection info cannot be obtained; a non-empty address is
     * upper-cased.
     */
    public static String getWifiMacAddress() { //  Android < 6 的获取方式
        String mac = null;
        WifiManager wm = (WifiManager) AppContextHolder.getContext().getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wm.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wifiInfo == null) return null;
        mac = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            // Locale.ENGLISH keeps the hex letters from being changed by locale-specific case
            // rules.
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    public static String getMacAddressFromInterface() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface whose name equals a decrypted value is used, and the method
                // returns at the first match.
                if (!nif.getName().equals(StringDecryptor.decrypt(""))) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte is formatted with a decrypted format string and appended in order.
                    res1.append(String.format(StringDecryptor.decrypt(""), b));
                }
                if (!TextUtils.isEmpty(res1)) {
                    // Drops the last character of the joined text, which follows the final byte's
                    // formatted output.
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
