/*
 * Category page that lists every stored Fengge in a four-column grid and opens a list activity
 * chosen by the category's type. bindUI creates the grid and adapter. onResumeFragment and
 * onEventReceived each reload all Fengge rows through LitePal, sort them by their natural order
 * and hand them to the adapter. Tapping a cell passes that Fengge as an extra to one of four
 * activities, and img_more opens TypeSetActivity.
 */
package com.android.superli.pbook.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.mvp.XFragment;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ClickUtils;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.Fengge;
import com.android.superli.pbook.config.ConfigLevels;
import com.android.superli.pbook.ui.activity.ChengyusActivity;
import com.android.superli.pbook.ui.activity.GushisActivity;
import com.android.superli.pbook.ui.activity.JuzisActivity;
import com.android.superli.pbook.ui.activity.MingjusActivity;
import com.android.superli.pbook.ui.activity.TypeSetActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

/**
 * 分类
 */

public class TypeFragmen extends XFragment implements View.OnClickListener {

    public static TypeFragmen newInstance() {

        TypeFragmen fragment = new TypeFragmen();
        Bundle arg = new Bundle();
        fragment.setArguments(arg);
        return fragment;
    }

    private RecyclerView recyclerView;
    private FunAdpter adapter;

    /**
     * No work happens at creation; the grid is filled in onResumeFragment.
     */
    @Override
    public void initView() {

    }

    /**
     * Reads the whole table again on every resume, so the grid shows the stored rows as they are
     * at that moment. Collections.sort needs Fengge to be Comparable. The adapter comes from
     * bindUI, which must have run first.
     */
    @Override
    public void onResumeFragment() {
        super.onResumeFragment();
        List<Fengge> fengges = LitePal.findAll(Fengge.class);
        if (fengges != null) {
            Collections.sort(fengges);
            adapter.setItems(fengges);
        }
    }



    @Override
    public void bindUI(View mContentView) {
        ClickUtils.setDebouncedClickListener(mContentView.findViewById(R.id.img_more), this);

        recyclerView = mContentView.findViewById(R.id.recyclerView);
        // Four cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new FunAdpter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Clears the grid first, then reloads and sorts exactly as onResumeFragment does.
     */
    @Override
    public void onEventReceived() {

        adapter.setItems(new ArrayList());
        List<Fengge> fengges = LitePal.findAll(Fengge.class);
        if (fengges != null) {
            Collections.sort(fengges);
            adapter.setItems(fengges);
        }
    }

    /**
     * Single-layout adapter whose cells show a Fengge's name and open the matching list screen on
     * tap.
     */
    public class FunAdpter extends SingleAdapter<Fengge> {

        public FunAdpter(Context context) {
            super(context, R.layout.item_type);
        }

        @Override
        protected void bindItemAt(SuperViewHolder holder, final Fengge fengge, int position) {
            TextView tv_name = holder.findView(R.id.tv_name);
            tv_name.setText(fengge.name);
            View contentView = holder.getItemView();
            ClickUtils.setTouchScaleClickListener(contentView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type is an Integer unboxed by intValue, so a null type throws
                    // NullPointerException on tap. Dispatch: typeJuzi opens JuzisActivity,
                    // typeMingju opens MingjusActivity, typeChengyu opens ChengyusActivity, and
                    // any other value opens GushisActivity.
                    Integer fenggeType = fengge.type;
                    if (fenggeType.intValue() == ConfigLevels.typeJuzi){
                        // The tapped Fengge goes to the opened activity as a serializable extra
                        // under the decrypted key.
                        ActivityStarter starter = ActivityStarter.from(TypeFragmen.this.getActivity());                        starter.putSerializableExtra(StringDecryptor.decrypt(""), fengge);
                        starter.to(JuzisActivity.class);
                        starter.start();
                    }else if (fenggeType.intValue() == ConfigLevels.typeMingju){
                        ActivityStarter starter = ActivityStarter.from(TypeFragmen.this.getActivity());                        starter.putSerializableExtra(StringDecryptor.decrypt(""), fengge);
                        starter.to(MingjusActivity.class);
                        starter.start();
                    }else if (fenggeType.intValue() == ConfigLevels.typeChengyu){
                        ActivityStarter starter = ActivityStarter.from(TypeFragmen.this.getActivity());                        starter.putSerializableExtra(StringDecryptor.decrypt(""), fengge);
                        starter.to(ChengyusActivity.class);
                        starter.start();
                    }else {
                        ActivityStarter starter = ActivityStarter.from(TypeFragmen.this.getActivity());                        starter.putSerializableExtra(StringDecryptor.decrypt(""), fengge);
                        starter.to(GushisActivity.class);
                        starter.start();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only img_more is registered with this listener; it opens TypeSetActivity.
        switch (v.getId()) {
            case R.id.img_more:
                ActivityStarter starter = ActivityStarter.from(getActivity());
                starter.to(TypeSetActivity.class);
                starter.start();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_type;
    }
}
