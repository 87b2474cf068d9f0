/*
 * Lists Shoucang rows ten at a time, resolving each one to the Gushi, Chengyu, Juzi or Mingju
 * record it points at and showing them in one RecyclerView through a multi-layout SuperAdapter.
 * Pull-to-refresh and load-more adjust the shared page counter and call loadCollectionsAsync,
 * which queries on a new thread and posts the built items back to the UI thread. A sequence number
 * in latestLoad lets only the newest request touch the shared items list. The adapter, the four
 * binders and the state manager are created in bindUI and are read by every load.
 */
package com.android.superli.pbook.ui.activity;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.MultiItem;
import com.android.base.adapter.SuperAdapter;
import com.android.base.mvp.XActivity;
import com.android.base.statemanager.StateManager;
import com.android.base.utils.ToastUtils;
import com.android.superli.pbook.MBezierRadarHeader;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.Chaodai;
import com.android.superli.pbook.bean.Chengyu;
import com.android.superli.pbook.bean.Gushi;
import com.android.superli.pbook.bean.Juzi;
import com.android.superli.pbook.bean.Mingju;
import com.android.superli.pbook.bean.Shoucang;
import com.android.superli.pbook.bean.Zuozhe;
import com.android.superli.pbook.config.ConfigLevels;
import com.android.superli.pbook.config.ThemeColors;
import com.android.superli.pbook.ui.adapter.binder.ChengyuViewBinder;
import com.android.superli.pbook.ui.adapter.binder.MingjuViewBinder;
import com.android.superli.pbook.ui.adapter.binder.GushiViewBinder;
import com.android.superli.pbook.ui.adapter.binder.JuziBinder;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class CollectionsActivity extends XActivity {

    private MBezierRadarHeader header;

    private BallPulseFooter footer;

    private RefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private SuperAdapter adapter;

    /**
     * Backing list handed to the adapter; it is changed only on the UI thread, by onRefresh and
     * the load callback.
     */
    private List<MultiItem> items;

    /**
     * Assigned in bindUI; every MultiItem built in loadCollections carries one of these binders,
     * so a load must not run before they exist.
     */
    private ChengyuViewBinder chengyuBinder;

    private GushiViewBinder gushiBinder;

    private JuziBinder juziBinder;

    private MingjuViewBinder mingjuBinder;

    private StateManager stateManager;

    /**
     * Page index into Shoucang rows; offset is page*10, so page 1 reads rows 11 to 20.
     */
    private int page = 0;
    /**
     * Number of the newest load request; a result posted under an older number is ignored.
     */
    private int latestLoad = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collections;
    }

    @Override
    public int getTitleResId() {
        return R.string.nav_collections;
    }

    @Override
    public void initView() {
        // Starts the first page; it relies on the adapter, binders and views created in bindUI.
        loadCollectionsAsync();
    }

    private void loadCollectionsAsync() {
        final int load = ++latestLoad;
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadCollections(load);
            }
        }).start();
    }

    /**
     * Runs on a worker thread: reads a page of Shoucang rows, looks up the record each one names
     * by wid according to its type, and collects display items in a local list so the shared items
     * list is touched only on the UI thread.
     */
    private void loadCollections(final int load) {
        final List<MultiItem> loaded = new ArrayList<>();

        List<Shoucang> shoucangList = LitePal.order(StringDecryptor.decrypt(""))
                .limit(10)
                .offset(page*10).find(Shoucang.class);
        boolean isEmpty=false;
        // isEmpty depends on the Shoucang page alone: a page whose entries all fail to resolve
        // yields no items yet keeps load-more enabled.
        if (shoucangList != null && shoucangList.size() > 0) {
            for (Shoucang shoucang : shoucangList) {
                long cid = shoucang.wid;
                Integer type = shoucang.type;
                // A type matching none of the four branches is skipped, so one page can produce
                // fewer than ten items.
                if (type == ConfigLevels.typeGushi) {
                    Gushi gushi = LitePal.where(StringDecryptor.decrypt(""),cid+"")
                            .findFirst(Gushi.class);
                    if (gushi != null) {
                        // A found record gets tuijian=1 saved by id before display; a record that
                        // is not found is skipped and its Shoucang row stays.
                        gushi.tuijian = 1;
                        gushi.update(gushi.id);
                        // Chaodai and Zuozhe names are copied from the related rows into display
                        // fields, with an empty string when a relation is missing, so these fields
                        // are never null.
                        Chaodai chaodai = gushi.getChaodai();
                        if (chaodai != null) {
                            gushi.chaodai = chaodai.name;
                        } else gushi.chaodai = "";
                        Zuozhe zuozhe = gushi.getZuozhe();
                        if (zuozhe != null) {
                            gushi.zuozhe = zuozhe.name;
                        } else gushi.zuozhe = "";
                        gushi.shoucang=gushi.isShoucang();
                        // The layout id here must be one of the four registered with SuperAdapter
                        // in bindUI; the same holds for the other branches.
                        loaded.add(new MultiItem(R.layout.recommend_gushi_view_item, gushi, gushiBinder));
                    }
                } else if (type == ConfigLevels.typeChengyu) {
                    Chengyu chengyu = LitePal.where(StringDecryptor.decrypt(""),cid+"")
                            .findFirst(Chengyu.class);
                    if (chengyu != null) {
                        chengyu.tuijian = 1;
                        chengyu.update(chengyu.id);
                        chengyu.shoucang=chengyu.isShoucang();
                        loaded.add(new MultiItem(R.layout.recommend_chengyu_view_item, chengyu, chengyuBinder));
                    }
                } else if (type == ConfigLevels.typeJuzi) {
                    Juzi juzi = LitePal.where(StringDecryptor.decrypt(""),cid+"")
                            .findFirst(Juzi.class);
                    if (juzi != null) {
                        juzi.tuijian = 1;
                        juzi.update(juzi.id);
                        juzi.shoucang=juzi.isShoucang();
                        loaded.add(new MultiItem(R.layout.recommend_juzi_view_item, juzi, juziBinder));
                    }
                } else if (type == ConfigLevels.typeMingju) {
                    Mingju mingju = LitePal.where(StringDecryptor.decrypt(""),cid+"")
                            .findFirst(Mingju.class);
                    if (mingju != null) {
                        mingju.tuijian = 1;
                        mingju.update(mingju.id);
                        mingju.shoucang=mingju.isShoucang();
                        mingju.fillNames();
                        loaded.add(new MultiItem(R.layout.recommend_mingju_view_item, mingju, mingjuBinder));
                    }
                }
            }
        }else {
            isEmpty=true;
        }
        final boolean finalIsEmpty = isEmpty;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If onRefresh ran while this query was in flight, latestLoad is higher and these
                // items belong to the cleared list, so they are dropped.
                if (load != latestLoad) return;
                // Appending an empty list changes nothing, so this runs even when no item was
                // built.
                items.addAll(loaded);
                if(finalIsEmpty){
                    // An empty Shoucang page ends paging until the next refresh re-enables
                    // load-more.
                    refreshLayout.setEnableLoadMore(false);
                    ToastUtils.showShort(StringDecryptor.decrypt(""));
                }
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Content or empty is chosen from all accumulated items, so a later empty page
                // keeps earlier items visible.
                if(items.size()>0)
                    stateManager.showContent();
                else stateManager.showEmpty();
            }
        });


    }

    @Override
    public void bindUI(View rootView) {
        //刷新
        refreshLayout = findViewById(R.id.refreshLayout);

        //设置 Header 为 贝塞尔雷达 样式
        header = new MBezierRadarHeader(this);
        //设置 Footer 为 球脉冲
        footer = new BallPulseFooter(this);

        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);

        header.setWaveColor(Color.parseColor(StringDecryptor.decrypt("")));
        header.setRadarColor(ThemeColors.getThemeColor(this, R.color.colorAccent));
        footer.setAnimatingColor(ThemeColors.getThemeColor(this, R.color.colorAccent));

        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
                                  //加载更多
                                  @Override
                                  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                      // Moves on to the next ten Shoucang rows; the items are
                                      // appended.
                                      page++;
                                      loadCollectionsAsync();
                                  }

                                  //下拉刷新
                                  @Override
                                  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                                      // Clearing items and resetting page to 0 makes the reload
                                      // start at the first row; load-more is re-enabled since an
                                      // earlier empty page may have turned it off.
                                      items.clear();
                                      recyclerView.scrollToPosition(0);
                                      CollectionsActivity.this.refreshLayout.setEnableLoadMore(true);
                                      page=0;
                                      loadCollectionsAsync();
                                  }
                              }
        );


        recyclerView = findViewById(R.id.rv_recycler_view);

        // These four layouts are the ones given to MultiItems in loadCollections.
        adapter=new SuperAdapter(this,new int[]{R.layout.recommend_gushi_view_item,
                R.layout.recommend_chengyu_view_item,R.layout.recommend_juzi_view_item,
                R.layout.recommend_mingju_view_item});
        // Contents change with every load, so the RecyclerView is not declared fixed-size.
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(CollectionsActivity.this));
        recyclerView.setAdapter(adapter);
        // The same list object is kept for the activity's lifetime; onRefresh clears it rather
        // than replacing it, so the adapter keeps seeing it.
        items=new ArrayList<>();
        adapter.setItems(items);

        // Each binder takes the adapter, so the binders are created after it.
        gushiBinder = new GushiViewBinder(this,adapter);
        chengyuBinder = new ChengyuViewBinder(this,adapter);
        juziBinder = new JuziBinder(this,adapter);
        mingjuBinder=new MingjuViewBinder(this,adapter);

        View loadTarget=findViewById(R.id.lin_refresh);
        StateManager.StateManagerBuilder builder = StateManager.builder(CollectionsActivity.this)
                .setTarget(loadTarget);
        stateManager=builder.build();
        // Loading stays visible until the first posted result switches to content or empty.
        stateManager.showLoading();
    }
}
