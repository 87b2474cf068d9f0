/*
 * App-wide placeholder and error resource ids read by ImageOptions.defaults(); both start as
 * UNSET.
 */
package com.android.base.image;

public class ImageDefaults {
    public static int defaultPlaceholder = ImageLoader.ImageOptions.UNSET;
    public static int defaultError = ImageLoader.ImageOptions.UNSET;
}
