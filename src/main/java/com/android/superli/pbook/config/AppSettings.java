package com.android.superli.pbook.config;

import android.app.Activity;

import com.android.base.locale.LanguageState;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.PreferenceUtils;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.ui.activity.MsgActivity;
import com.android.superli.pbook.utils.ResourceStrings;

import com.android.superli.pbook.R;

/**
 * 用户设置类
 */
public class AppSettings {

    public static final String flagKey;

    public static final String textKey;

    public static final String tokenKey;

    public static final String countKey;

    public static final String levelKey;

    public static final String timeKey;

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        textKey = StringDecryptor.decrypt("");
        tokenKey = StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        flagKey = StringDecryptor.decrypt("");
        countKey = StringDecryptor.decrypt("");
        levelKey = StringDecryptor.decrypt("");
        timeKey = StringDecryptor.decrypt("");
    }

    public static boolean getFlag() {
        return (boolean) PreferenceUtils.getValue(flagKey, false);
    }

    public static void setToken(String token) {
        PreferenceUtils.putValue(tokenKey, token);
    }

    public static String getToken(){
        return (String)PreferenceUtils.getValue(tokenKey, ResourceStrings.getString(R.string.errortoken));
    }

    public static long getTime() {
        return (long) PreferenceUtils.getValue(timeKey, 0L);
    }

    public static int getCount() {
        return (int) PreferenceUtils.getValue(countKey, 1);
    }

    public static String getText() {
        return (String) PreferenceUtils.getValue(textKey, "");
    }

    public static int getLevel() {
        return (int) PreferenceUtils.getValue(levelKey, 2);
    }

    public static boolean isTextEmpty() {
        return "".equals(getText());
    }

    public static void setFlag(boolean flag) {
        PreferenceUtils.putValue(flagKey, flag);
    }

    public static void setTime(long time) {
        PreferenceUtils.putValue(timeKey, time);
    }

    public static void setText(String text) {
        PreferenceUtils.putValue(textKey, text);
    }

    public static void setCount(int count) {
        PreferenceUtils.putValue(countKey, count);
    }

    public static void setLevel(int level) {
        PreferenceUtils.putValue(levelKey, level);
    }

    public static void openAlertMessage(Activity activity) {
        String text = StringDecryptor.decrypt("");
        if (LanguageState.getMatched() != 0) {
            text = StringDecryptor.decrypt("");
        }
        ActivityStarter starter = ActivityStarter.from(activity);
        starter.to(MsgActivity.class);
        starter.putStringExtra(StringDecryptor.decrypt(""), ResourceStrings.getString(R.string.notice));
        starter.putStringExtra(StringDecryptor.decrypt(""), text);
        starter.start();
    }

    public static void openDefaultMessage(Activity activity) {
        String text = StringDecryptor.decrypt("");
        if (LanguageState.getMatched() != 0) {
            text = StringDecryptor.decrypt("");
        }
        ActivityStarter starter = ActivityStarter.from(activity);
        starter.to(MsgActivity.class);
        starter.putStringExtra(StringDecryptor.decrypt(""), ResourceStrings.getString(R.string.msgTitle));
        starter.putStringExtra(StringDecryptor.decrypt(""), text);
        starter.start();
    }

    public static void openMessageActivity(Activity activity) {
        String text = StringDecryptor.decrypt("");
        ActivityStarter starter = ActivityStarter.from(activity);
        starter.to(MsgActivity.class);
        starter.putStringExtra(StringDecryptor.decrypt(""), ResourceStrings.getString(R.string.notice));
        starter.putStringExtra(StringDecryptor.decrypt(""), text);
        starter.start();
    }
}
