/*
 * Shows one Gushi passed in the launching intent, records the opening as a Jilu row, and lets the
 * user toggle its Shoucang entry, copy its text, and open related screens. bindUI looks up the
 * views, builds the four-column FunAdpter grid and registers the click handlers. initView then
 * fills those views from the Gushi, so it relies on bindUI having run first. The Fengge tags in
 * the grid are resolved through FenggeTo link rows, with one LitePal lookup per link, and the same
 * lookup runs again when the tags are copied. onClick dispatches on view id, and the nested
 * adapter sends a tag tap to a list screen picked by the tag's type.
 */
package com.android.superli.pbook.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.magicasakurax.widgets.TintImageView;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ClickUtils;
import com.android.base.utils.ToastUtils;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.Chaodai;
import com.android.superli.pbook.bean.Fengge;
import com.android.superli.pbook.bean.FenggeTo;
import com.android.superli.pbook.bean.Gushi;
import com.android.superli.pbook.bean.Jilu;
import com.android.superli.pbook.bean.Shoucang;
import com.android.superli.pbook.bean.Zuozhe;
import com.android.superli.pbook.config.ConfigLevels;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class GDetailsActivity extends XActivity implements View.OnClickListener {

    private TextView nameView;
    private TextView chaodaiView;
    private TextView zuozheView;
    private TextView msgView;
    private TextView zhushiView;
    private TintImageView collectIcon;
    private RecyclerView recyclerView;
    private FunAdpter adapter;

    /**
     * Holds the Gushi read from the intent. It stays null when the extra is absent; initView then
     * fills nothing and the collect handler returns early.
     */
    private Gushi gushi;

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent == null) return;
        // A missing extra leaves gushi null and stops setup here, so every view keeps its layout
        // defaults.
        gushi = (Gushi) intent.getSerializableExtra(StringDecryptor.decrypt(""));
        if (gushi == null) return;

        // One timestamp serves as start, end and record time, so the saved Jilu row spans zero
        // duration; a row is written each time initView runs with a Gushi.
        long currentTime = System.currentTimeMillis();
        Jilu jilu = new Jilu();
        jilu.type = ConfigLevels.typeGushi;
        jilu.zuozheID = gushi.zuozheID;
        jilu.chaodaiID = gushi.chaodaiID;
        jilu.wid = gushi.gushiID;
        jilu.state = 1;
        jilu.startTime = currentTime;
        jilu.endTime = currentTime;
        jilu.time = currentTime;
        jilu.save();

        nameView.setText(gushi.name);
        // msg holds HTML markup, and Html.fromHtml renders it as styled text instead of showing
        // the tags.
        msgView.setText(Html.fromHtml(gushi.msg));

        // FenggeTo rows link this Gushi to its Fengge tags. The id is turned into a string because
        // LitePal's where takes string arguments for its placeholders.
        List<FenggeTo> fenggeTos = LitePal.where(StringDecryptor.decrypt(""), gushi.gushiID + "").find(FenggeTo.class);
        if (fenggeTos != null) {
            List<Fengge> fenggeList = new ArrayList<>();
            for (FenggeTo fenggeTo : fenggeTos) {
                // Runs one query per link and skips a link whose Fengge is missing, so the grid
                // can show fewer tiles than links; for example, 5 links with one dangling give 4
                // tiles.
                Fengge fengge = LitePal.where(StringDecryptor.decrypt(""), fenggeTo.fenggeID + "").findFirst(Fengge.class);
                if (fengge == null) continue;
                fenggeList.add(fengge);
            }
            // The adapter gets items only when the link query returns a list. With 9 tags the
            // four-column grid shows 3 rows.
            adapter.setItems(fenggeList);
        }

        zhushiView.setText(Html.fromHtml(gushi.zhushi));

        // A shoucang value of 1 shows the filled star and any other value the outline star;
        // onClick repeats this mapping after a toggle.
        if (gushi.shoucang == 1) {
            collectIcon.setImageResource(R.drawable.ic_star);
            collectIcon.setImageTintList(R.color.lightBlack);
        } else {
            collectIcon.setImageResource(R.drawable.ic_star_border);
            collectIcon.setImageTintList(R.color.darkBlack);
        }

        // The Zuozhe and Chaodai names are filled only when the related record resolves; otherwise
        // those views keep their layout text.
        Zuozhe zuozhe = gushi.getZuozhe();
        if (zuozhe != null) {
            zuozheView.setText(zuozhe.name);
        }

        Chaodai chaodai = gushi.getChaodai();
        if (chaodai != null) {
            chaodaiView.setText(chaodai.name);
        }
    }

    @Override
    public void bindUI(View view) {
        nameView = findViewById(R.id.title2);
        zuozheView = findViewById(R.id.zuozhe);
        chaodaiView = findViewById(R.id.chaodai);
        msgView = findViewById(R.id.msgview);
        zhushiView = findViewById(R.id.zhushi);
        collectIcon = findViewById(R.id.collect);
        recyclerView = findViewById(R.id.recycler_view);

        // Lays the tags out four per row. Nested scrolling is turned off below, so the grid takes
        // no part in nested scroll handling with its parent.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FunAdpter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        // Every tappable view goes through ClickUtils' debounced listener so all of them land in
        // onClick; the zuozhe and chaodai TextViews also serve as navigation targets.
        ClickUtils.setDebouncedClickListener(findViewById(R.id.zuozhe), this);
        ClickUtils.setDebouncedClickListener(findViewById(R.id.chaodai), this);
        ClickUtils.setDebouncedClickListener(findViewById(R.id.copyMsgIcon), this);
        ClickUtils.setDebouncedClickListener(findViewById(R.id.collect), this);
        ClickUtils.setDebouncedClickListener(findViewById(R.id.copyFenggeIcon), this);
        ClickUtils.setDebouncedClickListener(findViewById(R.id.copyShangxiIcon), this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Flips the in-memory shoucang flag and adds or removes the matching Shoucang row. The
        // Gushi row itself is not written here, so the flag change lives only in this object.
        if (id == R.id.collect) {//收藏
            if (gushi == null) return;

            if (gushi.shoucang == 1) {
                gushi.shoucang = 0;
                // deleteAll removes every row its condition selects, with this Gushi's id as the
                // argument, not just one row.
                LitePal.deleteAll(Shoucang.class, StringDecryptor.decrypt(""), "" + gushi.gushiID);
            } else {
                long currentTime = System.currentTimeMillis();
                Shoucang shoucang = new Shoucang();
                shoucang.type = ConfigLevels.typeGushi;
                // The current millisecond doubles as the Shoucang id and its time.
                shoucang.shoucangID = currentTime;
                shoucang.wid = gushi.gushiID;
                shoucang.time = currentTime;
                shoucang.save();

                gushi.shoucang = 1;
            }

            // Redraws the star from the updated flag using the same mapping as initView.
            if (gushi.shoucang == 1) {
                collectIcon.setImageResource(R.drawable.ic_star);
                collectIcon.setImageTintList(R.color.lightBlack);
            } else {
                collectIcon.setImageResource(R.drawable.ic_star_border);
                collectIcon.setImageTintList(R.color.darkBlack);
            }

        } else if (id == R.id.copyMsgIcon) {//古诗复制
            ClipboardManager cm = (ClipboardManager) getSystemService(StringDecryptor.decrypt(""));
            // Html.fromHtml(...).toString() drops markup and styling so plain text goes to the
            // clipboard; the zhushi branch below uses the same pattern.
            ClipData mClipData = ClipData.newPlainText(StringDecryptor.decrypt(""), Html.fromHtml(gushi.msg).toString());
            cm.setPrimaryClip(mClipData);
            ToastUtils.showShort(StringDecryptor.decrypt(""));
        } else if (id == R.id.copyFenggeIcon) {//风格复制
            // Rebuilds the tag names with the same FenggeTo-to-Fengge lookup as initView instead
            // of reading the adapter. Each name is followed by the decrypted separator, so tags A
            // and B copy as A, separator, B, separator. With no links an empty string is copied.
            StringBuffer buffer = new StringBuffer();
            List<FenggeTo> fenggeTos = LitePal.where(StringDecryptor.decrypt(""), gushi.gushiID + "").find(FenggeTo.class);
            if (fenggeTos != null) {
                for (FenggeTo fenggeTo : fenggeTos) {
                    Fengge fengge = LitePal.where(StringDecryptor.decrypt(""), fenggeTo.fenggeID + "").findFirst(Fengge.class);
                    if (fengge == null) continue;
                    buffer.append(fengge.name);
                    buffer.append(StringDecryptor.decrypt(""));
                }
            }
            ClipboardManager cm = (ClipboardManager) getSystemService(StringDecryptor.decrypt(""));
            ClipData mClipData = ClipData.newPlainText(StringDecryptor.decrypt(""), buffer.toString());
            cm.setPrimaryClip(mClipData);
            ToastUtils.showShort(StringDecryptor.decrypt(""));
        } else if (id == R.id.copyShangxiIcon) {//注释复制
            ClipboardManager cm = (ClipboardManager) getSystemService(StringDecryptor.decrypt(""));
            ClipData mClipData = ClipData.newPlainText(StringDecryptor.decrypt(""), Html.fromHtml(gushi.zhushi).toString());
            cm.setPrimaryClip(mClipData);
            ToastUtils.showShort(StringDecryptor.decrypt(""));
        } else if (id == R.id.zuozhe) {//作者
            // Opens ZuozheActivity with the Gushi's zuozheID as a long extra; the chaodai branch
            // does the same with chaodaiID and ChaodaiActivity.
            ActivityStarter starter = ActivityStarter.from(this);
            starter.to(ZuozheActivity.class);
            starter.putLongExtra(StringDecryptor.decrypt(""), gushi.zuozheID);
            starter.start();
        } else if (id == R.id.chaodai) {//朝代
            ActivityStarter starter = ActivityStarter.from(this);
            starter.to(ChaodaiActivity.class);
            starter.putLongExtra(StringDecryptor.decrypt(""), gushi.chaodaiID);
            starter.start();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gushi;
    }

    @Override
    public int getTitleResId() {
        return R.string.list_details;
    }

    /**
     * Grid adapter for the Fengge tags, with one card_fengge_item per tag. A tap hands the whole
     * Fengge to a list screen chosen by its type. It is an inner class so it can start activities
     * from GDetailsActivity.this.
     */
    public class FunAdpter extends SingleAdapter<Fengge> {

        public FunAdpter(Context context) {
            super(context, R.layout.card_fengge_item);
        }

        @Override
        protected void bindItemAt(SuperViewHolder holder, final Fengge fengge, int position) {
            TextView titleView = holder.findView(R.id.title2);
            titleView.setText(fengge.name);
            // The listener is attached on every bind and captures this position's final fengge.
            ClickUtils.setTouchScaleClickListener(holder.getItemView(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type selects the destination. typeJuzi, typeMingju and typeChengyu each have
                    // their own list screen, and any other value falls through to GushisActivity.
                    // Every branch passes the Fengge under the same decrypted key.
                    Integer type = fengge.type;
                    if (type.intValue() == ConfigLevels.typeJuzi) {//句子
                        ActivityStarter starter = ActivityStarter.from(GDetailsActivity.this);
                        starter.putSerializableExtra(StringDecryptor.decrypt(""), fengge);
                        starter.to(JuzisActivity.class);
                        starter.start();
                    } else if (type.intValue() == ConfigLevels.typeMingju) {//名句
                        ActivityStarter starter = ActivityStarter.from(GDetailsActivity.this);
                        starter.putSerializableExtra(StringDecryptor.decrypt(""), fengge);
                        starter.to(MingjusActivity.class);
                        starter.start();
                    } else if (type.intValue() == ConfigLevels.typeChengyu) {//成语
                        ActivityStarter starter = ActivityStarter.from(GDetailsActivity.this);
                        starter.putSerializableExtra(StringDecryptor.decrypt(""), fengge);
                        starter.to(ChengyusActivity.class);
                        starter.start();
                    } else {//古诗
                        ActivityStarter starter = ActivityStarter.from(GDetailsActivity.this);
                        starter.putSerializableExtra(StringDecryptor.decrypt(""), fengge);
                        starter.to(GushisActivity.class);
                        starter.start();
                    }
                }
            });
        }
    }

}
