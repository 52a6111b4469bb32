/*
 * Fragment that, once its activity exists, requests the common specs from the shared Retrofit
 * service and shows them in a two-column grid. Replies that arrive after the fragment is detached
 * are ignored, and failures and error codes are shown as toasts. showSpecs fills the RecyclerView
 * found through findCachedView, a lazily built map from view id to view. That map is emptied in
 * onDestroyView, so a recreated view hierarchy is looked up afresh.
 */
package app.presenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.SpecsAdapter;
import app.ui.decoration.GridSpacingDecoration;
import app.util.ToastUtil;

import com.cymezo.collect.R;
import com.cymezo.collect.net.RetrofitHelper;
import com.cymezo.collect.net.model.Specs;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SpecsFragment extends Fragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is queued only after onCreateView has produced the view, so showSpecs can
        // find the list when the reply arrives.
        RetrofitHelper.INSTANCE.getHttpService()
                .getCommonSpecs()
                .enqueue(new Callback<Specs>() {
                    @Override
                    public void onFailure(Call<Specs> call, Throwable t) {
                        Intrinsics.checkParameterIsNotNull(call, "call");
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        // getString needs an attached fragment, so a reply arriving after the
                        // user has left is dropped.
                        if (!isAdded()) return;
                        ToastUtil.INSTANCE.show(getString(R.string.msg_net_work_exception));
                    }

                    @Override
                    public void onResponse(Call<Specs> call, Response<Specs> response) {
                        Intrinsics.checkParameterIsNotNull(call, "call");
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        // This is the same attachment guard as in onFailure. Here it also protects
                        // showSpecs, which needs both the view and the activity.
                        if (!isAdded()) return;
                        if (response.body() != null) {
                            if (response.body().getCode() == 200) {
                                showSpecs(response.body());
                            } else {
                                // A non-200 body shows the server's message in a toast, passed
                                // through without a fallback string.
                                ToastUtil.INSTANCE.show(response.body().getMsg());
                            }
                        } else {
                            ToastUtil.INSTANCE.show(getString(R.string.msg_server_exception));
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // The inflated layout is not attached here (false), because the fragment manager adds the
        // returned view to the container itself.
        return inflater.inflate(R.layout.fm_not_selected, container, false);
    }

    /**
     * Runs three separate lookups of rvNorms, each skipped if the view is gone: first the grid
     * layout manager, then the adapter, then the spacing.
     */
    public final void showSpecs(Specs specs) {
        Intrinsics.checkParameterIsNotNull(specs, "specs");
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rvNorms);
        if (recyclerView != null) {
            FragmentActivity activity = getActivity();
            // Two columns, vertical, not reversed.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false));
        }

        RecyclerView listView = (RecyclerView) findCachedView(R.id.rvNorms);
        if (listView != null) {
            FragmentActivity activity = getActivity();
            // The adapter needs a non-null activity, so a detached fragment fails here with a
            // NullPointerException.
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            listView.setAdapter(new SpecsAdapter(activity, specs));
        }

        listView = (RecyclerView) findCachedView(R.id.rvNorms);
        if (listView != null) {
            recyclerView = listView;
            // The pixel dimension is truncated to an int, so 12.5 becomes 12. The 2 matches the
            // grid's column count.
            int space = (int) getResources().getDimension(R.dimen.item_space);
            recyclerView.addItemDecoration(new GridSpacingDecoration(space, 2));
        }

    }

    /**
     * The first lookup of an id searches the root view and stores the result, and later calls
     * return the stored view. Before the view exists, the method returns null and stores nothing.
     * A null lookup result is stored too, but because get then yields null, the search is simply
     * repeated next time.
     */
    public View findCachedView(int key) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(key);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(key);
                viewCache.put(key, view);
            } else {
                return null;
            }
        }
        return view;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached entries refer to the destroyed hierarchy, so they are dropped before a new
        // view can be created.
        clearViewCache();
    }

    /**
     * Keys are view ids (boxed Integer) and values are the views found. The map stays null until
     * the first lookup.
     */
    public HashMap viewCache;
}
