/*
 * Lists the Gushi rows tagged with one Fengge, ten per page, with optional text search,
 * pull-to-refresh and load-more. Each load runs on a new background thread: it reads a page of
 * FenggeTo links, resolves and decorates each linked Gushi, and posts the batch back to the UI
 * thread. There the batch is appended to gushiList, the list the adapter displays. Refresh and
 * search edits clear the list and restart at page 0, and the latestLoad counter lets only the
 * newest load's result reach the screen. A StateManager switches between loading, empty and
 * content views.
 */
package com.android.superli.pbook.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.log.Logger;
import com.android.base.mvp.XActivity;
import com.android.base.statemanager.StateManager;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ToastUtils;
import com.android.superli.pbook.MBezierRadarHeader;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.Chaodai;
import com.android.superli.pbook.bean.Fengge;
import com.android.superli.pbook.bean.FenggeTo;
import com.android.superli.pbook.bean.Gushi;
import com.android.superli.pbook.bean.Zuozhe;
import com.android.superli.pbook.config.ThemeColors;
import com.android.superli.pbook.ui.adapter.GushiAdpter;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class GushisActivity extends XActivity {

    /**
     * Holds the Fengge passed in the intent; startLoading does nothing while it is null.
     */
    private Fengge fengge;//风格

    private EditText searchEdit;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;

    private BallPulseFooter footer;
    private MBezierRadarHeader header;

    private GushiAdpter adapter;
    private StateManager stateManager;

    /**
     * Shared with the adapter through setItems, so it is changed in place and followed by
     * notifyDataSetChanged. It is only touched from UI-thread code.
     */
    private List<Gushi> gushiList;
    /**
     * Zero-based page number. The offset is pageIndex * 10, so page 2 reads rows 21 to 30.
     */
    private int pageIndex = 0;
    /**
     * Incremented for each load started. A result is applied only if its number still equals this
     * value, so if load 3 is overtaken by load 4, load 3's rows are discarded.
     */
    private int latestLoad = 0;

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent == null) return;
        fengge = (Fengge) intent.getSerializableExtra(StringDecryptor.decrypt(""));
        // Uses the Fengge's name as the title and starts the first load right away; bindUI has
        // already shown the loading state.
        setTitle(fengge.name);
        startLoading();
    }

    @Override
    protected View[] getTouchViews() {
        return new View[]{searchEdit};
    }

    @Override
    public void bindUI(View view) {
        searchEdit = findViewById(R.id.search_view);
        refreshLayout = findViewById(R.id.refreshLayout);

        header = new MBezierRadarHeader(this);
        footer = new BallPulseFooter(this);

        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);

        header.setWaveColor(Color.parseColor(StringDecryptor.decrypt("")));
        header.setRadarColor(ThemeColors.getThemeColor(this, R.color.lightBlack));
        footer.setAnimatingColor(ThemeColors.getThemeColor(this, R.color.lightBlack));
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {

            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Advances one page and loads it; the new rows are appended to those already
                // shown.
                pageIndex++;
                startLoading();
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                // Resets scroll and re-enables load-more, which an empty page may have switched
                // off. It then clears the rows and restarts at page 0.
                recyclerView.scrollToPosition(0);
                refreshLayout.setEnableLoadMore(true);
                gushiList.clear();
                pageIndex = 0;
                startLoading();
            }
        });

        // recyclerView is assigned after the refresh listener is created; the listener reads it
        // only when called, by which time this line has run.
        recyclerView = findViewById(R.id.recycler_view);
        gushiList = new ArrayList<>();

        adapter = new GushiAdpter(this);
        adapter.setItems(gushiList);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new GushiAdpter.GushiClickListener() {
            @Override
            public void onZuozheClick(Gushi gushi) {
                ActivityStarter starter = ActivityStarter.from(GushisActivity.this);
                starter.to(ZuozheActivity.class);
                starter.putLongExtra(StringDecryptor.decrypt(""), gushi.zuozheID);
                starter.start();
            }

            @Override
            public void onChaodaiClick(Gushi gushi) {
                ActivityStarter starter = ActivityStarter.from(GushisActivity.this);
                starter.to(ChaodaiActivity.class);
                starter.putLongExtra(StringDecryptor.decrypt(""), gushi.chaodaiID);
                starter.start();
            }
        });

        View stateTarget = findViewById(R.id.mstatelayout);
        StateManager.StateManagerBuilder builder = StateManager.builder(this);
        builder.setTarget(stateTarget);
        stateManager = builder.build();
        stateManager.showLoading();

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke restarts the search from page 0 with the same reset as
                // pull-to-refresh. Loads still running from earlier keystrokes are discarded by
                // the latestLoad check.
                recyclerView.scrollToPosition(0);
                refreshLayout.setEnableLoadMore(true);
                gushiList.clear();
                pageIndex = 0;
                startLoading();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gushis;
    }

    private void startLoading() {
        if (fengge == null) return;
        // Captured on the UI thread before the thread starts, so each load carries its own number.
        final int load = ++latestLoad;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                loadGushis(load);
            }
        });
        thread.start();
    }

    private void loadGushis(final int load) {
        // searchEdit and pageIndex are read on the worker thread when it runs, so a change made
        // after startLoading but before this line is seen by this load.
        String query = searchEdit.getText().toString().trim();
        List<FenggeTo> fenggeTos;
        // Without a query, only the Fengge id limits the FenggeTo rows. With one, the query is
        // wrapped in two decrypted strings and passed as a third argument.
        if (TextUtils.isEmpty(query)) {
            fenggeTos = LitePal.where(StringDecryptor.decrypt(""), fengge.fenggeID + "")
                    .limit(10)
                    .offset(pageIndex * 10)
                    .find(FenggeTo.class);
        } else {
            fenggeTos = LitePal.where(StringDecryptor.decrypt(""), fengge.fenggeID + "", StringDecryptor.decrypt("") + query + StringDecryptor.decrypt(""))
                    .limit(10)
                    .offset(pageIndex * 10)
                    .find(FenggeTo.class);
        }
        // noMore stays true only when the page returns no links; a short page such as 3 rows still
        // counts as more. With 23 links, pages 0 to 2 return 10, 10 and 3, and page 3 returns 0,
        // which disables load-more and shows the toast.
        boolean noMore = true;
        final List<Gushi> loaded = new ArrayList<>();
        if (fenggeTos != null && fenggeTos.size() > 0) {
            for (FenggeTo to : fenggeTos) {
                Logger.log(to.toString());
                // Each link's wid selects the Gushi. Links without a matching row are skipped, so
                // a page can hold fewer than ten items.
                Gushi gushi = LitePal.where(StringDecryptor.decrypt(""), to.wid + "").findFirst(Gushi.class);
                if (gushi != null) {
                    // Sets tuijian to 1 and writes the row back by its id before filling in
                    // display fields.
                    gushi.tuijian = 1;
                    gushi.update(gushi.id);

                    // shoucang, chaodai and zuozhe are filled from related records for the
                    // adapter; a missing Chaodai or Zuozhe becomes an empty string rather than
                    // null.
                    gushi.shoucang = gushi.isShoucang();
                    Chaodai chaodai = gushi.getChaodai();
                    if (chaodai != null)
                        gushi.chaodai = chaodai.name;
                    else
                        gushi.chaodai = "";
                    Zuozhe zuozhe = gushi.getZuozhe();
                    if (zuozhe != null)
                        gushi.zuozhe = zuozhe.name;
                    else
                        gushi.zuozhe = "";

                    loaded.add(gushi);
                }
            }
            noMore = false;
        }
        boolean finalNoMore = noMore;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Drops results from a load that a later refresh, search edit or page request has
                // superseded.
                if (load != latestLoad) return;
                gushiList.addAll(loaded);
                if (finalNoMore) {
                    refreshLayout.setEnableLoadMore(false);
                    ToastUtils.showShort(StringDecryptor.decrypt(""));
                }
                // Both finish calls run whichever gesture started the load, so any pending refresh
                // or load-more animation ends.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                adapter.notifyDataSetChanged();

                // The empty view shows only when no rows are held in total, not when a single page
                // comes back empty.
                if (gushiList.size() == 0) {
                    stateManager.showEmpty();
                } else {
                    stateManager.showContent();
                }
            }
        });
    }
}
