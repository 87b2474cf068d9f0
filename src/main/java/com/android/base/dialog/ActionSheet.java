/*
 * Builds a dialog in code, anchored to the bottom of the screen. build creates a white vertical
 * panel with a hidden title and a scrolling list; setTitle reveals the title, and addItem appends
 * rows. build fills the dialog, title view and list fields, so it must run before setTitle,
 * addItem or show, and calling it again starts an empty sheet. Clicking a row dismisses the dialog
 * and then reports the row's position.
 */
package com.android.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A sheet at the bottom of the screen with a title and a list of items; clicking an item closes the sheet and tells the
 * item's listener which position was clicked.
 */
public class ActionSheet {

    private final Context context;
    /**
     * Created by build, and null until then.
     */
    private Dialog dialog;
    private TextView titleView;
    private LinearLayout itemsView;
    /**
     * The number of rows added since the last build, which is also the position the next row gets.
     */
    private int itemCount;

    public ActionSheet(Context context) {
        this.context = context;
    }

    /**
     * Creates the sheet; call before the other methods.
     */
    public ActionSheet build() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.GRAY);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleView.setPadding(dp(16), dp(12), dp(16), dp(12));
        // The title stays hidden until setTitle is called, so a sheet without a title starts with
        // its first row.
        titleView.setVisibility(View.GONE);
        content.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        itemsView = new LinearLayout(context);
        itemsView.setOrientation(LinearLayout.VERTICAL);
        // Only the list scrolls when its rows are taller than the window allows, while the title
        // stays fixed above it.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(itemsView);
        content.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // Tapping outside closes the sheet without calling any listener.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Bottom gravity, full width and wrapped height place the panel along the bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        itemCount = 0;
        return this;
    }

    public ActionSheet setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Adds a row below the others; its position is the number of rows before it.
     */
    public ActionSheet addItem(final Item item) {
        // Positions count from 0, so the third row added gets 2.
        final int position = itemCount++;
        // A 1-pixel divider goes above every row except the first one of a sheet without a title.
        // If there is a title, the first row is separated from it too, but only if setTitle ran
        // before that row was added.
        if (position > 0 || titleView.getVisibility() == View.VISIBLE) {
            View divider = new View(context);
            divider.setBackgroundColor(0xFFE0E0E0);
            itemsView.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView row = new TextView(context);
        row.setText(item.text);
        row.setGravity(Gravity.CENTER);
        row.setMinHeight(dp(48));
        row.setPadding(dp(16), dp(8), dp(16), dp(8));
        // Without a style, the row keeps the TextView's default color and size.
        if (item.style != null) {
            row.setTextColor(item.style.color);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.style.textSize);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes first, then the listener is called if there is one.
                dialog.dismiss();
                if (item.listener != null) {
                    item.listener.onItemClick(position);
                }
            }
        });
        itemsView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Converts dp to pixels at the screen density and truncates the result. For example, 16 dp at
     * density 2.5 gives 40 px, and 0.5 dp at density 1 gives 0.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public static class Item {
        final String text;
        final Style style;
        final OnItemClickListener listener;

        public Item(String text, Style style, OnItemClickListener listener) {
            this.text = text;
            this.style = style;
            this.listener = listener;
        }
    }

    public static class Style {
        /**
         * The text color as an ARGB int.
         */
        final int color;
        /**
         * In sp.
         */
        final int textSize;

        public Style(int color, int textSize) {
            this.color = color;
            this.textSize = textSize;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
