/*
 * Blends two ARGB colours by interpolating alpha, red, green and blue separately and rounding each
 * channel.
 */
package com.android.superli.pbook.ui.view.scroll;

/**
 * Mixes two colours channel by channel.
 */
public final class ColorBlender {

    private ColorBlender() {
    }

    /**
     * @param fraction 0 gives {@code startColor}, 1 gives {@code endColor}
     */
    public static int blend(int startColor, int endColor, float fraction) {
        // Out-of-range fractions are clamped, so 1.5 behaves as 1 and -0.2 as 0.
        fraction = Math.max(0f, Math.min(1f, fraction));
        int a = mix((startColor >>> 24) & 0xFF, (endColor >>> 24) & 0xFF, fraction);
        int r = mix((startColor >> 16) & 0xFF, (endColor >> 16) & 0xFF, fraction);
        int g = mix((startColor >> 8) & 0xFF, (endColor >> 8) & 0xFF, fraction);
        int b = mix(startColor & 0xFF, endColor & 0xFF, fraction);
        // Example: blend(0xFF000000, 0xFFFFFFFF, 0.5f) gives alpha 255 and each colour channel
        // round(127.5) = 128, so 0xFF808080.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int mix(int start, int end, float fraction) {
        return Math.round(start + (end - start) * fraction);
    }
}
