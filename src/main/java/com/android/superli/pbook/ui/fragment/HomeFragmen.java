/*
 * Fills a home feed with random entries of four stored kinds (Gushi, Chengyu, Juzi, Mingju) read
 * through LitePal, with pull-to-refresh and load-more. bindUI wires the refresh layout, the
 * SuperAdapter and one binder per kind. initView and both refresh callbacks call startLoading,
 * which queries the database on a new thread and posts the batch back to the UI thread. The shared
 * items list grows with each load and is cleared only on refresh. A load counter lets only the
 * most recently started load publish its results, so stale batches are dropped.
 */
package com.android.superli.pbook.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.MultiItem;
import com.android.base.adapter.SuperAdapter;
import com.android.base.mvp.XFragment;
import com.android.base.utils.ClickUtils;
import com.android.superli.pbook.MBezierRadarHeader;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.Chaodai;
import com.android.superli.pbook.bean.Chengyu;
import com.android.superli.pbook.bean.Gushi;
import com.android.superli.pbook.bean.Juzi;
import com.android.superli.pbook.bean.Mingju;
import com.android.superli.pbook.bean.Zuozhe;
import com.android.superli.pbook.config.ThemeColors;
import com.android.superli.pbook.ui.adapter.binder.ChengyuViewBinder;
import com.android.superli.pbook.ui.adapter.binder.GushiViewBinder;
import com.android.superli.pbook.ui.adapter.binder.JuziBinder;
import com.android.superli.pbook.ui.adapter.binder.MingjuViewBinder;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.litepal.LitePal;

/**
 * 首页
 */

public class HomeFragmen extends XFragment implements View.OnClickListener {

    /**
     * Creates the fragment with an empty arguments Bundle; nothing in this class reads arguments.
     */
    public static HomeFragmen newInstance() {
        HomeFragmen homeFragmen = new HomeFragmen();
        Bundle args = new Bundle();
        homeFragmen.setArguments(args);
        return homeFragmen;
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * The first batch is requested here. The worker reads the binder fields, and its UI callback
     * uses items, adapter and refreshLayout, all assigned in bindUI, so bindUI must have run
     * before that load finishes.
     */
    @Override
    public void initView() {
      startLoading();
    }

    private RefreshLayout refreshLayout;
    private MBezierRadarHeader header;
    private BallPulseFooter footer;

    /**
     * Id of the newest load, incremented by each startLoading call and checked in the UI callback
     * so a load that finishes late adds nothing. Example: a refresh starts load 3, then load-more
     * starts load 4; when load 3's batch arrives, 3 != 4 and it is discarded.
     */
    private int latestLoad = 0;

    /**
     * The new id is captured in a final local, so the worker and its callback compare against the
     * id this call issued rather than whatever latestLoad holds later; all database work runs off
     * the UI thread.
     */
    private void startLoading() {
        final int load = ++latestLoad;
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadRandomItems(load);
            }
        }).start();
    }

    /**
     * Runs five rounds, each picking a kind uniformly from 0 to 3, so a batch may hold several
     * items of one kind and none of another; a round adds nothing when its lookup returns null, so
     * a batch has at most five items. Results collect in a local list and reach the UI thread in
     * one step.
     */
    private void loadRandomItems(final int load) {
        final List<MultiItem> loaded = new ArrayList<>();

        Random random = new Random();
        for (int j = 5; j > 0; j--) {
            int type = random.nextInt(4);
            if (type == 0){
                // When no row of this kind matches the decrypted filter, updateAll is called on a
                // blank Gushi with tuijian 0 before the rows are counted again.
                if (LitePal.where(StringDecryptor.decrypt("")).count(Gushi.class) == 0) {
                    Gushi blank = new Gushi();
                    blank.tuijian = 0;
                    blank.updateAll();
                }
                int i = LitePal.where(StringDecryptor.decrypt("")).count(Gushi.class);
                // Random.nextInt throws on a bound of zero, so an empty count is raised to 1;
                // offset 0 is then requested and a null result is skipped by the check below.
                if (i == 0) {
                    i = 1;
                }
                // Chooses a row by offset: with 12 matching rows startId falls in 0..11, and
                // offset 7 with limit 1 returns the eighth matching row.
                int startId = random.nextInt(i);
                Gushi gushi = LitePal.where(StringDecryptor.decrypt("")).limit(1).offset(startId).findFirst(Gushi.class);
                if (gushi != null) {
                    // The chosen row is saved by its id with tuijian set to 1 before any display
                    // fields are filled in.
                    gushi.tuijian = 1;
                    gushi.update(gushi.id);
                    // chaodai and zuozhe are then overwritten on this in-memory object with the
                    // related records' names, or an empty string when a relation is missing; the
                    // update above has already been written by this point.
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
                    gushi.shoucang = gushi.isShoucang();
                    // Each MultiItem pairs a layout id with the entity and that kind's binder; the
                    // layout id must be one of those registered with the adapter in bindUI.
                    loaded.add(new MultiItem(R.layout.item_gushi, gushi, gushiBinder));
                }
            }else if (type == 1){
                // Chengyu, Juzi and Mingju follow the same steps as Gushi: filter check, count
                // clamped to at least 1, random offset, tuijian marked and saved, shoucang filled.
                if (LitePal.where(StringDecryptor.decrypt("")).count(Chengyu.class) == 0) {
                    Chengyu blank = new Chengyu();
                    blank.tuijian = 0;
                    blank.updateAll();
                }
                int i = LitePal.where(StringDecryptor.decrypt("")).count(Chengyu.class);
                if (i == 0) {
                    i = 1;
                }
                int startId = random.nextInt(i);
                Chengyu chengyu = LitePal.where(StringDecryptor.decrypt("")).limit(1).offset(startId).findFirst(Chengyu.class);
                if (chengyu != null) {
                    chengyu.tuijian = 1;
                    chengyu.update(chengyu.id);
                    chengyu.shoucang = chengyu.isShoucang();
                    loaded.add(new MultiItem(R.layout.item_chengyu, chengyu, chengyuBinder));
                }
            }else if (type == 2){
                if (LitePal.where(StringDecryptor.decrypt("")).count(Juzi.class) == 0) {
                    Juzi blank = new Juzi();
                    blank.tuijian = 0;
                    blank.updateAll();
                }
                int i = LitePal.where(StringDecryptor.decrypt("")).count(Juzi.class);
                if (i == 0) {
                    i = 1;
                }
                int startId = random.nextInt(i);
                Juzi juzi = LitePal.where(StringDecryptor.decrypt("")).limit(1).offset(startId).findFirst(Juzi.class);
                if (juzi != null) {
                    juzi.tuijian = 1;
                    juzi.update(juzi.id);
                    juzi.shoucang = juzi.isShoucang();

                    loaded.add(new MultiItem(R.layout.item_juzi, juzi, juziBinder));
                }
            }else if (type == 3){
                if (LitePal.where(StringDecryptor.decrypt("")).count(Mingju.class) == 0) {
                    Mingju blank = new Mingju();
                    blank.tuijian = 0;
                    blank.updateAll();
                }
                int i = LitePal.where(StringDecryptor.decrypt("")).count(Mingju.class);
                if (i == 0) {
                    i = 1;
                }
                int startId = random.nextInt(i);
                Mingju mingju = LitePal.where(StringDecryptor.decrypt("")).limit(1).offset(startId).findFirst(Mingju.class);
                if (mingju != null) {
                    mingju.tuijian = 1;
                    mingju.update(mingju.id);
                    mingju.shoucang = mingju.isShoucang();
                    // Mingju alone also calls fillNames before being queued.
                    mingju.fillNames();
                    loaded.add(new MultiItem(R.layout.item_mingju, mingju, mingjuBinder));
                }
            }
        }
        // getActivity returns null once the fragment is detached; the batch is then dropped
        // without touching any view.
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This runs on the UI thread, so items and the adapter change only there. A batch
                // from an older load returns before anything is added.
                if (load != latestLoad) return;
                items.addAll(loaded);
                adapter.notifyDataSetChanged();
                // Both finish calls run after every accepted load, ending whichever of refresh or
                // load-more is in progress.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

    }

    private RecyclerView recyclerView;
    private SuperAdapter adapter;
    private List<MultiItem> items;
    private JuziBinder juziBinder;
    private MingjuViewBinder mingjuBinder;
    private GushiViewBinder gushiBinder;
    private ChengyuViewBinder chengyuBinder;

    /**
     * Builds the refresh header and footer with theme colours, the adapter with the four item
     * layouts, the shared items list and one binder per kind.
     */
    @Override
    public void bindUI(View mContentView) {
        ClickUtils.setDebouncedClickListener(mContentView.findViewById(R.id.img_more), this);

        refreshLayout = mContentView.findViewById(R.id.refreshLayout);
        header = new MBezierRadarHeader(getActivity());
        footer = new BallPulseFooter(getActivity());
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);

        // Color.parseColor throws IllegalArgumentException if the decrypted string is not a colour
        // it recognises.
        header.setWaveColor(Color.parseColor(StringDecryptor.decrypt("")));
        header.setRadarColor(ThemeColors.getThemeColor(getActivity(), R.color.common_text));
        footer.setAnimatingColor(ThemeColors.getThemeColor(getActivity(), R.color.common_text));

        // onLoadMore appends a new batch to the current items. onRefresh clears items first, so
        // the next batch replaces the whole list.
        refreshLayout.setOnMultiListener(new com.scwang.smart.refresh.layout.simple.SimpleMultiListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                startLoading();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                items.clear();
                startLoading();
            }
        });

        recyclerView = mContentView.findViewById(R.id.recyclerView);
        // These are the four layout ids used by the MultiItems built in loadRandomItems.
        adapter = new SuperAdapter(getActivity(), new int[]{R.layout.item_gushi, R.layout.item_chengyu,
        R.layout.item_juzi, R.layout.item_mingju});
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Each load appends to this list and each refresh clears it; it is handed to the adapter
        // here and again in onEventReceived.
        items = new ArrayList<>();
        adapter.setItems(items);
        gushiBinder = new GushiViewBinder(getActivity(), adapter);
        chengyuBinder = new ChengyuViewBinder(getActivity(), adapter);
        juziBinder = new JuziBinder(getActivity(), adapter);
        mingjuBinder = new MingjuViewBinder(getActivity(), adapter);

    }

    /**
     * Reapplies the theme colours to the header and footer. The adapter is then set to an empty
     * list and afterwards to the existing items, so the current rows are supplied to it again
     * after the colour change.
     */
    @Override
    public void onEventReceived() {
        header.setWaveColor(Color.parseColor(StringDecryptor.decrypt("")));
        header.setRadarColor(ThemeColors.getThemeColor(getActivity(), R.color.common_text));
        footer.setAnimatingColor(ThemeColors.getThemeColor(getActivity(), R.color.common_text));
    adapter.setItems(new ArrayList());
        adapter.setItems(items);

  }

    @Override
    public int getLayoutId() {
      return R.layout.fragment_home;
  }
}
