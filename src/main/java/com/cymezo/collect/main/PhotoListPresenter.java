/*
 * Fetches the photo list for the stored user id and shows it in a RecyclerView whose adapter reads
 * the presenter's own photos list. bindRecyclerView is the entry point: it sets a vertical linear
 * layout, attaches the adapter and starts the single load. The load callback replaces the list
 * contents and then asks the activity to refresh. The loading message is hidden on both success
 * and failure.
 */
package com.cymezo.collect.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cymezo.collect.R;
import com.cymezo.collect.net.ApiService;
import com.cymezo.collect.net.ServiceFactory;
import com.cymezo.collect.util.UserSession;
import com.cymezo.collect.model.bean.PhotoListBean;

import java.util.ArrayList;
import java.util.List;

import app.util.ToastUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the signed-in account's photos from the server in the screen's RecyclerView.
 */
public class PhotoListPresenter {

    private final PhotoListActivity activity;
    /**
     * Shared by the load callback, which refills it, and the adapter, which reads it by position;
     * it stays the same list object for the presenter's lifetime, and only its contents change.
     */
    private final List<PhotoListBean.ResultBean> photos = new ArrayList<>();

    public PhotoListPresenter(PhotoListActivity activity) {
        this.activity = activity;
    }

    /**
     * Gives the list its adapter and starts loading.
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new PhotoAdapter());
        load();
    }

    private void load() {
        activity.showLoadingMessage(activity.getString(R.string.legacy_photo_list_loading));
        String userId = new UserSession(activity).getUserId();
        ServiceFactory.getInstance().create(ApiService.class).getPhotoList(userId).enqueue(new Callback<PhotoListBean>() {
            @Override
            public void onResponse(Call<PhotoListBean> call, Response<PhotoListBean> response) {
                activity.hideLoading();
                PhotoListBean body = response.body();
                // A bad reply keeps whatever rows were shown before, since the list is only
                // cleared after these checks pass.
                if (body == null || body.getCode() != 200 || body.getResult() == null) {
                    ToastUtil.INSTANCE.show(activity.getString(R.string.msg_server_exception));
                    return;
                }
                photos.clear();
                photos.addAll(body.getResult());
                // An empty result still clears the list and goes on to refreshList, with a toast
                // on top.
                if (photos.isEmpty()) ToastUtil.INSTANCE.show(activity.getString(R.string.legacy_photo_list_empty));
                activity.refreshList();
            }

            @Override
            public void onFailure(Call<PhotoListBean> call, Throwable t) {
                // The loading message is dismissed here too, so it does not stay up after a failed
                // load.
                activity.hideLoading();
                ToastUtil.INSTANCE.show(activity.getString(R.string.msg_net_work_exception));
            }
        });
    }

    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(activity).inflate(R.layout.item_photo_list, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row;
            // its views are then found by id on each bind.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoListBean.ResultBean photo = photos.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_photo_name)).setText(photo.getFilename());
            ((TextView) holder.itemView.findViewById(R.id.tv_photo_order)).setText(
                    activity.getString(R.string.legacy_pay_serial_number, photo.getOrder_id()));
            // Glide loads the photo's url straight into the row's image, so a reused row gets the
            // new url on each bind.
            Glide.with(activity).load(photo.getUrl()).into((ImageView) holder.itemView.findViewById(R.id.iv_photo));
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
