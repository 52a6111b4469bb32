/*
 * Static entry points that fetch Glide's request manager for a Context, activity or fragment and
 * cast it to GlideRequests. The cast throws ClassCastException if Glide hands back a plain
 * RequestManager.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class GlideApp {

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }
}
