/*
 * Wraps an existing part of a screen in a StateLayout and forwards state switches to it. The
 * builder's build() reaches the private constructor. The constructor finds the container and
 * content for an Activity, Fragment or View target, takes the content out, and puts a new
 * StateLayout holding it at the content's old index. applyConfig then sets state views, texts,
 * images, listeners and the callback from the builder. Last, it stores the layout that the show
 * methods use.
 */
package com.android.base.statemanager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.base.R;
import com.android.superli.pbook.StringDecryptor;

public class StateManager {

    /**
     * Assigned at the end of applyConfig, and every show method dereferences it.
     */
    private StateLayout layout;

    public static StateManagerBuilder builder(Context context) {
        return new StateManagerBuilder(context);
    }

    /**
     * content layout之外的layout
     */
    private void applyConfig(StateLayout layout, StateManagerBuilder config) {

        //loading layout
        layout.setLoadingLayout(config.loadingLayoutRes);
        // Runs after the layout resource, so a supplied view replaces the one inflated from it,
        // while a null view keeps the inflated one.
        layout.setLoadingView(config.loadingView);
        layout.setLoadingText(config.loadingText);

        //empty layout
        layout.setEmptyLayout(config.emptyLayoutRes);
        layout.setEmptyView(config.emptyView);
        // Image and text are applied after the view, so they reach whichever empty view was kept.
        layout.setEmptyImage(config.emptyImageRes);
        layout.setEmptyText(config.emptyText);

        //error layout
        layout.setErrorLayout(config.errorLayoutRes);
        layout.setErrorView(config.errorView);
        layout.setErrorImage(config.errorImageRes);
        layout.setErrorText(config.errorText);

        //net error layout
        layout.setNetErrorLayout(config.netErrorLayoutRes)
                .setNetErrorView(config.netErrorView)
                .setNetErrorImage(config.netErrorImageRes)
                .setNetErrorText(config.netErrorText);

        //click listener
        layout.setEmptyClickListener(config.emptyClickListener);
        // Listeners come after every view is set, because each attaches only to the view present
        // at that moment. A null netErrorClickListener still installs the network-dialog handler.
        layout.setErrorClickListener(config.errorClickListener);
        layout.setNetErrorClickListener(config.netErrorClickListener);

        // Runs last, so the callback sees every state view and listener already in place.
        layout.setStateCallback(config.initializer);


        this.layout = layout;
    }

    public void showContent() {
        this.layout.showContent();
    }

    public void showEmpty() {
        this.layout.showEmpty();
    }


    public void showLoading() {
        this.layout.showLoading();
    }

    /**
     * For an Activity, the container is the window content frame. For a Fragment, it is the parent
     * of the fragment's view, which must already exist and be attached. For a View, it is the
     * view's parent, and a detached view is rejected. Any other target, including null, throws
     * IllegalArgumentException.
     */
    private StateManager(StateManagerBuilder config) {
        Context context;
        ViewGroup container;
        if (config.target instanceof Activity) {
            Activity activity = (Activity) config.target;
            context = activity;
            container = activity.findViewById(android.R.id.content);

        } else if (config.target instanceof Fragment) {
            Fragment fragment = (Fragment) config.target;
            FragmentActivity activity = fragment.getActivity();
            context = activity;
            container = (ViewGroup) fragment.getView().getParent();

        } else if (config.target instanceof View) {
            View content = (View) config.target;
            ViewGroup parent = (ViewGroup) content.getParent();
            if (parent == null) throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            container = parent;
            context = content.getContext();
        } else {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }

        int childCount = container.getChildCount();
        final View content;
        // Stays 0 if the content is not found among the children, so the wrapper is then inserted
        // first.
        int contentIndex = 0;
        if (config.target instanceof View || config.target instanceof Fragment) {
            content = config.target instanceof Fragment ? ((Fragment) config.target).getView() : (View) config.target;
            for (int index = 0; index < childCount; index++) {
                if (container.getChildAt(index) == content) {
                    contentIndex = index;
                    break;
                }
            }
        } else {
            // For an Activity, only the first child of the content frame is wrapped, at index 0.
            content = container.getChildAt(0);
        }

        // The content must leave its parent before the StateLayout can adopt it, since a view can
        // have only one parent.
        container.removeView(content);
        StateLayout wrapper = new StateLayout(context);
        // Read before the move, so the wrapper takes the content's slot with the same layout
        // params.
        ViewGroup.LayoutParams params = content.getLayoutParams();

        wrapper.setContentView(content);
        container.addView(wrapper, contentIndex, params);

        // This StateLayout is built in code, so onFinishInflate never runs and its state views
        // come only from this configuration.
        applyConfig(wrapper, config);
    }

    /**
     * Holds the settings that applyConfig reads. Fields that are never set keep the constructor
     * defaults or null and zero, and the StateLayout setters skip those values.
     */
    public static class StateManagerBuilder {
        /**
         * activity, fragment or view instance
         */
        private Object target;

        private int loadingLayoutRes;

        private View loadingView;

        private CharSequence loadingText;

        private int emptyLayoutRes;

        private View emptyView;

        private int emptyImageRes;

        private CharSequence emptyText;

        private StateClickListener emptyClickListener;

        private int errorLayoutRes;

        private View errorView;

        private int errorImageRes;

        private CharSequence errorText;

        private StateClickListener errorClickListener;

        private int netErrorLayoutRes;

        private View netErrorView;

        private int netErrorImageRes;

        private CharSequence netErrorText;

        private StateClickListener netErrorClickListener;

        private StateLayoutInitializer initializer;

        /**
         * Sets the default state layouts. The context argument is not stored.
         */
        public StateManagerBuilder(@NonNull Context context) {
            this.loadingLayoutRes = R.layout.state_loading;
            this.emptyLayoutRes = R.layout.state_empty;
            this.errorLayoutRes = R.layout.state_error;
            this.netErrorLayoutRes = R.layout.state_net_error;
        }

        /**
         * setTarget must be called first, because a null target makes the constructor throw.
         */
        public StateManager build() {
            return new StateManager(this);
        }

        /**
         * @param target target can be {@link Activity} or {@link Fragment} or {@link View} instance
         */
        public StateManagerBuilder setTarget(@NonNull Object target) {
            this.target = target;
            return this;
        }

        public StateManagerBuilder setEmptyClickListener(StateClickListener listener) {
            this.emptyClickListener = listener;
            return this;
        }
    }
}
