package com.android.base.magicasakurax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.base.magicasakurax.theme.MagicInitializer;
import com.android.base.magicasakurax.widgets.TintImageView;
import com.android.base.magicasakurax.widgets.TintRadioButton;
import com.android.base.magicasakurax.widgets.TintTextView;
import com.android.base.adapter.SuperViewHolder;
import com.android.superli.pbook.R;
import com.android.superli.pbook.config.AppSettings;
import com.android.superli.pbook.config.RemoteApplication;
import com.android.superli.pbook.config.ThemeColors;
import com.android.superli.pbook.ui.adapter.ThemeAdpter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tinted views take their colours from the application's ColorResolver, and refreshUI re-applies them
 * when the resolver answers differently. The host is a plain activity, only created (the app's
 * activity callbacks run the tamper check when an activity starts).
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    public static class HostActivity extends Activity {
        LinearLayout root;
        TintImageView image;
        TintTextView text;
        TintRadioButton radio;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            root = new LinearLayout(this);
            image = new TintImageView(this);
            image.setImageTintList(R.color.theme_color);
            text = new TintTextView(this);
            text.setTextColorById(R.color.theme_color);
            root.addView(image);
            root.addView(text);
            getLayoutInflater().inflate(R.layout.i_theme, root);
            radio = (TintRadioButton) root.findViewById(R.id.radio);
            setContentView(root);
        }
    }

    /** Answers for theme_color what the test sets, as ThemeColors does for a stored theme; the rest as ThemeColors. */
    static class SwitchingResolver extends Application implements MagicInitializer.ColorResolver {
        int themeColor;

        @Override
        public int resolveColor(Context context, int colorResId) {
            return colorResId == R.color.theme_color ? themeColor : ThemeColors.getThemeColor(context, colorResId);
        }

        @Override
        public int resolveColorOrDefault(Context context, int colorValue) {
            return ThemeColors.getThemeColorOrDefault(context, colorValue);
        }
    }

    @After
    public void restoreResolver() {
        MagicInitializer.init(RuntimeEnvironment.getApplication());
    }

    private static void assertTint(HostActivity activity, int color) {
        assertEquals(color, activity.image.getImageTintList().getDefaultColor());
        assertEquals(color, activity.text.getCurrentTextColor());
        assertEquals(color, activity.radio.getButtonTintList().getDefaultColor());
    }

    @Test
    public void tintedViewsTakeTheirColourFromTheAppResolver() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof RemoteApplication);
        assertSame(app, MagicInitializer.getColorResolver());

        HostActivity activity = Robolectric.buildActivity(HostActivity.class).create().get();

        int expected = ThemeColors.getThemeColor(activity, R.color.theme_color);
        assertEquals(expected, ((RemoteApplication) app).resolveColor(activity, R.color.theme_color));
        assertTint(activity, expected);
    }

    @Test
    public void refreshReappliesTheResolversNewAnswer() {
        SwitchingResolver resolver = new SwitchingResolver();
        resolver.themeColor = 0xFF112233;
        MagicInitializer.init(resolver);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).create().get();
        assertTint(activity, 0xFF112233);

        // a view out of the tree at refresh time is re-tinted too (registered with ThemeManager)
        activity.root.removeView(activity.text);
        resolver.themeColor = 0xFF445566;
        assertTint(activity, 0xFF112233);

        final List<View> views = new ArrayList<>();
        final List<Activity> activities = new ArrayList<>();
        MagicInitializer.refreshUI(activity, new MagicInitializer.Callback() {
            @Override
            public void onRefreshView(View view) {
                views.add(view);
            }

            @Override
            public void onRefreshActivity(Activity refreshed) {
                activities.add(refreshed);
            }
        });

        assertTint(activity, 0xFF445566);
        assertTrue(views.contains(activity.image));
        assertTrue(views.contains(activity.radio));
        assertEquals(1, activities.size());
        assertSame(activity, activities.get(0));
    }

    public static class Receiver {
        final List<ThemeEntry> received = new ArrayList<>();

        @Subscribe
        public void onTheme(ThemeEntry entry) {
            received.add(entry);
        }
    }

    @Test
    public void pickingAThemeStoresAndPostsItBehindARipple() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).create().visible().get();
        ThemeAdpter adapter = new ThemeAdpter(activity);
        ThemeEntry entry = new ThemeEntry(R.color.theme_color, "picked", "Picked");
        adapter.setItems(Collections.singletonList(entry));
        SuperViewHolder holder = adapter.onCreateViewHolder(activity.root, 0);
        adapter.onBindViewHolder(holder, 0);
        activity.root.addView(holder.getItemView());
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int children = decor.getChildCount();
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        try {
            holder.getItemView().performClick();
        } finally {
            EventBus.getDefault().unregister(receiver);
        }

        assertEquals(Collections.singletonList(entry), receiver.received);
        assertEquals("picked", AppSettings.getText());
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof RippleAnimation);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(children, decor.getChildCount());
    }
}
