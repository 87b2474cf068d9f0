/*
 * Requests the app software list for AppsActivity through ResponseHandler, which handles
 * encryption and the status envelope. It passes either the parsed list or the failed response back
 * to the view.
 */
package com.android.superli.pbook.presenter;

import com.alibaba.fastjson.JSON;
import com.android.base.http.HttpClient;
import com.android.base.http.model.HttpResponse;
import com.android.base.http.request.base.BaseRequest;
import com.android.base.mvp.BasePresenter;
import com.android.superli.pbook.ResponseHandler;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.o.AppSoftware;
import com.android.superli.pbook.ui.activity.AppsActivity;

import java.util.List;

public class AppsPresenter extends BasePresenter<AppsActivity> {

    public void loadApps() {
        BaseRequest request = HttpClient.request(StringDecryptor
                .decrypt(""));
        request.tag(this);
        request.execute(new ResponseHandler() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // body() already holds only the envelope's data field, set in
                // ResponseHandler.onResponse. If that text is not a JSON array of AppSoftware, the
                // parse exception is caught in onResponse and onFailure runs.
                String                    data = response.body();
                List<AppSoftware> list = JSON.parseArray(data,
                        AppSoftware.class);
                // When getView returns null, the loaded list is dropped.
                AppsActivity activity = AppsPresenter.this.getView();
                if (activity != null) {
                    activity.onListLoaded(list);
                }
            }

            @Override
            public void onFailure(HttpResponse<String> response) {
                // As with success, a missing view means the failure is not reported anywhere.
                AppsActivity view = getView();
                if (view != null) {
                    view.onLoadFailed(response);
                }
            }
        });
    }

}
