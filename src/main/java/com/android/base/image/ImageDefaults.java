package com.android.base.image;

public class ImageDefaults {
    public static int defaultPlaceholder = -1;
    public static int defaultError = -1;
}
