/*
 * Shows the device's photos in a three-column grid under a slide-in album list, and hands back the
 * photo the user confirms in PreviewActivity. onCreate wires the views and observes the
 * AlbumViewModel's album data. Albums load at once when storage write permission is held,
 * otherwise after the permission result arrives. Each album update fills photos with the first
 * album and albums with all of them, and choosing an album swaps in that album's photos. A photo
 * confirmed in the preview is posted to Gallery's LiveData and the screen closes. Views are
 * fetched through a per-activity cache in findView.
 */
package com.cymezo.gallery.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.gyf.immersionbar.ImmersionBar;
import com.cymezo.collect.R;
import com.cymezo.gallery.Gallery;
import com.cymezo.gallery.model.Photo;

import kotlin.Lazy;
import kotlin.jvm.internal.ClassReference;

import photo.picker.core.adapter.AlbumItemsAdapter;
import photo.picker.core.adapter.PhotosAdapter;
import photo.picker.core.listener.AlbumHideListener;
import photo.picker.core.model.AlbumData;
import photo.picker.core.model.AlbumItem;
import photo.picker.core.viewmodel.AlbumViewModel;

import java.util.ArrayList;
import java.util.HashMap;

public final class GalleryActivity extends AppCompatActivity {

    /**
     * Request code that onRequestPermissionsResult matches before it loads albums.
     */
    public final int REQUEST_PERMISSION = 2020;

    /**
     * Request code for PreviewActivity; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    public final int REQUEST_PREVIEW = 2021;

    /**
     * Created in the constructor but resolved only in getAlbumViewModel. The AlbumViewModel lives
     * in this activity's ViewModelStore, so the same instance and its album data come back across
     * configuration changes.
     */
    public final Lazy viewModelLazy;
    /**
     * Both animator sets are built on first use in setAlbumListVisible and then reused, so the
     * bottom bar offset they animate to is the one read at that first call.
     */
    public AnimatorSet hideAnimatorSet;
    public AnimatorSet showAnimatorSet;

    /**
     * Both listeners are created in the constructor and handed to the adapters in onCreate.
     */
    public final PhotosAdapter.OnPhotoSelectListener photoSelectListener;
    public final AlbumItemsAdapter.OnAlbumSelectListener albumSelectListener;
    /**
     * Passed by reference to PhotosAdapter. The list is cleared and refilled in place and the
     * adapter is then notified, so the adapter never needs a new list. albums works the same way
     * with AlbumItemsAdapter.
     */
    public final ArrayList<Photo> photos = new ArrayList();
    public final ArrayList<AlbumItem> albums = new ArrayList();

    /**
     * Maps view ids to the views findView has found; created on the first lookup.
     */
    public HashMap viewCache;

    /**
     * The first call creates the AlbumViewModel. The activity's ViewModelStore is not available
     * before the activity is attached, so call this no earlier than onCreate.
     */
    public final AlbumViewModel getAlbumViewModel() {
        return (AlbumViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bar styling reads the Gallery settings at this point, so they must be set before pick()
        // starts this screen.
        ImmersionBar.with(this).statusBarDarkFont(Gallery.INSTANCE.getStatusBarDarkFont()).navigationBarColor(R.color.navigationBarColor).navigationBarEnable(Gallery.INSTANCE.getNavigationBarEnable()).navigationBarDarkIcon(Gallery.INSTANCE.getNavigationBarDarkIcon()).titleBar(this.findView(R.id.m_tool_bar)).init();
        // Each non-empty update shows the first album's photos and refreshes the album list; null
        // or empty data leaves both lists unchanged.
        this.getAlbumViewModel().albumData.observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                AlbumData albumData = (AlbumData) value;
                if (albumData != null && !albumData.albumItems.isEmpty()) {
                    GalleryActivity.this.photos.clear();
                    GalleryActivity.this.photos.addAll(albumData.albumItems.get(0).photos);
                    RecyclerView photosView = (RecyclerView) GalleryActivity.this.findView(R.id.rv_photos);
                    RecyclerView.Adapter photosAdapter = photosView.getAdapter();
                    if (photosAdapter != null) {
                        photosAdapter.notifyDataSetChanged();
                    }

                    GalleryActivity.this.albums.clear();
                    GalleryActivity.this.albums.addAll(albumData.albumItems);
                    RecyclerView albumItemsView = (RecyclerView) GalleryActivity.this.findView(R.id.rv_album_items);
                    RecyclerView.Adapter albumItemsAdapter = albumItemsView.getAdapter();
                    if (albumItemsAdapter != null) {
                        albumItemsAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
        RecyclerView photosView = (RecyclerView) this.findView(R.id.rv_photos);
        // The photo grid has three columns. The repeated findView calls below hit the cache, not
        // the layout.
        photosView.setLayoutManager(new GridLayoutManager(this, 3));
        photosView = (RecyclerView) this.findView(R.id.rv_photos);
        photosView.setAdapter(new PhotosAdapter(this, this.photos, this.photoSelectListener));
        RecyclerView albumItemsView = (RecyclerView) this.findView(R.id.rv_album_items);
        albumItemsView.setLayoutManager(new LinearLayoutManager(this));
        albumItemsView = (RecyclerView) this.findView(R.id.rv_album_items);
        albumItemsView.setAdapter(new AlbumItemsAdapter(this, this.albums, this.albumSelectListener));
        this.findView(R.id.tv_album_items).setOnClickListener(new GalleryClickListener(0, this));
        photosView = (RecyclerView) this.findView(R.id.rv_photos);
        // The default item animator is a SimpleItemAnimator. Turning off change animations stops
        // an item from cross-fading each time it is rebound after a change.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) photosView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }

        this.findView(R.id.iv_back).setOnClickListener(new GalleryClickListener(1, this));
        this.findView(R.id.tv_done).setOnClickListener(new GalleryClickListener(2, this));
        this.findView(R.id.tv_preview).setOnClickListener(new GalleryClickListener(3, this));
        // Without the permission, loading waits for the result callback.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            this.getAlbumViewModel().loadAlbums(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, this.REQUEST_PERMISSION);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is checked again instead of reading grantResults. If it was denied,
        // nothing loads and both lists stay empty.
        if (requestCode == this.REQUEST_PERMISSION && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            this.getAlbumViewModel().loadAlbums(this);
        }

    }

    /**
     * 传入 true 时隐藏相册列表，传入 false 时显示相册列表
     */
    public final void setAlbumListVisible(boolean hide) {
        if (hide) {
            // Built once. With the bottom bar's top at, say, 1600 px, the list moves from
            // translationY 0 to 1600 over 200 ms while the root fades from 1 to 0. The alpha
            // animator has no duration of its own, so it runs for the animator default of 300 ms.
            if (this.hideAnimatorSet == null) {
                RecyclerView albumItemsView = (RecyclerView) this.findView(R.id.rv_album_items);
                float[] values = new float[2];
                values[0] = 0.0F;
                View bottomBar = this.findView(R.id.m_bottom_bar);
                // The list slides down by the bottom bar's top offset while it fades out. The
                // listener (AlbumHideListener) hides the root when the animation ends.
                values[1] = bottomBar.getTop();
                ObjectAnimator translationHide = ObjectAnimator.ofFloat(albumItemsView, "translationY", values);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(this.findView(R.id.root_view_album_items), "alpha", new float[]{1.0F, 0.0F});
                translationHide.setDuration(200L);
                this.hideAnimatorSet = new AnimatorSet();
                this.hideAnimatorSet.addListener(new AlbumHideListener(this));
                this.hideAnimatorSet.setInterpolator(new AccelerateInterpolator());
                this.hideAnimatorSet.play(translationHide).with(alpha);
            }

            this.hideAnimatorSet.start();
        } else {
            RelativeLayout albumItemsRoot = (RelativeLayout) this.findView(R.id.root_view_album_items);
            // The root must be visible before the fade-in starts, otherwise the animation
            // would not be seen.
            albumItemsRoot.setVisibility(View.VISIBLE);
            // Reverse of the hide set: the list rises from the bottom bar's top to 0 over 300 ms
            // as the root fades in. It has no end listener, because the root was made visible
            // above.
            if (this.showAnimatorSet == null) {
                RecyclerView albumItemsView = (RecyclerView) this.findView(R.id.rv_album_items);
                float[] values = new float[2];
                View bottomBar = this.findView(R.id.m_bottom_bar);
                values[0] = bottomBar.getTop();
                values[1] = 0.0F;
                ObjectAnimator translationShow = ObjectAnimator.ofFloat(albumItemsView, "translationY", values);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(this.findView(R.id.root_view_album_items), "alpha", new float[]{0.0F, 1.0F});
                translationShow.setDuration(300L);
                this.showAnimatorSet = new AnimatorSet();
                this.showAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                this.showAnimatorSet.play(translationShow).with(alpha);
            }

            this.showAnimatorSet.start();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the album list is showing, back closes the list instead of the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RelativeLayout albumItemsRoot = (RelativeLayout) this.findView(R.id.root_view_album_items);
            if (albumItemsRoot.getVisibility() == View.VISIBLE) {
                this.setAlbumListVisible(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SuppressLint({"MissingSuperCall"})
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without a photo leaves the screen open.
        if (requestCode == this.REQUEST_PREVIEW && resultCode == RESULT_OK) {
            Photo photo = null;
            if (data != null) {
                photo = data.getParcelableExtra("photo");
            }

            // A photo is posted only when the preview returned one under the "photo" key. setValue
            // delivers it to the callback from pick() once the calling activity is started again,
            // because that activity is the observer's lifecycle owner.
            if (photo != null) {
                Gallery.INSTANCE.getPhoto().setValue(photo);
                this.finish();
            }
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Every finish() on this activity runs this exit animation, including the one after a
        // returned photo.
        this.overridePendingTransition(R.anim.anim_activity_fade_in_alpha, R.anim.anim_activity_fade_out_translate);
    }

    /**
     * Looks up each id once and caches the result. A null result is cached as null, and a null
     * entry reads as a miss, so it is looked up again on the next call.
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

    public GalleryActivity() {
        // The layout passed to the super constructor is inflated in super.onCreate, so findView
        // works only after that call.
        super(R.layout.activity_gallery_main);
        ViewModelFactoryGetter factoryProducer = new ViewModelFactoryGetter(this);
        ClassReference viewModelClass = new ClassReference(AlbumViewModel.class);
        ViewModelStoreGetter storeProducer = new ViewModelStoreGetter(this);
        // ViewModelLazy calls the store and factory getters only when the value is first
        // requested, so it can be built here, before the activity has a ViewModelStore.
        this.viewModelLazy = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer);
        // Shows done and preview while a photo is selected and hides them otherwise. The scale
        // animation runs only when done actually changes visibility. It grows or shrinks between 0
        // and full size about the view's top-left corner over 200 ms.
        this.photoSelectListener = new PhotosAdapter.OnPhotoSelectListener() {
            @Override
            public void onSelectChanged(boolean selected) {
                if (selected) {
                    View doneView = GalleryActivity.this.findView(R.id.tv_done);
                    if (doneView.getVisibility() != View.VISIBLE) {
                        ScaleAnimation animation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F);
                        animation.setDuration(200L);
                        GalleryActivity.this.findView(R.id.tv_done).startAnimation(animation);
                    }

                    doneView = GalleryActivity.this.findView(R.id.tv_done);
                    doneView.setVisibility(View.VISIBLE);
                    View previewView = GalleryActivity.this.findView(R.id.tv_preview);
                    previewView.setVisibility(View.VISIBLE);
                } else {
                    View doneView = GalleryActivity.this.findView(R.id.tv_done);
                    if (doneView.getVisibility() == View.VISIBLE) {
                        ScaleAnimation animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F);
                        animation.setDuration(200L);
                        GalleryActivity.this.findView(R.id.tv_done).startAnimation(animation);
                    }

                    doneView = GalleryActivity.this.findView(R.id.tv_done);
                    // Done and preview are shown only while something is selected.
                    doneView.setVisibility(View.GONE);
                    View previewView = GalleryActivity.this.findView(R.id.tv_preview);
                    previewView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPreview(Photo photo) {
                // The photo travels as a Parcelable under "photo" and comes back under the same
                // key in onActivityResult.
                GalleryActivity.this.startActivityForResult((new Intent(GalleryActivity.this, PreviewActivity.class)).putExtra("photo", photo), GalleryActivity.this.REQUEST_PREVIEW);
            }
        };
        this.albumSelectListener = new AlbumItemsAdapter.OnAlbumSelectListener() {
            @Override
            public void onAlbumSelected(int index) {
                AlbumData albumData = GalleryActivity.this.getAlbumViewModel().albumData.getValue();
                // An index at or past the album count leaves the grid unchanged, but an open album
                // list is still closed.
                if (albumData != null && index < albumData.albumItems.size()) {
                    GalleryActivity.this.photos.clear();
                    GalleryActivity.this.photos.addAll(albumData.albumItems.get(index).photos);
                    RecyclerView photosView = (RecyclerView) GalleryActivity.this.findView(R.id.rv_photos);
                    RecyclerView.Adapter adapter = photosView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                RelativeLayout albumItemsRoot = (RelativeLayout) GalleryActivity.this.findView(R.id.root_view_album_items);
                if (View.VISIBLE == albumItemsRoot.getVisibility()) {
                    GalleryActivity.this.setAlbumListVisible(true);
                }

            }
        };
    }

    public static final int DEFAULT_POSITION = 0;
}
