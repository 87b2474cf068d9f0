package com.android.superli.pbook.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.android.superli.pbook.MBezierRadarHeader;
import com.scwang.smart.refresh.header.BezierRadarHeader;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The header's own accent/primary setters go through setRadarColor/setRadarSpeed into the radar's colours. */
@RunWith(RobolectricTestRunner.class)
public class MBezierRadarHeaderTest {

    private static int colour(BezierRadarHeader header, String name) throws Exception {
        Field field = BezierRadarHeader.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(header);
    }

    @Test
    public void accentAndPrimaryOverridesSetTheRadarColours() throws Exception {
        MBezierRadarHeader header = new MBezierRadarHeader(RuntimeEnvironment.getApplication());
        header.setAccentColor(Color.RED);
        header.setPrimaryColor(Color.BLUE);
        assertEquals(Color.RED, colour(header, "mAccentColor"));
        assertEquals(Color.BLUE, colour(header, "mPrimaryColor"));
    }
}
