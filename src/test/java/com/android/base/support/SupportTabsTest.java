/*
 * Checks that two XFragment tabs hosted by a SupportActivity start with one shown, swap on each
 * switch with matching shown and hidden callbacks, pass back presses to the shown tab, and keep
 * their own views when a state screen wraps one of them. loadTabs builds a FragmentController host
 * and points the activity's fragment manager at it through the fragments field. Each test then
 * drives the host's lifecycle and flushes queued work with idle before it asserts. JUnit makes a
 * new instance per test, so each test gets its own activity, container and tabs.
 */
package com.android.base.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;

import com.android.base.mvp.SupportActivity;
import com.android.base.mvp.XFragment;
import com.android.base.statemanager.StateLayout;
import com.android.base.statemanager.StateManager;
import com.android.superli.pbook.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Tabs of XFragments in a SupportActivity: one shown, switching hides one and shows the other, and each hears it.
 * The activity is only created (the app's activity callbacks run the tamper check when an activity starts), so the
 * fragments run in a fragment host driven here to resumed.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportTabsTest {

    public static class TabsActivity extends SupportActivity {
        /**
         * Null until loadTabs sets it; from then on getSupportFragmentManager returns the host's
         * manager, so every caller of that method on this activity commits into the test host.
         */
        FragmentManager fragments;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is in place for anything the base class
            // inflates or styles there.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public FragmentManager getSupportFragmentManager() {
            return fragments != null ? fragments : super.getSupportFragmentManager();
        }
    }

    public static class Tab extends XFragment {
        /**
         * Callback names in the order they arrive; the tests compare the whole list.
         */
        final List<String> events = new ArrayList<>();
        boolean consumeBack;

        @Override
        public int getLayoutId() {
            return R.layout.state_empty;
        }

        @Override
        public void initFragment(Bundle savedInstanceState) {
            events.add("init");
        }

        @Override
        public void onResumeFragment() {
            super.onResumeFragment();
            events.add("shown");
        }

        @Override
        public void onPauseFragment() {
            events.add("hidden");
        }

        @Override
        public boolean onBackPressed() {
            // Returned as-is, so the test decides whether the activity treats the back press as
            // handled.
            return consumeBack;
        }
    }

    /**
     * Field initialisers run in order, so the activity exists before the container takes it as its
     * context.
     */
    private final TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).create().get();
    private final FrameLayout container = new FrameLayout(activity);
    private final Tab home = new Tab();
    private final Tab type = new Tab();

    /** Drives a fragment host for the activity, with the container as its only view, and loads both tabs into it. */
    private FragmentController loadTabs() {
        // A fresh id lets loadMultipleRootFragment name the container and lets onFindViewById
        // match it.
        container.setId(View.generateViewId());
        FragmentController host = FragmentController.createController(
                new FragmentHostCallback<TabsActivity>(activity, new Handler(Looper.getMainLooper()), 0) {
                    @Override
                    public TabsActivity onGetHost() {
                        return activity;
                    }

                    @Override
                    public LayoutInflater onGetLayoutInflater() {
                        return activity.getLayoutInflater().cloneInContext(activity);
                    }

                    @Override
                    public boolean onHasView() {
                        return true;
                    }

                    @Override
                    public View onFindViewById(int id) {
                        return id == container.getId() ? container : null;
                    }
                });
        // No parent fragment; the host must be attached before any dispatch call.
        host.attachHost(null);
        // Set before the tabs load, so their transaction goes into this host rather than into the
        // activity's own manager.
        activity.fragments = host.getSupportFragmentManager();
        host.dispatchCreate();
        // The tabs are added after dispatchCreate and before dispatchActivityCreated; with 0 here,
        // the first test expects home shown and type hidden.
        activity.loadMultipleRootFragment(container.getId(), 0, home, type);
        host.dispatchActivityCreated();
        return host;
    }

    @Test
    public void tabsSwitchAndHearIt() {
        FragmentController host = loadTabs();
        host.dispatchStart();
        host.dispatchResume();
        idle(host);
        assertEquals(Arrays.asList("init", "shown"), home.events);
        // The hidden tab has not run initFragment yet; it logs init only when it is first shown,
        // at the first switch.
        assertEquals(Arrays.asList(), type.events);
        assertTrue(home.isSupportVisible());
        assertTrue(type.isHidden());
        // Both tabs are Tab instances, and the lookup yields home.
        assertEquals(home, activity.findFragment(Tab.class));

        // loadFragment(home, type) hides home and shows type, so home gains hidden and type logs
        // init then shown.
        activity.loadFragment(home, type);
        idle(host);
        assertEquals(Arrays.asList("init", "shown", "hidden"), home.events);
        assertEquals(Arrays.asList("init", "shown"), type.events);
        assertTrue(home.isHidden());
        assertFalse(type.isHidden());

        activity.loadFragment(type, home);
        idle(host);
        // Switching back shows home again without a second init.
        assertEquals(Arrays.asList("init", "shown", "hidden", "shown"), home.events);
        assertEquals(Arrays.asList("init", "shown", "hidden"), type.events);

        home.consumeBack = true;
        // Only home's flag is set, because home is the shown tab here: true keeps the activity
        // open, false lets it finish.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        home.consumeBack = false;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        host.dispatchPause();
        // Pausing the host sends hidden to the shown tab and clears its visible state.
        assertEquals(Arrays.asList("init", "shown", "hidden", "shown", "hidden"), home.events);
        assertFalse(home.isSupportVisible());
    }

    /** A state screen set on the second tab wraps that tab's view, not the first child of their container. */
    @Test
    public void stateManagerWrapsTheFragmentsOwnView() {
        // There is no start or resume here, because the tabs' views already exist once the host
        // reaches activity-created.
        idle(loadTabs());
        View typeView = type.getView();
        assertEquals(container, typeView.getParent());

        StateManager.builder(activity).setTarget(type).build();
        assertTrue(typeView.getParent() instanceof StateLayout);
        assertEquals(container, home.getView().getParent());
    }

    private static void idle(FragmentController host) {
        // Runs queued fragment transactions first, then the messages they posted to the main
        // looper.
        host.execPendingActions();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
