/*
 * Shows one photo full screen and lets the user confirm or unselect it before returning. onCreate
 * reads the Photo passed under the "photo" extra and has Gallery's ImageEngine draw it into the
 * PhotoView. It then gives the done, selector and back views PreviewClickListener instances with
 * indexes 0, 1 and 2, which read and change this activity's photo and selected fields.
 */
package com.cymezo.gallery.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.immersionbar.ImmersionBar;
import com.cymezo.collect.R;
import com.cymezo.gallery.Gallery;
import com.cymezo.gallery.engine.ImageEngine;
import com.cymezo.gallery.model.Photo;

import java.util.HashMap;

public final class PreviewActivity extends AppCompatActivity {

    public Photo photo;
    /**
     * Set to true in the constructor; only the selector click in PreviewClickListener changes it.
     */
    public boolean selected;

    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).titleBar(this.findView(R.id.m_top_bar)).statusBarDarkFont(Gallery.INSTANCE.getStatusBarDarkFont()).navigationBarColor(R.color.navigationBarColor).navigationBarEnable(Gallery.INSTANCE.getNavigationBarEnable()).navigationBarDarkIcon(Gallery.INSTANCE.getNavigationBarDarkIcon()).init();
        Intent intent = this.getIntent();
        this.photo = intent.getParcelableExtra("photo");
        ImageEngine imageEngine = Gallery.INSTANCE.getImageEngine();
        // Without an engine set on Gallery, the photo view stays empty.
        if (imageEngine != null) {
            Uri uri = this.photo.getUri();
            PhotoView photoView = (PhotoView) this.findView(R.id.photo_view);
            imageEngine.loadPhoto(this, uri, photoView);
        }

        this.findView(R.id.tv_done).setOnClickListener(new PreviewClickListener(0, this));
        this.findView(R.id.iv_selector).setOnClickListener(new PreviewClickListener(1, this));
        this.findView(R.id.iv_back).setOnClickListener(new PreviewClickListener(2, this));
    }

    /**
     * Same id-to-view cache as in GalleryActivity: a null lookup is retried on the next call.
     */
    public View findView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public PreviewActivity() {
        super(R.layout.activity_gallery_preview);
        this.selected = true;
    }
}
