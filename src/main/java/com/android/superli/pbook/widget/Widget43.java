/*
 * Keeps the 4*3 widget current: each broadcast it receives triggers
 * WidgetContentLoader.loadContent(). The entry is rendered into the layout and text size saved in
 * AppSettings, with the title, content and author views shown according to the entry type. Two tap
 * targets are attached: one re-broadcasts to Widget43 to draw another entry, and one opens
 * MainActivity with the entry's type and id as extras. All placed 4*3 instances then share the new
 * view.
 */
package com.android.superli.pbook.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.android.base.log.Logger;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.config.AppSettings;
import com.android.superli.pbook.config.ConfigLevels;
import com.android.superli.pbook.ui.activity.MainActivity;

/**
 * desc: 小部件 4*3
 */
public class Widget43 extends AppWidgetProvider {

    /**
     * The redraw runs for every incoming broadcast whatever its action, after super.onReceive has
     * done the base class's handling.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        WidgetContent mWidgetContent = WidgetContentLoader.loadContent();
        // With no entry there is no update, so the previous widget content stays on screen.
        if(mWidgetContent == null){
            return;
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int style = AppSettings.getWidgetStyle();
        // widget_style_1 is kept for any style value other than 0 to 5.
        int layoutId = R.layout.widget_style_1;
        if (style == 0) {
            layoutId = R.layout.widget_style_0;
        } else if (style == 1) {
            layoutId = R.layout.widget_style_1;
        } else if (style == 2) {
            layoutId = R.layout.widget_style_2;
        } else if (style == 3) {
            layoutId = R.layout.widget_style_3;
        } else if (style == 4) {
            layoutId = R.layout.widget_style_4;
        } else if (style == 5) {
            layoutId = R.layout.widget_style_5;
        }
        RemoteViews view = new RemoteViews(
                context.getPackageName(),
                layoutId
        );

        // For example, level 0 gives 10 sp and level 4 gives 18 sp to all three text views;
        // unknown levels leave the layout's sizes.
        int level = AppSettings.getWidgetTextSize();
        if (level == 0) {
            view.setTextViewTextSize(R.id.tv_title, TypedValue.COMPLEX_UNIT_SP, 10);
            view.setTextViewTextSize(R.id.tv_content, TypedValue.COMPLEX_UNIT_SP, 10);
            view.setTextViewTextSize(R.id.tv_author, TypedValue.COMPLEX_UNIT_SP, 10);
        } else if (level == 1) {
            view.setTextViewTextSize(R.id.tv_title, TypedValue.COMPLEX_UNIT_SP, 12);
            view.setTextViewTextSize(R.id.tv_content, TypedValue.COMPLEX_UNIT_SP, 12);
            view.setTextViewTextSize(R.id.tv_author, TypedValue.COMPLEX_UNIT_SP, 12);
        } else if (level == 2) {
            view.setTextViewTextSize(R.id.tv_title, TypedValue.COMPLEX_UNIT_SP, 14);
            view.setTextViewTextSize(R.id.tv_content, TypedValue.COMPLEX_UNIT_SP, 14);
            view.setTextViewTextSize(R.id.tv_author, TypedValue.COMPLEX_UNIT_SP, 14);
        } else if (level == 3) {
            view.setTextViewTextSize(R.id.tv_title, TypedValue.COMPLEX_UNIT_SP, 16);
            view.setTextViewTextSize(R.id.tv_content, TypedValue.COMPLEX_UNIT_SP, 16);
            view.setTextViewTextSize(R.id.tv_author, TypedValue.COMPLEX_UNIT_SP, 16);
        } else if (level == 4) {
            view.setTextViewTextSize(R.id.tv_title, TypedValue.COMPLEX_UNIT_SP, 18);
            view.setTextViewTextSize(R.id.tv_content, TypedValue.COMPLEX_UNIT_SP, 18);
            view.setTextViewTextSize(R.id.tv_author, TypedValue.COMPLEX_UNIT_SP, 18);
        }

        // Only Mingju sets and shows tv_author, and Juzi also hides the title; Gushi and Chengyu
        // show title and content. A type outside these four changes none of the views.
        if (mWidgetContent.type == ConfigLevels.typeGushi) {
            view.setTextViewText(R.id.tv_title, Html.fromHtml(mWidgetContent.title));
            view.setTextViewText(R.id.tv_content, Html.fromHtml(mWidgetContent.message));
            view.setViewVisibility(R.id.tv_title, View.VISIBLE);
            view.setViewVisibility(R.id.tv_content, View.VISIBLE);
            view.setViewVisibility(R.id.tv_author, View.GONE);
        } else if (mWidgetContent.type == ConfigLevels.typeChengyu) {
            view.setTextViewText(R.id.tv_title, Html.fromHtml(mWidgetContent.title));
            view.setTextViewText(R.id.tv_content, Html.fromHtml(mWidgetContent.message));
            view.setViewVisibility(R.id.tv_title, View.VISIBLE);
            view.setViewVisibility(R.id.tv_content, View.VISIBLE);
            view.setViewVisibility(R.id.tv_author, View.GONE);
        } else if (mWidgetContent.type == ConfigLevels.typeJuzi) {
            view.setTextViewText(R.id.tv_content, Html.fromHtml(mWidgetContent.message));
            view.setViewVisibility(R.id.tv_title, View.GONE);
            view.setViewVisibility(R.id.tv_content, View.VISIBLE);
            view.setViewVisibility(R.id.tv_author, View.GONE);
        } else if (mWidgetContent.type == ConfigLevels.typeMingju) {
            view.setTextViewText(R.id.tv_author, Html.fromHtml(mWidgetContent.author));
            view.setTextViewText(R.id.tv_content, Html.fromHtml(mWidgetContent.message));
            view.setViewVisibility(R.id.tv_title, View.GONE);
            view.setViewVisibility(R.id.tv_content, View.VISIBLE);
            view.setViewVisibility(R.id.tv_author, View.VISIBLE);
        }

        // The refresh tap is an explicit broadcast back to Widget43, so onReceive draws another
        // random entry.
        Intent refreshIntent = new Intent();
        refreshIntent.setClass(context, Widget43.class);
        refreshIntent.setAction(StringDecryptor.decrypt(""));
        view.setOnClickPendingIntent(R.id.vi_refresh, PendingIntent.getBroadcast(context, 0, refreshIntent, 0));
        Intent openIntent = new Intent();
        openIntent.setClass(context, MainActivity.class);
        openIntent.putExtra(StringDecryptor.decrypt(""), mWidgetContent.type);
        openIntent.putExtra(StringDecryptor.decrypt(""), mWidgetContent.id);

        // Records the type and id placed in the MainActivity extras, each behind a decrypted
        // label.
        Logger.log(StringDecryptor.decrypt("")+mWidgetContent.type);
        Logger.log(StringDecryptor.decrypt("")+mWidgetContent.id);

        // Request code 2 is distinct from the 0 and 1 used by the other two providers. Intent
        // matching ignores extras, so without distinct codes FLAG_CANCEL_CURRENT here would cancel
        // the other widgets' content taps.
        view.setOnClickPendingIntent(R.id.vi_content, PendingIntent.getActivity(
                context, 2, openIntent, PendingIntent.FLAG_CANCEL_CURRENT));

        // Every 4*3 instance is found through this provider's ComponentName and given the same
        // RemoteViews; null means there is nothing to update.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, getClass()));
        if (appWidgetIds != null) {
            appWidgetManager.updateAppWidget(appWidgetIds, view);
        }
    }
}
