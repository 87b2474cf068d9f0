/*
 * Fills a row with a Zuozhe's name as plain text and its msg rendered from HTML; it keeps no state
 * and sets no click handling.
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
import com.android.superli.pbook.bean.Zuozhe;

public class ZuozheBinder implements ViewBinder<Zuozhe>
{
	public ZuozheBinder(Activity activity, RecyclerView.Adapter adapter)
	{

	}

	@Override
	public void bind(Context context, SuperViewHolder holder, Zuozhe zuozhe, int position)
	{
		TextView tvZuozheName = holder.findView(R.id.title);
		TextView tvZuozheContent = holder.findView(R.id.textview_juzi_content);

		tvZuozheName.setText(zuozhe.name);
		// Unlike name, msg goes through Html.fromHtml, so its markup becomes styling.
		tvZuozheContent.setText(Html.fromHtml(zuozhe.msg));
	}
}
