/*
 * Shows an about screen whose nine buttons share one click handler. The buttons open a message,
 * alert or default-message screen through AppSettings, start the update-log or apps activity, show
 * a praise or email dialog, open a share chooser, or fire a feedback intent. bindUI wires the
 * buttons, and onClick chooses the action by view id.
 */
package com.android.superli.pbook.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ClickUtils;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.config.AppSettings;
import com.android.superli.pbook.ui.dialog.EmailTipDialog;
import com.android.superli.pbook.ui.dialog.PraiseDialog;

public class AboutUsActivity extends XActivity implements View.OnClickListener {

    @Override
    public void initView() {
    }

    /**
     * Finds each of the nine buttons in the layout and registers this activity through
     * ClickUtils.setDebouncedClickListener, so every tap arrives at onClick below.
     */
    private void setClickListeners() {
        View btn_message = findViewById(R.id.btn_message);
        View btn_service = findViewById(R.id.btn_service);
        View btn_protocol = findViewById(R.id.btn_protocol);
        View btn_updateLog = findViewById(R.id.btn_updateLog);
        View btn_praise = findViewById(R.id.btn_praise);
        View btn_share = findViewById(R.id.btn_share);
        View btn_feedback = findViewById(R.id.btn_feedback);
        View btn_apps = findViewById(R.id.btn_apps);
        View btn_email = findViewById(R.id.btn_email);

        ClickUtils.setDebouncedClickListener(btn_message, this);
        ClickUtils.setDebouncedClickListener(btn_service, this);
        ClickUtils.setDebouncedClickListener(btn_protocol, this);
        ClickUtils.setDebouncedClickListener(btn_updateLog, this);
        ClickUtils.setDebouncedClickListener(btn_praise, this);
        ClickUtils.setDebouncedClickListener(btn_share, this);
        ClickUtils.setDebouncedClickListener(btn_feedback, this);
        ClickUtils.setDebouncedClickListener(btn_apps, this);
        ClickUtils.setDebouncedClickListener(btn_email, this);
    }

    @Override
    public void bindUI(View rootView) {
        setClickListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_about;
    }

    @Override
    public int getTitleResId() {
        return R.string.label_my_about_us;
    }

    /**
     * Dispatches on the clicked view's id. An id not listed here falls through every branch and
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_message) {
            AppSettings.openMessageActivity(this);
        } else if (id == R.id.btn_service) {
            AppSettings.openAlertMessage(this);
        } else if (id == R.id.btn_protocol) {
            AppSettings.openDefaultMessage(this);
        } else if (id == R.id.btn_updateLog) {
            // ActivityStarter is used as a builder: from sets the source, to names the target
            // class, and start launches it.
            ActivityStarter starter = ActivityStarter.from(this);
            starter.to(UpdateLogActivity.class);
            starter.start();
        } else if (id == R.id.btn_praise) {
            PraiseDialog dialog = new PraiseDialog();
            // The dialog is shown as a fragment under a tag taken from StringDecryptor.
            dialog.show(getSupportFragmentManager(), StringDecryptor.decrypt(""));
        } else if (id == R.id.btn_share) {
            // Builds an intent whose action, MIME type and single extra all come from
            // StringDecryptor. Intent.createChooser wraps it so the user picks the receiving app
            // from a list titled with the app name.
            Intent intent = new Intent(StringDecryptor.decrypt(""));
            intent.setType(StringDecryptor.decrypt(""));
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
        } else if (id == R.id.btn_feedback) {
            // Feedback fires an implicit intent whose action and data URI both come from
            // StringDecryptor, so the system resolves which app opens it.
            Intent intent = new Intent();
            intent.setAction(StringDecryptor.decrypt(""));
            intent.setData(Uri.parse(StringDecryptor.decrypt("")));
            startActivity(intent);
        } else if (id == R.id.btn_email) {
            EmailTipDialog dialog = new EmailTipDialog();
            dialog.show(getSupportFragmentManager(), StringDecryptor.decrypt(""));
        } else if (id == R.id.btn_apps) {
            ActivityStarter starter = ActivityStarter.from(this);
            starter.to(AppsActivity.class);
            starter.start();
        }
    }
}
