/*
 * Handles clicks for PreviewActivity, choosing the action by the index fixed at construction.
 * Index 0 returns the previewed photo to the caller with RESULT_OK and closes. Index 1 toggles the
 * selection. Index 2 closes with no result. Toggling flips activity.selected, swaps the selector
 * icon and hides or shows the done view. target is held as Object and cast to PreviewActivity in
 * each case.
 */
package com.cymezo.gallery.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.cymezo.collect.R;

public final class PreviewClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                Intent intent = new Intent();
                // The "photo" key matches the one GalleryActivity.onActivityResult reads.
                intent.putExtra("photo", ((PreviewActivity) target).photo);
                ((PreviewActivity) target).setResult(Activity.RESULT_OK, intent);
                ((PreviewActivity) target).finish();
                break;
            case 1:
                PreviewActivity activity = (PreviewActivity) target;
                // Unselecting hides done, so while unselected the photo cannot be returned from
                // this screen.
                if (activity.selected) {
                    activity.selected = false;
                    ((ImageView) activity.findView(R.id.iv_selector)).setImageResource(R.drawable.ic_selector_easy_photos);
                    View doneView = activity.findView(R.id.tv_done);
                    // The button animates out only if it is currently shown.
                    if (View.VISIBLE == doneView.getVisibility()) {
                        ScaleAnimation animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F);
                        animation.setDuration(200L);
                        activity.findView(R.id.tv_done).startAnimation(animation);
                    }

                    doneView = activity.findView(R.id.tv_done);
                    doneView.setVisibility(View.GONE);
                } else {
                    activity.selected = true;
                    ((ImageView) activity.findView(R.id.iv_selector)).setImageResource(R.drawable.ic_selector_true_easy_photos);
                    View doneView = activity.findView(R.id.tv_done);
                    if (View.GONE == doneView.getVisibility()) {
                        ScaleAnimation animation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F);
                        animation.setDuration(200L);
                        activity.findView(R.id.tv_done).startAnimation(animation);
                    }

                    doneView = activity.findView(R.id.tv_done);
                    doneView.setVisibility(View.VISIBLE);
                }
                break;
            // No result is set here, so the caller receives RESULT_CANCELED and GalleryActivity
            // stays open.
            case 2:
                ((PreviewActivity) target).finish();
                break;
            default:
                throw null;
        }

    }

    public PreviewClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    public final int index;
    public final Object target;
}
