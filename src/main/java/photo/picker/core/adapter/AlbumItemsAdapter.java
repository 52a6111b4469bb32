/*
 * Shows a list of albums from an AlbumItem list. Each row shows the album's name, its photo count
 * and its first photo as the cover, and a tapped row's index goes to OnAlbumSelectListener. The
 * adapter keeps the caller's list by reference, so after changing that list the caller has to
 * notify the adapter. Covers load through the gallery's global image engine, and no cover is
 * loaded while no engine is set.
 */
package photo.picker.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymezo.collect.R;
import com.cymezo.gallery.Gallery;
import com.cymezo.gallery.engine.ImageEngine;

import java.util.ArrayList;

import photo.picker.core.model.AlbumItem;

/**
 * 相册列表：封面（第一张照片）、名称和张数，点击选择该相册
 */
public final class AlbumItemsAdapter extends RecyclerView.Adapter<AlbumItemsAdapter.AlbumHolder> {

    public interface OnAlbumSelectListener {
        void onAlbumSelected(int index);
    }

    private final Context context;
    private final ArrayList<AlbumItem> albums;
    private final OnAlbumSelectListener listener;

    public AlbumItemsAdapter(Context context, ArrayList<AlbumItem> albums, OnAlbumSelectListener listener) {
        this.context = context;
        this.albums = albums;
        this.listener = listener;
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself while the parent's
        // layout params still apply.
        return new AlbumHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery_album, parent, false));
    }

    @Override
    public void onBindViewHolder(final AlbumHolder holder, int position) {
        AlbumItem album = albums.get(position);
        holder.tvName.setText(album.name);
        // The photo count is the format argument of gallery_photos_count; for example, an album of
        // 3 photos formats the string with 3.
        holder.tvCount.setText(context.getString(R.string.gallery_photos_count, album.photos.size()));
        ImageEngine imageEngine = Gallery.INSTANCE.getImageEngine();
        // The emptiness check keeps get(0) from throwing IndexOutOfBoundsException on an album
        // with no photos.
        if (imageEngine != null && !album.photos.isEmpty()) {
            imageEngine.loadPhoto(context, album.photos.get(0).getUri(), holder.ivCover);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it follows
                // moves. It can be RecyclerView.NO_POSITION (-1) while an update is pending, and
                // the listener gets that value as it is.
                listener.onAlbumSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    static final class AlbumHolder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvName;
        final TextView tvCount;

        AlbumHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_album_cover);
            tvName = itemView.findViewById(R.id.tv_album_name);
            tvCount = itemView.findViewById(R.id.tv_album_photos_count);
        }
    }
}
