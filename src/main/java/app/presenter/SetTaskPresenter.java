/*
 * Validates and submits a collection-task setting for a given spec and administrator, reporting
 * back through a SetTaskView. setTask first rejects input whose first four keys are all blank,
 * then posts a SetTaskBody with all seven values through the shared Retrofit service. The reply
 * ends in onSubmitSuccess when the body code is 200. Otherwise it ends in showError with the
 * server's message or the server-error string, or with the network-error string for transport
 * failures.
 */
package app.presenter;

import com.cymezo.collect.APP;
import com.cymezo.collect.R;
import com.cymezo.collect.net.RetrofitHelper;
import com.cymezo.collect.net.model.BaseResponse;
import com.cymezo.collect.net.model.SetTaskBody;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SetTaskPresenter {
    public final SetTaskView view;

    public SetTaskPresenter(SetTaskView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    /**
     * All seven strings must be non-null, as checked below; empty strings are allowed and are sent
     * as they are.
     */
    public final void setTask(String spec_id, String administrator_id,
                              String key1, String key2,
                              String key3, String key4,
                              String key5) {
        Intrinsics.checkParameterIsNotNull(spec_id, "spec_id");
        Intrinsics.checkParameterIsNotNull(administrator_id, "administrator_id");
        Intrinsics.checkParameterIsNotNull(key1, "key1");
        Intrinsics.checkParameterIsNotNull(key2, "key2");
        Intrinsics.checkParameterIsNotNull(key3, "key3");
        Intrinsics.checkParameterIsNotNull(key4, "key4");
        Intrinsics.checkParameterIsNotNull(key5, "key5");
        // The four keys are joined before testing, so the request goes ahead if any one of them
        // holds a non-whitespace character. For example, keys "", " ", "a", "" give " a", which is
        // not blank. key5 is sent but plays no part in this check.
        if (StringsKt.isBlank(key1 + key2 + key3 + key4)) {
            view.showError("您当前设置的字段为空");
            // Returning here means no request is made and the view hears only this message.
            return;
        }
        // The body carries spec_id and administrator_id first, then key1 to key5 in order.
        RetrofitHelper.INSTANCE.getHttpService()
                .setCollectionTask(new SetTaskBody(spec_id, administrator_id, key1, key2, key3, key4, key5))
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        Intrinsics.checkParameterIsNotNull(call, "call");
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        String msg = APP.Companion.getInstance().getString(R.string.msg_net_work_exception);
                        Intrinsics.checkExpressionValueIsNotNull(msg, "APP.instance.getString(R\u2026g.msg_net_work_exception)");
                        view.showError(msg);
                    }

                    @Override
                    public void onResponse(Call<BaseResponse> call,
                                           Response<BaseResponse> response) {
                        Intrinsics.checkParameterIsNotNull(call, "call");
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        if (response.body() != null) {
                            // Code 200 inside the body marks success; the HTTP status is already
                            // 2xx here, as only then is there a body.
                            if (response.body().getCode() == 200) {
                                view.onSubmitSuccess();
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
                            // A null body means a non-2xx status or an empty reply, reported with
                            // the generic server error.
                            String msg = APP.Companion.getInstance().getString(R.string.msg_server_exception);
                            Intrinsics.checkExpressionValueIsNotNull(msg, "APP.instance.getString(R\u2026ing.msg_server_exception)");
                            view.showError(msg);
                        }
                    }
                });
    }

}
