/*
 * Application subclass that sets up process-wide services at startup and keeps the app's locale
 * applied as contexts are created and as the configuration changes. attachBaseContext wraps the
 * base context through LocaleManager before any other callback runs. onCreate then brings up the
 * context holder, preferences, networking, the database, logging, screen adaptation, locale,
 * theming and activity callbacks, and finally the crash-report and analytics SDKs. As
 * MagicInitializer's color resolver, it hands every theme color lookup to ThemeColors.
 */
package com.android.superli.pbook.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.android.base.autosize.AutoSize;
import com.android.base.autosize.AutoSizeConfig;
import com.android.base.autosize.DefaultAutoAdaptStrategy;
import com.android.base.autosize.onAdaptListener;
import com.android.base.locale.LocaleHelper;
import com.android.base.locale.LocaleManager;
import com.android.base.locale.LocaleProvider;
import com.android.base.log.LoggerWrapper;
import com.android.base.log.Logger;
import com.android.base.log.TreeLogger;
import com.android.base.magicasakurax.theme.MagicInitializer;
import com.android.base.utils.AppContextHolder;
import com.android.base.utils.PreferenceUtils;
import com.android.superli.pbook.StringDecryptor;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Locale;

import org.litepal.LitePal;

public class RemoteApplication extends Application implements MagicInitializer.ColorResolver {

    /**
     * Installs a provider that asks LocaleHelper for each context's locale, then initializes
     * LocaleManager, so the provider is already set when init runs.
     */
    private void initLocale() {
        LocaleManager.setLocaleProvider(new LocaleProvider() {
            @Override
            public Locale resolveLocale(Context context) {
                return LocaleHelper.getLocale(context);
            }
        });
        LocaleManager.init(this);
    }

    private void initLogger() {
        // Each log line shows the calling thread and one stack frame. The built logger is wrapped
        // and planted into Logger, so the shared Logger API writes through it.
        TreeLogger.Builder builder = TreeLogger.newBuilder();
        builder.setShowThreadInfo(true);
        builder.setMethodCount(1);
        builder.setTag(StringDecryptor.decrypt(""));
        TreeLogger logger = builder.build();
        Logger.plant(new LoggerWrapper(logger));
    }

    private void initAutoSize() {
        // Uses the multi-process-compatible init before the shared config below is tuned. Both
        // adapt listener hooks are left empty.
        AutoSize.initCompatMultiProcess(this);
        AutoSizeConfig.getInstance()
                // Base on height instead of width
                .setUseDeviceSize(true)
                .setBaseOnWidth(false)
                .setAutoAdaptStrategy(new DefaultAutoAdaptStrategy())
                .setOnAdaptListener(new onAdaptListener() {
                    @Override
                    public void onAdaptBefore(Object target, Activity activity) {}
                    @Override
                    public void onAdaptAfter(Object target, Activity activity) {}
                });
    }

    @Override
    public int resolveColor(Context context, int colorResId) {
        return ThemeColors.getThemeColor(context, colorResId);
    }

    @Override
    public int resolveColorOrDefault(Context context, int colorValue) {
        return ThemeColors.getThemeColorOrDefault(context, colorValue);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The system locale is applied to the raw base context first. The context returned by
        // LocaleManager then becomes the Application's base, so resources resolved through it
        // follow the managed locale.
        LocaleHelper.applySystemLocale(base);
        super.attachBaseContext(LocaleManager.wrapContext(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the locale to the application context for the new configuration, then
        // refreshes LocaleManager's state.
        LocaleHelper.applyConfiguration(getApplicationContext(), newConfig);
        LocaleManager.updateLocale(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The context holder and preference store are set up first, ahead of the other helpers
        // that run against this application.
        AppContextHolder.init(this);
        PreferenceStore.init(this);
        NetworkInitializer.initNetwork(this);
        LitePal.initialize(this);

        initLogger();
        initAutoSize();
        initLocale();
        MagicInitializer.init(this);
        registerActivityLifecycleCallbacks(new AppActivityCallbacks());

        // Bugly starts with its debug flag off.
        Bugly.init(getApplicationContext(), StringDecryptor.decrypt(""), false);

        // Pre-initialization runs on every start. Page views are collected automatically and the
        // SDK's own logging is turned off.
        UMConfigure.preInit(this, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(false);

        // Full analytics init happens only when the stored preference, read with a decrypted key
        // and default, equals a decrypted marker. Otherwise only the pre-init above is in effect.
        String configured = (String) PreferenceUtils.getValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (configured.equals(StringDecryptor.decrypt(""))) {
            UMConfigure.init(this, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), UMConfigure.DEVICE_TYPE_PHONE, "");
        }
    }
}
