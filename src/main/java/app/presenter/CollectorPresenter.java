package app.presenter;

import com.cymezo.collect.APP;
import com.cymezo.collect.R;
import com.cymezo.collect.net.RetrofitHelper;
import com.cymezo.collect.net.model.CollectionTask;

import h.o.c.i_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CollectorPresenter {
    public final CollectorView view;

    public CollectorPresenter(CollectorView view) {
        i_2.b(view, "view");
        this.view = view;
    }

    public final void loadCollector(String collector_id) {
        i_2.b(collector_id, "collector_id");
        RetrofitHelper.Companion.getHttpService()
                .getCollectionTask(collector_id)
                .enqueue(new Callback<CollectionTask>() {
                    @Override
                    public void onFailure(Call<CollectionTask> call, Throwable t) {
                        i_2.b(call, "call");
                        i_2.b(t, "t");
                        String msg = APP.Companion.getInstance().getString(R.string.msg_net_work_exception);
                        i_2.a(msg, "APP.instance.getString(R\u2026g.msg_net_work_exception)");
                        view.showError(msg);
                    }

                    @Override
                    public void onResponse(Call<CollectionTask> call,
                                           Response<CollectionTask> response) {
                        i_2.b(call, "call");
                        i_2.b(response, "response");
                        if (response.body() != null) {
                            // Only a body code of 200 counts as success; other codes show the
                            // server's message when there is one.
                            if (response.body().getCode() == 200) {
                                view.showCollection(response.body());
                            } else {
                                String msg = response.body().getMsg();
                                if (msg != null) {
                                    view.showError(msg);
                                }
                            }
                        } else {
                            // A null body is reported with the generic server error text.
                            String msg = APP.Companion.getInstance().getString(R.string.msg_server_exception);
                            i_2.a(msg, "APP.instance.getString(R\u2026ing.msg_server_exception)");
                            view.showError(msg);
                        }
                    }

                });
    }
}
