package com.android.base.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

final class KeyboardUtils$1 extends ResultReceiver {
    @Override // android.os.ResultReceiver
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultCode == 1 || resultCode == 3) {
            KeyboardUtils.toggleSoftInput();
        }
    }

    protected KeyboardUtils$1() {
        super((Handler) null);
    }
}
