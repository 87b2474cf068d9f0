/*
 * Lists software entries in a RecyclerView, with a StateManager switching the content area between
 * loading, empty and content views. Loading is requested from AppsPresenter in initView and again
 * whenever the empty view is tapped. Results come back through the onListLoaded and onLoadFailed
 * callbacks, which switch the state and fill the adapter.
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
import com.android.superli.pbook.presenter.AppsPresenter;
import com.android.superli.pbook.bean.o.AppSoftware;
import com.android.superli.pbook.ui.adapter.AppAdpter;

import java.util.List;

public class AppsActivity extends XActivity<AppsPresenter> implements View.OnClickListener {
    private AppAdpter adapter;
    /**
     * Built in initViews; the result callbacks and the retry listener use it, so it must exist
     * before a load result arrives.
     */
    private StateManager stateManager;

    /**
     * Sets up the list and the state manager, and ends by showing the loading state, which stays
     * until a result callback switches it.
     */
    private void initViews() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new AppAdpter(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        View contentLayout = findViewById(R.id.contentLayout);
        StateManager.StateManagerBuilder builder = StateManager.builder(this);
        builder.setTarget(contentLayout);
        // Tapping the empty view acts as a retry: loading is shown again and the presenter
        // reloads.
        builder.setEmptyClickListener(new StateClickListener() {
            @Override
            public void onClick(View v) {
                stateManager.showLoading();
                getPresenter().loadApps();
            }
        });
        this.stateManager = builder.build();
        stateManager.showLoading();
    }

    @Override
    public void initView() {
        getPresenter().loadApps();
    }

    @Override
    public void bindUI(View rootView) {
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apps;
    }

    @Override
    public int getTitleResId() {
        return R.string.label_my_apps;
    }

    @Override
    public void onClick(View v) {}

    @Override
    public AppsPresenter createPresenter() {
        return new AppsPresenter();
    }

    /**
     * Any failure shows the empty state, which is also the retry target; the reason is not read.
     */
    public void onLoadFailed(HttpResponse<String> reason) {
        stateManager.showEmpty();
    }

    /**
     * Shows content whether or not the list has entries; an empty list gives the content state
     * with no rows, not the empty view.
     */
    public void onListLoaded(List<AppSoftware> softwareList) {
        stateManager.showContent();
        adapter.setItems(softwareList);
    }
}
