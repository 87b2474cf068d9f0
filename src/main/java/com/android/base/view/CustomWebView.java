/*
 * A WebView subclass whose three constructors all route the incoming context through wrapContext
 * before calling the WebView constructor, so instances created in code and instances inflated from
 * XML get the same context handling.
 */
package com.android.base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {
    public CustomWebView(final Context context) {
        super(wrapContext(context));
    }

    /**
     * Below API 23 the view is built on a context with a fresh configuration.
     */
    public static Context wrapContext(final Context context) {
        // SDK_INT 22 takes the createConfigurationContext branch, while 23 (M) and above hand the
        // caller's own context straight to the superclass.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                ? context.createConfigurationContext(new Configuration())
                : context;
    }

    public CustomWebView(final Context context, final AttributeSet attrs) {
        super(wrapContext(context), attrs);
    }

    public CustomWebView(final Context context, final AttributeSet attrs, final
    int defStyleAttr) {
        super(wrapContext(context), attrs, defStyleAttr);
    }
}
