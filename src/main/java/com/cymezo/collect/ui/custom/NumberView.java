/*
 * Draws a text label with lines framing it, in one of two layouts chosen by the "mode" attribute.
 * In mode 1 it draws vertical bars at the left and right edges and a horizontal line through the
 * middle, broken around the centred text. In mode 2 it draws horizontal bars at the top and bottom
 * and a vertical line through the centre, broken the same way, with the text rotated to read
 * upward. Colours, sizes and mode are read once in the constructor and cannot change later. Only
 * the text can change, and setText schedules a redraw.
 */
package com.cymezo.collect.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.cymezo.collect.R;

import app.util.CommonExtKt;
import app.util.DensityUtils;

public final class NumberView extends View {

    /**
     * One Paint draws both lines and text, and drawNumber sets its colour before each group.
     */
    public final Paint paint = new Paint();

    public final int textColor;

    public final int textSize;

    public final int lineColor;

    public final int strokeWidth;

    public String text = "";

    /**
     * An inset in raw pixels, not dp, that keeps the end bars 16 px short of both ends of the
     * view.
     */
    public final float strokeInset = 16;

    public final int mode;

    /**
     * The gap on each side of the text where the middle line stops, converted from 16 dp to
     * pixels.
     */
    public final int padding = DensityUtils.INSTANCE.dpToPx(16);


    public NumberView(@NotNull Context context) {
        this(context, null);
    }

    public NumberView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CommonExtKt.smoother(paint);
        // Attribute indices follow R.styleable.NumberView: 0 line colour, 1 stroke width, 2 mode, 3
        // text, 4 text colour, 5 text size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberView);
        int defaultColor = 0xFFB6B6B6;
        // Defaults to 1. Any value other than 1 or 2 makes drawNumber draw nothing.
        mode = typedArray.getInteger(R.styleable.NumberView_mode, 1);
        String text = typedArray.getString(R.styleable.NumberView_text);
        // A missing text attribute becomes "", so text is never null.
        setText(text != null ? text : "");
        textColor = typedArray.getColor(R.styleable.NumberView_textColor, defaultColor);
        // The fallback of 12 is returned as is, so it means 12 pixels, not 12 sp.
        textSize = typedArray.getDimensionPixelSize(R.styleable.NumberView_textSize, 12);
        lineColor = typedArray.getColor(R.styleable.NumberView_lineColor, defaultColor);
        // The stroke width defaults to 1 pixel. drawNumber also uses it to offset lines from the
        // edges.
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.NumberView_lineWidth, 1);
        typedArray.recycle();

        paint.setTextSize(textSize);
        paint.setStrokeWidth(strokeWidth);
        // CENTER alignment makes the x passed to drawText the middle of the text, so cx centres it
        // horizontally.
        paint.setTextAlign(Paint.Align.CENTER);
    }


    public final void drawNumber(Canvas canvas) {
        float height = getMeasuredHeight();
        float width = getMeasuredWidth();
        float cx = width / 2;
        float cy = height / 2;
        // The descent is added to cy to get the baseline, which sits slightly below centre. For
        // example, with cy 40 and descent 3 the baseline is at 43.
        float baselineOffset = paint.getFontMetrics().descent;
        // This is half the gap in the middle line. For text 40 px wide and a padding of 48 px (16
        // dp at 3x density), it is 20 + 48 = 68, so the line stops at cx - 68 and resumes at cx +
        // 68.
        float textHalfWidth = paint.measureText(text) / 2f + padding;
        // A stroke is centred on its line, so placing edge lines half a stroke in keeps their full
        // width inside the view.
        float halfStroke = strokeWidth / 2f;
        switch (mode) {
            case 1:
                paint.setColor(lineColor);
                canvas.drawLine(halfStroke, strokeInset, halfStroke, height - strokeInset, paint);
                canvas.drawLine(
                        width - halfStroke,
                        strokeInset,
                        width - halfStroke,
                        height - strokeInset,
                        paint
                );
                // The left half of the middle line runs from the left edge to where the text gap
                // starts.
                canvas.drawLine(
                        halfStroke - strokeWidth,
                        cy,
                        cx - textHalfWidth,
                        cy,
                        paint
                );
                // The right half runs from the end of the text gap to one stroke width short of
                // the right edge.
                canvas.drawLine(
                        cx + textHalfWidth,
                        cy,
                        width - strokeWidth,
                        cy,
                        paint
                );
                paint.setColor(textColor);
                canvas.drawText(text, cx, cy + baselineOffset, paint);
                break;
            case 2:
                paint.setColor(lineColor);
                canvas.drawLine(strokeInset, halfStroke, width - strokeInset, halfStroke, paint);
                canvas.drawLine(
                        strokeInset,
                        height - halfStroke,
                        width - strokeInset,
                        height - halfStroke,
                        paint
                );
                // The gap uses the text's measured width because the text is rotated and its width
                // lies along this vertical line.
                canvas.drawLine(
                        cx,
                        halfStroke + strokeWidth,
                        cx,
                        cy - textHalfWidth,
                        paint
                );
                canvas.drawLine(
                        cx,
                        cy + textHalfWidth,
                        cx,
                        height - strokeWidth,
                        paint
                );
                paint.setColor(textColor);
                // Rotating by -90 degrees about the centre applies to the drawText call that
                // follows, so the text reads bottom to top inside the vertical gap.
                canvas.rotate(-90f, cx, cy);
                canvas.drawText(text, cx, cy + baselineOffset, paint);
                break;
        }
    }

    @Override
    public void onDraw(@NotNull Canvas canvas) {
        super.onDraw(canvas);
        drawNumber(canvas);
    }

    public final String getText() {
        return text;
    }

    /**
     * This only invalidates and does not request a new layout, so a longer text is redrawn at the
     * view's current size.
     */
    public final void setText(@NotNull String value) {
        text = value;
        invalidate();
    }
}
