/*
 * Maps the app's color resources and raw color values onto the palette of the theme the user
 * saved, and builds the list of themes to choose from. Both public lookups return early when
 * AppSettings reports the default theme. Otherwise they look up the saved key in a freshly built
 * theme list, and a key with no match leaves the input unmapped. The theme keyed by defaultKey
 * uses fixed substitution tables, while other themes resolve just two colors by name at runtime
 * through getIdentifier.
 */
package com.android.superli.pbook.config;

import android.content.Context;

import com.android.base.magicasakurax.ThemeEntry;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.utils.ResourceStrings;

import java.util.ArrayList;
import java.util.List;

public class ThemeColors {

    /**
     * Key of the theme whose colors come from the fixed tables below rather than from a name
     * lookup. It is also the key of the second entry in buildThemeList.
     */
    public static final String defaultKey = StringDecryptor.decrypt("");

    /**
     * Maps a color int, not a resource id, to a theme color resource. Under defaultKey, eight
     * exact values each map to a fixed resource; for example, -657931 gives R.color.md_yellow_500.
     * Other themes handle only -13202241 and -8471463, building a resource name from the theme
     * name plus a decrypted suffix. Any other value returns -1, which the caller reads as no
     * mapping.
     */
    private static int resolveThemeRes(Context context, int baseColor, String name) {
        if (name.equals(defaultKey)) {
            if (baseColor == -13202241) return R.color.bootstrap_brand_primary;
            if (baseColor == -657931) return R.color.md_yellow_500;
            if (baseColor == -1) return R.color.md_black_1000;
            if (baseColor == -1185303) return R.color.md_light_blue_50;
            if (baseColor == -16777216) return R.color.md_black_1000_50;
            if (baseColor == -9079435) return R.color.md_blue_grey_600;
            if (baseColor == -4144960) return R.color.md_grey_400;
            if (baseColor == -8471463) return R.color.bootstrap_inverse;
        } else {
            if (baseColor == -13202241) {
                // getIdentifier searches this app's package by name and type, so the result
                // depends on a resource with that built name existing.
                return context.getResources().getIdentifier(name + StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), context.getPackageName());
            }
            if (baseColor == -8471463) {
                return context.getResources().getIdentifier(name + StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), context.getPackageName());
            }
        }
        return -1;
    }

    /**
     * Uses the same tables as resolveThemeRes but is keyed by resource id, and an unmatched id
     * returns resId itself, so the color stays as it was. For example, R.color.black_color becomes
     * R.color.md_black_1000 under defaultKey, but stays R.color.black_color under any other theme.
     */
    private static int mapLegacyRes(Context context, int resId, String name) {
        if (name.equals(defaultKey)) {
            if (resId == R.color.theme_color) return R.color.bootstrap_brand_primary;
            if (resId == R.color.yellow_color) return R.color.md_yellow_500;
            if (resId == R.color.black_color) return R.color.md_black_1000;
            if (resId == R.color.backgroundColor) return R.color.md_light_blue_50;
            if (resId == R.color.statusBackgroundColor) return R.color.md_black_1000_50;
            if (resId == R.color.book_text_color) return R.color.md_blue_grey_600;
            if (resId == R.color.book_number_color) return R.color.md_grey_400;
            if (resId == R.color.white_color) return R.color.bootstrap_inverse;
        } else {
            if (resId == R.color.theme_color) {
                return context.getResources().getIdentifier(name + StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), context.getPackageName());
            }
            if (resId == R.color.white_color) {
                return context.getResources().getIdentifier(name + StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), context.getPackageName());
            }
        }
        return resId;
    }

    /**
     * Rebuilds the theme list on every call and returns the key of the first matching entry. It
     * returns null when the saved key matches no entry, which makes both lookups skip mapping.
     */
    private static String currentThemeName() {
        String saved = AppSettings.getThemeKey();
        for (ThemeEntry entry : buildThemeList()) {
            if (entry.key.equals(saved)) {
                return entry.key;
            }
        }
        return null;
    }
    /**
     * Entries are listed in display order, and each pairs a preview color resource, a key and a
     * localized label. The first entry uses the app's own theme_color, and defaultKey is the
     * second entry.
     */
    public static List<ThemeEntry> buildThemeList() {
        List<ThemeEntry> themes = new ArrayList<>();
        themes.add(new ThemeEntry(R.color.theme_color, "", ResourceStrings.getString(R.string.theme_default)));
        themes.add(new ThemeEntry(R.color.bootstrap_brand_primary, defaultKey, ResourceStrings.getString(R.string.theme_1)));
        themes.add(new ThemeEntry(R.color.aboutAppTextColor, StringDecryptor.decrypt(""), ResourceStrings.getString(R.string.theme_2)));
        themes.add(new ThemeEntry(R.color.colorOption, StringDecryptor.decrypt(""), ResourceStrings.getString(R.string.theme_3)));
        themes.add(new ThemeEntry(R.color.colorLine, StringDecryptor.decrypt(""), ResourceStrings.getString(R.string.theme_4)));
        themes.add(new ThemeEntry(R.color.ad_tip, StringDecryptor.decrypt(""), ResourceStrings.getString(R.string.theme_5)));
        themes.add(new ThemeEntry(R.color.colorNew1, StringDecryptor.decrypt(""), ResourceStrings.getString(R.string.theme_6)));
        themes.add(new ThemeEntry(R.color.buttonHighlightColor, StringDecryptor.decrypt(""), ResourceStrings.getString(R.string.theme_7)));
        themes.add(new ThemeEntry(R.color.indexSelectorTextColor, StringDecryptor.decrypt(""), ResourceStrings.getString(R.string.theme_8)));
        themes.add(new ThemeEntry(R.color.buttonColor, StringDecryptor.decrypt(""), ResourceStrings.getString(R.string.theme_9)));
        themes.add(new ThemeEntry(R.color.catalogSelectedTextColor, StringDecryptor.decrypt(""), ResourceStrings.getString(R.string.theme_a)));
        themes.add(new ThemeEntry(R.color.catalogTextColor, StringDecryptor.decrypt(""), ResourceStrings.getString(R.string.theme_b)));
        themes.add(new ThemeEntry(R.color.chapterSelectedTextColor, StringDecryptor.decrypt(""), ResourceStrings.getString(R.string.theme_c)));
        themes.add(new ThemeEntry(R.color.colorTheme1, StringDecryptor.decrypt(""), ResourceStrings.getString(R.string.theme_d)));
        themes.add(new ThemeEntry(R.color.chapterTextColor, StringDecryptor.decrypt(""), ResourceStrings.getString(R.string.theme_e)));
        themes.add(new ThemeEntry(R.color.colorTheme, StringDecryptor.decrypt(""), ResourceStrings.getString(R.string.theme_f)));
        themes.add(new ThemeEntry(R.color.theme_g, StringDecryptor.decrypt(""), ResourceStrings.getString(R.string.theme_g)));
        return themes;
    }

    public static int getThemeColor(Context context, int colorResId) {
        // With the default theme active, the resource is read directly. Otherwise a non-null theme
        // name sends the id through mapLegacyRes, while a null name reads colorResId unchanged.
        if(AppSettings.isDefaultTheme()) return context.getResources().getColor(colorResId);
        String theme = currentThemeName();
        int resolved = theme != null ? mapLegacyRes(context, colorResId, theme) : colorResId;
        return context.getResources().getColor(resolved);
    }

    public static int getThemeColorOrDefault(Context context, int color) {
        // Returns the given color unchanged for the default theme, for an unknown saved key, and
        // for any value resolveThemeRes leaves unmapped (-1); only a mapped resource is read
        // through getColor. For example, under defaultKey the color -1185303 returns the color of
        // R.color.md_light_blue_50.
        if(AppSettings.isDefaultTheme()) return color;
        String theme = currentThemeName();
        int resolved = theme != null ? resolveThemeRes(context, color, theme) : -1;
        return resolved != -1 ? context.getResources().getColor(resolved) : color;
    }
}
