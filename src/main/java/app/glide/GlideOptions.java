package app.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import g.b.a.l.j.h_2;

/**
 * The {@link g.b.a.p.e_2} implementation used with {@link GlideApp}.
 */
public final class GlideOptions extends g.b.a.p.e_2 implements Cloneable {

    /**
     * Every override narrows the return type so chained calls keep returning GlideOptions.
     */
    @Override
    public GlideOptions B() {
        // Calls the parent for its effect and returns this rather than the parent's result.
        super.B();
        return this;
    }

    @Override
    public GlideOptions C() {
        // The casts assume each parent builder method returns this same object.
        return (GlideOptions) super.C();
    }

    @Override
    public GlideOptions D() {
        return (GlideOptions) super.D();
    }

    @Override
    public GlideOptions E() {
        return (GlideOptions) super.E();
    }

    @Override
    public GlideOptions b(boolean animate) {
        return (GlideOptions) super.b(animate);
    }

    @Override
    public GlideOptions clone() {
        // Cloning keeps the runtime type, so the copy is still a GlideOptions.
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions a(float sizeMultiplier) {
        return (GlideOptions) super.a(sizeMultiplier);
    }

    @Override
    public GlideOptions a(h_2 diskCacheStrategy) {
        return (GlideOptions) super.a(diskCacheStrategy);
    }

    @Override
    public GlideOptions a(Priority priority) {
        return (GlideOptions) super.a(priority);
    }

    @Override
    public GlideOptions a(boolean flag) {
        return (GlideOptions) super.a(flag);
    }

    @Override
    public GlideOptions a(int width, int height) {
        return (GlideOptions) super.a(width, height);
    }

    @Override
    public GlideOptions a(g.b.a.l.c key) {
        return (GlideOptions) super.a(key);
    }

    @Override
    public <Y> GlideOptions a(g.b.a.l.d_2<Y> option, Y value) {
        return (GlideOptions) super.a(option, value);
    }

    @Override
    public GlideOptions a(Class<?> resourceClass) {
        return (GlideOptions) super.a(resourceClass);
    }

    @Override
    public GlideOptions a(DownsampleStrategy strategy) {
        return (GlideOptions) super.a(strategy);
    }

    @Override
    public GlideOptions a(g.b.a.l.h_2<Bitmap> transformation) {
        return (GlideOptions) super.a(transformation);
    }

    @Override
    public GlideOptions a(g.b.a.p.a<?> options) {
        // Merges the given options into this one; the result stays a GlideOptions.
        return (GlideOptions) super.a(options);
    }

    @Override
    public GlideOptions a() {
        return (GlideOptions) super.a();
    }
}
