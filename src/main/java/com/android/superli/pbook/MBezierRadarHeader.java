/*
 * A BezierRadarHeader with renamed color setters. setAccentColor routes to setRadarColor, and
 * setPrimaryColor routes to setWaveColor. The new methods call the superclass setters directly and
 * return this typed as MBezierRadarHeader for chaining.
 */
package com.android.superli.pbook;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

public class MBezierRadarHeader extends BezierRadarHeader implements RefreshHeader {

    public MBezierRadarHeader(Context context) {
        this(context, null);
    }

    public MBezierRadarHeader setRadarColor(int colorBright) {
        // This must call super.setAccentColor and not this.setAccentColor, because the override
        // below calls back into this method and would recurse without end.
        super.setAccentColor(colorBright);
        return this;
    }

    @Override
    public BezierRadarHeader setAccentColor(int colorBright) {
        setRadarColor(colorBright);
        return this;
    }

    @Override
    public BezierRadarHeader setPrimaryColor(int color) {
        setWaveColor(color);
        return this;
    }

    public MBezierRadarHeader setWaveColor(int color) {
        super.setPrimaryColor(color);
        return this;
    }

    public MBezierRadarHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
