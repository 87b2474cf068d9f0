package com.android.superli.pbook.ui.view.scroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: shows a few items of a looping list with the selected one in the middle; dragging moves the
 * list, and on release it settles on the nearest item. Subclasses draw each item.
 */
public abstract class ScrollPickerView<T> extends View {

    private static final int VISIBLE_ITEM_COUNT = 3;
    private static final long SETTLE_DURATION = 150;

    private List<T> data = new ArrayList<>();
    private int selected;
    private int itemWidth;
    private int itemHeight;
    private int itemSize;
    private final boolean horizontal = false;
    /**
     * How far the list has been dragged from the selected item's place: positive towards the end of the view.
     */
    private float moveLength;
    private float lastTouch;
    private ValueAnimator settleAnimator;

    public ScrollPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Draws one item.
     *
     * @param data            the items
     * @param currentPosition the index of the item in data
     * @param position        the item's place relative to the selected one: 0 selected, -1 before it, 1 after it...
     * @param moveLength      how far the list is dragged, as above
     * @param baseMove        where the item's cell starts along the scroll direction
     */
    public abstract void drawItem(Canvas canvas, List<T> data, int currentPosition, int position, float moveLength,
                                  float baseMove);

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        selected = 0;
        moveLength = 0;
        invalidate();
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    /**
     * The item's extent along the scroll direction.
     */
    public int getItemSize() {
        return itemSize;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (horizontal) {
            itemWidth = w / VISIBLE_ITEM_COUNT;
            itemHeight = h;
            itemSize = itemWidth;
        } else {
            itemWidth = w;
            itemHeight = h / VISIBLE_ITEM_COUNT;
            itemSize = itemHeight;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = data.size();
        if (size == 0 || itemSize == 0) {
            return;
        }
        int middle = VISIBLE_ITEM_COUNT / 2;
        // one more on each side, for the item that slides in while dragging
        for (int position = -middle - 1; position <= middle + 1; position++) {
            int index = ((selected + position) % size + size) % size;
            float baseMove = (middle + position) * itemSize + moveLength;
            drawItem(canvas, data, index, position, moveLength, baseMove);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty() || itemSize == 0) {
            return super.onTouchEvent(event);
        }
        float touch = horizontal ? event.getX() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                lastTouch = touch;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveLength += touch - lastTouch;
                lastTouch = touch;
                shiftSelection();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Once the list is dragged a whole item, the neighbouring item becomes the selected one.
     */
    private void shiftSelection() {
        int size = data.size();
        while (moveLength >= itemSize) {
            moveLength -= itemSize;
            selected = (selected - 1 + size) % size;
        }
        while (moveLength <= -itemSize) {
            moveLength += itemSize;
            selected = (selected + 1) % size;
        }
    }

    private void settle() {
        float target = Math.abs(moveLength) > itemSize / 2f ? Math.signum(moveLength) * itemSize : 0f;
        settleAnimator = ValueAnimator.ofFloat(moveLength, target);
        settleAnimator.setDuration(SETTLE_DURATION);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveLength = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                shiftSelection();
                invalidate();
            }
        });
        settleAnimator.start();
    }
}
