/*
 * Binds one Juzi item to a RecyclerView row: renders its msg as HTML and wires a row tap, a copy
 * button and a shoucang toggle. A row tap opens JDetailsActivity with the Juzi as a serializable
 * extra. The copy button puts the plain-text form of msg on the clipboard and shows a short toast.
 * The toggle flips juzi.shoucang between 1 and 0, saves or deletes matching Shoucang rows through
 * LitePal, then asks the shared adapter to redraw so the icon follows the new flag.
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
import com.android.superli.pbook.bean.Juzi;
import com.android.superli.pbook.bean.Shoucang;
import com.android.superli.pbook.config.ConfigLevels;
import com.android.superli.pbook.ui.activity.JDetailsActivity;

import org.litepal.LitePal;

public class JuziBinder implements ViewBinder<Juzi>
{
	/**
	 * Held so that a toggle can call notifyDataSetChanged after it changes a Juzi.
	 */
	private RecyclerView.Adapter adapter;
	/**
	 * Launch source for the details screen and the context for the clipboard service lookup.
	 */
	private Activity activity;

	public JuziBinder(Activity activity, RecyclerView.Adapter adapter)
	{
		this.activity = activity;
		this.adapter = adapter;
	}
	/**
	 * Runs on every bind, so listeners are set again each time a holder is reused; each closure
	 * captures the final juzi, so clicks act on the item bound last.
	 */
	@Override
	public void bind(Context context, SuperViewHolder holder, final Juzi juzi, int position)
	{
		TextView textViewContent = holder.findView(R.id.textview_juzi_content);
		// msg is treated as HTML, so its tags become styling rather than visible text.
		textViewContent.setText(Html.fromHtml(juzi.msg));
		ClickUtils.setDebouncedClickListener(holder.getItemView(), new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ActivityStarter starter = ActivityStarter.from(activity);
				starter.to(JDetailsActivity.class);
				starter.putSerializableExtra(StringDecryptor.decrypt(""), juzi);
				starter.start();
			}
		});
		ClickUtils.setDebouncedClickListener(holder.findView(R.id.ivShared), new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{


			}
		});
		ClickUtils.setDebouncedClickListener(holder.findView(R.id.ivCopyResult), new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ClipboardManager cmb = (ClipboardManager)activity.getSystemService(StringDecryptor.decrypt(""));
				// fromHtml(...).toString() drops the markup, so "<b>hi</b>" is copied as "hi".
				cmb.setPrimaryClip(ClipData.newPlainText(StringDecryptor.decrypt(""), Html.fromHtml(juzi.msg).toString()));
				ToastUtils.showShort(StringDecryptor.decrypt(""));
			}
		});
		TintImageView ivShoucang = holder.findView(R.id.ivShoucang);
		// Any value other than 1 is drawn as not saved.
		if (juzi.shoucang == 1)
		{
			ivShoucang.setImageResource(R.drawable.aa_icon26);
			ivShoucang.setImageTintList(R.color.main_color);
		}
		else
		{
			ivShoucang.setImageResource(R.drawable.aa_icon);
			ivShoucang.setImageTintList(R.color.main_black);
		}
		ClickUtils.setDebouncedClickListener(ivShoucang, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (juzi.shoucang == 1)
				{
					juzi.shoucang = 0;
					// Every Shoucang row matching this juziID is removed, so duplicates saved
					// earlier all go at once; the ID is passed as a string because LitePal
					// conditions are strings.
					LitePal.deleteAll(Shoucang.class, StringDecryptor.decrypt(""), "" + juzi.juziID);
				}
				else
				{
					// One timestamp fills both shoucangID and time, so the two fields agree for
					// each saved row.
					long currentTime = System.currentTimeMillis();
					Shoucang shoucang = new Shoucang();
					shoucang.type = ConfigLevels.typeJuzi;
					shoucang.shoucangID = currentTime;
					shoucang.wid = juzi.juziID;
					shoucang.time = currentTime;
					shoucang.save();
					juzi.shoucang = 1;
				}
				// A full refresh rebinds every row, so the icon at this position is redrawn from
				// the changed flag.
				adapter.notifyDataSetChanged();
			}
		});
	}
}
