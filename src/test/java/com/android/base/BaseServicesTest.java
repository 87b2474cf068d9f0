/*
 * Robolectric tests for shared services: the background task executor, the launchers that look for
 * and open another app and the app store, the preference store, the activity's display density,
 * the locale set on configuration change, and the scroll picker's drag-to-select. Each test builds
 * its own state through Robolectric shadows. The locale test puts back the locale it changes.
 */
package com.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.android.base.executor.TaskExecutorHolder;
import com.android.base.intent.AppLauncher;
import com.android.base.intent.TargetAppLauncher;
import com.android.base.utils.PreferenceUtils;
import com.android.superli.pbook.ui.view.scroll.StringScrollPicker;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class BaseServicesTest {

    @Test
    public void executorRunsTaskInBackground() throws Exception {
        // The one-element array lets the anonymous Runnable record its thread into a variable the
        // test can read afterwards.
        final Thread[] ran = new Thread[1];
        final CountDownLatch done = new CountDownLatch(1);
        TaskExecutorHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ran[0] = Thread.currentThread();
                done.countDown();
            }
        });
        // The latch both waits up to 5 s for the task and guarantees ran[0] was written before it
        // is read.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), ran[0]);
    }

    @Test
    public void launchersCheckAndOpenWhatTheyName() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // With an empty package manager, every check must answer false before anything is
        // registered.
        assertFalse(TargetAppLauncher.isPackageInstalled(app));
        assertFalse(AppLauncher.isPackageInstalled(app));
        assertFalse(AppLauncher.isMarketAvailable(app));

        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.Main");
        // The activity gets a MAIN/LAUNCHER filter so the launcher can resolve a launch intent for
        // that package, and the store activity gets a filter for the market scheme.
        pm.addActivityIfNotPresent(wechat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(wechat, launcher);
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        pm.addActivityIfNotPresent(store);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addDataScheme("market");
        pm.addIntentFilterForActivity(store, market);

        assertTrue(TargetAppLauncher.isPackageInstalled(app));
        assertTrue(TargetAppLauncher.launchTargetApp(app));
        // The launch must start exactly the registered launcher component.
        assertEquals(wechat, shadowOf(app).getNextStartedActivity().getComponent());

        assertTrue(AppLauncher.isPackageInstalled(app));
        assertTrue(AppLauncher.isMarketAvailable(app));
        AppLauncher.openAppStore(app, "share");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.vending", opened.getPackage());
        // The store intent is pinned to the store package and asks for this app's own package id.
        assertEquals("market://details?id=" + app.getPackageName(), opened.getDataString());
    }

    @Test
    public void preferencesRoundTripThroughJson() {
        PreferenceUtils.putValue("name", "value");
        PreferenceUtils.putValue("flag", true);
        assertEquals("value", PreferenceUtils.getValue("name", ""));
        // Each value comes back with the type it was stored as.
        assertEquals(true, PreferenceUtils.getValue("flag", false));

        // A key never stored, or stored as another type, gives the default back.
        Map<String, String> fallback = new HashMap<>();
        // assertSame shows the very default object is returned, for a missing key and also for a
        // key holding a value of another type.
        assertSame(fallback, PreferenceUtils.getValue("never stored", fallback));
        assertSame(fallback, PreferenceUtils.getValue("name", fallback));
    }

    @Test
    public void activityDensityFitsDesignHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        float density = activity.getResources().getDisplayMetrics().density;
        // Real height in pixels divided by density must come to 640 within 0.5; for example 1280
        // px needs density 2.0.
        assertEquals(640f, real.heightPixels / density, 0.5f);
    }

    @Test
    public void configurationChangeSetsAppLocale() {
        Application app = RuntimeEnvironment.getApplication();
        Configuration config = new Configuration(app.getResources().getConfiguration());
        Locale before = config.getLocales().get(0);
        // The finally block puts back the earlier locale so later tests do not run under CHINA.
        try {
            config.setLocale(Locale.CHINA);
            app.onConfigurationChanged(config);
            assertEquals(Locale.CHINA, app.getResources().getConfiguration().getLocales().get(0));
            // The change must reach both the application's resources and the JVM-wide default
            // locale.
            assertEquals(Locale.CHINA, Locale.getDefault());
        } finally {
            config.setLocale(before);
            app.onConfigurationChanged(config);
        }
    }

    /**
     * A picker that records which data index it drew at position 0, the selected item; -1 means
     * nothing has been drawn yet.
     */
    static class Picker extends StringScrollPicker {
        int selected = -1;

        Picker() {
            super(RuntimeEnvironment.getApplication(), null);
        }

        @Override
        public void drawItem(Canvas canvas, List<CharSequence> data, int current, int position, float move, float base) {
            super.drawItem(canvas, data, current, position, move, base);
            if (position == 0) {
                selected = current;
            }
        }
    }

    @Test
    public void pickerDragSelectsNextItem() {
        Picker picker = new Picker();
        // The view is measured and laid out at 300 by 300 so it has a size before it draws.
        picker.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 300, 300);
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        picker.draw(canvas);
        assertEquals(0, picker.selected);

        picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 150, 0));
        // The move goes from y 150 to y 80, an upward drag of 70 px; if three rows share the 300
        // px height, that is more than half of a 100 px row.
        picker.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, 80, 0));
        picker.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 150, 80, 0));
        // Idling the main looper for a second lets the settle animation run to its end before the
        // next draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        picker.draw(canvas);
        // After the drag and settle, the item one further on is the selected one.
        assertEquals(1, picker.selected);
    }
}
