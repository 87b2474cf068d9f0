/*
 * Lists Mingju records from LitePal ten at a time, optionally filtered by the search box, and
 * opens a dynasty or author screen when one is tapped. Each load runs on a new thread, and the
 * page result is applied to the shared mingjus list on the UI thread. Pull-to-refresh and every
 * text change clear the list, reset page to 0 and enable load more again before reloading.
 * Load-more advances page and appends. latestLoad tags each request so that only the newest one's
 * result is applied.
 */
package com.android.superli.pbook.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.mvp.XActivity;
import com.android.base.statemanager.StateManager;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ToastUtils;
import com.android.superli.pbook.MBezierRadarHeader;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.Chaodai;
import com.android.superli.pbook.bean.Fengge;
import com.android.superli.pbook.bean.Mingju;
import com.android.superli.pbook.bean.Zuozhe;
import com.android.superli.pbook.config.ThemeColors;
import com.android.superli.pbook.ui.adapter.MingjuAdpter;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class MingjusActivity extends XActivity {

    private RecyclerView recyclerView;
    private MingjuAdpter adapter;
    private EditText searchInput;
    private List<Mingju> mingjus;
    /**
     * Zero-based page index; the query offset is page * 10, so page 2 skips 20 rows and returns
     * rows 21–30.
     */
    private int page = 0;
    /**
     * Id of the most recently started load; results carrying an older id are discarded.
     */
    private int latestLoad = 0;

    private RefreshLayout refreshLayout;
    private MBezierRadarHeader header;
    private BallPulseFooter footer;

    private StateManager stateManager;

    // Loads one page of ten entries, filtered by the search text if any
    private void loadMingjus(final int load) {
        // The text is trimmed, so whitespace-only input runs the unfiltered query.
        String keyword = searchInput.getText().toString().trim();
        List<Mingju> found;
        if (TextUtils.isEmpty(keyword)) {
            found = LitePal.order(StringDecryptor.decrypt("")).limit(10)
                    .offset(page * 10).find(Mingju.class);
        } else {
            found = LitePal.order(StringDecryptor.decrypt(""))
                    .where(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + keyword + StringDecryptor.decrypt(""))
                    .limit(10)
                    .offset(page * 10).find(Mingju.class);
        }
        final boolean emptyResult;
        // A null or empty page counts as the end of the data.
        if (found == null || found.size() <= 0) {
            emptyResult = true;
        } else {
            emptyResult = false;

            // Runs on the worker thread: each record is saved with chakan = 1 and gets its
            // shoucang flag and names filled in before it reaches the adapter.
            for (Mingju mj : found) {

                mj.chakan = 1;
                mj.update(mj.id);

                mj.shoucang = mj.isShoucang();

                mj.fillNames();


            }
        }

        // The list, refresh layout and adapter are changed only here, on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: typing two characters starts loads 1 and 2; if load 1 finishes last, 1
                // != 2 and its page is dropped.
                if (load != latestLoad) return;
                if (!emptyResult) mingjus.addAll(found);
                // An empty page turns off load more until a refresh or text change turns it on
                // again.
                if (emptyResult) {
                    refreshLayout.setEnableLoadMore(false);
                    ToastUtils.showShort(StringDecryptor.decrypt(""));
                }
                // Both finish calls run, so whichever animation started this load is stopped.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                adapter.notifyDataSetChanged();


                // The empty state depends on the whole accumulated list; an empty later page
                // leaves the earlier content visible.
                if (mingjus.size()==0){
                    stateManager.showEmpty();
                }
                else {
                    stateManager.showContent();

                }

            }
        });
    }

    private void loadMingjusAsync() {
        // The counter is incremented on the calling thread before the worker starts, so this
        // load's id is already the newest one when it is checked.
        final int load = ++latestLoad;
        new Thread(new Runnable() {
            @Override
            public void run() {
                MingjusActivity.this.loadMingjus(load);
            }
        }).start();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_mingjus;
    }


    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            Fengge fengge = (Fengge) intent.getSerializableExtra(StringDecryptor.decrypt(""));
            // The screen title comes from the name of the Fengge passed in the intent.
            setTitle(fengge.name);
        }

        loadMingjusAsync();
    }


    @Override
    protected View[] getTouchViews() {
        return new View[]{searchInput};
    }

    @Override
    public void bindUI(View rootView) {
        searchInput = findViewById(R.id.input);
        refreshLayout = findViewById(R.id.refreshLayout);
        header = new MBezierRadarHeader(this);
        footer = new BallPulseFooter(this);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);
        header.setWaveColor(Color.parseColor(StringDecryptor.decrypt("")));


        header.setRadarColor(ThemeColors.getThemeColor(this, R.color.colorPrimary));
        footer.setAnimatingColor(ThemeColors.getThemeColor(this, R.color.colorPrimary));
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh scrolls to the top, clears the list and restarts from page 0.
                MingjusActivity.this.recyclerView.scrollToPosition(0);
                MingjusActivity.this.refreshLayout.setEnableLoadMore(true);
                mingjus.clear();
                page = 0;
                loadMingjusAsync();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is incremented before the load, so the offset matches the next unseen page.
                page++;
                loadMingjusAsync();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        // The adapter receives this same list instance; later additions and clears are shown
        // through notifyDataSetChanged.
        mingjus = new ArrayList<>();
        adapter = new MingjuAdpter(this);
        adapter.setItems(mingjus);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);



        View stateView=findViewById(R.id.state);
        StateManager.StateManagerBuilder builder = StateManager.builder(this);
        builder.setTarget(stateView);

        stateManager=builder.build();
        // Loading stays visible until the first load result switches to content or empty.
        stateManager.showLoading();
        adapter.setOnMingjuActionListener(new MingjuAdpter.MingjuActionListener() {
            @Override
            public void onDynastyClick(Mingju mingju) {
                Chaodai chaodai = mingju.getChaodai();
                if (chaodai != null) {
                    ActivityStarter starter = ActivityStarter.from(MingjusActivity.this);
                    starter.to(ChaodaiActivity.class);
                    starter.putLongExtra(StringDecryptor.decrypt(""), chaodai.chaodaiID);
                    starter.start();
                }
            }

            @Override
            public void onAuthorClick(Mingju mingju) {
                // Likewise, the author screen opens only when the record has a linked Zuozhe.
                Zuozhe zuozhe = mingju.getZuozhe();
                if (zuozhe != null) {
                    ActivityStarter starter = ActivityStarter.from(MingjusActivity.this);
                    starter.to(ZuozheActivity.class);
                    starter.putLongExtra(StringDecryptor.decrypt(""), zuozhe.zuozheID);
                    starter.start();
                }
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MingjusActivity.this.recyclerView.scrollToPosition(0);
                MingjusActivity.this.refreshLayout.setEnableLoadMore(true);
                mingjus.clear();
                page = 0;
                loadMingjusAsync();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


}
