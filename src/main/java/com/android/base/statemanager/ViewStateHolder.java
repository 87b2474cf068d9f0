/*
 * Handed to state initializers. The constructor rejects a null view and stores nothing.
 */
package com.android.base.statemanager;

import android.view.View;

import com.android.superli.pbook.StringDecryptor;

public class ViewStateHolder {

    ViewStateHolder(View view) {
        if (view == null) throw new IllegalArgumentException(StringDecryptor.decrypt(""));
    }
}
