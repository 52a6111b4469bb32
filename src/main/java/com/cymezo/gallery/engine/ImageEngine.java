package com.cymezo.gallery.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * 图片引擎：由调用方通过 Gallery.setImageEngine 传入（例如基于 Glide），用于预览大图和列表缩略图。
 */
public interface ImageEngine {

    /**
     * 将 uri 指向的图片加载到 imageView
     */
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
