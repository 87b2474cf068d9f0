/*
 * Callback that setStateCallback runs once, immediately, with a holder and the layout.
 */
package com.android.base.statemanager;

public interface StateLayoutInitializer {
    void initialize(ViewStateHolder viewHolder, StateLayout layout);
}
