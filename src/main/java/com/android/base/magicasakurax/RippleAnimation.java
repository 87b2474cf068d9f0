/*
 * Lays a bitmap of the window's root view over that root, taken when the overlay is made, and
 * erases a growing circle from it so the changed screen beneath shows through. create finds the
 * clicked view's centre relative to the root, and the constructor captures the snapshot, so create
 * must be called before the screen changes. start then adds the overlay and animates the radius
 * from zero to the farthest corner. At the end it removes the overlay and recycles the bitmap.
 */
package com.android.base.magicasakurax;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;

/**
 * <p>
 * Reveals a new look of the screen from a clicked view: a snapshot of the screen as it was is laid over
 * the window and a growing transparent circle, centred on the view, uncovers what is drawn underneath.
 * The overlay removes itself when the circle covers the screen.
 */

@SuppressLint("ViewConstructor")
public class RippleAnimation extends View {

    private final ViewGroup rootView;

    private final Bitmap snapshot;

    private final float centerX;

    private final float centerY;

    private final float maxRadius;

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float radius;

    private long duration = 300;

    private RippleAnimation(Context context, ViewGroup rootView, float centerX, float centerY) {
        super(context);
        this.rootView = rootView;
        this.centerX = centerX;
        this.centerY = centerY;
        int width = rootView.getWidth();
        int height = rootView.getHeight();
        // This is the distance to the farthest corner, so the circle ends up covering the whole
        // root: on a 1080×1920 root with the centre at (540, 960) it is hypot(540, 960) ≈ 1101.
        this.maxRadius = (float) Math.hypot(Math.max(centerX, width - centerX), Math.max(centerY, height - centerY));
        // A root that has not been laid out gives no snapshot, and start then does nothing.
        if (width > 0 && height > 0) {
            snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            rootView.draw(new Canvas(snapshot));
        } else {
            snapshot = null;
        }
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Takes the snapshot of the window the view is in; the circle grows from the view's centre.
     */
    public static RippleAnimation create(View onView) {
        ViewGroup rootView = (ViewGroup) onView.getRootView();
        int[] viewLocation = new int[2];
        int[] rootLocation = new int[2];
        onView.getLocationInWindow(viewLocation);
        rootView.getLocationInWindow(rootLocation);
        // This is the view's centre in the root's coordinates: the two window offsets are
        // subtracted, then half the view's size is added.
        float x = viewLocation[0] - rootLocation[0] + onView.getWidth() / 2f;
        float y = viewLocation[1] - rootLocation[1] + onView.getHeight() / 2f;
        return new RippleAnimation(onView.getContext(), rootView, x, y);
    }

    public RippleAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        if (snapshot == null) {
            return;
        }
        // Added as the last child, the overlay draws above the root's other children and covers
        // them completely.
        rootView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, maxRadius);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rootView.removeView(RippleAnimation.this);
                // The bitmap is recycled only after the overlay is removed, and onDraw checks for
                // this in case a draw is still pending.
                snapshot.recycle();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This skips a draw that arrives after the bitmap was recycled at the end of the
        // animation.
        if (snapshot.isRecycled()) {
            return;
        }
        // CLEAR erases only within this offscreen layer, so the circle opens a hole in the
        // snapshot and shows the views drawn beneath it instead of clearing the window's pixels.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawBitmap(snapshot, 0, 0, null);
        canvas.drawCircle(centerX, centerY, radius, clearPaint);
        canvas.restoreToCount(layer);
    }
}
