/*
 * Shows one dynasty, looked up by an id from the intent, followed by its poems read from LitePal
 * ten at a time and optionally filtered by the search box. Every reload goes through startLoading:
 * first open, pull to refresh, load more and each edit of the search text. startLoading numbers
 * the request and queries on a new thread, and loadGushi posts the rows back to the UI thread,
 * dropping them if a newer request has begun. items is the adapter's list and is shared by all
 * these paths; the dynasty header item is added only while the search is empty.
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

import com.android.base.adapter.MultiItem;
import com.android.base.adapter.SuperAdapter;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ToastUtils;
import com.android.superli.pbook.MBezierRadarHeader;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.Chaodai;
import com.android.superli.pbook.bean.Gushi;
import com.android.superli.pbook.bean.Zuozhe;
import com.android.superli.pbook.config.ThemeColors;
import com.android.superli.pbook.ui.adapter.binder.ChaodaiViewBinder;
import com.android.superli.pbook.ui.adapter.binder.GushiViewBinder;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ChaodaiActivity extends XActivity {
    private EditText searchBox;
    private RecyclerView recyclerView;
    private MBezierRadarHeader header;
    private BallPulseFooter footer;
    private RefreshLayout refreshLayout;
    private SuperAdapter adapter;
    private GushiViewBinder gushiBinder;
    private ChaodaiViewBinder chaodaiBinder;
    private List<MultiItem> items;
    private Chaodai chaodai;
    /**
     * Zero-based page index; the query offset is page * 10, so page 2 reads rows 20 to 29.
     */
    private int page = 0;
    /**
     * Number of the most recent request; results carrying any other number are discarded.
     */
    private int latestLoad = 0;

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent == null) {
            return ;
        }

        // The id defaults to 0 when absent. If no Chaodai row matches, initView returns, and
        // startLoading also refuses to run while chaodai is null, so the list stays empty.
        long chaodaiID = intent.getLongExtra(StringDecryptor.decrypt(""), 0);
        chaodai = LitePal.where(StringDecryptor.decrypt(""), "" + chaodaiID)
                .findFirst(Chaodai.class);
        if (chaodai == null) {
            return ;
        }
        setTitle(chaodai.name);

        // The dynasty summary is shown as the first item only when no search text is entered.
        String search = searchBox.getText().toString().trim();
        if (TextUtils.isEmpty(search)) {
            items.add(new MultiItem(R.layout.item_content, chaodai, chaodaiBinder));
        }
        startLoading();
    }

    /**
     * Runs on a worker thread. It reads one page of poems, fills in their display fields, and
     * hands the rows to the UI thread together with a flag saying the page was empty.
     */
    private void loadGushi(final int load) {
        boolean needNoMore = false;
        final List<MultiItem> loaded = new ArrayList<>();
        List<Gushi> gushiList = null;

        String search = searchBox.getText().toString().trim();
        if (TextUtils.isEmpty(search)) {
            // Without search text the condition takes only the dynasty id; with text, the trimmed
            // search is wrapped between two StringDecryptor strings and passed as a second
            // argument.
            gushiList = LitePal.where(StringDecryptor.decrypt(""), "" + chaodai.chaodaiID)
                    .limit(10).offset(page * 10).find(Gushi.class);
        } else {
            gushiList = LitePal.where(StringDecryptor.decrypt(""), "" + chaodai.chaodaiID,
                    StringDecryptor.decrypt("")+ search + StringDecryptor.decrypt(""))
                    .limit(10).offset(page * 10).find(Gushi.class);
        }

        // A null or empty page means there is nothing left to load.
        if (gushiList == null || gushiList.size() <= 0) {
            needNoMore = true;
        } else {
            for (Gushi gushi : gushiList) {
                // Each loaded poem has tuijian set to 1, and the change is written back to its row
                // by id before the display fields are filled.
                gushi.tuijian = 1;
                gushi.update(gushi.id);

                gushi.shoucang = gushi.isShoucang();

                // This local shadows the chaodai field. A missing dynasty or author becomes an
                // empty string rather than null.
                Chaodai chaodai = gushi.getChaodai();
                if (chaodai != null) {
                    gushi.chaodai = chaodai.name;
                } else {
                    gushi.chaodai = "";
                }

                Zuozhe zuozhe = gushi.getZuozhe();
                if (zuozhe != null) {
                    gushi.zuozhe = zuozhe.name;
                } else {
                    gushi.zuozhe = "";
                }

                loaded.add(new MultiItem(R.layout.item_gushi, gushi, gushiBinder));
            }
        }

        // Copied into a final local so the Runnable can capture it.
        final boolean noResultsNow = needNoMore;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Drops stale results. For example, two quick edits start requests 3 and 4; when 3
                // finishes, latestLoad is already 4, so its rows are not added.
                if (load != latestLoad) return;
                items.addAll(loaded);
                // An empty page turns off load more and shows a toast. Both finish calls run
                // either way, so whichever spinner is active stops.
                if (noResultsNow) {
                    refreshLayout.setEnableLoadMore(false);
                    ToastUtils.showShort(StringDecryptor.decrypt(""));
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void startLoading() {
        if (chaodai == null) {
            return ;
        }
        // The counter is raised on the calling thread before the worker starts, so a later call
        // always gets a larger number.
        final int load = ++latestLoad;

        new Thread(new Runnable() {
            @Override
            public void run() {
                loadGushi(load);
            }
        }).start();
    }

    @Override
    protected View[] getTouchViews() {
        return new View[] {searchBox};
    }

    @Override
    public void bindUI(View rootView) {
        searchBox = findViewById(R.id.searchBox);
        refreshLayout = findViewById(R.id.refreshLayout);
        header = new MBezierRadarHeader(this);
        footer = new BallPulseFooter(this);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);
        header.setWaveColor(Color.parseColor(StringDecryptor.decrypt("")));
        header.setRadarColor(ThemeColors.getThemeColor(this, R.color.colorAccent));
        footer.setAnimatingColor(ThemeColors.getThemeColor(this, R.color.colorAccent));

        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more advances the page and appends to the existing items without clearing
                // them.
                page = page + 1;
                startLoading();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                recyclerView.scrollToPosition(0);
                ChaodaiActivity.this.refreshLayout.setEnableLoadMore(true);
                items.clear();
                page = 0;
                String search = searchBox.getText().toString().trim();
                if (TextUtils.isEmpty(search)) {
                    items.add(new MultiItem(R.layout.item_content, chaodai, chaodaiBinder));
                }
                startLoading();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        // The adapter is given both item layouts that items can hold: the dynasty header and a
        // poem row.
        adapter = new SuperAdapter(this, new int[] {R.layout.item_content, R.layout.item_gushi});
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // items is handed to the adapter; the load paths later change items and call
        // notifyDataSetChanged.
        items = new ArrayList<>();
        adapter.setItems(items);
        gushiBinder = new GushiViewBinder(this, adapter);
        chaodaiBinder = new ChaodaiViewBinder(this, adapter);

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                recyclerView.scrollToPosition(0);
                refreshLayout.setEnableLoadMore(true);
                items.clear();
                page = 0;
                if (TextUtils.isEmpty(s)) {
                    items.add(new MultiItem(R.layout.item_content, chaodai, chaodaiBinder));
                }
                startLoading();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }
}
