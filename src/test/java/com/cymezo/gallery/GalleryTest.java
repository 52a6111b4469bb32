/*
 * Tests the photo picker against Robolectric's MediaStore. setUp inserts three images in two
 * folders, grants storage permission, installs an image engine that only records the URIs it is
 * asked to load, and builds a plain FragmentActivity as the caller. openGallery calls pick with a
 * callback that appends to picked, builds GalleryActivity from the intent the caller started, and
 * waits in awaitPhotos for the albums to load on their background thread. The tests then click
 * grid items, bar buttons and album rows, advance the main looper with idle, and check what is
 * visible and what reached picked.
 */
package com.cymezo.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cymezo.collect.R;
import com.cymezo.gallery.activity.GalleryActivity;
import com.cymezo.gallery.activity.PreviewActivity;
import com.cymezo.gallery.model.Photo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Every photo the pick callback receives, in order; empty means nothing was handed back.
     */
    private final List<Photo> picked = new ArrayList<>();
    /**
     * Every URI the recording image engine was asked to load.
     */
    private final List<Uri> loaded = new ArrayList<>();
    private FragmentActivity caller;
    /**
     * Kept so that grid contents can be compared with the inserted rows.
     */
    private Uri camera1, screenshot, camera2;

    private static Uri insertImage(String name, String folder, String bucketId) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // The MIME type follows the extension: .png gives image/png and anything else gives
        // image/jpeg.
        values.put(MediaStore.Images.Media.MIME_TYPE, name.endsWith(".png") ? "image/png" : "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
        values.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
        // insert returns the new row's URI, which is what the gallery's photos report through
        // getUri.
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Before
    public void setUp() {
        // Robolectric's MediaStore with three images in two folders. The real MediaStore works
        // out bucket_id from the folder; this one takes it as given.
        camera1 = insertImage("a.jpg", "DCIM/Camera/", "1");
        // Both camera images share bucket "1", so they form one album of two, and the screenshot
        // is alone in bucket "2".
        screenshot = insertImage("b.png", "Pictures/Screenshots/", "2");
        camera2 = insertImage("c.jpg", "DCIM/Camera/", "1");
        // Granted before the gallery opens so albums load at once; the permission test denies it
        // again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The engine draws nothing, so tests can check exactly which images the grid and the
        // preview asked for.
        Gallery.INSTANCE.setImageEngine((context, uri, imageView) -> loaded.add(uri));
        caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The caller picks; the gallery it starts is built and its albums loaded. */
    private GalleryActivity openGallery() {
        // The callback is a Kotlin function type returning Unit, hence the explicit Unit.INSTANCE.
        Gallery.INSTANCE.with(caller).pick(photo -> {
            picked.add(photo);
            return Unit.INSTANCE;
        });
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        return awaitPhotos(Robolectric.buildActivity(GalleryActivity.class, intent).setup().get());
    }

    /** Albums load on a background thread: wait (bounded) until the grid shows them. */
    private static GalleryActivity awaitPhotos(GalleryActivity gallery) {
        // Runs up to 500 rounds of a 10 ms sleep plus 10 ms of looper time and stops as soon as
        // the adapter has items. The sleep gives the background thread time to run, and idle runs
        // whatever it posted to the main looper.
        for (int i = 0; i < 500 && grid(gallery).getAdapter().getItemCount() == 0; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(10);
        }
        // A last 100 ms of looper time so that later lookups by position find laid-out view
        // holders.
        idle(100);
        return gallery;
    }

    private static void idle(long millis) {
        // Advances Robolectric's main looper by the given time, running tasks posted or delayed
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static RecyclerView grid(GalleryActivity gallery) {
        return gallery.findViewById(R.id.rv_photos);
    }

    private static View item(RecyclerView list, int position, int id) {
        // Throws if nothing is laid out at that position; an id of 0 returns the whole item view.
        View itemView = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? itemView : itemView.findViewById(id);
    }

    private static Set<Uri> gridUris(GalleryActivity gallery) {
        Set<Uri> uris = new HashSet<>();
        // Reads the activity's photos list directly, so it reflects the current album rather than
        // what is drawn.
        for (Photo photo : gallery.photos) {
            uris.add(photo.getUri());
        }
        return uris;
    }

    private static int albumPosition(GalleryActivity gallery, String name) {
        for (int i = 0; i < gallery.albums.size(); i++) {
            // Names must match exactly; a missing album fails the test with that name.
            if (gallery.albums.get(i).name.equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void pickListsAllPhotosAndDoneHandsTheSelectedOneToTheCaller() {
        GalleryActivity gallery = openGallery();
        // All three inserted images are in the all-photos view, and each one is bound to a child
        // view.
        assertEquals(new HashSet<>(Arrays.asList(camera1, screenshot, camera2)), gridUris(gallery));
        assertEquals(3, grid(gallery).getChildCount());
        assertTrue(loaded.containsAll(gridUris(gallery)));
        // Before any selection both done and preview are hidden.
        assertEquals(View.GONE, gallery.findViewById(R.id.tv_done).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.tv_preview).getVisibility());

        // Selecting position 1 shows both; idle lets the visibility change run.
        item(grid(gallery), 1, R.id.iv_selector).performClick();
        idle(300);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.tv_done).getVisibility());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.tv_preview).getVisibility());
        // Single selection: choosing another replaces it; choosing it again clears it.
        item(grid(gallery), 0, R.id.iv_selector).performClick();
        item(grid(gallery), 0, R.id.iv_selector).performClick();
        idle(300);
        assertEquals(View.GONE, gallery.findViewById(R.id.tv_done).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.tv_preview).getVisibility());
        item(grid(gallery), 2, R.id.iv_selector).performClick();
        idle(300);
        // Selection alone hands nothing to the caller; only done does.
        assertTrue(picked.isEmpty());

        gallery.findViewById(R.id.tv_done).performClick();
        // Done hands over the photo at position 2, the last one selected, and closes the gallery.
        assertEquals(Arrays.asList(gallery.photos.get(2)), picked);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void choosingAFolderShowsOnlyItsPhotosAndBackClosesTheList() {
        GalleryActivity gallery = openGallery();
        View albumRoot = gallery.findViewById(R.id.root_view_album_items);
        RecyclerView albums = gallery.findViewById(R.id.rv_album_items);
        gallery.findViewById(R.id.tv_album_items).performClick();
        idle(500);
        assertEquals(View.VISIBLE, albumRoot.getVisibility());
        // Three rows: the all-photos entry plus one per bucket.
        assertEquals(3, albums.getChildCount());
        // The first row is the all-photos entry, and its count text is for 3.
        assertEquals("全部照片", ((TextView) item(albums, 0, R.id.tv_album_name)).getText().toString());
        assertEquals("3 张", ((TextView) item(albums, 0, R.id.tv_album_photos_count)).getText().toString());
        // The camera bucket's row is looked up by the name DCIM, and its count text is for 2.
        int camera = albumPosition(gallery, "DCIM");
        assertEquals("2 张", ((TextView) item(albums, camera, R.id.tv_album_photos_count)).getText().toString());

        // An id of 0 clicks the whole row, so the grid switches to the two camera images and the
        // list closes.
        item(albums, camera, 0).performClick();
        idle(500);
        assertEquals(new HashSet<>(Arrays.asList(camera1, camera2)), gridUris(gallery));
        assertEquals(2, grid(gallery).getChildCount());
        assertEquals(View.GONE, albumRoot.getVisibility());

        gallery.findViewById(R.id.tv_album_items).performClick();
        idle(500);
        assertEquals(View.VISIBLE, albumRoot.getVisibility());
        // A back down and up pair while the album list is open closes the list instead of
        // finishing the activity.
        gallery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        gallery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(500);
        assertEquals(View.GONE, albumRoot.getVisibility());
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void previewDoneHandsThePhotoToTheCaller() {
        GalleryActivity gallery = openGallery();
        // Read before selecting so the preview intent can be compared with it.
        Photo chosen = gallery.photos.get(1);
        item(grid(gallery), 1, R.id.iv_selector).performClick();
        idle(300);
        gallery.findViewById(R.id.tv_preview).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        // The preview receives the selected photo as a parcelable extra.
        assertEquals(chosen, intent.getParcelableExtra("photo"));

        // Cleared so the next check sees only what the preview loads.
        loaded.clear();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        assertEquals(Arrays.asList(chosen.getUri()), loaded);
        preview.findViewById(R.id.tv_done).performClick();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // Both activities were built separately, so the preview's result is delivered to the
        // gallery by hand; the gallery then passes the photo to the caller and finishes.
        shadowOf(gallery).receiveResult(intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals(Arrays.asList(chosen), picked);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void backHandsNothing() {
        GalleryActivity gallery = openGallery();
        item(grid(gallery), 0, R.id.iv_selector).performClick();
        // Back after a selection finishes the gallery; idle lets any posted work run before
        // checking that nothing was picked.
        gallery.findViewById(R.id.iv_back).performClick();
        assertTrue(gallery.isFinishing());
        idle(100);
        assertTrue(picked.isEmpty());
    }

    @Test
    public void albumsLoadOnlyOnceStorageIsGranted() {
        // Denied before building so the activity has to ask, and the request code is read back
        // from its last permission request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertEquals(gallery.REQUEST_PERMISSION, shadowOf(gallery).getLastRequestedPermission().requestCode);
        // A denied result (-1) loads nothing, so the grid stays empty.
        gallery.onRequestPermissionsResult(gallery.REQUEST_PERMISSION,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        idle(100);
        assertEquals(0, grid(gallery).getAdapter().getItemCount());

        // After granting, a granted result (0) starts the load and all three images arrive.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gallery.onRequestPermissionsResult(gallery.REQUEST_PERMISSION,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals(3, awaitPhotos(gallery).photos.size());
    }
}
