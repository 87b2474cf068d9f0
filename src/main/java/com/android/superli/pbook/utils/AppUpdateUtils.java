/*
 * Fetches a list of update logs and, when any entry has a higher version code than the installed
 * app, shows a dialog listing those entries with a button that opens the first entry's store link.
 * checkUpdate filters the parsed UpdateLog array against DeviceInfo.getAppVersionCode and hands
 * the newer entries to AppUpdateDialog through setUpdateLogs before show. The dialog sizes itself
 * to 85% of the display width, wires its cancel and submit buttons, and fills a RecyclerView
 * adapter with the same list.
 */
package com.android.superli.pbook.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.base.http.HttpClient;
import com.android.base.http.model.HttpResponse;
import com.android.base.http.request.base.BaseRequest;
import com.android.base.utils.ClickUtils;
import com.android.superli.pbook.R;
import com.android.superli.pbook.ResponseHandler;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.o.UpdateLog;
import com.android.superli.pbook.ui.adapter.UpdateAdpter;
import com.android.superli.pbook.ui.dialog.MDialogFragment;
import json.core.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateUtils {
    public static void checkUpdate(XActivity context) {
        String url = StringDecryptor.decrypt("");
        BaseRequest request = HttpClient.request(url);
        request.tag(context);
        request.execute(new ResponseHandler() {

            @Override
            public void onSuccess(HttpResponse<String> response) {
                String result = response.body();
                // parseArray may yield null for an unparsable body; the null check below then
                // leaves the list empty, and no dialog appears.
                List<UpdateLog> updateLogList = JsonUtils.parseArray(result, UpdateLog.class);
                int currentVersion = DeviceInfo.getAppVersionCode();
                List<UpdateLog> updateLogs = new ArrayList<>();
                if (updateLogList != null) {
                    for (UpdateLog log : updateLogList) {
                        // versioncode must parse as an int, otherwise Integer.parseInt throws
                        // NumberFormatException. With installed version 12 and entries 11, 13 and
                        // 14, the last two are kept in server order.
                        if (Integer.parseInt(log.versioncode) > currentVersion) {
                            updateLogs.add(log);
                        }
                    }
                }
                // 有新版本
                if (updateLogs.size() > 0) {
                    // The dialog is created only when at least one newer entry exists, so nothing
                    // is shown when the app is current.
                    AppUpdateDialog dialog = new AppUpdateDialog();
                    dialog.setUpdateLogs(updateLogs);
                    dialog.show(context.getSupportFragmentManager(), StringDecryptor.decrypt(""));
                }
            }

            // A failed request is ignored and shows nothing to the user.
            @Override
            public void onFailure(HttpResponse<String> response) {
            }
        });
    }

    /**
     * Lists the newer update logs and opens a store page for the first one; callers are expected
     * to call setUpdateLogs before show.
     */
    public static class AppUpdateDialog extends MDialogFragment implements View.OnClickListener {
        /**
         * The empty default lets onViewCreated fill the adapter even if setUpdateLogs was never
         * called.
         */
        private List<UpdateLog> updateLogs = new ArrayList<>();

        private UpdateAdpter adapter;

        static {
            StringDecryptor.decrypt("");
        }

        /**
         * Keeps the caller's list reference and returns this so it can be chained before show.
         */
        public AppUpdateDialog setUpdateLogs(List<UpdateLog> updateLogs) {
            this.updateLogs = updateLogs;
            return this;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_cancel) {
                dismiss();
            }
            else if (id == R.id.btn_submit) {
                // Guards against a null list passed to setUpdateLogs as well as an empty one, so
                // submit does nothing instead of failing.
                if (updateLogs == null || updateLogs.size() < 1) {
                    return;
                }
                // Takes the first newer entry in the order the server returned them.
                UpdateLog log = updateLogs.get(0);
                Intent intent = new Intent();
                intent.setAction(StringDecryptor.decrypt(""));
                intent.setData(Uri.parse(log.shop_url));
                startActivity(intent);
                dismiss();
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_app_update, container, false);
            return view;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            WindowManager wm = (WindowManager) getContext().getSystemService(StringDecryptor.decrypt(""));
            Display defaultDisplay = wm.getDefaultDisplay();
            // The dialog takes 85% of the display width, for example 918 px on a 1080 px wide
            // display, while its height wraps its content.
            ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams((int) (defaultDisplay.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            View submitView = view.findViewById(R.id.btn_submit);
            View cancelView = view.findViewById(R.id.btn_cancel);
            ClickUtils.setTouchScaleClickListener(cancelView, this);
            ClickUtils.setTouchScaleClickListener(submitView, this);

            RecyclerView mListView = view.findViewById(R.id.mListView);
            adapter = new UpdateAdpter(getActivity());
            mListView.setHasFixedSize(true);
            mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mListView.setAdapter(adapter);
            // Items are set after the adapter is attached, so the list shows the logs passed in
            // through setUpdateLogs.
            adapter.setItems(updateLogs);
        }
    }
}
