/*
 * Shows a paged, searchable list of Chengyu records read through LitePal, ten rows per page.
 * Search edits, pull-to-refresh and load-more each reset or advance the shared page counter and
 * then call loadChengyusAsync, which runs the query on a new thread and posts the page back to the
 * UI thread. Each request takes a sequence number from latestLoad, and only the newest request's
 * rows are added to the shared chengyus list, so overlapping queries never mix their pages. The
 * views, list and state manager set up in bindUI must exist before any load runs.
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
import com.android.superli.pbook.bean.Chengyu;
import com.android.superli.pbook.bean.Fengge;
import com.android.superli.pbook.config.ThemeColors;
import com.android.superli.pbook.ui.adapter.ChengyuAdpter;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ChengyusActivity extends XActivity implements View.OnClickListener {
    private EditText searchInput;

    private MBezierRadarHeader header;

    private BallPulseFooter footer;

    private RefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private ChengyuAdpter adapter;

    private List<Chengyu> chengyus;

    private StateManager stateManager;

    /**
     * Zero-based page index; the query offset is page*10, so page 2 reads rows 21 to 30 of the
     * ordered result.
     */
    private int page = 0;
    /**
     * Number of the most recent load request, raised on the UI thread; a finished load whose
     * number no longer matches is discarded.
     */
    private int latestLoad = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_chengyus;
    }

    /**
     * Runs on a worker thread: queries one page, marks each returned row as viewed and saves it,
     * then hands the page to the UI thread tagged with load.
     */
    private void loadChengyus(final int load) {
        List<Chengyu> cs = null;
        String search=searchInput.getText().toString().trim();
        // A blank or whitespace-only search reads the whole ordered table; otherwise the trimmed
        // text is put into the where argument, so the filter applies before limit and offset.
        if(TextUtils.isEmpty(search))
            cs= LitePal.order(StringDecryptor.decrypt(""))
                    .limit(10)
                    .offset(page*10)
                    .find(Chengyu.class);
        else cs= LitePal.order(StringDecryptor.decrypt(""))
                .where(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") +search+StringDecryptor.decrypt(""))
                .limit(10).offset(page*10).find(Chengyu.class);

        boolean isEmpty=false;
        // A null result and an empty result are treated alike, as the end of the data.
        if(cs!=null&&cs.size()>0){
            for (Chengyu c:cs){
                c.chakan=1;
                // chakan=1 is written back by id so the row is stored as viewed; shoucang is then
                // filled from isShoucang for display.
                c.update(c.id);
                c.shoucang=c.isShoucang();
            }
        }
        else isEmpty=true;

        final boolean finalIsEmpty = isEmpty;
        final List<Chengyu> loaded = cs;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A newer search or refresh moves latestLoad on: two quick keystrokes start loads
                // 1 and 2, and when load 1 finishes latestLoad is 2, so its rows are dropped
                // instead of landing in the new list.
                if (load != latestLoad) return;
                if (!finalIsEmpty) chengyus.addAll(loaded);
                if(finalIsEmpty){
                    // An empty page means no more rows, so load-more stays off until onRefresh or
                    // a search change turns it back on.
                    refreshLayout.setEnableLoadMore(false);
                    ToastUtils.showShort(StringDecryptor.decrypt(""));
                }
                // Both indicators are finished because this one path serves refresh and load-more
                // alike.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                adapter.notifyDataSetChanged();
                // Empty versus content is judged on the whole accumulated list, not just this
                // page.
                if(chengyus.size()==0){
                    stateManager.showEmpty();
                }else {
                    stateManager.showContent();
                }
            }
        });
    }

    private void loadChengyusAsync(){
        // Taken on the UI thread before the worker starts, so the number is fixed for this
        // request.
        final int load = ++latestLoad;
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadChengyus(load);
            }
        }).start();
    }

    @Override
    public void initView() {
        Intent intent=getIntent();
        if(intent!=null){
            // Only the title comes from the passed Fengge; the query does not use it.
            Fengge fengge= (Fengge) intent.getSerializableExtra(StringDecryptor.decrypt(""));
            setTitle(fengge.name);
        }

        loadChengyusAsync();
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
                // Moves to the next ten rows; the result is appended to chengyus.
                page++;
                loadChengyusAsync();
            }

            //下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Scrolls up, clears the list and resets page to 0 so the reload starts at the
                // first row, and re-enables load-more that an empty page may have switched off.
                recyclerView.scrollToPosition(0);
                ChengyusActivity.this.refreshLayout.setEnableLoadMore(true);
                chengyus.clear();
                page=0;
                loadChengyusAsync();
            }
        });

        recyclerView=findViewById(R.id.rv_recycler_view);
        chengyus=new ArrayList<>();
        adapter=new ChengyuAdpter(ChengyusActivity.this);
        adapter.setItems(chengyus);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager=new LinearLayoutManager(ChengyusActivity.this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);


        View loadTarget=findViewById(R.id.lin_refresh);
        StateManager.StateManagerBuilder builder = StateManager.builder(ChengyusActivity.this)
                .setTarget(loadTarget);
        stateManager=builder.build();
        // Loading stays visible until the first load result switches to content or empty.
        stateManager.showLoading();

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change restarts paging from page 0 with the new filter; queries still
                // running are dropped by the latestLoad check.
                recyclerView.scrollToPosition(0);
                refreshLayout.setEnableLoadMore(true);
                chengyus.clear();
                page=0;
                loadChengyusAsync();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

}
