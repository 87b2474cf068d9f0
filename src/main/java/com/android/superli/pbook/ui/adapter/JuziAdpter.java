/*
 * Binds each Juzi item into an i_juzi row: it shows the item's HTML text, opens a details screen
 * when the row is tapped, copies the plain text to the clipboard, and toggles a favourite.
 * Favourite state is kept in two places, the item's shoucang field (1 means favourited) and
 * Shoucang rows stored through LitePal. The heart button updates both and then calls
 * notifyDataSetChanged, so the icon is redrawn from the field.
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
import com.android.superli.pbook.bean.Juzi;
import com.android.superli.pbook.bean.Shoucang;
import com.android.superli.pbook.config.ConfigLevels;
import com.android.superli.pbook.ui.activity.JDetailsActivity;

import org.litepal.LitePal;

public class JuziAdpter extends SingleAdapter<Juzi> {
    public JuziAdpter(Context context) {
        super(context, R.layout.i_juzi);
    }

    @Override
    protected void bindItemAt(SuperViewHolder holder, Juzi juzi, int position) {
        TextView msg = holder.findView(R.id.msg);
        // Html.fromHtml turns the stored markup into styled text. The copy handler converts it
        // again and calls toString, so the clipboard gets the text without tags.
        msg.setText(Html.fromHtml(juzi.msg));
        ClickUtils.setDebouncedClickListener(holder.getItemView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cast needs the adapter to have been built with an Activity context; any
                // other Context throws ClassCastException on tap.
                ActivityStarter starter = ActivityStarter.from((Activity) context);

                starter.to(JDetailsActivity.class);

                // The whole Juzi object travels as a serializable extra under this key, so the
                // details screen has to read it back with the same key.
                starter.putSerializableExtra(StringDecryptor.decrypt(""), juzi);

                starter.start();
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
                ClipData mClipData = ClipData.newPlainText(StringDecryptor.decrypt(""), Html.fromHtml(juzi.msg).toString());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                // The toast is shown only after setPrimaryClip has returned.
                ToastUtils.showShort(StringDecryptor.decrypt(""));
            }
        });


        TintImageView shoucang = holder.findView(R.id.shoucang);
        // Both branches set the image and the tint, so no icon state from an earlier bind stays on
        // the view.
        if (juzi.shoucang == 1) {
            shoucang.setImageResource(R.drawable.ic_heart);
            shoucang.setImageTintList(R.color.colorError);
        } else {
            shoucang.setImageResource(R.drawable.ic_shoucang);
            shoucang.setImageTintList(R.color.colorTitleText);
        }
        ClickUtils.setDebouncedClickListener(shoucang, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (juzi.shoucang == 1) {
                    juzi.shoucang = 0;
                    // Unfavouriting removes every Shoucang row that matches the condition, with
                    // juziID as its argument. Concatenating with "" turns the numeric id into the
                    // String argument LitePal expects.
                    LitePal.deleteAll(Shoucang.class, StringDecryptor.decrypt(""), "" + juzi.juziID);
                } else {
                    // One timestamp fills both the record id and the save time; with current =
                    // 1000, shoucangID and time are both 1000.
                    long current = System.currentTimeMillis();
                    Shoucang shoucang = new Shoucang();
                    // The type marks this as a Juzi favourite, and wid links the record back to
                    // the item's id.
                    shoucang.type = ConfigLevels.typeJuzi;
                    shoucang.shoucangID = current;
                    shoucang.wid = juzi.juziID;
                    shoucang.time = current;
                    shoucang.save();
                    juzi.shoucang = 1;
                }
                // Rebinds every row, not only this one, so the heart is redrawn from the updated
                // field.
                notifyDataSetChanged();
            }
        });
    }
}
