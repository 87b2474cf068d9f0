/*
 * Loads an image URL into an ImageView through Glide. The public load call hands the URL to
 * loadInto, which falls back to ImageOptions.defaults() when no options are passed. loadInto then
 * builds request options (resource disk caching, high priority, optional placeholder and error
 * drawables, fit-centre scaling), adds a cross-fade transition and starts the request on a
 * RequestManager chosen from the view's context.
 */
package com.android.base.image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public class GlideImageLoader implements ImageLoader {
    /**
     * An Activity context goes to the Activity overload of Glide.with, which ties the request to
     * that Activity; any other context uses the general overload.
     */
    private RequestManager requestManagerFor(Context context) {
        if (context instanceof Activity) {
            return Glide.with((Activity) context);
        }
        return Glide.with(context);
    }

    private void loadInto(Object model, ImageView imageView, ImageOptions imageOptions) {
        // Null options become the shared defaults, so buildOptions gets a non-null object on this
        // path.
        ImageOptions options = imageOptions != null ? imageOptions : ImageOptions.defaults();
        RequestOptions requestOptions = buildOptions(options);
        DrawableTransitionOptions transition = new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build());
        requestManagerFor(imageView.getContext()).load(model).apply(requestOptions).transition(transition).into(imageView);
    }

    private RequestOptions buildOptions(ImageOptions options) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestOptions.priority(Priority.HIGH);
        if (options != null) {
            // UNSET (-1) marks a resource that was not chosen, and such a value adds no
            // placeholder; the error drawable below follows the same rule.
            if (options.placeholderRes != ImageOptions.UNSET) {
                requestOptions.placeholder(options.placeholderRes);
            }
            if (options.errorRes != ImageOptions.UNSET) {
                requestOptions.error(options.errorRes);
            }
            requestOptions.fitCenter();
        }
        return requestOptions;
    }

    @Override // com.android.base.image.ImageLoader
    public void load(ImageView imageView, String url, ImageOptions options) {
        loadInto(url, imageView, options);
    }
}
