/*
 * Wraps each ResponseHandler request in a loading dialog built for the given activity. The dialog
 * is shown when the request starts and dismissed when it finishes.
 */
package com.android.superli.pbook;

import android.app.Activity;

import com.android.base.LoadingDialog;
import com.android.base.http.request.base.BaseRequest;

public abstract class ActivityResponseHandler extends ResponseHandler {
    private LoadingDialog loadingDialog;

    public ActivityResponseHandler(Activity activity) {
        loadingDialog = new LoadingDialog(activity);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onStart(BaseRequest<String, ? extends BaseRequest> request) {
        // The base onStart runs first, so the request parameters are already rebuilt and encrypted
        // before the dialog appears.
        super.onStart(request);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }
}
