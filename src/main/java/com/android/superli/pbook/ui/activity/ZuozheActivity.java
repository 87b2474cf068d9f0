/*
 * Shows one Zuozhe record, looked up from the launching intent, as a header row followed by its
 * Gushi records, ten per page, read from LitePal and optionally filtered by the search box.
 * Refresh, load-more and every search text change all go through startLoad. These first reset or
 * advance page, and startLoad then tags the request with a new latestLoad number and queries on a
 * worker thread. The results are posted back to the UI thread, where a result that a newer request
 * has overtaken is dropped. initView reads searchEdit and items, so bindUI must have assigned them
 * first.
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
import com.android.superli.pbook.ui.adapter.binder.GushiViewBinder;
import com.android.superli.pbook.ui.adapter.binder.ZuozheBinder;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 诗词列表界面
 */
public class ZuozheActivity extends XActivity{


    private Zuozhe zuozhe;
    private EditText searchEdit;
    private RefreshLayout refreshLayout;
    /**
     * Zero-based page index. The query skips page*10 rows, so page 2 reads rows 20 to 29. Refresh
     * and text changes set it to 0, and load-more adds 1.
     */
    private int page = 0;
    /**
     * Number of the newest load request. startLoad increments it, and the posted callback compares
     * against it to discard older results.
     */
    private int latestLoad = 0;
    private RecyclerView recyclerView;
    private SuperAdapter adapter;
    /**
     * Rows handed to the adapter: an optional zz_item header followed by the gs_item2 rows
     * appended by each load.
     */
    private List<MultiItem> items;
    private ZuozheBinder zuozheBinder;
    private GushiViewBinder gushiBinder;
    private MBezierRadarHeader header;
    private BallPulseFooter footer;


    /**
     * Runs on the worker thread started by startLoad. It reads the current page and search text at
     * run time, queries at most ten Gushi rows, fills in their derived fields, and then posts the
     * rows to the UI thread.
     */
    private void loadGushiList(final int load){

        String key = searchEdit.getText().toString().trim();
        List<Gushi> gushiList = null;

        if (TextUtils.isEmpty(key)){
            // With an empty search key the condition takes one argument, the Zuozhe id as a
            // string.
            gushiList = LitePal.where(StringDecryptor.decrypt(""),
                            zuozhe.zuozheID + "")
                    .limit(10)
                    .offset(page*10)
                    .find(Gushi.class);

        }else {
            // With a key, the condition takes a second argument: the trimmed key placed between
            // two decrypted strings.
            gushiList = LitePal.where(StringDecryptor.decrypt(""),
                            zuozhe.zuozheID + "",
                            StringDecryptor.decrypt("") + key + StringDecryptor.decrypt(""))
                    .limit(10)
                    .offset(page*10)
                    .find(Gushi.class);
        }

        boolean isNoResult = false;
        final List<MultiItem> loaded = new ArrayList<>();
        // A null or empty result marks the end of the data, so the callback can turn off
        // load-more.
        if (gushiList==null || gushiList.size()<=0){
            isNoResult = true;
        }else {
            for (Gushi gushi : gushiList){
                // Sets tuijian to 1 and writes it back to the row with this id. This happens
                // before the fields below are assigned.
                gushi.tuijian = 1;
                gushi.update(gushi.id);

                // 是否收藏过
                gushi.shoucang = gushi.isShoucang();
                // 封装朝代名和作者名
                Chaodai chaodai = gushi.getChaodai();
                if (chaodai != null){
                    gushi.chaodai = chaodai.name;
                }else {
                    gushi.chaodai = "";
                }
                // This local deliberately shadows the activity's zuozhe field. It is the Zuozhe
                // linked to this particular row.
                Zuozhe zuozhe = gushi.getZuozhe();
                if (zuozhe != null){
                    gushi.zuozhe = zuozhe.name;
                }else {
                    gushi.zuozhe = "";
                }

                loaded.add(new MultiItem(R.layout.gs_item2, gushi,gushiBinder));
            }
        }

        // The anonymous Runnable needs an effectively final copy of the flag.
        boolean finalIsNoResult = isNoResult;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Drops stale results. For example, typing one character starts load 3 and a
                // second character starts load 4. If load 3 finishes last, latestLoad is already
                // 4, so its rows are not appended to the list that was cleared for load 4.
                if (load != latestLoad) return;
                items.addAll(loaded);
                // Load-more stays off until a refresh or a text change turns it back on.
                if (finalIsNoResult){
                    refreshLayout.setEnableLoadMore(false);
                    ToastUtils.showShort(StringDecryptor.decrypt(""));
                }

                // Both finish calls are made because the same callback serves loads started by
                // load-more, by refresh and by typing.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Does nothing when initView found no Zuozhe. The request number is taken here, on the calling
     * thread, before the worker starts.
     */
    private void startLoad(){
        if (zuozhe == null){
            return;
        }
        final int load = ++latestLoad;

        new Thread(new Runnable() {
            @Override
            public void run() {
                loadGushiList(load);
            }
        }).start();
    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        if (intent != null){
            // A missing extra yields 0, which is then used as the lookup id.
            long zuozheID = intent.getLongExtra(StringDecryptor.decrypt(""), 0);
            zuozhe = LitePal.where(StringDecryptor.decrypt(""),
                    zuozheID + "").findFirst(Zuozhe.class);

            // With no matching row the title and list stay empty and no load starts.
            if (zuozhe==null){
                return;
            }

            setTitle(zuozhe.name);

            String key = searchEdit.getText().toString().trim();
            // The header row appears only when there is no search text. Refresh and text changes
            // follow the same rule.
            if (TextUtils.isEmpty(key)){
                items.add(new MultiItem(R.layout.zz_item,zuozhe,zuozheBinder));
            }
            startLoad();
        }
    }

    @Override
    protected View[] getTouchViews() {
        return new View[]{
                searchEdit
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    /**
     * Wires the views, colours the refresh header and footer, and registers the refresh, load-more
     * and text listeners. It also creates the adapter, the items list and the binders. The
     * listeners use fields assigned later in this method, but they only run after it returns.
     */
    @Override
    public void bindUI(View view) {
        searchEdit = findViewById(R.id.list_search_edit);

        refreshLayout = findViewById(R.id.refreshLayout);
        header = new MBezierRadarHeader(ZuozheActivity.this);
        footer = new BallPulseFooter(ZuozheActivity.this);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);
        header.setPrimaryColor(Color.parseColor(StringDecryptor.decrypt("")));
        header.setRadarColor(ThemeColors.getThemeColor(ZuozheActivity.this,R.color.system_theme));
        footer.setAnimatingColor(ThemeColors.getThemeColor(ZuozheActivity.this,R.color.system_theme));
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page advances before startLoad, so the worker's query uses the next offset.
                page++;
                startLoad();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh starts over: it scrolls to the top, re-enables load-more, clears the
                // rows, resets to page 0 and re-adds the header when the search is empty.
                recyclerView.scrollToPosition(0);
                refreshLayout.setEnableLoadMore(true);
                items.clear();
                page = 0;
                String key = searchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(key)){
                    items.add(new MultiItem(R.layout.zz_item,zuozhe,zuozheBinder));
                }
                startLoad();
            }
        });

        recyclerView = findViewById(R.id.list_recyclerview);
        adapter = new SuperAdapter(ZuozheActivity.this,
                new int[]{
                        R.layout.zz_item,
                        R.layout.gs_item2
                });
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(ZuozheActivity.this));
        recyclerView.setAdapter(adapter);

        // This list is handed to the adapter. The listeners and the load callback all change it
        // and then call notifyDataSetChanged.
        items = new ArrayList<>();
        adapter.setItems(items);
        // The binders take the adapter, so they are created after it.
        gushiBinder = new GushiViewBinder(ZuozheActivity.this,adapter);
        zuozheBinder = new ZuozheBinder(ZuozheActivity.this,adapter);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change discards the current rows and restarts from page 0, just as
                // refresh does.
                recyclerView.scrollToPosition(0);
                refreshLayout.setEnableLoadMore(true);
                items.clear();
                page = 0;
                if (TextUtils.isEmpty(s)){
                    items.add(new MultiItem(R.layout.zz_item,zuozhe,zuozheBinder));
                }
                startLoad();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
