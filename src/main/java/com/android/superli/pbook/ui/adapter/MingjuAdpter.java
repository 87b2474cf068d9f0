/*
 * Binds each Mingju item into an i_mingju row with title, author, dynasty and HTML text. Tapping
 * the row opens MDetailsActivity with the item. Tapping the title looks up the linked Gushi by
 * gushiID and opens GDetailsActivity only if one is found. Author and dynasty taps go to an
 * optional MingjuActionListener. The copy and heart buttons work as in the sentence adapter: plain
 * text goes to the clipboard, and favourites are kept in both the shoucang field and Shoucang
 * rows, followed by a full rebind.
 */
package com.android.superli.pbook.ui.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.magicasakurax.widgets.TintImageView;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ClickUtils;
import com.android.base.utils.ToastUtils;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.Gushi;
import com.android.superli.pbook.bean.Mingju;
import com.android.superli.pbook.bean.Shoucang;
import com.android.superli.pbook.config.ConfigLevels;
import com.android.superli.pbook.ui.activity.GDetailsActivity;
import com.android.superli.pbook.ui.activity.MDetailsActivity;

import org.litepal.LitePal;

public class MingjuAdpter extends SingleAdapter<Mingju> {

    public MingjuAdpter(Context context) {
        super(context, R.layout.i_mingju);
    }

    @Override
    protected void bindItemAt(SuperViewHolder holder, Mingju mingju, int position) {
        TextView name = holder.findView(R.id.title);
        TextView zuozhe = holder.findView(R.id.zuozhe);
        TextView chaodai = holder.findView(R.id.chaodai);
        TextView msg = holder.findView(R.id.msg);


        name.setText(mingju.title);
        zuozhe.setText(mingju.zuozhe);
        chaodai.setText(mingju.chaodai);
        // Html.fromHtml renders the markup here; the copy handler calls toString on it to drop the
        // tags.
        msg.setText(Html.fromHtml(mingju.msg));


        ClickUtils.setDebouncedClickListener(holder.getItemView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cast needs an Activity context, like every other starter in this adapter.
                ActivityStarter starter = ActivityStarter.from((Activity) context);

                starter.to(MDetailsActivity.class);

                starter.putSerializableExtra(StringDecryptor.decrypt(""), mingju);

                starter.start();


            }
        });

        // The title has its own click listener, so a tap on it runs this lookup instead of the row
        // handler.
        ClickUtils.setDebouncedClickListener(holder.findView(R.id.title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queries LitePal with gushiID turned into a String argument. findFirst returns
                // null when nothing matches, and then the tap does nothing.
                Gushi gushi = LitePal.where(StringDecryptor.decrypt(""), "" + mingju.gushiID).findFirst(Gushi.class);
                if (gushi != null) {
                    ActivityStarter starter = ActivityStarter.from((Activity) context);
                    starter.to(GDetailsActivity.class);
                    starter.putSerializableExtra(StringDecryptor.decrypt(""), gushi);
                    starter.start();

                }


            }
        });


        View fenxiang = holder.findView(R.id.fenxiang);
        ClickUtils.setDebouncedClickListener(fenxiang, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        View copy = holder.findView(R.id.copy);
        ClickUtils.setDebouncedClickListener(copy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) context.getSystemService(StringDecryptor.decrypt(""));
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText(StringDecryptor.decrypt(""), Html.fromHtml(mingju.msg).toString());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                // The toast appears only after the clip has been set.
                ToastUtils.showShort(StringDecryptor.decrypt(""));
            }
        });


        // Author and dynasty taps only hand the item to the listener and do nothing while none is
        // set.
        ClickUtils.setDebouncedClickListener(holder.findView(R.id.zuozhe), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAuthorClick(mingju);
                }
            }
        });
        ClickUtils.setDebouncedClickListener(holder.findView(R.id.chaodai), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDynastyClick(mingju);
                }
            }
        });


        TintImageView shoucang = holder.findView(R.id.shoucang);
        // Both branches set image and tint so the view keeps no leftover state from an earlier
        // bind.
        if (mingju.shoucang == 1) {
            shoucang.setImageResource(R.drawable.ic_heart);
            shoucang.setImageTintList(R.color.colorError);
        } else {
            shoucang.setImageResource(R.drawable.ic_shoucang);
            shoucang.setImageTintList(R.color.colorTitleText);
        }
        ClickUtils.setDebouncedClickListener(shoucang, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mingju.shoucang == 1) {
                    mingju.shoucang = 0;
                    // Unfavouriting deletes every matching Shoucang row, using mingjuID as the
                    // String argument.
                    LitePal.deleteAll(Shoucang.class, StringDecryptor.decrypt(""), "" + mingju.mingjuID);
                } else {
                    // The one timestamp becomes both id and time; with current = 2000, shoucangID
                    // and time are both 2000.
                    long current = System.currentTimeMillis();
                    Shoucang shoucang = new Shoucang();
                    // typeMingju sets these records apart from Juzi favourites kept in the same
                    // Shoucang table.
                    shoucang.type = ConfigLevels.typeMingju;
                    shoucang.shoucangID = current;
                    shoucang.wid = mingju.mingjuID;
                    shoucang.time = current;
                    shoucang.save();
                    mingju.shoucang = 1;
                }
                // A full rebind redraws the heart from the updated field.
                notifyDataSetChanged();
            }
        });

    }


    /**
     * Replaces any earlier listener; passing null turns off the author and dynasty callbacks.
     */
    public void setOnMingjuActionListener(MingjuActionListener l) {
        listener = l;
    }


    private MingjuActionListener listener;

    public interface MingjuActionListener {
        void onDynastyClick(Mingju mingju);

        void onAuthorClick(Mingju mingju);
    }


}
