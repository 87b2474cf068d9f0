package com.android.base.locale;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import java.util.Locale;

/**
 * Puts the app's chosen language (as the {@link LocaleProvider} resolves it) into the application's and each activity's
 * resources.
 */
public final class LocaleManager {

    private static LocaleProvider localeProvider;
    private static Application application;

    private LocaleManager() {
    }

    public static void setLocaleProvider(LocaleProvider provider) {
        localeProvider = provider;
    }

    /**
     * Applies the app's language to the application and to every activity as it is created.
     */
    public static void init(Application app) {
        if (application == app) {
            return;
        }
        application = app;
        updateLocale(app);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                updateLocale(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * A context whose configuration carries the app's language; the context itself when it already does.
     */
    public static Context wrapContext(Context context) {
        Locale locale = resolveLocale(context);
        if (locale == null || locale.equals(getConfigurationLocale(context.getResources().getConfiguration()))) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    /**
     * Puts the app's language into the context's resources.
     */
    @SuppressWarnings("deprecation")
    public static void updateLocale(Context context) {
        Locale locale = resolveLocale(context);
        if (locale == null) {
            return;
        }
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        if (locale.equals(getConfigurationLocale(resources.getConfiguration()))) {
            return;
        }
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Applies a newly chosen language to the context and to the application.
     */
    public static void applyLanguage(Context context) {
        updateLocale(context);
        Context appContext = application != null ? application : context.getApplicationContext();
        if (appContext != null && appContext != context) {
            updateLocale(appContext);
        }
    }

    /**
     * The language of the device, whatever the app has chosen.
     */
    public static Locale getSystemLocale(Context context) {
        return getConfigurationLocale(Resources.getSystem().getConfiguration());
    }

    @SuppressWarnings("deprecation")
    public static Locale getConfigurationLocale(Configuration config) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }

    private static Locale resolveLocale(Context context) {
        return localeProvider == null ? null : localeProvider.resolveLocale(context);
    }
}
