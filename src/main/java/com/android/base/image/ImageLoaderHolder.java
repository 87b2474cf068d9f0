/*
 * Supplies one lazily created GlideImageLoader, using double-checked locking on the class so that
 * concurrent first calls build a single instance.
 */
package com.android.base.image;

public class ImageLoaderHolder {
    private static ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderHolder.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }
}
