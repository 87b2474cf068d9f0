/*
 * Adapter that fills one app_item row per AppSoftware with its icon, name, summary and a formatted
 * downloads-and-size line. Its download button launches an intent built from the item's shop_url.
 */
package com.android.superli.pbook.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.image.ImageLoaderHolder;
import com.android.base.utils.ClickUtils;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.o.AppSoftware;
import com.android.superli.pbook.utils.ResourceStrings;

public class AppAdpter extends SingleAdapter<AppSoftware> {
    public AppAdpter(Context context) {
        super(context, R.layout.app_item);
    }

    @Override
    protected void bindItemAt(SuperViewHolder holder, AppSoftware item, int position) {
        super.bindItemAt(holder, item, position);
        ImageView icImg = holder.findView(R.id.icImg);
        TextView nameText = holder.findView(R.id.nameText);
        TextView summText = holder.findView(R.id.summText);
        TextView textView = holder.findView(R.id.textView);
        View downBtn = holder.findView(R.id.downBtn);

        // 加载icon
        ImageLoaderHolder.getInstance().load(icImg,item.icon,null);
        nameText.setText(item.name);
        summText.setText(item.summary);
        // app_text1 is formatted with downloads as the first argument and size as the second.
        textView.setText(String.format(ResourceStrings.getString(R.string.app_text1),item.downloads,item.size));
        // 点击下载按钮时打开应用的商店地址
        ClickUtils.setTouchScaleClickListener(downBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is a decrypted string and the data is shop_url parsed as a Uri. The
                // adapter's context starts it.
                Intent intent = new Intent();
                intent.setAction(StringDecryptor.decrypt(""));
                intent.setData(Uri.parse(item.shop_url));
                context.startActivity(intent);
            }
        });
    }
}
