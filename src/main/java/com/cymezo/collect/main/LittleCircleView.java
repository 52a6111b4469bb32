/*
 * Image view that, over its normal image, draws a row of small circles, one for each SpecColor in
 * the list, each filled with a top-to-bottom gradient between its start and end colours and ringed
 * by a thin grey line. setColors stores the list and asks for a redraw; onDraw draws after super,
 * so the circles lie on top of the image. Radius and gap are both 7dp, so circle i sits at x =
 * i·(gap + 2r) + r and touches the top edge.
 */
package com.cymezo.collect.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.cymezo.collect.model.SpecColor;
import app.util.DensityUtils;

import java.util.List;

public class LittleCircleView extends AppCompatImageView {

    private Paint fillPaint;
    private Paint strokePaint;
    /**
     * Used only by the outline paint; the fill colour comes from each circle's gradient shader.
     */
    private int borderColor = Color.parseColor("#d3d7da");

    private List<SpecColor> specColors;

    public LittleCircleView(Context context) {
        super(context);
        initPaints(context);
    }

    public LittleCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public LittleCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);

    }

    private void initPaints(Context context) {
        {
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
        }

        {
            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(borderColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            // A width of 1 is one pixel whatever the screen density.
            strokePaint.setStrokeWidth(1f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null or empty list leaves only the image drawn.
        if (specColors != null && specColors.size() != 0) {
            //小圆点的半径
            float smallR = DensityUtils.INSTANCE.dpToPx(7);
            float padding = DensityUtils.INSTANCE.dpToPx(7);
            for (int i = 0; i < specColors.size(); i++) {
                SpecColor colors = specColors.get(i);
                // The color fields hold decimal RGB integers, turned to six hex digits for
                // parseColor; e.g. "16711680" becomes "#FF0000" and "255" becomes "#0000FF".
                String startColor = String.format("#%06X", Integer.valueOf(colors.getStart_color()) & 0xFFFFFF);
                // The end colour is read the same way from getEnc_color; a value that is not a
                // decimal integer makes Integer.valueOf throw during drawing.
                String endColor = String.format("#%06X", Integer.valueOf(colors.getEnc_color()) & 0xFFFFFF);
                int start_color = Color.parseColor(startColor);
                int end_color = Color.parseColor(endColor);
                // x1 and x2 are equal, so the gradient is purely vertical from y = 0 to y = 2r and
                // the x value has no visible effect; MIRROR only matters outside that band, which
                // the circle never reaches.
                int x1 = (int) (smallR * 0.5 + smallR * i + padding * i);
                int x2 = (int) (smallR * 0.5 + smallR * i + padding * i);
                LinearGradient linearGradient = new LinearGradient(x1, 0, x2, smallR * 2,
                        start_color, end_color, Shader.TileMode.MIRROR);
                fillPaint.setShader(linearGradient);

                // With r = gap = 14px (7dp at density 2) the centres fall at x = 14, 56, 98,
                // leaving 14px between neighbouring circles, with the centre y at 14.
                canvas.drawCircle(padding * i + smallR * 2 * i + smallR, smallR, smallR, fillPaint);
                // The outline is drawn after the fill so it stays visible on top.
                canvas.drawCircle(padding * i + smallR * 2 * i + smallR, smallR, smallR, strokePaint);
            }
        }
    }

    /**
     * The list is kept by reference, so later changes to it show up at the next draw.
     */
    public void setColors(List<SpecColor> colors) {
        specColors = colors;
        invalidate();
    }
}
