/*
 * Adapter that binds each Chengyu into a cy_item row. The message text collapses to 8 lines, and
 * an arrow toggles it, with the state remembered per list position. A row click opens
 * CDetailsActivity. One button copies the message text to the clipboard, and the favourite button
 * adds or deletes a matching Shoucang row in LitePal. Each toggle calls notifyDataSetChanged, so
 * the whole list rebinds and redraws icons and line limits from the stored state.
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
import com.android.superli.pbook.bean.Chengyu;
import com.android.superli.pbook.bean.Shoucang;
import com.android.superli.pbook.config.ConfigLevels;
import com.android.superli.pbook.ui.activity.CDetailsActivity;

import org.litepal.LitePal;

public class ChengyuAdpter extends SingleAdapter<Chengyu> {
    /**
     * Maps adapter position to expand state: 0 is collapsed and 1 is expanded. Positions never
     * toggled read as 0. The state is keyed by position, not by the Chengyu itself.
     */
    private SparseIntArray expanded;

    public ChengyuAdpter(Context context) {
        super(context, R.layout.cy_item);
        expanded = new SparseIntArray();
    }

    @Override
    protected void bindItemAt(SuperViewHolder holder, Chengyu chengyu, int position) {

        TextView nameText = holder.findView(R.id.nameText);
        TextView zhushiText = holder.findView(R.id.zhushiText);
        TextView msgText = holder.findView(R.id.msgText);
        TintImageView arrowImg = holder.findView(R.id.iv_arrow);

        nameText.setText(chengyu.name);
        zhushiText.setText(chengyu.zhushi);

        // On the first bind of position 3 nothing is stored, so the state is 0: 8 lines with a
        // down arrow.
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

        msgText.setText(Html.fromHtml(chengyu.msg));
        // The line count is only known after layout, so the arrow's visibility is decided on the
        // first pre-draw. The listener then removes itself. Returning false cancels that one
        // frame, so the next frame draws with the arrow already shown or hidden. While collapsed
        // the count stops at 8, so both an 8-line and a 20-line message show the arrow, while a
        // 5-line message hides it.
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

        // Flips the state captured when this row was bound, 0 to 1 or 1 to 0, and then rebinds so
        // the new line limit and arrow take effect.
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
                // The cast requires that the adapter was constructed with an Activity as its
                // context.
                ActivityStarter starter = ActivityStarter.from((Activity) context);
                starter.to(CDetailsActivity.class);
                // The whole Chengyu is passed as a Serializable extra under a decrypted key.
                starter.putSerializableExtra(StringDecryptor.decrypt(""),chengyu);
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
                // Fetches a system service by decrypted name and casts it to ClipboardManager.
                // Html.fromHtml(...).toString() copies the message as plain text with its markup
                // removed.
                ClipboardManager clipboardManager = (ClipboardManager)
                        context.getSystemService(StringDecryptor.decrypt(""));
                ClipData clipData = ClipData.newPlainText(StringDecryptor.decrypt(""),
                        Html.fromHtml(chengyu.msg).toString());
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils.showShort(StringDecryptor.decrypt(""));
            }
        });

        TintImageView collectImg = holder.findView(R.id.shoucangBtn);
        // A shoucang value of 1 means this Chengyu is currently a favourite.
        if (chengyu.shoucang == 1){
            // 设置收藏图标
            collectImg.setImageResource(R.drawable.ic_collect_bold);
            collectImg.setImageTintList(R.color.system_theme);
        }else {
            collectImg.setImageResource(R.drawable.ic_collect);
            collectImg.setImageTintList(R.color.dt_second_color);
        }

        ClickUtils.setDebouncedClickListener(collectImg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Un-favouriting clears the flag in memory and deletes the Shoucang rows that
                // match the decrypted condition with this chengyuID.
                if (chengyu.shoucang == 1){

                    chengyu.shoucang = 0;
                    LitePal.deleteAll(Shoucang.class,
                            StringDecryptor.decrypt(""),
                            chengyu.chengyuID + ""
                    );
                }else {

                    // The same timestamp serves as both shoucangID and time. The type marks the
                    // row as a Chengyu favourite, and wid links it to chengyuID.
                    long time = System.currentTimeMillis();

                    Shoucang shoucang = new Shoucang();
                    shoucang.type = ConfigLevels.typeChengyu;
                    shoucang.shoucangID = time;
                    shoucang.wid = chengyu.chengyuID;
                    shoucang.time = time;
                    shoucang.save();

                    chengyu.shoucang = 1;
                }

                // Rebinds so the favourite icon reflects the new flag.
                notifyDataSetChanged();
            }
        });
    }
}
