/*
 * Animates its own scale down to 0.9 over 100 ms when pressed and back to 1.0 when released.
 */
package com.cymezo.gallery.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 按下时略微缩小的 TextView
 */
public class PressedTextView extends AppCompatTextView {

    private static final float PRESSED_SCALE = 0.9F;

    public PressedTextView(Context context) {
        super(context);
    }

    public PressedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        // Checking isPressed before calling super means a repeated call with an unchanged state
        // starts no new animation; super comes after, or isPressed would already hold the new
        // value.
        if (pressed != isPressed()) {
            float scale = pressed ? PRESSED_SCALE : 1.0F;
            animate().scaleX(scale).scaleY(scale).setDuration(100L).start();
        }
        super.setPressed(pressed);
    }
}
