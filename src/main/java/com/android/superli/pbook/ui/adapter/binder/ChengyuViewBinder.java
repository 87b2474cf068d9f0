/*
 * Binds a Chengyu item into a list row and wires each action on that row. Name and zhushi are set
 * as plain text, while msg is rendered from HTML and can be collapsed to eight lines or shown in
 * full. The collapsed or expanded choice for each row is kept in expandStates, keyed by adapter
 * position. Clicks open the detail screen, copy the text, or toggle the favourite flag, which
 * saves or deletes a Shoucang record through LitePal. The expand and favourite handlers change
 * only data, then call notifyDataSetChanged on the shared adapter so that bind runs again and
 * redraws from it.
 */
package com.android.superli.pbook.ui.adapter.binder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SuperViewHolder;
import com.android.base.adapter.ViewBinder;
import com.android.base.magicasakurax.widgets.TintImageView;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ClickUtils;
import com.android.base.utils.ToastUtils;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.Chengyu;
import com.android.superli.pbook.bean.Shoucang;
import com.android.superli.pbook.config.ConfigLevels;
import com.android.superli.pbook.ui.activity.CDetailsActivity;

import org.litepal.LitePal;

public class ChengyuViewBinder implements ViewBinder<Chengyu> {
    /**
     * Maps an adapter position to its expand state; a position with no entry reads as 0, the
     * collapsed state.
     */
    private SparseIntArray expandStates = new SparseIntArray();
    private Activity activity;
    /**
     * Adapter whose rows this binder fills; it is notified after each expand or favourite change
     * so every row is rebound.
     */
    private RecyclerView.Adapter adapter;

    public ChengyuViewBinder(Activity activity, RecyclerView.Adapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    /**
     * Runs for each row on every rebind, so the listeners set here replace the ones from the
     * previous bind and capture the current entity, position and expandState.
     */
    @Override
    public void bind(Context context, SuperViewHolder holder, Chengyu entity, int position) {
        TextView name = holder.findView(R.id.name);
        TextView zhushi = holder.findView(R.id.zhushi);
        TextView msg = holder.findView(R.id.msg);
        TintImageView msgShow = holder.findView(R.id.msg_show);

        name.setText(entity.name);
        zhushi.setText(entity.zhushi);

        // 0 = collapsed to 8 lines, 1 = fully expanded
        int expandState = expandStates.get(position, 0);
        // Example: a row at position 3 that was never toggled reads 0, so it is limited to 8 lines
        // with icon_show. After a click stores 1 at position 3, the rebind reads 1 and the row
        // gets unlimited lines and icon_show_less.
        switch (expandState) {
            case 0:
                msg.setMaxLines(8);
                msgShow.setImageResource(R.drawable.icon_show);
                msgShow.setImageTintList(R.color.gray1);
                break;
            case 1:
                msg.setMaxLines(Integer.MAX_VALUE);
                msgShow.setImageResource(R.drawable.icon_show_less);
                msgShow.setImageTintList(R.color.gray1);
                break;
        }
        msg.setText(Html.fromHtml(entity.msg));
        // Only show the expand toggle when the text reaches the collapsed line limit
        msg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the check runs once per bind and not before every later frame;
                // each bind registers a fresh listener.
                msg.getViewTreeObserver().removeOnPreDrawListener(this);
                // Line count is only known after layout, which is why it is read here. Collapsed
                // long text reports exactly 8 lines, so >= 8 keeps the toggle. Expanded text with
                // more lines keeps it too.
                if (msg.getLineCount() >= 8) {
                    msgShow.setVisibility(View.VISIBLE);
                } else {
                    msgShow.setVisibility(View.GONE);
                }
                // Returning false cancels this draw pass, so the frame is drawn again with the
                // toggle's updated visibility.
                return false;
            }
        });

        ClickUtils.setDebouncedClickListener(msgShow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches on the value captured at bind time, not a fresh read of expandStates.
                // The rebind after each click refreshes that captured value.
                switch (expandState) {
                    case 0:
                        expandStates.put(position, 1);
                        break;
                    case 1:
                        expandStates.put(position, 0);
                        break;
                }
                adapter.notifyDataSetChanged();
            }
        });

        // A tap on the row itself opens CDetailsActivity, carrying the whole Chengyu as a
        // serializable extra.
        ClickUtils.setDebouncedClickListener(holder.getItemView(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityStarter starter = ActivityStarter.from(activity);
                starter.to(CDetailsActivity.class);
                starter.putSerializableExtra(StringDecryptor.decrypt(""), entity);
                starter.start();
            }
        });
        // Sharing is not wired up; the click is consumed without action
        ClickUtils.setDebouncedClickListener(holder.findView(R.id.share_container), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ClickUtils.setDebouncedClickListener(holder.findView(R.id.fuzhi_container), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(StringDecryptor.decrypt(""));
                // Html.fromHtml(...).toString() drops the markup, so the clipboard receives the
                // visible text without tags.
                cmb.setPrimaryClip(ClipData.newPlainText(StringDecryptor.decrypt(""), Html.fromHtml(entity.msg).toString()));
                ToastUtils.showShort(StringDecryptor.decrypt(""));
            }
        });

        TintImageView shoucang = holder.findView(R.id.shoucang);
        // A shoucang value of 1 means favourited and is drawn with the red filled icon; any other
        // value is drawn as not favourited.
        if (entity.shoucang == 1) {
            shoucang.setImageResource(R.drawable.icon_shoucang1);
            shoucang.setImageTintList(R.color.red);
        } else {
            shoucang.setImageResource(R.drawable.icon_shoucang2);
            shoucang.setImageTintList(R.color.gray1);
        }
        // Toggle the favourite state and persist it
        ClickUtils.setDebouncedClickListener(shoucang, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entity.shoucang == 1) {
                    entity.shoucang = 0;
                    // Clears the in-memory flag, then deletes every Shoucang row matching the
                    // condition, with chengyuID passed as its string argument.
                    LitePal.deleteAll(Shoucang.class, StringDecryptor.decrypt(""), "" + entity.chengyuID);
                } else {
                    long timeMillis = System.currentTimeMillis();
                    Shoucang shoucang = new Shoucang();
                    shoucang.type = ConfigLevels.typeChengyu;
                    // One timestamp fills both the record ID and the save time; a click at T ms
                    // stores T in shoucangID and in time.
                    shoucang.shoucangID = timeMillis;
                    shoucang.wid = entity.chengyuID;
                    shoucang.time = timeMillis;
                    shoucang.save();
                    entity.shoucang = 1;
                }
                // Rebinds all rows so the favourite icon matches the flag that was just changed.
                adapter.notifyDataSetChanged();
            }

        });

    }

}
