/*
 * Holds process-wide settings for the photo picker, plus the LiveData that carries a picked photo
 * back to the caller. The settings live in static fields reached through the single INSTANCE, and
 * both activities read them when they style their screens. with() wraps an activity, or a
 * fragment's host activity, in a PickerBuilder. pick() swaps in a fresh photo LiveData, observes
 * it with the caller's callback tied to that activity's lifecycle, and then starts
 * GalleryActivity, which later sets the chosen photo as the value.
 */
package com.cymezo.gallery;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.cymezo.collect.R;
import com.cymezo.gallery.activity.GalleryActivity;
import com.cymezo.gallery.engine.ImageEngine;
import com.cymezo.gallery.model.Photo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Gallery {

    private static final String TAG = "Gallery";

    /**
     * The private constructor allows no other instance, and every setting is static, so all
     * readers see the same values.
     */
    public static final Gallery INSTANCE = new Gallery();

    /**
     * Gallery 页面导航栏是否可用
     */
    private static boolean navigationBarEnable = true;

    /**
     * Gallery 页面导航栏图标是否为深色
     */
    private static boolean navigationBarDarkIcon = true;

    /**
     * Read by both GalleryActivity and PreviewActivity when they style their bars; false by
     * default.
     */
    private static boolean statusBarDarkFont = false;

    /**
     * 是否自定义 Activity 切换动画
     */
    private static boolean hasOverridePendingTransition = true;

    /**
     * 图片引擎
     */
    private static ImageEngine imageEngine;

    /**
     * Starts empty and is replaced on each pick(), so a newly attached observer never receives a
     * photo left from an earlier pick.
     */
    private static MutableLiveData<Photo> photo = new MutableLiveData<>();

    /**
     * 创建PickerBuilder
     */
    public final PickerBuilder with(FragmentActivity activity) {
        return new PickerBuilder(activity);
    }

    /**
     * 创建PickerBuilder
     */
    public final PickerBuilder with(Fragment fragment) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so call
        // this only after attachment.
        FragmentActivity activity = fragment.requireActivity();
        return new PickerBuilder(activity);
    }

    public static final class PickerBuilder {

        public final FragmentActivity activity;

        public PickerBuilder(FragmentActivity activity) {
            this.activity = activity;
        }

        /**
         * 拾取照片结果
         */
        public final void pick(Function1<? super Photo, Unit> callback) {
            Gallery gallery = Gallery.INSTANCE;
            gallery.setPhoto(new MutableLiveData<Photo>());
            // The activity is the lifecycle owner, so the callback runs only while that activity
            // is started, and the observer is dropped when the activity is destroyed.
            gallery.getPhoto().observe(activity, new
                    CallbackObserver<Photo>(callback));
            activity.startActivity(new Intent(activity, GalleryActivity.class));
            // The enter animation must follow startActivity directly; GalleryActivity.finish
            // applies its exit animation without checking this flag.
            if (gallery.getHasOverridePendingTransition()) {
                activity.overridePendingTransition(R.anim.anim_activity_fade_in_translate, R.anim
                        .anim_activity_fade_out_alpha);
            }
        }
    }

    private Gallery() {
    }

    public final boolean getNavigationBarEnable() {
        return navigationBarEnable;
    }

    public final void setNavigationBarEnable(boolean navigationBarEnable) {
        Gallery.navigationBarEnable = navigationBarEnable;
    }

    public final boolean getNavigationBarDarkIcon() {
        return navigationBarDarkIcon;
    }

    public final void setNavigationBarDarkIcon(boolean navigationBarDarkIcon) {
        Gallery.navigationBarDarkIcon = navigationBarDarkIcon;
    }

    public final boolean getStatusBarDarkFont() {
        return statusBarDarkFont;
    }

    public final void setStatusBarDarkFont(boolean statusBarDarkFont) {
        Gallery.statusBarDarkFont = statusBarDarkFont;
    }

    public final boolean getHasOverridePendingTransition() {
        return hasOverridePendingTransition;
    }

    public final void setHasOverridePendingTransition(boolean hasOverridePendingTransition) {
        Gallery.hasOverridePendingTransition = hasOverridePendingTransition;
    }

    public final ImageEngine getImageEngine() {
        return imageEngine;
    }

    /**
     * When no engine is set, PreviewActivity leaves its photo view empty.
     */
    public final void setImageEngine(ImageEngine imageEngine) {
        Gallery.imageEngine = imageEngine;
    }

    public final MutableLiveData<Photo> getPhoto() {
        return photo;
    }

    /**
     * An observer registered on the previous LiveData no longer receives values once this replaces
     * it.
     */
    public final void setPhoto(MutableLiveData<Photo> photo) {
        Gallery.photo = photo;
    }
}
