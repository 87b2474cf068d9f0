/*
 * Adapter that binds each Gushi into a gs_item2 row with its name, chaodai, zuozhe and a
 * collapsible message. Expand state per position, the details screen, clipboard copy and favourite
 * toggling via Shoucang rows work as in the Chengyu list, with GDetailsActivity and typeGushi
 * instead. Taps on the zuozhe and chaodai labels go to an optional GushiClickListener, which the
 * caller sets with setClickListener.
 */
package com.android.superli.pbook.ui.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.android.superli.pbook.bean.Shoucang;
import com.android.superli.pbook.config.ConfigLevels;
import com.android.superli.pbook.ui.activity.GDetailsActivity;

import org.litepal.LitePal;

public class GushiAdpter extends SingleAdapter<Gushi> {
    /**
     * Expand state per adapter position, 0 for collapsed and 1 for expanded. A position with
     * nothing stored reads as 0.
     */
    private SparseIntArray expanded;
    /**
     * Optional. While it is null, taps on the zuozhe and chaodai labels do nothing.
     */
    private GushiClickListener clickListener;

    public GushiAdpter(Context context) {
        super(context, R.layout.gs_item2);
        expanded = new SparseIntArray();
    }

    @Override
    protected void bindItemAt(SuperViewHolder holder, Gushi gushi, int position) {

        TextView nameText = holder.findView(R.id.nameText);
        TextView zuozheText = holder.findView(R.id.zuozheText);
        TextView chaodaiText = holder.findView(R.id.leixingText);
        TextView msgText = holder.findView(R.id.msgText);
        TintImageView arrowImg = holder.findView(R.id.iv_arrow);

        // name is trimmed before display, so it must not be null.
        nameText.setText(gushi.name.trim());
        chaodaiText.setText(gushi.chaodai);
        zuozheText.setText(gushi.zuozhe);

        // The stored state picks the line limit and arrow. For example, position 5 after one arrow
        // tap reads 1: unlimited lines and an up arrow.
        int expandState = expanded.get(position,0);

        switch (expandState){
            case 0:
                msgText.setMaxLines(8);
                arrowImg.setImageResource(R.drawable.ic_arrow_down);
                arrowImg.setImageTintList(R.color.dt_second_color);
                break;
            case 1:
                msgText.setMaxLines(Integer.MAX_VALUE);
                arrowImg.setImageResource(R.drawable.ic_arrow_up);
                arrowImg.setImageTintList(R.color.dt_second_color);
                break;
        }

        msgText.setText(Html.fromHtml(gushi.msg));
        // This runs once per bind, after layout, when the line count is known. The listener
        // removes itself and cancels that frame. The arrow is shown at 8 or more lines and hidden
        // below 8.
        msgText.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // 移除监听事件
                        msgText.getViewTreeObserver().removeOnPreDrawListener(this);
                        // 获取当前总行数
                        if(msgText.getLineCount() >= 8){
                            // 显示展开按钮
                            arrowImg.setVisibility(View.VISIBLE);
                        }else{
                            // 隐藏展开按钮
                            arrowImg.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });

        // Toggles from the state seen at bind time and rebinds all rows.
        ClickUtils.setDebouncedClickListener(arrowImg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (expandState){
                    case 0:
                        expanded.put(position,1);
                        break;
                    case 1:
                        expanded.put(position,0);
                        break;
                }
                notifyDataSetChanged();
            }
        });

        // 单击条目时弹出详情界面
        ClickUtils.setDebouncedClickListener(holder.getItemView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context must be an Activity for this cast to succeed.
                ActivityStarter starter = ActivityStarter.from((Activity) context);
                starter.to(GDetailsActivity.class);
                // The bound Gushi goes to GDetailsActivity as a Serializable extra under a
                // decrypted key.
                starter.putSerializableExtra(StringDecryptor.decrypt(""),gushi);
                starter.start();
            }
        });

        // 点击菜单按钮
        ClickUtils.setDebouncedClickListener(holder.findView(R.id.ic_menu), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // 点击拷贝按钮
        ClickUtils.setDebouncedClickListener(holder.findView(R.id.cc_driven_menu), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the message as plain text with its HTML markup removed, then shows a
                // confirmation toast.
                ClipboardManager clipboardManager = (ClipboardManager)
                        context.getSystemService(StringDecryptor.decrypt(""));
                ClipData clipData = ClipData.newPlainText(StringDecryptor.decrypt(""),
                        Html.fromHtml(gushi.msg).toString());
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils.showShort(StringDecryptor.decrypt(""));
            }
        });

        // clickListener is read when the tap happens, so a listener set after binding still
        // receives it.
        ClickUtils.setDebouncedClickListener(zuozheText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    clickListener.onZuozheClick(gushi);
                }
            }
        });

        ClickUtils.setDebouncedClickListener(chaodaiText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    clickListener.onChaodaiClick(gushi);
                }
            }
        });

        // A shoucang value of 1 selects the bold icon in the theme tint; any other value selects
        // the outline icon.
        TintImageView shoucangBtn = holder.findView(R.id.shoucangBtn);
        if (gushi.shoucang == 1){
            // 设置收藏图标
            shoucangBtn.setImageResource(R.drawable.ic_collect_bold);
            shoucangBtn.setImageTintList(R.color.system_theme);
        }else {
            shoucangBtn.setImageResource(R.drawable.ic_collect);
            shoucangBtn.setImageTintList(R.color.dt_second_color);
        }

        ClickUtils.setDebouncedClickListener(shoucangBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing a favourite clears the flag and deletes the Shoucang rows that match
                // the decrypted condition with this gushiID.
                if (gushi.shoucang == 1){

                    gushi.shoucang = 0;
                    LitePal.deleteAll(Shoucang.class,
                            StringDecryptor.decrypt(""),
                            gushi.gushiID + ""
                    );
                }else {

                    // One timestamp becomes both shoucangID and time. typeGushi distinguishes
                    // these rows from Chengyu favourites, and wid holds the gushiID.
                    long time = System.currentTimeMillis();

                    Shoucang shoucang = new Shoucang();
                    shoucang.type = ConfigLevels.typeGushi;
                    shoucang.shoucangID = time;
                    shoucang.wid = gushi.gushiID;
                    shoucang.time = time;
                    shoucang.save();

                    gushi.shoucang = 1;
                }

                // Rebinds so the favourite icon changes at once.
                notifyDataSetChanged();
            }
        });
    }


    /**
     * Can be called at any time. Rows bound earlier pick up the new listener on their next tap.
     */
    public void setClickListener(GushiClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callbacks for taps on a row's zuozhe and chaodai labels. Each receives the Gushi bound to
     * that row.
     */
    public interface GushiClickListener{

        void onZuozheClick(Gushi gushi);
        void onChaodaiClick(Gushi gushi);
    }
}
