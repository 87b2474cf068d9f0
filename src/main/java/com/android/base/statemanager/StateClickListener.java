/*
 * Receives the clicked state view from StateLayout's empty, error and network-error click
 * handlers.
 */
package com.android.base.statemanager;

import android.view.View;

public interface StateClickListener {
    void onClick(View view);
}
