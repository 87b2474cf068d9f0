/*
 * Runs three requests for MainActivity, all through ResponseHandler, so bodies arrive decrypted
 * and reduced to the data field. loadConfig replaces the local preference store with server
 * key/value pairs. loadMessages sends the saved message time, shows the returned system messages
 * and then moves that time forward. resetSettings sends one empty parameter. Failures are ignored
 * in all three.
 */
package com.android.superli.pbook.presenter;

import com.alibaba.fastjson.JSON;
import com.android.base.http.HttpClient;
import com.android.base.http.model.HttpResponse;
import com.android.base.http.request.base.BaseRequest;
import com.android.base.mvp.BasePresenter;
import com.android.superli.pbook.ResponseHandler;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.o.AppConfigBean;
import com.android.superli.pbook.bean.o.SystemMessage;
import com.android.superli.pbook.config.AppSettings;
import com.android.superli.pbook.config.PreferenceStore;
import com.android.superli.pbook.ui.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MainPresenter extends BasePresenter<MainActivity> {

    /**
     * 加载配置
     */
    public void loadConfig() {
        BaseRequest request = HttpClient.request(StringDecryptor
                .decrypt(""));
        request.tag(this);
        request.execute(new ResponseHandler() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // The store is cleared before parsing. If the data then fails to parse, the old
                // values are already gone, and onFailure (empty here) is reached through
                // onResponse's catch.
                PreferenceStore.clear();
                String                      data = response.body();
                List<AppConfigBean> list = JSON.parseArray(data,
                        AppConfigBean.class);
                // Each bean's key is stored with its values. The activity is notified only after
                // the whole list has been written.
                for (AppConfigBean bean : list) {
                    PreferenceStore.putValue(bean.key, bean.values);
                }
                MainActivity activity = MainPresenter.this.getView();
                if (activity != null) {
                    activity.onConfigLoaded();
                }
            }

            @Override
            public void onFailure(HttpResponse<String> response) {}

        });
    }

    public void loadMessages() {
        @SuppressWarnings("SimpleDateFormat") SimpleDateFormat sdf =
                new SimpleDateFormat(StringDecryptor
                .decrypt(""));
        // The stored message time, in milliseconds, is formatted with the pattern from
        // StringDecryptor and sent as a request parameter.
        String time = sdf.format(new Date(AppSettings.getMessageTime()));
        BaseRequest request = HttpClient.request(StringDecryptor.decrypt(""));
        request.tag(this);
        request.param(StringDecryptor.decrypt(""), time);
        request.execute(new ResponseHandler() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String                    data = response.body();
                List<SystemMessage> list = JSON.parseArray(data,
                        SystemMessage.class);
                MainActivity activity = MainPresenter.this.getView();
                if (activity != null) {
                    activity.onMessagesLoaded(list);
                }
                // The time advances only after a successful parse, so a failed call sends the same
                // time on the next attempt. The new value is the device clock at arrival, not a
                // server time.
                AppSettings.setMessageTime(System.currentTimeMillis());
            }

            @Override
            public void onFailure(HttpResponse<String> response) {}

        });
    }

    public void resetSettings() {
        BaseRequest request = HttpClient.request(StringDecryptor
                .decrypt(""));
        request.tag(this);
        // The single parameter carries an empty value. Both callbacks are empty, so the result is
        // never observed.
        request.param(StringDecryptor.decrypt(""), "");
        request.execute(new ResponseHandler() {
            @Override
            public void onSuccess(HttpResponse<String> response) {}

            @Override
            public void onFailure(HttpResponse<String> response) {}

        });
    }
}
