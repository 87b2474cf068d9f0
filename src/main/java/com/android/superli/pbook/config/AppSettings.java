/*
 * Typed getters and setters for user settings: privacy consent, theme, language, message time, and
 * widget style and text size. Each one goes through PreferenceUtils under a key string that the
 * static block obtains from StringDecryptor when the class loads. Each getter passes a default
 * whose boxed type picks the stored type. The getter then casts the Object it gets back to that
 * same type, so a setter must store that same type under the key. The three open methods start
 * MsgActivity with a title and a text passed as string extras.
 */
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

    public static final String privacyAgreedKey;

    public static final String themeKey;

    public static final String languageKey;

    public static final String widgetStyleKey;

    public static final String widgetTextSizeKey;

    public static final String messageTimeKey;

    static {
        // The keys are final and set once here, so they are fixed for the life of the process.
        // Several decrypt results are thrown away and only six are assigned.
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        themeKey = StringDecryptor.decrypt("");
        languageKey = StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        privacyAgreedKey = StringDecryptor.decrypt("");
        widgetStyleKey = StringDecryptor.decrypt("");
        widgetTextSizeKey = StringDecryptor.decrypt("");
        messageTimeKey = StringDecryptor.decrypt("");
    }

    public static boolean isPrivacyAgreed() {
        // The boxed false default selects a boolean read. The cast assumes that setPrivacyAgreed
        // stored a Boolean under this key.
        return (boolean) PreferenceUtils.getValue(privacyAgreedKey, false);
    }

    public static void setLanguage(String language) {
        PreferenceUtils.putValue(languageKey, language);
    }

    public static String getLanguage(){
        // If no language has been saved, the default is the errortoken string resource, not a real
        // language value.
        return (String)PreferenceUtils.getValue(languageKey, ResourceStrings.getString(R.string.errortoken));
    }

    public static long getMessageTime() {
        // The default must be 0L, not 0, so that the stored type is long and the (long) cast
        // unboxes a Long.
        return (long) PreferenceUtils.getValue(messageTimeKey, 0L);
    }

    public static int getWidgetStyle() {
        // The defaults are widget style 1 and text size level 2 until the matching setter has been
        // called.
        return (int) PreferenceUtils.getValue(widgetStyleKey, 1);
    }

    public static String getThemeKey() {
        return (String) PreferenceUtils.getValue(themeKey, "");
    }

    public static int getWidgetTextSize() {
        return (int) PreferenceUtils.getValue(widgetTextSizeKey, 2);
    }

    public static boolean isDefaultTheme() {
        // The default theme is reported when the stored theme key equals the empty literal, which
        // is also what getThemeKey returns when nothing is saved.
        return "".equals(getThemeKey());
    }

    public static void setPrivacyAgreed(boolean agreed) {
        PreferenceUtils.putValue(privacyAgreedKey, agreed);
    }

    public static void setMessageTime(long time) {
        PreferenceUtils.putValue(messageTimeKey, time);
    }

    public static void setThemeKey(String key) {
        PreferenceUtils.putValue(themeKey, key);
    }

    public static void setWidgetStyle(int style) {
        PreferenceUtils.putValue(widgetStyleKey, style);
    }

    public static void setWidgetTextSize(int level) {
        PreferenceUtils.putValue(widgetTextSizeKey, level);
    }

    public static void openAlertMessage(Activity activity) {
        String text = StringDecryptor.decrypt("");
        // The message text is replaced by a second decrypted string whenever
        // LanguageState.getMatched() returns anything other than 0.
        if (LanguageState.getMatched() != 0) {
            text = StringDecryptor.decrypt("");
        }
        ActivityStarter starter = ActivityStarter.from(activity);
        starter.to(MsgActivity.class);
        // The first extra carries the title and the second carries the body. Both extra names come
        // from StringDecryptor.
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
        // Unlike the two methods above, this one does not check LanguageState, so the text is the
        // same for every language.
        String text = StringDecryptor.decrypt("");
        ActivityStarter starter = ActivityStarter.from(activity);
        starter.to(MsgActivity.class);
        starter.putStringExtra(StringDecryptor.decrypt(""), ResourceStrings.getString(R.string.notice));
        starter.putStringExtra(StringDecryptor.decrypt(""), text);
        starter.start();
    }
}
