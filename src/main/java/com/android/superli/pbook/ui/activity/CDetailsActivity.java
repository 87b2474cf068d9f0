/*
 * Shows one idiom passed in the launching intent, records the visit as a Jilu history row, and
 * lets the user copy its text or toggle it as a favourite. initView fills the views that bindUI
 * looks up, so initView must run after bindUI. The favourite state is held in idiom.shoucang and
 * mirrored by Shoucang rows in LitePal; toggling inserts or deletes rows and then redraws the
 * heart icon.
 */
package com.android.superli.pbook.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.android.base.magicasakurax.widgets.TintImageView;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ClickUtils;
import com.android.base.utils.ToastUtils;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.Chengyu;
import com.android.superli.pbook.bean.Jilu;
import com.android.superli.pbook.bean.Shoucang;
import com.android.superli.pbook.config.ConfigLevels;

import org.litepal.LitePal;

public class CDetailsActivity extends XActivity implements View.OnClickListener {
    /**
     * Null when the intent or its extra is missing; the collect branch of onClick checks this
     * before use.
     */
    private Chengyu idiom;
    private TextView nameView, annotationView, contentView;
    private TintImageView collectButton;

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent == null) {
            return ;
        }

        // A missing intent or extra makes initView return early, leaving the views at their layout
        // defaults and writing no history row.
        idiom = (Chengyu) intent.getSerializableExtra(StringDecryptor.decrypt(""));
        if (idiom == null) {
            return ;
        }
        // Each opening saves a new history row. The author and dynasty ids are set to 0, state is
        // 1, and start, end and record time all share the same timestamp.
        long time = System.currentTimeMillis();
        Jilu jilu = new Jilu();
        jilu.type = ConfigLevels.typeChengyu;
        jilu.zuozheID = 0;
        jilu.chaodaiID = 0;
        jilu.wid = idiom.chengyuID;
        jilu.state = 1;
        jilu.startTime= time;
        jilu.endTime = time;
        jilu.time = time;
        jilu.save();

        nameView.setText(idiom.name);
        annotationView.setText(idiom.zhushi);
        // msg holds HTML, so it is rendered through Html.fromHtml instead of being shown raw.
        contentView.setText(Html.fromHtml(idiom.msg));

        // Filled heart with accent tint when shoucang is 1, outline with gray tint for any other
        // value; onClick repeats the same rule after a toggle.
        if (idiom.shoucang == 1) {
            collectButton.setImageResource(R.drawable.ic_heart);
            collectButton.setImageTintList(R.color.colorAccent);
        } else {
            collectButton.setImageResource(R.drawable.ic_heart_outline);
            collectButton.setImageTintList(R.color.gray);
        }
    }

    @Override
    public void bindUI(View rootView) {
        nameView = findViewById(R.id.nameView);
        annotationView = findViewById(R.id.annotationView);
        contentView = findViewById(R.id.contentView);
        collectButton = findViewById(R.id.collectButton);

        ClickUtils.setDebouncedClickListener(findViewById(R.id.copyButton), this);
        ClickUtils.setDebouncedClickListener(findViewById(R.id.collectButton), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_c_details;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_idiom_details;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.collectButton) {
            if (idiom == null) {
                return ;
            }

            // Unfavouriting deletes every Shoucang row matching the condition, with the idiom's
            // chengyuID as its argument. Favouriting saves one row that uses the current time as
            // both shoucangID and time. Only the Shoucang table is written; the idiom object
            // itself is not saved.
            if (idiom.shoucang == 1) {
                idiom.shoucang = 0;
                LitePal.deleteAll(Shoucang.class, StringDecryptor.decrypt(""), "" + idiom.chengyuID);
            } else {
                long time = System.currentTimeMillis();
                Shoucang shoucang = new Shoucang();
                shoucang.type = ConfigLevels.typeChengyu;
                shoucang.shoucangID = time;
                shoucang.wid = idiom.chengyuID;
                shoucang.time = time;
                shoucang.save();

                idiom.shoucang = 1;
            }

            if (idiom.shoucang == 1) {
                collectButton.setImageResource(R.drawable.ic_heart);
                collectButton.setImageTintList(R.color.colorAccent);
            } else {
                collectButton.setImageResource(R.drawable.ic_heart_outline);
                collectButton.setImageTintList(R.color.gray);
            }
        } else if (id == R.id.copyButton) {
            // Copies msg as plain text, with the markup removed by Html.fromHtml(...).toString(),
            // to the clipboard, then shows a toast.
            ClipboardManager cmb = (ClipboardManager) getSystemService(StringDecryptor.decrypt(""));
            ClipData clip = ClipData.newPlainText(StringDecryptor.decrypt(""), Html.fromHtml(idiom.msg).toString());
            cmb.setPrimaryClip(clip);
            ToastUtils.showShort(StringDecryptor.decrypt(""));
        }
    }
}
