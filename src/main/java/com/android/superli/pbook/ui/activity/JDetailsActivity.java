/*
 * Shows one Juzi passed in the launching intent, records the opening as a Jilu row, and lets the
 * user toggle its Shoucang entry or copy its text. bindUI finds the two views and routes the copy
 * and collect clicks to onClick. initView then fills those views, so it relies on bindUI having
 * run first.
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
import com.android.superli.pbook.bean.Jilu;
import com.android.superli.pbook.bean.Juzi;
import com.android.superli.pbook.bean.Shoucang;
import com.android.superli.pbook.config.ConfigLevels;

import org.litepal.LitePal;

public class JDetailsActivity extends XActivity implements View.OnClickListener {

    private TextView msgView;
    private TintImageView collectIcon;

    private Juzi juzi;

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent == null) return;
        // A missing extra leaves juzi null, which stops setup and makes the collect handler return
        // early.
        juzi = (Juzi) intent.getSerializableExtra(StringDecryptor.decrypt(""));
        if (juzi == null) return;

        long currentTime = System.currentTimeMillis();
        Jilu jilu = new Jilu();
        jilu.type = ConfigLevels.typeJuzi;
        // No zuozheID or chaodaiID is read from a Juzi, so both are stored as 0. One timestamp
        // serves as start, end and record time.
        jilu.zuozheID = 0L;
        jilu.chaodaiID = 0L;
        jilu.wid = juzi.juziID;
        jilu.state = 1;
        jilu.startTime = currentTime;
        jilu.endTime = currentTime;
        jilu.time = currentTime;
        jilu.save();

        msgView.setText(Html.fromHtml(juzi.msg));

        // A shoucang value of 1 shows the filled star and any other value the outline star.
        if (juzi.shoucang == 1) {
            collectIcon.setImageResource(R.drawable.ic_star);
            collectIcon.setImageTintList(R.color.lightBlack);
        } else {
            collectIcon.setImageResource(R.drawable.ic_star_border);
            collectIcon.setImageTintList(R.color.darkBlack);
        }
    }

    @Override
    public void bindUI(View view) {
        msgView = findViewById(R.id.msgview);
        collectIcon = findViewById(R.id.collect);

        ClickUtils.setDebouncedClickListener(findViewById(R.id.copyMsgIcon), this);
        ClickUtils.setDebouncedClickListener(findViewById(R.id.collect), this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.collect) {//收藏
            if (juzi == null) return;

            // Flips the in-memory flag and adds or removes the Shoucang row for juziID. The Juzi
            // row itself is not written here.
            if (juzi.shoucang == 1) {
                juzi.shoucang = 0;
                LitePal.deleteAll(Shoucang.class, StringDecryptor.decrypt(""), "" + juzi.juziID);
            } else {
                long currentTime = System.currentTimeMillis();
                Shoucang shoucang = new Shoucang();
                shoucang.type = ConfigLevels.typeJuzi;
                // The current millisecond doubles as the Shoucang id and its time.
                shoucang.shoucangID = currentTime;
                shoucang.wid = juzi.juziID;
                shoucang.time = currentTime;
                shoucang.save();

                juzi.shoucang = 1;
            }

            if (juzi.shoucang == 1) {
                collectIcon.setImageResource(R.drawable.ic_star);
                collectIcon.setImageTintList(R.color.lightBlack);
            } else {
                collectIcon.setImageResource(R.drawable.ic_star_border);
                collectIcon.setImageTintList(R.color.darkBlack);
            }
        } else if (id == R.id.copyMsgIcon) {//复制
            // The markup is rendered and then flattened with toString, so plain text reaches the
            // clipboard.
            ClipboardManager cm = (ClipboardManager) getSystemService(StringDecryptor.decrypt(""));

            //通过ClipData描述符
            ClipData mClipData = ClipData.newPlainText(StringDecryptor.decrypt(""), Html.fromHtml(juzi.msg).toString());

            //然后把ClipData内容放到剪贴板上
            cm.setPrimaryClip(mClipData);
            ToastUtils.showShort(StringDecryptor.decrypt(""));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_juzi;
    }

    @Override
    public int getTitleResId() {
        return R.string.list_details;
    }
}
