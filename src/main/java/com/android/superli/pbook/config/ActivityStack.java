/*
 * Keeps one shared list of live activities so that callers can finish all of them, or all but one
 * class, in a single call. The list is filled and emptied from outside, through addActivity and
 * removeActivity.
 */
package com.android.superli.pbook.config;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Activity管理类
 */
public class ActivityStack {

    public static ActivityStack instance = new ActivityStack();

    public ArrayList<Activity> activities = new ArrayList<>();

    private ActivityStack() {

    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    public void finishAllExcept(Class<?> clazz) {
        for (Activity activity : activities) {
            // The match uses the exact runtime class, so a subclass of clazz is not spared.
            if (!activity.getClass().equals(clazz)) {
                activity.finish();
            }
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
