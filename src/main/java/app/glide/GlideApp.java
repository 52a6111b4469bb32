package app.glide;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Entry points that return request managers typed as GlideRequests.
 */
public final class GlideApp {

    public static GlideRequests with(Context context) {
        // The cast holds only while the manager factory builds GlideRequests instances.
        return (GlideRequests) g.b.a.c.d(context);
    }

    public static GlideRequests with(FragmentActivity activity) {
        return (GlideRequests) g.b.a.c.a(activity);
    }

    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) g.b.a.c.a(fragment);
    }
}
