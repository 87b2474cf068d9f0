package com.android.base.magicasakurax;

/**
 * <p>
 * One selectable theme: the colour resource that shows it, the key it is stored under and its title.
 * Posted on the EventBus when the user picks a theme.
 */

public class ThemeEntry {

    public final int color;

    public final String key;

    public final String title;

    public ThemeEntry(int color, String key, String title) {
        this.color = color;
        this.key = key;
        this.title = title;
    }
}
