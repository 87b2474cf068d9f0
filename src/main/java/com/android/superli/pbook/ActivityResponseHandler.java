package com.android.superli.pbook;

import android.app.Activity;

import com.android.base.LoadingDialog;
import com.android.base.http.request.base.BaseRequest;

public abstract class ActivityResponseHandler extends ResponseHandler {
    private LoadingDialog helper;

    public ActivityResponseHandler(Activity activity) {
        helper = new LoadingDialog(activity);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (helper != null) {
            helper.dismiss();
        }
    }

    @Override
    public void onStart(BaseRequest<String, ? extends BaseRequest> request) {
        super.onStart(request);
        if (helper != null) {
            helper.show();
        }
    }
}
