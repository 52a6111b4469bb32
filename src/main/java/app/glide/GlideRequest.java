package app.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import g.b.a.g_2;
import g.b.a.h_2;

/**
 * The {@link g_2} implementation used with {@link GlideApp}.
 */
public class GlideRequest<TranscodeType> extends g_2<TranscodeType> implements Cloneable {

    /**
     * Requests created here keep GlideRequest as their type through every chained call.
     */
    public GlideRequest(g.b.a.c glide, h_2 requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequest<TranscodeType> C() {
        // Each cast relies on the parent builder method returning this same request.
        return (GlideRequest<TranscodeType>) super.C();
    }

    @Override
    public GlideRequest<TranscodeType> D() {
        return (GlideRequest<TranscodeType>) super.D();
    }

    @Override
    public GlideRequest<TranscodeType> E() {
        return (GlideRequest<TranscodeType>) super.E();
    }

    @Override
    public GlideRequest<TranscodeType> b(boolean animate) {
        return (GlideRequest<TranscodeType>) super.b(animate);
    }

    @Override
    public GlideRequest<TranscodeType> clone() {
        // The clone keeps the runtime class, so it is still a GlideRequest.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> a(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.a(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> a(g.b.a.l.j.h_2 diskCacheStrategy) {
        return (GlideRequest<TranscodeType>) super.a(diskCacheStrategy);
    }

    @Override
    public GlideRequest<TranscodeType> a(Priority priority) {
        return (GlideRequest<TranscodeType>) super.a(priority);
    }

    @Override
    public GlideRequest<TranscodeType> a(boolean flag) {
        return (GlideRequest<TranscodeType>) super.a(flag);
    }

    @Override
    public GlideRequest<TranscodeType> a(int width, int height) {
        return (GlideRequest<TranscodeType>) super.a(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> a(g.b.a.l.c key) {
        return (GlideRequest<TranscodeType>) super.a(key);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> a(g.b.a.l.d_2<Y> option, Y value) {
        return (GlideRequest<TranscodeType>) super.a(option, value);
    }

    @Override
    public GlideRequest<TranscodeType> a(Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.a(resourceClass);
    }

    @Override
    public GlideRequest<TranscodeType> a(DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.a(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> a(g.b.a.l.h_2<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.a(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> a(g.b.a.p.a<?> options) {
        return (GlideRequest<TranscodeType>) super.a(options);
    }

    /**
     * These return this directly instead of casting the parent's result.
     */
    @Override
    public GlideRequest<TranscodeType> a(g.b.a.p.d_2<TranscodeType> listener) {
        super.a(listener);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> a(Object model) {
        super.a(model);
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<TranscodeType> a(String url) {
        // A URL string is passed to the parent loader as the model.
        super.a(url);
        return this;
    }
}
