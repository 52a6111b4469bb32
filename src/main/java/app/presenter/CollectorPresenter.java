/*
 * Fetches the collection task for an administrator and reports the outcome to a CollectorView. The
 * request is queued through the shared Retrofit service. Each reply path ends in one call to the
 * view: showCollection with the body, or showError with a message. Transport failures map to the
 * network-error string, a missing body to the server-error string, and a non-200 body code to the
 * server's own message.
 */
package app.presenter;

import com.cymezo.collect.APP;
import com.cymezo.collect.R;
import com.cymezo.collect.net.RetrofitHelper;
import com.cymezo.collect.net.model.CollectionTask;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CollectorPresenter {
    /**
     * The view receives the callbacks on the thread Retrofit delivers them on, which on Android is
     * the main thread.
     */
    public final CollectorView view;

    public CollectorPresenter(CollectorView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    /**
     * Returns at once, and the outcome arrives later through the view. administrator_id is passed
     * unchanged as the request parameter.
     */
    public final void loadCollector(String administrator_id) {
        Intrinsics.checkParameterIsNotNull(administrator_id, "administrator_id");
        RetrofitHelper.INSTANCE.getHttpService()
                .getAdminCollectionTask(administrator_id)
                .enqueue(new Callback<CollectionTask>() {
                    @Override
                    public void onFailure(Call<CollectionTask> call, Throwable t) {
                        Intrinsics.checkParameterIsNotNull(call, "call");
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        // The application-wide context supplies the string, so no activity
                        // reference is needed inside the callback.
                        String msg = APP.Companion.getInstance().getString(R.string.msg_net_work_exception);
                        Intrinsics.checkExpressionValueIsNotNull(msg, "APP.instance.getString(R\u2026g.msg_net_work_exception)");
                        view.showError(msg);
                    }

                    @Override
                    public void onResponse(Call<CollectionTask> call,
                                           Response<CollectionTask> response) {
                        Intrinsics.checkParameterIsNotNull(call, "call");
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        if (response.body() != null) {
                            // Only a body code of 200 counts as success; other codes show the
                            // server's message.
                            if (response.body().getCode() == 200) {
                                view.showCollection(response.body());
                            } else {
                                String msg = response.body().getMsg();
                                // A failed reply without a message shows the generic server error, so the view
                                // always hears back (its progress dialog closes).
                                if (msg == null) {
                                    msg = APP.Companion.getInstance().getString(R.string.msg_server_exception);
                                }
                                if (msg != null) {
                                    view.showError(msg);
                                }
                            }
                        } else {
                            // Retrofit leaves the body null for a non-2xx HTTP status or an empty
                            // response body, and both are reported as a server error.
                            String msg = APP.Companion.getInstance().getString(R.string.msg_server_exception);
                            Intrinsics.checkExpressionValueIsNotNull(msg, "APP.instance.getString(R\u2026ing.msg_server_exception)");
                            view.showError(msg);
                        }
                    }

                });
    }
}
