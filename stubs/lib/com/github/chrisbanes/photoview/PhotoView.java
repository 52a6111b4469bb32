package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView, a zoomable ImageView), which is not
 * served here. It is a plain ImageView: it shows the image but does not zoom or pan.
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
