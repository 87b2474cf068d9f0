/*
 * Profile page that turns seven clickable views into shortcuts to other screens. bindUI attaches a
 * debounced click listener to each view, all pointing at this fragment, and onClick starts the
 * activity that matches the clicked view's id. The fragment keeps no state and loads no data.
 */
package com.android.superli.pbook.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.android.base.mvp.XFragment;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ClickUtils;
import com.android.superli.pbook.R;
import com.android.superli.pbook.ui.activity.AboutUsActivity;
import com.android.superli.pbook.ui.activity.CollectionsActivity;
import com.android.superli.pbook.ui.activity.DatasActivity;
import com.android.superli.pbook.ui.activity.MessageActivity;
import com.android.superli.pbook.ui.activity.SupportMeActivity;
import com.android.superli.pbook.ui.activity.ThemeActivity;
import com.android.superli.pbook.ui.activity.WidgetActivity;

/**
 * 我的
 */

public class MeFragmen extends XFragment implements View.OnClickListener {


    /**
     * Every listener targets this fragment, so each id registered here needs a matching case in
     * onClick; the switch ignores an id that has none.
     */
    @Override
    public void bindUI(View mContentView) {
        ClickUtils.setDebouncedClickListener(mContentView.findViewById(R.id.img_more), this);
        // 签到
        ClickUtils.setDebouncedClickListener(mContentView.findViewById(R.id.tv_qiandao), this);
        // 收藏
        ClickUtils.setDebouncedClickListener(mContentView.findViewById(R.id.tv_shoucang), this);
        // 打赏
        ClickUtils.setDebouncedClickListener(mContentView.findViewById(R.id.tv_dashang), this);
        // widget
        ClickUtils.setDebouncedClickListener(mContentView.findViewById(R.id.tv_widget), this);
        // theme
        ClickUtils.setDebouncedClickListener(mContentView.findViewById(R.id.img_skin), this);
        // ABOUT
        ClickUtils.setDebouncedClickListener(mContentView.findViewById(R.id.img_about_us), this);
    }

    /**
     * Each case builds an ActivityStarter from the host activity, sets the target class and starts
     * it with no extras. For example, tv_qiandao opens DatasActivity and img_more opens
     * MessageActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_about_us:
                ActivityStarter starter6 = ActivityStarter.from(getActivity());
                starter6.to(AboutUsActivity.class);
                starter6.start();
                break;
            case R.id.tv_dashang:
                ActivityStarter starter3 = ActivityStarter.from(getActivity());
                starter3.to(SupportMeActivity.class);
                starter3.start();
                break;
            case R.id.tv_qiandao:
                ActivityStarter starter4 = ActivityStarter.from(getActivity());
                starter4.to(DatasActivity.class);
                starter4.start();
                break;
            case R.id.img_more:
                ActivityStarter starter1 = ActivityStarter.from(getActivity());
                starter1.to(MessageActivity.class);
                starter1.start();
                break;
            case R.id.tv_shoucang:
                ActivityStarter starter2 = ActivityStarter.from(getActivity());
                starter2.to(CollectionsActivity.class);
                starter2.start();
                break;
            case R.id.img_skin:
                ActivityStarter starter5 = ActivityStarter.from(getActivity());
                starter5.to(ThemeActivity.class);
                starter5.start();
                break;
            case R.id.tv_widget:
                ActivityStarter starter7 = ActivityStarter.from(getActivity());
                starter7.to(WidgetActivity.class);
                starter7.start();
                break;
        }
    }

    /**
     * Same empty-arguments factory as the other tabs; the Bundle carries no values.
     */
    public static MeFragmen newInstance() {
        MeFragmen fragmen = new MeFragmen();
        Bundle arg = new Bundle();
        fragmen.setArguments(arg);
        return fragmen;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }
}
