/*
 * Builds a support screen whose description embeds the app name twice and whose two buttons share
 * one click handler. Share opens an app store page with shareText when either AppLauncher check
 * succeeds, and otherwise shows a toast. Donate shows WeixinDialog.
 */
package com.android.superli.pbook.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.android.base.intent.AppLauncher;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ClickUtils;
import com.android.base.utils.ToastUtils;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.ui.dialog.WeixinDialog;

import com.android.superli.pbook.R;

public class SupportMeActivity extends XActivity implements View.OnClickListener {

    /**
     * Decrypted once, when the class is loaded.
     */
    public static final String shareText=StringDecryptor.decrypt("");

    private void initViews() {
        TextView descText = findViewById(R.id.msgText);
        // The format string receives the app name for both of its arguments.
        descText.setText(String.format(getString(R.string.support_me_desc),
                getString(R.string.app_name),
                getString(R.string.app_name)));


        View shareApp = findViewById(R.id.btn_share_app);
        View donate = findViewById(R.id.btn_donate);

        ClickUtils.setTouchScaleClickListener(shareApp,this);
        ClickUtils.setTouchScaleClickListener(donate,this);


    }
    private void openStorePage(String text) {
        boolean appExist = AppLauncher.isPackageInstalled(this);
        boolean isAppAvailable = AppLauncher.isMarketAvailable(this);
        // The store is opened if either check succeeds; the toast appears only when both fail.
        if (appExist || isAppAvailable) {
            AppLauncher.openAppStore(this, text);
        } else {
            ToastUtils.showShortResource(R.string.free_market_app);
        }
    }
    @Override
    public void bindUI(View rootView) {
        initViews();
    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_support_me;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_support_me;
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.btn_share_app){
            openStorePage(shareText);
        }else if(id==R.id.btn_donate){
            WeixinDialog weixinDialog = new WeixinDialog();
            weixinDialog.show(getSupportFragmentManager(), StringDecryptor.decrypt(""));
        }

    }

}
