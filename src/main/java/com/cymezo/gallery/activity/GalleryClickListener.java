/*
 * Each instance holds a fixed index and a target that onClick treats as a GalleryActivity,
 * reaching its views through findView by id. Cases 2 and 3 share selectedPhoto, which reads the
 * selection from the photo grid's adapter.
 */
package com.cymezo.gallery.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cymezo.collect.R;
import com.cymezo.gallery.Gallery;
import com.cymezo.gallery.model.Photo;

import photo.picker.core.adapter.PhotosAdapter;

/**
 * One listener class for the gallery buttons, dispatched on index: 0 toggles the album list,
 * 1 closes without a result, 2 returns the selected photo, 3 previews it.
 */
public final class GalleryClickListener implements View.OnClickListener {

    public final int index;
    public final Object target;

    public GalleryClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // A target that is not a GalleryActivity throws ClassCastException on the first click.
        GalleryActivity activity = (GalleryActivity) target;
        switch (index) {
            case 0:
                // The list is hidden when it is showing and shown when it is hidden.
                activity.setAlbumListVisible(activity.findView(R.id.root_view_album_items).getVisibility() == View.VISIBLE);
                break;
            case 1:
                activity.finish();
                break;
            // The photo is handed back through Gallery's shared photo holder before finishing;
            // with nothing selected, the click is ignored and the gallery stays open.
            case 2: {
                Photo photo = selectedPhoto(activity);
                if (photo != null) {
                    Gallery.INSTANCE.getPhoto().setValue(photo);
                    activity.finish();
                }
                break;
            }
            case 3: {
                Photo photo = selectedPhoto(activity);
                if (photo != null) {
                    activity.startActivityForResult(new Intent(activity, PreviewActivity.class).putExtra("photo", photo), activity.REQUEST_PREVIEW);
                }
                break;
            }
            default:
                // An index outside 0 to 3 is accepted by the constructor and only fails here, at
                // click time.
                throw new IllegalArgumentException("index " + index);
        }
    }

    /**
     * Returns null when the grid has no adapter yet; otherwise it returns whatever the
     * PhotosAdapter reports as selected.
     */
    private static Photo selectedPhoto(GalleryActivity activity) {
        RecyclerView photosView = (RecyclerView) activity.findView(R.id.rv_photos);
        PhotosAdapter adapter = (PhotosAdapter) photosView.getAdapter();
        return adapter == null ? null : adapter.getSelectedPhoto();
    }
}
