/*
 * Lists language choices with a radio button each, checked when the entry's name equals the stored
 * language. Tapping the row or its radio stores the name in currentLanguage and AppSettings,
 * rebinds every row so only the new choice stays checked, then tells the optional listener.
 */
package com.android.superli.pbook.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.locale.IdName;
import com.android.base.magicasakurax.widgets.TintRadioButton;
import com.android.base.utils.ClickUtils;
import com.android.superli.pbook.R;
import com.android.superli.pbook.config.AppSettings;

public class LanguageAdpter extends SingleAdapter<IdName> {

    /**
     * Cache of the stored language, read once in the constructor. Bindings compare it against
     * IdName.name, not the id.
     */
    private String currentLanguage = "";

    public LanguageAdpter(Context context) {
        super(context, R.layout.i_language);
        currentLanguage = AppSettings.getLanguage();
    }

    @Override
    protected void bindItemAt(SuperViewHolder holder, final IdName language, int index) {
        // Lets the base adapter do its own binding before this row's views are set.
        super.bindItemAt(holder, language, index);

        TextView name = holder.findView(R.id.name);
        TintRadioButton radioButton = holder.findView(R.id.radio);


        name.setText(language.name);

        if (currentLanguage.equals(language.name)) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updated before notifyDataSetChanged so the rebind compares against the new
                // selection.
                currentLanguage = language.name;
                AppSettings.setLanguage(language.name);
                notifyDataSetChanged();

                if (listener != null){
                    listener.onLanguageSelected(language);
                }
            }
        };

        // The same listener goes on the radio and on the whole row, so both targets select the
        // language the same way.
        ClickUtils.setDebouncedClickListener(radioButton, clickListener);

        ClickUtils.setDebouncedClickListener(holder.getItemView(), clickListener);
    }

    /**
     * Stays null until a caller sets it; the click handler checks for null before calling it.
     */
    private LanguageSelectListener listener;

    public void setOnLanguageSelectedListener(LanguageSelectListener l) {
        listener = l;
    }


    public interface LanguageSelectListener {
        void onLanguageSelected(IdName language);
    }
}
