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

    public static final String shareText=StringDecryptor.decrypt("");

    private void initViews() {
        TextView descText = (TextView) findViewById(2131231095);
        descText.setText(String.format(getString(2131689530),
                getString(R.string.app_name),
                getString(R.string.app_name)));


        View shareApp = findViewById(2131230898);
        View donate = findViewById(2131230897);

        ClickUtils.setTouchScaleClickListener(shareApp,this);
        ClickUtils.setTouchScaleClickListener(donate,this);


    }
    private void shareByPlatform(String text) {
        boolean appExist = AppLauncher.isPackageInstalled(this);
        boolean isAppAvailable = AppLauncher.isMarketAvailable(this);
        if (appExist || isAppAvailable) {
            AppLauncher.openAppStore(this, text);
        } else {
            ToastUtils.showShortResource(2131689646);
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
        return 2131427371;
    }

    @Override
    public int getTitleResId() {
        return 2131689662;
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==2131230898){
            shareByPlatform(shareText);
        }else if(id==2131230897){
            WeixinDialog weixinDialog = new WeixinDialog();
            weixinDialog.show(getSupportFragmentManager(), StringDecryptor.decrypt(""));
        }

    }

}
