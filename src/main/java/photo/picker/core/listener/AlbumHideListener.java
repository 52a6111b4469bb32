/*
 * Works as an animator listener: when the animation ends, it sets the activity's album-list root
 * view to GONE, so the hidden list takes no layout space or touches.
 */
package photo.picker.core.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.cymezo.collect.R;
import com.cymezo.gallery.activity.GalleryActivity;

/**
 * 相册列表隐藏动画结束后，将列表根布局设为 GONE
 */
public final class AlbumHideListener extends AnimatorListenerAdapter {

    private final GalleryActivity activity;

    public AlbumHideListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.findView(R.id.root_view_album_items).setVisibility(View.GONE);
    }
}
