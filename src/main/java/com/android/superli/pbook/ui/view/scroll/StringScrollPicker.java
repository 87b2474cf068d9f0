/*
 * Draws each item of a scroll picker as wrapped text whose size and color change with the item's
 * distance from the center slot. drawItem receives the item's slot offset (0 for the center, -1
 * and 1 for its neighbours) and the current scroll offset. It sets the shared paint's text size,
 * lays the text out with StaticLayout at maxLineWidth, and centres the layout in the item cell. It
 * then sets the paint color through updateTextColor and draws. XML attributes override the
 * defaults, and onSizeChanged supplies the line width from the item width when none was given.
 */
package com.android.superli.pbook.ui.view.scroll;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringScrollPicker extends ScrollPickerView<CharSequence> {

    /**
     * Sizes in pixels: slots beyond the neighbours always use minTextSize, and text grows toward
     * maxTextSize as it approaches the center slot.
     */
    private int minTextSize = 24;
    private int maxTextSize = 32;
    /**
     * startColor and endColor are passed to ColorBlender with a fraction derived from the scroll
     * offset, so the color shifts as items move.
     */
    private int startColor = Color.BLACK;
    private int endColor = Color.GRAY;
    /**
     * A negative value means unset; onSizeChanged then replaces it with the item width, which
     * StaticLayout uses as the wrapping width.
     */
    private int maxLineWidth = -1;
    private Alignment alignment = Alignment.ALIGN_CENTER;
    /**
     * One paint is shared by all items and reconfigured (size, then color) on every drawItem call,
     * so each call must set both before drawing.
     */
    private TextPaint textPaint;

    public StringScrollPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StringScrollPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        loadAttributes(attrs);
        // Starts with twelve decrypted entries so the picker has data to draw before a caller
        // supplies its own list.
        setData(new ArrayList<>(Arrays.asList(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))));
    }

    private void loadAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StringScrollPicker);
            minTextSize = a.getDimensionPixelSize(R.styleable.StringScrollPicker_minTextSize, minTextSize);
            maxTextSize = a.getDimensionPixelSize(R.styleable.StringScrollPicker_maxTextSize, maxTextSize);
            startColor = a.getColor(R.styleable.StringScrollPicker_startColor, startColor);
            endColor = a.getColor(R.styleable.StringScrollPicker_endColor, endColor);
            maxLineWidth = a.getDimensionPixelSize(R.styleable.StringScrollPicker_maxLineWidth, maxLineWidth);
            // Attribute values map as 1 (or any unknown value) to center, 2 to normal and 3 to
            // opposite.
            int align = a.getInt(R.styleable.StringScrollPicker_alignment, 1); // 默认居中
            switch (align) {
                case 1:
                default:
                    alignment = Layout.Alignment.ALIGN_CENTER;
                    break;
                case 2:
                    alignment = Layout.Alignment.ALIGN_NORMAL;
                    break;
                case 3:
                    alignment = Layout.Alignment.ALIGN_OPPOSITE;
                    break;
            }
            // The TypedArray is recycled only after every attribute has been read from it.
            a.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only fills in the width when it is still unset, so a width from XML or setMaxLineWidth
        // is kept across size changes.
        if (maxLineWidth<0){
            maxLineWidth = getItemWidth();
        }

    }

    /**
     * For a neighbour slot moving away from the center (slot -1 with negative offset, or slot 1
     * with positive offset) the color stays endColor. Otherwise the blend fraction is (move -
     * |moveLength|) / move; with move 100 and moveLength 30 that gives 0.7. For the center slot
     * the fraction is |moveLength| / move, 0.3 in the same case, so the two slots trade colors as
     * the scroll progresses. moveLength is a float, so these divisions are floating-point.
     */
    private void updateTextColor(int position, int move, float moveLength) {
        int newColor = endColor;
        switch (position) {
            case -1:
            case 1:
                if (position == -1 && moveLength < 0) {
                    newColor = endColor;
                }
                else if (position == 1 && moveLength > 0) {
                    newColor = endColor;
                }
                else {
                    float scaleFraction = (move - Math.abs(moveLength)) / move;
                    newColor = ColorBlender.blend(startColor, endColor, scaleFraction);
                }
                break;
            case 0:
                float scaleFraction = (Math.abs(moveLength)) / move;
                newColor = ColorBlender.blend(startColor, endColor, scaleFraction);
                break;
            default:
                newColor = endColor;
                break;
        }
        textPaint.setColor(newColor);
    }

    @Override
    public void drawItem(Canvas canvas, List<CharSequence> data, int currentPosition,
                         int position, float moveLength, float baseMove) {
        // currentPosition indexes the data list, while position is the slot offset relative to the
        // center that selects the size and color rules.
        CharSequence text = data.get(currentPosition);
        float currentTextMaxSize = maxTextSize;
        int move = getItemSize();
        switch (position) {
            case -1:
                if (moveLength < 0) {
                    textPaint.setTextSize(minTextSize);
                }
                else {
                    // Neighbour above moving toward the center grows linearly: with sizes 24 and
                    // 32, move 100 and moveLength 50, the size is 24 + 8 * 50 / 100 = 28.
                    currentTextMaxSize =
                            (float) minTextSize + (maxTextSize - minTextSize) * moveLength / move;
                    textPaint.setTextSize(currentTextMaxSize);
                }
                break;
            case 0:
                // The center item shrinks as it leaves in either direction: moveLength 25 or -25
                // with move 100 gives 24 + 8 * 75 / 100 = 30.
                currentTextMaxSize =
                        minTextSize + (maxTextSize - minTextSize) * (move - Math.abs(moveLength)) / move;
                textPaint.setTextSize(currentTextMaxSize);
                break;
            case 1:
                if (moveLength > 0) {
                    textPaint.setTextSize(minTextSize);
                }
                else {
                    currentTextMaxSize =
                            (float) minTextSize + (maxTextSize - minTextSize) * -moveLength / move;
                    textPaint.setTextSize(currentTextMaxSize);
                }
                break;
            default:
                textPaint.setTextSize(minTextSize);
                break;
        }
        // The layout is rebuilt on every draw because the text size has just changed and
        // StaticLayout measures with the paint's current size.
        StaticLayout layout =
                new StaticLayout(text, 0, text.length(), textPaint, maxLineWidth, alignment, 1.0F, 0.0F,
                        true,
                        null, 0);

        // The layout width equals maxLineWidth, so the offset centres the whole layout box in the
        // cell, and alignment positions the text inside that box.
        float middleX = layout.getWidth();
        float offsetX;
        float offsetY;
        // baseMove is added only along the scroll axis, shifting the item along that axis while
        // keeping it centred on the other.
        if (isHorizontal()) {
            offsetX = baseMove + (getItemWidth() - middleX) / 2;
            offsetY = (getItemHeight() - layout.getHeight()) / 2;
        }
        else {
            offsetX = (getItemWidth() - middleX) / 2 ;
            offsetY = baseMove + (getItemHeight() - layout.getHeight()) / 2;
        }
        // The color is set after the layout is built, but the layout draws with this same paint
        // object, so the new color still applies.
        updateTextColor(position, move, moveLength);
        // Saving and restoring the canvas keeps this item's translation from shifting the next
        // item drawn.
        canvas.save();
        canvas.translate(offsetX, offsetY);
        layout.draw(canvas);
        canvas.restore();
    }

    public Alignment getAlignment() {
        return alignment;
    }

    public int getEndColor() {
        return endColor;
    }

    public int getMaxLineWidth() {
        return maxLineWidth;
    }

    public int getMaxTextSize() {
        return maxTextSize;
    }

    public int getMinTextSize() {
        return minTextSize;
    }

    public int getStartColor() {
        return startColor;
    }

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
    }

    /**
     * The new width takes effect on the next draw; a negative value stays in place until
     * onSizeChanged next runs.
     */
    public void setMaxLineWidth(int maxLineWidth) {
        this.maxLineWidth = maxLineWidth;
    }
}
