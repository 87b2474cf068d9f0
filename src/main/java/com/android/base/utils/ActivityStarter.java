/*
 * Builds and launches an Intent for an Activity through a fluent chain. from() binds the caller,
 * to() sets the target class, the put*Extra methods fill one shared Bundle, and start() puts it
 * all together. start() chooses a plain launch or a launch for a result from requestCode. It uses
 * the Activity methods directly when there are no options, and the compat helpers when there are.
 */
package com.android.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import java.io.Serializable;

public class ActivityStarter {
    private Activity activity;
    private ActivityOptionsCompat options;
    private Class<?> targetClass;
    private Intent intent = new Intent();
    /**
     * A negative value means no result is expected; start() tests for below zero.
     */
    private int requestCode = -1;
    /**
     * Created lazily by getOrCreateExtras, so every extra setter writes into the same Bundle.
     */
    private Bundle extras = null;

    private ActivityStarter() {
    }

    private Bundle getOrCreateExtras() {
        if (this.extras == null) {
            this.extras = new Bundle();
        }
        return this.extras;
    }

    public static ActivityStarter from(Activity activity) {
        ActivityStarter instance = new ActivityStarter();
        instance.activity = activity;
        return instance;
    }

    public void start() {
        Activity activity;
        // Does nothing unless both the caller and the target class are set, so to() must be called
        // before start().
        if (this.intent != null && (activity = this.activity) != null && this.targetClass != null) {
            this.intent.setClass(activity, this.targetClass);
            // Runs even when no extra was added, in which case an empty Bundle is attached.
            this.intent.putExtras(getOrCreateExtras());
            // Without options the Activity methods are called directly; with options the compat
            // helpers pass the options Bundle along.
            if (this.options == null) {
                if (this.requestCode < 0) {
                    this.activity.startActivity(this.intent);
                    return;
                } else {
                    this.activity.startActivityForResult(this.intent, this.requestCode);
                    return;
                }
            }
            if (this.requestCode < 0) {
                ContextCompat.startActivity(this.activity, this.intent, this.options.toBundle());
            } else {
                ActivityCompat.startActivityForResult(this.activity, this.intent, this.requestCode, this.options.toBundle());
            }
        }
    }

    /**
     * A null name is accepted as the Bundle key, and a later put with the same name replaces the
     * earlier value.
     */
    public ActivityStarter putLongExtra(@Nullable String name, long value) {
        getOrCreateExtras().putLong(name, value);
        return this;
    }

    public ActivityStarter putStringExtra(@Nullable String name, String value) {
        getOrCreateExtras().putString(name, value);
        return this;
    }

    public ActivityStarter putSerializableExtra(@Nullable String name, @Nullable Serializable value) {
        getOrCreateExtras().putSerializable(name, value);
        return this;
    }

    public ActivityStarter to(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }
}
