package com.android.base.device;

/**
 * The operating system the app runs on.
 */
public class SystemInfoProvider {

    /** Kernel name and version, e.g. "Linux 4.14.186". */
    public static String getSystemInfo() {
        return System.getProperty("os.name") + " " + System.getProperty("os.version");
    }
}
