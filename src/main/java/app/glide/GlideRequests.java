/*
 * Request manager that makes every builder it creates a GlideRequest and stores every default
 * option set as GlideOptions. The superclass's asBitmap, asDrawable and load helpers build through
 * as(), so overriding as() is what makes their results castable to GlideRequest.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * The {@link RequestManager} implementation that hands out {@link GlideRequest} and applies
 * {@link GlideOptions}.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Lifecycle lifecycle,
                         RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // Reuses the manager's own Glide instance and context, and passes this manager so the
        // request is tied to its lifecycle.
        return new GlideRequest<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    public GlideRequest<Drawable> loadDrawableUrl(String url) {
        // Routes through the superclass load, which starts from asDrawable and so returns a
        // drawable GlideRequest.
        return (GlideRequest<Drawable>) super.load(url);
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // Plain options are copied onto a fresh GlideOptions, so the stored defaults always
            // have that type.
            super.setRequestOptions(new GlideOptions().apply(requestOptions));
        }
    }
}
