/*
 * Lists ThemeEntry items, each with a colour swatch, a title and a radio checked when its key
 * equals the key stored in AppSettings. A tap on the row or radio plays a 250 ms ripple, stores
 * the key, and rebinds every row so the check moves. It then posts the entry on the default
 * EventBus so subscribers can apply the theme.
 */
package com.android.superli.pbook.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.magicasakurax.RippleAnimation;
import com.android.base.magicasakurax.ThemeEntry;
import com.android.base.magicasakurax.widgets.TintRadioButton;
import com.android.base.utils.ClickUtils;
import com.android.superli.pbook.R;
import com.android.superli.pbook.config.AppSettings;

public class ThemeAdpter extends SingleAdapter<ThemeEntry> {



    public ThemeAdpter(Context context) {
        super(context, R.layout.i_theme);
    }

    @Override
    protected void bindItemAt(SuperViewHolder holder, final ThemeEntry theme, int index) {
        super.bindItemAt(holder, theme, index);

        ImageView color = holder.findView(R.id.color);
        TextView name = holder.findView(R.id.theme_name);
        TintRadioButton radioButton = holder.findView(R.id.radio);


        name.setText(theme.title);
        // theme.color is a colour resource id; ContextCompat resolves it, and the result tints the
        // swatch image through a colour filter.
        color.setColorFilter(ContextCompat.getColor(context, theme.color));

        // Reads the stored key on every bind rather than caching it, so the check always follows
        // AppSettings.
        if (AppSettings.getThemeKey().equals(theme.key)) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ripple starts from the tapped view, whether that is the radio or the row.
                RippleAnimation animation = RippleAnimation.create(v);
                animation.setDuration(250);
                animation.start();

                // The key is stored before notifyDataSetChanged, so the rebind already checks the
                // new theme.
                AppSettings.setThemeKey(theme.key);

                notifyDataSetChanged();
                // Posted after the rebind, so the list already shows the selection when
                // subscribers receive the same ThemeEntry.
                org.greenrobot.eventbus.EventBus.getDefault().post(theme);
            }
        };

        ClickUtils.setDebouncedClickListener(radioButton, clickListener);

        ClickUtils.setDebouncedClickListener(holder.getItemView(), clickListener);
    }
}
