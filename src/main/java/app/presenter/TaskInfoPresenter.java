/*
 * Loads the task assigned to a collector and hands its task info, or an error message, to a
 * TaskInfoView. The id is sent as a string through the shared Retrofit service. A 200 body with
 * task info reaches showTaskInfo, while a 200 body without it reports the empty-collection
 * message. Other codes show the server's message or the server-error string, and transport
 * failures show the network-error string.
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

public final class TaskInfoPresenter {
    public final TaskInfoView view;

    public TaskInfoPresenter(TaskInfoView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    /**
     * The int id becomes its decimal text for the request, so 42 is sent as "42" and a negative id
     * keeps its sign.
     */
    public final void loadTaskInfo(int collector_id) {
        RetrofitHelper.INSTANCE.getHttpService()
                .getCollectorCollectionTask(String.valueOf(collector_id))
                .enqueue(new Callback<CollectionTask>() {
                    @Override
                    public void onFailure(Call<CollectionTask> call, Throwable t) {
                        Intrinsics.checkParameterIsNotNull(call, "call");
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        // The application context supplies the string, so the callback holds no
                        // activity reference.
                        String msg = APP.Companion.getInstance().getString(R.string.msg_net_work_exception);
                        Intrinsics.checkExpressionValueIsNotNull(msg, "APP.instance.getString(R\u2026g.msg_net_work_exception)");
                        view.showError(msg);
                    }

                    @Override
                    public void onResponse(Call<CollectionTask> call, Response<CollectionTask> response) {
                        Intrinsics.checkParameterIsNotNull(call, "call");
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        if (response.body() != null) {
                            if (response.body().getCode() == 200) {
                                // A successful code alone is not enough, because task_info may be
                                // absent. The user then sees an empty-collection error rather than
                                // an empty screen.
                                if (response.body().getTask_info() != null) {
                                    view.showTaskInfo(response.body().getTask_info());
                                } else {
                                    String msg = APP.Companion.getInstance().getString(R.string.msg_collection_empty);
                                    Intrinsics.checkExpressionValueIsNotNull(msg, "APP.instance.getString(R\u2026ing.msg_collection_empty)");
                                    view.showError(msg);
                                }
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
                            // A null body covers non-2xx HTTP statuses and empty replies alike.
                            String msg = APP.Companion.getInstance().getString(R.string.msg_server_exception);
                            Intrinsics.checkExpressionValueIsNotNull(msg, "APP.instance.getString(R\u2026ing.msg_server_exception)");
                            view.showError(msg);
                        }
                    }
                });
    }

}
