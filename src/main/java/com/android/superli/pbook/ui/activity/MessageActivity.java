/*
 * A message list screen: bindUI runs initViews, which wires the RecyclerView to a MessageAdpter
 * and builds a StateManager over the state view, starting in the loading state. initView asks the
 * MessagePresenter to load messages. onListLoaded and onLoadFailed then switch the state view and
 * fill the adapter when they are called. Both callbacks use stateManager and messageAdapter, so
 * initViews must have run before either is invoked.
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
import com.android.superli.pbook.bean.o.SystemMessage;
import com.android.superli.pbook.presenter.MessagePresenter;
import com.android.superli.pbook.ui.adapter.MessageAdpter;

import java.util.List;

public class MessageActivity extends XActivity<MessagePresenter>
        implements View.OnClickListener {


    /**
     * Switches the state view between loading, empty and content. It is built in initViews and is
     * null until then.
     */
    private StateManager stateManager;
    private MessageAdpter messageAdapter;

    private void initViews() {

        RecyclerView rvMsg=findViewById(R.id.recyclerView);
        messageAdapter=new MessageAdpter(this);
        rvMsg.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        rvMsg.setLayoutManager(layoutManager);
        rvMsg.setAdapter(messageAdapter);

        View stateView=findViewById(R.id.state);
        StateManager.StateManagerBuilder builder = StateManager.builder(this);
        builder.setTarget(stateView);
        // Tapping the empty view shows loading again and repeats the presenter load, so a failed
        // load can be retried from the same screen.
        builder.setEmptyClickListener(new StateClickListener() {
            @Override
            public void onClick(View retryView) {
                stateManager.showLoading();
                getPresenter().loadMessages();
            }
        });

        // The click listener above reads this field only when a click happens, so it sees the
        // built manager even though it was created first.
        stateManager=builder.build();
        stateManager.showLoading();


    }

    @Override
    public void initView() {
        getPresenter().loadMessages();
    }

    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    /**
     * The response is not inspected: any failure shows the empty state, which carries the retry
     * click.
     */
    public void onLoadFailed(HttpResponse<String> resultModel) {
        stateManager.showEmpty();
    }


    /**
     * Shows content before handing the list to the adapter; an empty list also ends up in the
     * content state here, not the empty one.
     */
    public void onListLoaded(List<SystemMessage> systemMessages) {

        stateManager.showContent();
        messageAdapter.setItems(systemMessages);



    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public int getTitleResId() {
        return R.string.txt_message;
    }

    @Override
    public void bindUI(View rootView) {
        initViews();
    }

    @Override
    public void onClick(View view) {

    }




}
