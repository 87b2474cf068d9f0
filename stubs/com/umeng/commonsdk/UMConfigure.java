// Stand-in for Umeng's common analytics SDK, which no package registry here serves:
// it keeps what it is given and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    static Context context;
    static String appKey;
    static String channel;
    static int deviceType;
    static String pushSecret;
    static boolean initialized;
    static boolean logEnabled;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.context = context;
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        preInit(context, appKey, channel);
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
        initialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
