/*
 * Declares the image-loading contract and the options object that carries placeholder and error
 * drawable resource ids, where UNSET means none.
 */
package com.android.base.image;

import android.widget.ImageView;

public interface ImageLoader {
    void load(ImageView imageView, String url, ImageOptions imageOptions);

    public static class ImageOptions {
        public static final int UNSET = -1;
        public int placeholderRes = UNSET;
        public int errorRes = UNSET;

        public ImageOptions(int placeholderRes, int errorRes) {
            this.placeholderRes = placeholderRes;
            this.errorRes = errorRes;
        }

        /**
         * Reads the ImageDefaults fields on each call, so later changes to them affect defaults
         * created afterwards.
         */
        public static ImageOptions defaults() {
            return new ImageOptions(ImageDefaults.defaultPlaceholder, ImageDefaults.defaultError);
        }
    }
}
