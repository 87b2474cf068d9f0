/*
 * Loads system messages for MessageActivity and shows them, or passes the failed response to the
 * view. Unlike MainPresenter.loadMessages, it always sends the formatted epoch rather than the
 * saved message time.
 */
package com.android.superli.pbook.presenter;

import com.alibaba.fastjson.JSON;
import com.android.base.http.HttpClient;
import com.android.base.http.model.HttpResponse;
import com.android.base.http.request.base.BaseRequest;
import com.android.base.mvp.BasePresenter;
import com.android.superli.pbook.ResponseHandler;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.o.SystemMessage;
import com.android.superli.pbook.config.AppSettings;
import com.android.superli.pbook.ui.activity.MessageActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessagePresenter extends BasePresenter<MessageActivity> {

    public void loadMessages() {
        @SuppressWarnings("SimpleDateFormat") SimpleDateFormat sdf =
                new SimpleDateFormat(StringDecryptor
                .decrypt(""));
        // Date(0) is the epoch. SimpleDateFormat uses the default time zone, so the formatted text
        // can differ between devices.
        String time = sdf.format(new Date(0));
        BaseRequest request = HttpClient.request(StringDecryptor.decrypt(""));
        request.tag(this);
        request.param(StringDecryptor.decrypt(""), time);
        request.execute(new ResponseHandler() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String                    data = response.body();
                List<SystemMessage> list = JSON.parseArray(data,
                        SystemMessage.class);
                MessageActivity activity = MessagePresenter.this.getView();
                if (activity != null) {
                    activity.onListLoaded(list);
                }
                // This writes the same AppSettings value that MainPresenter.loadMessages reads, so
                // opening this list also changes what the main screen requests next.
                AppSettings.setMessageTime(System.currentTimeMillis());
            }

            @Override
            public void onFailure(HttpResponse<String> response) {
                MessageActivity activity = MessagePresenter.this.getView();
                if (activity != null) {
                    activity.onLoadFailed(response);
                }
            }
        });
    }
}
