/*
 * A settings screen with theme and description rows. Both rows get a touch-scale click effect that
 * routes to this activity's onClick. onClick opens ThemeActivity for the theme row only.
 */
package com.android.superli.pbook.ui.activity;

import android.view.View;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ClickUtils;
import com.android.superli.pbook.R;

public class SettingActivity extends XActivity
        implements View.OnClickListener {



    private void initViews() {
        // ClickUtils adds the press-scale feedback and sends the clicks to onClick below.
        ClickUtils.setTouchScaleClickListener(findViewById(R.id.flTheme), this);
        ClickUtils.setTouchScaleClickListener(findViewById(R.id.flDesc), this);
    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_setting;
    }

    @Override
    public int getTitleResId() {
        return R.string.txt_setting;
    }

    @Override
    public void bindUI(View rootView) {
        initViews();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; only the theme row starts another screen.
        if (view.getId() == R.id.flTheme) {
            ActivityStarter starter = ActivityStarter.from(this);
            starter.to(ThemeActivity.class);
            starter.start();
        }
    }
}
