/*
 * Shows a grid of photos with single selection. Tapping a row's selector icon selects that photo,
 * or clears the selection if that photo is already selected; tapping the image asks the listener
 * for a preview. The selection is one Photo field compared with equals, so at most one bound row
 * shows the checked icon. toggle redraws the old and new rows and tells the listener whether
 * anything is now selected, and getSelectedPhoto returns null while nothing is selected.
 */
package photo.picker.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymezo.collect.R;
import com.cymezo.gallery.Gallery;
import com.cymezo.gallery.engine.ImageEngine;
import com.cymezo.gallery.model.Photo;

import java.util.ArrayList;

/**
 * 照片网格，单选：点选择框选中或取消（选中另一张时替换），点图片预览
 */
public final class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.PhotoHolder> {

    public interface OnPhotoSelectListener {
        void onSelectChanged(boolean selected);

        void onPreview(Photo photo);
    }

    private final Context context;
    private final ArrayList<Photo> photos;
    private final OnPhotoSelectListener listener;
    private Photo selectedPhoto;

    public PhotosAdapter(Context context, ArrayList<Photo> photos, OnPhotoSelectListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
    }

    public Photo getSelectedPhoto() {
        return selectedPhoto;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        final Photo photo = photos.get(position);
        ImageEngine imageEngine = Gallery.INSTANCE.getImageEngine();
        if (imageEngine != null) {
            imageEngine.loadPhoto(context, photo.getUri(), holder.ivPhoto);
        }
        // Every bind sets the icon again from selectedPhoto, so a recycled holder never keeps
        // another row's checkmark.
        holder.ivSelector.setImageResource(photo.equals(selectedPhoto)
                ? R.drawable.ic_selector_true_easy_photos : R.drawable.ic_selector_easy_photos);
        holder.ivSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(photo);
            }
        });
        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPreview(photo);
            }
        });
    }

    private void toggle(Photo photo) {
        Photo previous = selectedPhoto;
        // With A selected, tapping B gives previous A and selected B, and both rows are redrawn.
        // Tapping A again gives null, and only A's row is redrawn.
        selectedPhoto = photo.equals(previous) ? null : photo;
        // The index check skips the redraw when the previously selected photo is no longer in the
        // list.
        if (previous != null && photos.indexOf(previous) >= 0) {
            notifyItemChanged(photos.indexOf(previous));
        }
        if (selectedPhoto != null) {
            notifyItemChanged(photos.indexOf(selectedPhoto));
        }
        // The listener gets false after a deselect and true after any select or switch.
        listener.onSelectChanged(selectedPhoto != null);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static final class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView ivPhoto;
        final ImageView ivSelector;

        PhotoHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            ivSelector = itemView.findViewById(R.id.iv_selector);
        }
    }
}
