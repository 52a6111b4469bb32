/*
 * Loads the device's images from MediaStore on a new thread and publishes them as one AlbumData
 * through LiveData. queryAlbums reads the rows newest first and adds each Photo to the all-photos
 * album and to its bucket's album. Both lists therefore keep that order and share the same Photo
 * objects. Buckets keep their first-seen order through a LinkedHashMap, so after the all-photos
 * entry comes the album holding the newest photo.
 */
package photo.picker.core.viewmodel;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cymezo.collect.R;
import com.cymezo.gallery.model.Photo;

import java.util.LinkedHashMap;

import photo.picker.core.model.AlbumData;
import photo.picker.core.model.AlbumItem;

/**
 * 从 MediaStore 读取图片，按文件夹（bucket）分组后发布到 albumData
 */
public final class AlbumViewModel extends ViewModel {

    /**
     * postValue lets the worker thread publish, and observers get the value on the main thread.
     */
    public final MutableLiveData<AlbumData> albumData = new MutableLiveData<>();

    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    };

    /**
     * 在后台线程查询，完成后 postValue
     */
    public void loadAlbums(Activity activity) {
        // The resolver and the all-photos name are read before the thread starts, so the Runnable
        // keeps no reference to the activity.
        final ContentResolver resolver = activity.getContentResolver();
        final String allPhotosName = activity.getString(R.string.gallery_all_photos);
        new Thread(new Runnable() {
            @Override
            public void run() {
                albumData.postValue(queryAlbums(resolver, allPhotosName));
            }
        }, "gallery-albums").start();
    }

    private static AlbumData queryAlbums(ContentResolver resolver, String allPhotosName) {
        AlbumData data = new AlbumData();
        AlbumItem all = new AlbumItem(allPhotosName);
        LinkedHashMap<String, AlbumItem> buckets = new LinkedHashMap<>();
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = resolver.query(contentUri, PROJECTION, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor still yields an AlbumData holding one entry, the empty all-photos album.
        if (cursor != null) {
            try {
                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                int bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    // String.valueOf turns a null DATA value into the text "null" instead of
                    // passing null to Photo.
                    Photo photo = new Photo(ContentUris.withAppendedId(contentUri, cursor.getLong(idColumn)),
                            String.valueOf(cursor.getString(dataColumn)));
                    all.photos.add(photo);
                    String bucketId = cursor.getString(bucketIdColumn);
                    // Example: rows from buckets B1, B2, B1, in that order, give all = [p1, p2,
                    // p3], B1 = [p1, p3] and B2 = [p2], with albums in the order all, B1, B2.
                    AlbumItem bucket = buckets.get(bucketId);
                    if (bucket == null) {
                        bucket = new AlbumItem(String.valueOf(cursor.getString(bucketNameColumn)));
                        buckets.put(bucketId, bucket);
                    }
                    bucket.photos.add(photo);
                }
            } finally {
                // The finally block closes the cursor even when a column lookup or a row read
                // throws.
                cursor.close();
            }
        }
        data.albumItems.add(all);
        data.albumItems.addAll(buckets.values());
        return data;
    }
}
