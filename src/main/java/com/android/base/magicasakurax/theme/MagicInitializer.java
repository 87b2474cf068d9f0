package com.android.base.magicasakurax.theme;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.magicasakurax.ThemeManager;
import com.android.base.magicasakurax.widgets.Tintable;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * <p>
 * Entry point of the theme layer: the application that implements {@link ColorResolver} decides which
 * colour each colour resource (or colour value) takes under the current theme, and
 * {@link #refreshUI(Activity, Callback)} re-applies those colours to an activity's views.
 */

public final class MagicInitializer {

    /**
     * Maps colours to those of the current theme.
     */
    public interface ColorResolver {

        /** The colour the colour resource takes under the current theme. */
        int resolveColor(Context context, int colorResId);

        /** The colour the colour value takes under the current theme, or the value itself. */
        int resolveColorOrDefault(Context context, int colorValue);
    }

    /**
     * Told about each view that was refreshed, then about the activity.
     */
    public interface Callback {

        void onRefreshView(View view);

        void onRefreshActivity(Activity activity);
    }

    private static ColorResolver colorResolver;

    private MagicInitializer() {
    }

    /**
     * Takes the application as the colour resolver when it is one; otherwise colours are used as they are.
     */
    public static void init(Application application) {
        colorResolver = application instanceof ColorResolver ? (ColorResolver) application : null;
    }

    public static ColorResolver getColorResolver() {
        return colorResolver;
    }

    /**
     * Re-tints every {@link Tintable} view of the activity (its window's view tree and the views
     * registered with {@link ThemeManager}), telling the callback about each view and then the activity.
     */
    public static void refreshUI(Activity activity, Callback callback) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Set<View> refreshed = Collections.newSetFromMap(new IdentityHashMap<View, Boolean>());
        refreshView(activity.getWindow().getDecorView(), callback, refreshed);
        ThemeManager.getInstance().refresh(activity, refreshed);
        if (callback != null) {
            callback.onRefreshActivity(activity);
        }
    }

    private static void refreshView(View view, Callback callback, Set<View> refreshed) {
        if (view instanceof Tintable) {
            ((Tintable) view).applyTint();
            refreshed.add(view);
        }
        if (callback != null) {
            callback.onRefreshView(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                refreshView(group.getChildAt(i), callback, refreshed);
            }
        }
    }
}
