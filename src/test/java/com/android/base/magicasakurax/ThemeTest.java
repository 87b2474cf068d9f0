/*
 * Tests theme tinting. A host activity with tinted image, text and radio views is coloured from a
 * swappable ColorResolver. The test checks that the colours stay put when the resolver's answer
 * changes. It then checks that refreshUI applies the new answer to every view, even one removed
 * from the tree, and reports the refreshed views and activity. A second test clicks a theme entry
 * on ThemeActivity and checks that the theme key is stored and the same entry is posted on
 * EventBus. The After method puts back the application's own resolver so later tests start clean.
 */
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
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.base.magicasakurax.theme.MagicInitializer;
import com.android.base.magicasakurax.widgets.TintImageView;
import com.android.base.magicasakurax.widgets.TintRadioButton;
import com.android.base.magicasakurax.widgets.TintTextView;
import com.android.superli.pbook.R;
import com.android.superli.pbook.config.AppSettings;
import com.android.superli.pbook.config.ThemeColors;
import com.android.superli.pbook.ui.activity.ThemeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

/**
 * Tinted views take their colours from the application's ColorResolver, and refreshUI re-applies them
 * when the resolver answers differently; a theme picked on ThemeActivity is stored and posted.
 * Activities are only created (the app's activity callbacks run the tamper check when an activity starts).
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
            // Each view is tinted by resource id, so its colour comes from the resolver, not
            // straight from the resource.
            image.setImageTintList(R.color.theme_color);
            text = new TintTextView(this);
            text.setTextColorById(R.color.theme_color);
            root.addView(image);
            root.addView(text);
            // The radio button comes from inflating i_theme into root, so it is tinted by the
            // layout path rather than by code.
            getLayoutInflater().inflate(R.layout.i_theme, root);
            radio = root.findViewById(R.id.radio);
            setContentView(root);
        }
    }

    /** Answers for theme_color what the test sets, as ThemeColors does for a stored theme; the rest as ThemeColors. */
    static class SwitchingResolver extends Application implements MagicInitializer.ColorResolver {
        /**
         * The colour returned for theme_color; changing it alone does not recolour views until
         * refreshUI runs.
         */
        int themeColor;

        @Override
        public int resolveColor(Context context, int colorResId) {
            // Only theme_color is overridden; every other id gets the same answer ThemeColors
            // gives.
            return colorResId == R.color.theme_color ? themeColor : ThemeColors.getThemeColor(context, colorResId);
        }

        @Override
        public int resolveColorOrDefault(Context context, int colorValue) {
            return ThemeColors.getThemeColorOrDefault(context, colorValue);
        }
    }

    @After
    public void restoreResolver() {
        // Runs after each test so the custom resolver never leaks into later tests.
        MagicInitializer.init(RuntimeEnvironment.getApplication());
    }

    private static void assertTint(HostActivity activity, int color) {
        // The image tint, text colour and radio button tint must all equal the expected colour.
        assertEquals(color, activity.image.getImageTintList().getDefaultColor());
        assertEquals(color, activity.text.getCurrentTextColor());
        assertEquals(color, activity.radio.getButtonTintList().getDefaultColor());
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
        // A changed answer alone leaves the old colour in place.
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

        // All three views take the new colour, the detached text view included.
        assertTint(activity, 0xFF445566);
        assertTrue(views.contains(activity.image));
        assertTrue(views.contains(activity.radio));
        // The activity callback runs once, for the host activity.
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
    public void pickingAThemeStoresAndPostsIt() {
        // visible() attaches the window so the RecyclerView lays out its rows, and idling runs the
        // pending layout before getChildAt is used.
        ThemeActivity screen = Robolectric.buildActivity(ThemeActivity.class).create().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        ThemeEntry second = ThemeColors.buildThemeList().get(1);
        // The stored key is set to a value no entry uses, so the later key check can only pass if
        // the click stored a new one.
        AppSettings.setThemeKey("before");

        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        try {
            list.getChildAt(1).performClick();
        } finally {
            // The receiver is unregistered before the looper idles, so the event must be delivered
            // during performClick itself.
            EventBus.getDefault().unregister(receiver);
        }
        shadowOf(Looper.getMainLooper()).idle();

        // One event, with the title and colour of the second entry, and that entry's key now
        // stored.
        assertEquals(1, receiver.received.size());
        assertEquals(second.title, receiver.received.get(0).title);
        assertEquals(second.color, receiver.received.get(0).color);
        assertEquals(second.key, AppSettings.getThemeKey());
    }
}
