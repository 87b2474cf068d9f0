/*
 * Shows the list from ThemeColors.buildThemeList in a ThemeAdpter, set once in bindUI. This
 * class's onClick and initView have empty bodies.
 */
package com.android.superli.pbook.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.magicasakurax.ThemeEntry;
import com.android.base.mvp.XActivity;
import com.android.superli.pbook.R;
import com.android.superli.pbook.config.ThemeColors;
import com.android.superli.pbook.ui.adapter.ThemeAdpter;

public class ThemeActivity extends XActivity implements View.OnClickListener {


    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        SingleAdapter<ThemeEntry> adapter = new ThemeAdpter(this);
        // Tells RecyclerView that changes to the adapter's contents do not change the list's own
        // size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setItems(ThemeColors.buildThemeList());
    }


    @Override
    public void bindUI(View rootView) {
        initRecyclerView();
    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_theme;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_theme;
    }

    @Override
    public void onClick(View v) {

    }


}
