/*
 * Binds a Mingju quotation into a list row, showing its title, author, dynasty and HTML-rendered
 * text, and wires the actions on that row. The row opens the quotation detail screen, and the
 * title opens the source poem, which is fetched from LitePal by gushiID. Author and dynasty taps
 * resolve related records through the entity's getters and open their screens only when a record
 * is found. The favourite toggle saves or deletes a Shoucang record, then calls
 * notifyDataSetChanged on the shared adapter so bind redraws the icon from the updated flag.
 * Unlike the poem and idiom binders, this one has no expand state, so msg is never limited to a
 * line count here.
 */
package com.android.superli.pbook.ui.adapter.binder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.view.View;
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
import com.android.superli.pbook.bean.Chaodai;
import com.android.superli.pbook.bean.Gushi;
import com.android.superli.pbook.bean.Mingju;
import com.android.superli.pbook.bean.Shoucang;
import com.android.superli.pbook.bean.Zuozhe;
import com.android.superli.pbook.config.ConfigLevels;
import com.android.superli.pbook.ui.activity.ChaodaiActivity;
import com.android.superli.pbook.ui.activity.GDetailsActivity;
import com.android.superli.pbook.ui.activity.MDetailsActivity;
import com.android.superli.pbook.ui.activity.ZuozheActivity;

import org.litepal.LitePal;

public class MingjuViewBinder implements ViewBinder<Mingju> {
    private Activity activity;
    /**
     * Adapter whose rows this binder fills; it is notified after a favourite toggle so every row
     * is rebound.
     */
    private RecyclerView.Adapter adapter;

    public MingjuViewBinder(Activity activity, RecyclerView.Adapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    /**
     * Runs for each row on every rebind, so each listener set below captures the current entity,
     * replacing the one from the previous bind.
     */
    @Override
    public void bind(Context context, SuperViewHolder holder, Mingju entity, int position) {
        TextView name = holder.findView(R.id.name);
        TextView zuozhe = holder.findView(R.id.zuozhe);
        TextView chaodai = holder.findView(R.id.chaodai);
        TextView msg = holder.findView(R.id.msg);

        // The row's name view shows the quotation's title field, not a name field.
        name.setText(entity.title);
        zuozhe.setText(entity.zuozhe);
        chaodai.setText(entity.chaodai);
        msg.setText(Html.fromHtml(entity.msg));

        // A tap on the row itself opens MDetailsActivity, carrying the whole Mingju as a
        // serializable extra.
        ClickUtils.setDebouncedClickListener(holder.getItemView(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityStarter starter = ActivityStarter.from(activity);
                starter.to(MDetailsActivity.class);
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
        // A title tap overrides the row tap for that view and leads to the source poem instead of
        // the quotation.
        ClickUtils.setDebouncedClickListener(holder.findView(R.id.name), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Queries the Gushi table on the UI thread with gushiID passed as a string
                // argument, and takes the first match.
                Gushi gushi = LitePal.where(StringDecryptor.decrypt(""),
                        entity.gushiID + "")
                        .findFirst(Gushi.class);
                // If no poem matches, the tap does nothing and no screen opens.
                if (gushi != null) {
                    ActivityStarter starter = ActivityStarter.from(activity);
                    starter.to(GDetailsActivity.class);
                    starter.putSerializableExtra(StringDecryptor.decrypt(""), gushi);
                    starter.start();
                }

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
        ClickUtils.setDebouncedClickListener(holder.findView(R.id.zuozhe), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike GushiViewBinder, the author is resolved through getZuozhe() rather than
                // read from a stored ID, so a null result suppresses navigation.
                Zuozhe zuozhe = entity.getZuozhe();
                if (zuozhe != null) {
                    ActivityStarter starter = ActivityStarter.from(activity);
                    starter.to(ZuozheActivity.class);
                    starter.putLongExtra(StringDecryptor.decrypt(""), zuozhe.zuozheID);
                    starter.start();
                }
            }
        });
        ClickUtils.setDebouncedClickListener(holder.findView(R.id.chaodai), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dynasty is likewise resolved through getChaodai(); only a non-null result
                // opens ChaodaiActivity with its chaodaiID.
                Chaodai chaodai = entity.getChaodai();
                if (chaodai != null) {
                    ActivityStarter starter = ActivityStarter.from(activity);
                    starter.to(ChaodaiActivity.class);
                    starter.putLongExtra(StringDecryptor.decrypt(""), chaodai.chaodaiID);
                    starter.start();
                }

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
                    // condition, with mingjuID passed as its string argument.
                    LitePal.deleteAll(Shoucang.class, StringDecryptor.decrypt(""), "" + entity.mingjuID);
                } else {
                    long timeMillis = System.currentTimeMillis();
                    Shoucang shoucang = new Shoucang();
                    shoucang.type = ConfigLevels.typeMingju;
                    // One timestamp fills both the record ID and the save time; a click at T ms
                    // stores T in shoucangID and in time.
                    shoucang.shoucangID = timeMillis;
                    shoucang.wid = entity.mingjuID;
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
