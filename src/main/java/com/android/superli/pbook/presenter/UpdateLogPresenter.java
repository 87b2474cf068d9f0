/*
 * Fetches the update log list for UpdateLogActivity and forwards either the parsed entries or the
 * failed response to the view. Encryption and envelope parsing happen in ResponseHandler.
 */
package com.android.superli.pbook.presenter;

import com.alibaba.fastjson.JSON;
import com.android.base.http.HttpClient;
import com.android.base.http.model.HttpResponse;
import com.android.base.http.request.base.BaseRequest;
import com.android.base.mvp.BasePresenter;
import com.android.superli.pbook.ResponseHandler;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.o.UpdateLog;
import com.android.superli.pbook.ui.activity.UpdateLogActivity;

import java.util.List;

public class UpdateLogPresenter extends BasePresenter<UpdateLogActivity> {

    public void loadUpdateLogs() {
        BaseRequest request = HttpClient.request(StringDecryptor
                .decrypt(""));
        request.tag(this);
        request.execute(new ResponseHandler() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // The data field is parsed into UpdateLog objects. If it is not a JSON array, the
                // exception reaches ResponseHandler's catch and onFailure runs instead.
                String                   data = response.body();
                List<UpdateLog> list = JSON.parseArray(data,
                        UpdateLog.class);
                // A null view means the parsed list is discarded.
                UpdateLogActivity activity = getView();
                if (activity != null) {
                    activity.onListLoaded(list);
                }
            }

            @Override
            public void onFailure(HttpResponse<String> response) {
                // A null view here means the failure is not shown.
                UpdateLogActivity view = getView();
                if (view != null) {
                    view.onLoadFailed(response);
                }
            }
        });
    }
}
