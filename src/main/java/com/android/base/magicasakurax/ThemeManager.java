package com.android.base.magicasakurax;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.android.base.magicasakurax.widgets.Tintable;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * <p>
 * Keeps (weakly) the tintable views registered with it, so that a theme refresh also re-tints those
 * of an activity that are not in its view tree at that moment (views kept aside by lists, for instance).
 */

public class ThemeManager {

    private static final ThemeManager INSTANCE = new ThemeManager();

    private final Map<View, String> views = new WeakHashMap<>();

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param view the view to keep
     * @param tag  the name the caller registers the view under
     */
    public void register(View view, String tag) {
        if (view != null) {
            views.put(view, tag);
        }
    }

    /**
     * Re-tints the registered views that belong to the activity and are not in {@code refreshed}.
     */
    public void refresh(Activity activity, Set<View> refreshed) {
        for (View view : new ArrayList<>(views.keySet())) {
            if (view instanceof Tintable && !refreshed.contains(view) && activityOf(view.getContext()) == activity) {
                ((Tintable) view).applyTint();
                refreshed.add(view);
            }
        }
    }

    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
