package com.android.superli.pbook;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.BezierRadarHeader;
import com.scwang.smart.refresh.layout.OooO00o.OooO0o_2;

public class MBezierRadarHeader extends BezierRadarHeader implements OooO0o_2 {

    public MBezierRadarHeader(Context context) {
        this(context, null);
    }

    public MBezierRadarHeader setRadarColor(int colorBright) {
        super.OooOo0O(colorBright);
        return this;
    }

    @Override
    public BezierRadarHeader OooOo0O(int colorBright) {
        setRadarColor(colorBright);
        return this;
    }

    @Override
    public BezierRadarHeader OooOo0o(int speed) {
        setRadarSpeed(speed);
        return this;
    }

    public MBezierRadarHeader setRadarSpeed(int speed) {
        super.OooOo0o(speed);
        return this;
    }

    public MBezierRadarHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
