/*
 * Binds a Chaodai item into a list row by putting its name into the name view and parsing its msg
 * field as HTML, so the markup shows as styled text. The constructor ignores both arguments, and
 * the binder keeps no state.
 */
package com.android.superli.pbook.ui.adapter.binder;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SuperViewHolder;
import com.android.base.adapter.ViewBinder;
import com.android.superli.pbook.R;
import com.android.superli.pbook.bean.Chaodai;

public class ChaodaiViewBinder implements ViewBinder<Chaodai> {

    public ChaodaiViewBinder(Activity activity, RecyclerView.Adapter adapter) {
    }

    @Override
    public void bind(Context context, SuperViewHolder holder, Chaodai entity, int position) {
        TextView name = holder.findView(R.id.name);
        TextView msg = holder.findView(R.id.msg);
        name.setText(entity.name);
        msg.setText(Html.fromHtml(entity.msg));

    }
}
