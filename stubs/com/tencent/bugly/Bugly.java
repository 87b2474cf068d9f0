// Stand-in for Tencent's Bugly crash-report SDK, which no package registry here serves:
// it keeps what it is given and sends nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    static Context context;
    static String appId;
    static boolean debug;

    public static void init(Context context, String appId, boolean isDebug) {
        Bugly.context = context;
        Bugly.appId = appId;
        Bugly.debug = isDebug;
    }
}
