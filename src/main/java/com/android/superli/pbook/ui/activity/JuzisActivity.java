/*
 * Shows a list of Juzi rows read with LitePal ten at a time, optionally filtered by the search
 * box, in a pull-to-refresh list. A state view shows loading, empty or content. Each load runs on
 * a new thread and posts its result to the UI thread, and a counter tags each load so only the
 * newest result is used. Refresh and each search edit clear the list, reset the page and reload,
 * while load-more moves to the next page. Loading reads the search field and writes to the list
 * and views made in bindUI.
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
import com.android.base.utils.ToastUtils;
import com.android.superli.pbook.MBezierRadarHeader;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.Fengge;
import com.android.superli.pbook.bean.Juzi;
import com.android.superli.pbook.config.ThemeColors;
import com.android.superli.pbook.ui.adapter.JuziAdpter;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * A category's sentences: a searchable, paged refresh list.
 */
public class JuzisActivity extends XActivity {
    private EditText searchInput;

    private MBezierRadarHeader header;

    private BallPulseFooter footer;

    private RefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private JuziAdpter adapter;

    private List<Juzi> juzis;

    private StateManager stateManager;

    /**
     * Zero-based page; the offset is page*10, so page 2 reads rows 20 to 29.
     */
    private int page = 0;
    /**
     * Number of the newest load started; a load whose number no longer matches when it returns is
     * stale.
     */
    private int latestLoad = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_juzis;
    }

    private void loadJuzis(final int load) {
        List<Juzi> cs = null;
        // The text is trimmed, so whitespace-only input lists every row unfiltered.
        String search=searchInput.getText().toString().trim();
        if(TextUtils.isEmpty(search))
            cs= LitePal.order(StringDecryptor.decrypt(""))
                    .limit(10)
                    .offset(page*10)
                    .find(Juzi.class);
        else cs= LitePal.order(StringDecryptor.decrypt(""))
                .where(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") +search+StringDecryptor.decrypt(""))
                .limit(10).offset(page*10).find(Juzi.class);

        // True when this page returned no rows, which ends paging.
        boolean isEmpty=false;
        if(cs!=null&&cs.size()>0){
            for (Juzi c:cs){
                // Each fetched row is marked viewed and saved before it is shown; shoucang is then
                // filled from isShoucang for the adapter.
                c.chakan=1;
                c.update(c.id);
                c.shoucang=c.isShoucang();
            }
        }
        else isEmpty=true;

        final boolean finalIsEmpty = isEmpty;
        final List<Juzi> loaded = cs;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // E.g. a search typed during a page load starts load 3, so the late result of load
                // 2 is dropped without touching the list or the spinners.
                if (load != latestLoad) return;
                if (!finalIsEmpty) juzis.addAll(loaded);
                if(finalIsEmpty){
                    // Load-more is switched off once a page comes back empty; refresh and search
                    // switch it on again.
                    refreshLayout.setEnableLoadMore(false);
                    ToastUtils.showShort(StringDecryptor.decrypt(""));
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                adapter.notifyDataSetChanged();
                // Checks the whole list, not this page, so an empty later page still leaves the
                // content shown.
                if(juzis.size()==0){
                    stateManager.showEmpty();
                }else {
                    stateManager.showContent();
                }
            }
        });
    }

    private void loadJuzisAsync(){
        // The counter is bumped on the calling thread before the worker starts, so the number
        // identifies this load.
        final int load = ++latestLoad;
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadJuzis(load);
            }
        }).start();
    }

    @Override
    public void initView() {
        Intent intent=getIntent();
        if(intent!=null){
            Fengge fengge= (Fengge) intent.getSerializableExtra(StringDecryptor.decrypt(""));
            if(fengge!=null) setTitle(fengge.name);
        }

        loadJuzisAsync();
    }

    @Override
    protected View[] getTouchViews() {
        return new View[]{searchInput};
    }

    @Override
    public void bindUI(View rootView) {
        searchInput=findViewById(R.id.et_search);
        //刷新
        refreshLayout=findViewById(R.id.refreshLayout);

        //设置 Header 为 贝塞尔雷达 样式
        header = new MBezierRadarHeader(this);
        //设置 Footer 为 球脉冲
        footer = new BallPulseFooter(this);

        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);

        header.setWaveColor(Color.parseColor(StringDecryptor.decrypt("")));
        header.setRadarColor(ThemeColors.getThemeColor(this,R.color.colorAccent));
        footer.setAnimatingColor(ThemeColors.getThemeColor(this,R.color.colorAccent));

        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            //加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before loading, so each load-more fetches the next ten rows.
                page++;
                loadJuzisAsync();
            }

            //下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                recyclerView.scrollToPosition(0);
                JuzisActivity.this.refreshLayout.setEnableLoadMore(true);
                // The list stays empty until the new first page arrives.
                juzis.clear();
                page=0;
                loadJuzisAsync();
            }
        });

        recyclerView=findViewById(R.id.rv_recycler_view);
        juzis=new ArrayList<>();
        adapter=new JuziAdpter(JuzisActivity.this);
        adapter.setItems(juzis);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager=new LinearLayoutManager(JuzisActivity.this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);


        View loadTarget=findViewById(R.id.lin_refresh);
        StateManager.StateManagerBuilder builder = StateManager.builder(JuzisActivity.this)
                .setTarget(loadTarget);
        stateManager=builder.build();
        // The loading state stays until the first load posts its result.
        stateManager.showLoading();

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, even of one character, starts a new load from page 0; loads still
                // running are dropped by the counter.
                recyclerView.scrollToPosition(0);
                refreshLayout.setEnableLoadMore(true);
                juzis.clear();
                page=0;
                loadJuzisAsync();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
