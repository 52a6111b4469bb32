package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import g.b.a.h_2;
import g.b.a.m.l_2;

/**
 * The {@link h_2} implementation that hands out {@link GlideRequest} and applies
 * {@link GlideOptions}.
 */
public class GlideRequests extends h_2 {

    public GlideRequests(g.b.a.c glide, g.b.a.m.h_2 lifecycle,
                         l_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> a(Class<ResourceType> resourceClass) {
        // Overridden so every typed request this manager builds is a GlideRequest.
        return new GlideRequest<>(this.a, this, resourceClass, this.b);
    }

    @Override
    public GlideRequest<Bitmap> e() {
        return (GlideRequest<Bitmap>) super.e();
    }

    @Override
    public GlideRequest<Drawable> f() {
        return (GlideRequest<Drawable>) super.f();
    }

    public GlideRequest<Drawable> loadDrawableUrl(String url) {
        // The cast holds because the parent builds requests through the overridden factory above.
        return (GlideRequest<Drawable>) super.a(url);
    }

    @Override
    public void a(g.b.a.p.e_2 requestOptions) {
        // Stored options must be GlideOptions; other option types are copied into a new
        // GlideOptions first.
        if (requestOptions instanceof GlideOptions) {
            super.a(requestOptions);
        } else {
            super.a(new GlideOptions().a(requestOptions));
        }
    }
}
