/*
 * Checks four of the five text values, builds a worker or manager body, and enqueues it through
 * the shared Retrofit service. The outcome maps to onSuccess or showError. A transport failure
 * shows the network-exception string. A missing body shows the server-exception string. A non-200
 * code shows the server's msg, or that string when msg is null. Blank input never reaches the
 * network, and its error is shown at once.
 */
package app.submit.presenter;

import com.cymezo.collect.APP;
import com.cymezo.collect.R;
import com.cymezo.collect.net.RetrofitHelper;
import com.cymezo.collect.net.model.BaseResponse;
import com.cymezo.collect.net.model.SubmitManagerCollectionBody;
import com.cymezo.collect.net.model.SubmitWorkerCollectionBody;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a collection as either worker or manager and reports the outcome to the view. Both paths
 * differ only in the API method called and the body type; both post to /caiji/submit_collection.
 */
public final class SubmitPresenter {

    /**
     * Held for the presenter's lifetime and called from the enqueued callbacks after the submit
     * method has returned.
     */
    public final SubmitView view;

    public SubmitPresenter(SubmitView submitView) {
        Intrinsics.checkParameterIsNotNull(submitView, "view");
        this.view = submitView;
    }

    /**
     * Static accessor the anonymous callbacks use to reach the view through the captured
     * presenter.
     */
    public static final SubmitView getView(SubmitPresenter submitPresenter) {
        return submitPresenter.view;
    }

    /**
     * value5, picName and extra go into the body but take no part in the blank check, and extra
     * may be null.
     */
    public void submitWorker(int taskId, int userId, String value1, String value2, String value3, String value4, String value5, String picName, Integer extra) {
        Intrinsics.checkParameterIsNotNull(value1, "value1");
        Intrinsics.checkParameterIsNotNull(value2, "value2");
        Intrinsics.checkParameterIsNotNull(value3, "value3");
        Intrinsics.checkParameterIsNotNull(value4, "value4");
        Intrinsics.checkParameterIsNotNull(value5, "value5");
        Intrinsics.checkParameterIsNotNull(picName, "pic_name");
        // Only value1 to value4 are joined and checked, so one non-blank value is enough. Example:
        // "", " ", "", "x" joins to " x", which is not blank, so the request is sent. "", " ", "",
        // "" joins to " ", which is blank, so the empty-input error shows instead.
        if (!StringsKt.isBlank(value1 + value2 + value3 + value4)) {
            // The body takes the arguments in the order taskId, userId, the five values, picName,
            // extra.
            Call<BaseResponse> submitWorkerCollection = RetrofitHelper.INSTANCE.getHttpService().submitWorkerCollection(new SubmitWorkerCollectionBody(taskId, userId, value1, value2, value3, value4, value5, picName, extra));
            final SubmitPresenter submitPresenter = this;
            // enqueue returns at once, and the outcome arrives later through Retrofit's callback
            // executor.
            submitWorkerCollection.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    Intrinsics.checkParameterIsNotNull(call, "call");
                    Intrinsics.checkParameterIsNotNull(t, "t");
                    SubmitView submitView = SubmitPresenter.getView(submitPresenter);
                    String msg = APP.Companion.getInstance().getString(R.string.msg_net_work_exception);
                    Intrinsics.checkExpressionValueIsNotNull(msg, "APP.instance.getString(R…g.msg_net_work_exception)");
                    submitView.showError(msg);
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    Intrinsics.checkParameterIsNotNull(call, "call");
                    Intrinsics.checkParameterIsNotNull(response, "response");
                    // Retrofit leaves body() null when the HTTP status is not 2xx. That case takes
                    // the else branch and shows the server-error string.
                    if (response.body() != null) {
                    	BaseResponse body = response.body();
                        // body() is read again, so the null check repeats. It cannot fail after
                        // the check above.
                        if (body == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        } else if (body.getCode() == 200) {
                        	SubmitPresenter.getView(submitPresenter).onSuccess();
                        } else {
                        	BaseResponse failedBody = response.body();
                            if (failedBody == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            } else {
                                String msg = failedBody.getMsg();
                                // A failed reply without a message shows the generic server error, so the view
                                // always hears back (its progress dialog closes).
                                if (msg == null) {
                                    msg = APP.Companion.getInstance().getString(R.string.msg_server_exception);
                                }
                                if (msg != null) {
                                    SubmitPresenter.getView(submitPresenter).showError(msg);
                                }
                            }
                        }
                    } else {
                        SubmitView submitView = SubmitPresenter.getView(submitPresenter);
                        String msg = APP.Companion.getInstance().getString(R.string.msg_server_exception);
                        Intrinsics.checkExpressionValueIsNotNull(msg, "APP.instance.getString(R…ing.msg_server_exception)");
                        submitView.showError(msg);
                    }
                }
            });
            // Returning here stops the blank-input error below from also firing after a request
            // has been sent.
            return;
        }
        // Reached only for blank input. The error is shown synchronously, before submitWorker
        // returns.
        SubmitView submitView = this.view;
        String msg = APP.Companion.getInstance().getString(R.string.msg_input_empty);
        Intrinsics.checkExpressionValueIsNotNull(msg, "APP.instance.getString(R.string.msg_input_empty)");
        submitView.showError(msg);
    }

    /**
     * Mirrors submitWorker step for step. Only the body class and API method differ, so any change
     * to the checks or messages has to be made in both.
     */
    public void submitManager(int taskId, int userId, String value1, String value2, String value3, String value4, String value5, String picName, Integer extra) {
        Intrinsics.checkParameterIsNotNull(value1, "value1");
        Intrinsics.checkParameterIsNotNull(value2, "value2");
        Intrinsics.checkParameterIsNotNull(value3, "value3");
        Intrinsics.checkParameterIsNotNull(value4, "value4");
        Intrinsics.checkParameterIsNotNull(value5, "value5");
        Intrinsics.checkParameterIsNotNull(picName, "pic_name");
        // Same rule as the worker path: if value1 to value4 join to a blank string, no request is
        // made.
        if (!StringsKt.isBlank(value1 + value2 + value3 + value4)) {
            Call<BaseResponse> submitManagerCollection = RetrofitHelper.INSTANCE.getHttpService().submitManagerCollection(new SubmitManagerCollectionBody(taskId, userId, value1, value2, value3, value4, value5, picName, extra));
            final SubmitPresenter submitPresenter = this;
            submitManagerCollection.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    Intrinsics.checkParameterIsNotNull(call, "call");
                    Intrinsics.checkParameterIsNotNull(t, "t");
                    SubmitView submitView = SubmitPresenter.getView(submitPresenter);
                    String msg = APP.Companion.getInstance().getString(R.string.msg_net_work_exception);
                    Intrinsics.checkExpressionValueIsNotNull(msg, "APP.instance.getString(R…g.msg_net_work_exception)");
                    submitView.showError(msg);
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    Intrinsics.checkParameterIsNotNull(call, "call");
                    Intrinsics.checkParameterIsNotNull(response, "response");
                    // As in the worker path, a non-2xx HTTP status leaves body() null and shows
                    // the server-error string.
                    if (response.body() != null) {
                        BaseResponse body = response.body();
                        if (body == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        } else if (body.getCode() == 200) {
                        	SubmitPresenter.getView(submitPresenter).onSuccess();
                        } else {
                            BaseResponse failedBody = response.body();
                            if (failedBody == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            } else {
                                String msg = failedBody.getMsg();
                                // A failed reply without a message shows the generic server error, so the view
                                // always hears back (its progress dialog closes).
                                if (msg == null) {
                                    msg = APP.Companion.getInstance().getString(R.string.msg_server_exception);
                                }
                                if (msg != null) {
                                	SubmitPresenter.getView(submitPresenter).showError(msg);
                                }
                            }
                        }
                    } else {
                        SubmitView submitView = SubmitPresenter.getView(submitPresenter);
                        String msg = APP.Companion.getInstance().getString(R.string.msg_server_exception);
                        Intrinsics.checkExpressionValueIsNotNull(msg, "APP.instance.getString(R…ing.msg_server_exception)");
                        submitView.showError(msg);
                    }
                }
            });
            return;
        }
        // Blank input means no request and an immediate error.
        SubmitView submitView = this.view;
        String msg = APP.Companion.getInstance().getString(R.string.msg_input_empty);
        Intrinsics.checkExpressionValueIsNotNull(msg, "APP.instance.getString(R.string.msg_input_empty)");
        submitView.showError(msg);
    }
}
