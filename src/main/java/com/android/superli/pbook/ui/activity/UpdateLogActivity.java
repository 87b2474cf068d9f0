/*
 * Shows the update log in a list, with a StateManager switching the screen among loading, content
 * and empty states. initView asks UpdateLogPresenter to load the logs, and the presenter reports
 * back through onListLoaded or onLoadFailed. Both callbacks use the adapter and state manager
 * built in initViews.
 */
package com.android.superli.pbook.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.base.http.model.HttpResponse;
import com.android.base.statemanager.StateClickListener;
import com.android.base.statemanager.StateManager;
import com.android.superli.pbook.R;
import com.android.superli.pbook.presenter.UpdateLogPresenter;
import com.android.superli.pbook.bean.o.UpdateLog;
import com.android.superli.pbook.ui.adapter.UpdateAdpter;

import java.util.List;

public class UpdateLogActivity extends XActivity<UpdateLogPresenter> {

    /**
     * Created in initViews; onListLoaded fills it.
     */
    private UpdateAdpter adapter;
    /**
     * Built in initViews; used by both presenter callbacks and by the retry tap.
     */
    private StateManager stateManager;

    @Override
    public UpdateLogPresenter createPresenter() {
        return new UpdateLogPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    public int getTitleResId() {
        return R.string.update_log;
    }


    @Override
    public void initView() {
        // Starts the request; its result arrives through onListLoaded or onLoadFailed.
        getPresenter().loadUpdateLogs();
    }

    @Override
    public void bindUI(View rootView) {
        initViews();
    }

    private void initViews() {
        RecyclerView groupList = findViewById(R.id.recycler_view);
        adapter = new UpdateAdpter(this);
        groupList.setHasFixedSize(true);
        groupList.setLayoutManager(new LinearLayoutManager(this));
        groupList.setAdapter(adapter);


        View content = findViewById(R.id.state);

        StateManager.StateManagerBuilder builder = StateManager.builder(this);
        builder.setTarget(content);
        // Tapping the empty state retries: it shows loading again and repeats the request.
        builder.setEmptyClickListener(new StateClickListener() {
            @Override
            public void onClick(View v) {
                stateManager.showLoading();
                getPresenter().loadUpdateLogs();
            }
        });

        stateManager = builder.build();
        // Loading shows until the presenter reports a result.
        stateManager.showLoading();
    }

    /**
     * Switches to content, then hands the loaded logs to the adapter.
     */
    public void onListLoaded(List<UpdateLog> updateLogList) {
        stateManager.showContent();
        adapter.setItems(updateLogList);
    }

    /**
     * Any failure shows the empty state, which doubles as the retry target; the error itself is
     * not used.
     */
    public void onLoadFailed(HttpResponse<String> error) {
        stateManager.showEmpty();
    }
}
