/*
 * Runs one order through three steps: the server's pay call returns an order string, Alipay's
 * PayTask pays it on a worker thread, and the server's paySure call confirms it. The order id is
 * read once in the constructor and reused by both server calls. The view must itself be the
 * Activity, which is cast for strings, intents, toasts and finish. Every failure ends in a toast,
 * and only a confirmed payment closes the screen.
 */
package com.cymezo.collect.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.cymezo.collect.R;
import com.cymezo.collect.net.ApiService;
import com.cymezo.collect.net.ServiceFactory;
import com.cymezo.collect.model.bean.PayRequestBean;
import com.cymezo.collect.model.bean.PayResponseBean;
import com.cymezo.collect.model.bean.PaySureResponseBean;

import java.util.Map;

import app.util.ToastUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pays the order named by the screen's "OrderID" extra with Alipay: the server gives the order
 * string, Alipay's PayTask pays it, and the server confirms the payment before it counts.
 */
public class PaymentPresenter {

    private final PaymentContract.PaymentView view;
    private final Activity activity;
    private final String orderId;
    private final ApiService api = ServiceFactory.getInstance().create(ApiService.class);

    public PaymentPresenter(PaymentContract.PaymentView view) {
        this.view = view;
        // Any PaymentView that is not an Activity throws ClassCastException here.
        activity = (Activity) view;
        orderId = activity.getIntent().getStringExtra("OrderID");
        // A missing extra still shows the serial line, formatted with an empty id.
        view.showSerialNumber(activity.getString(R.string.legacy_pay_serial_number, orderId == null ? "" : orderId));
    }

    public void pay() {
        // Null and empty ids both stop here, before any network call is made.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.INSTANCE.show(activity.getString(R.string.legacy_pay_no_order));
            return;
        }
        api.pay(new PayRequestBean(orderId)).enqueue(new Callback<PayResponseBean>() {
            @Override
            public void onResponse(Call<PayResponseBean> call, Response<PayResponseBean> response) {
                PayResponseBean body = response.body();
                // A missing body, a code other than 200 or an empty order string all end here; the
                // server's own error text is shown when the body carries one.
                if (body == null || body.getCode() != 200 || TextUtils.isEmpty(body.getResult())) {
                    ToastUtil.INSTANCE.show(body != null && body.getError() != null ? body.getError()
                            : activity.getString(R.string.msg_server_exception));
                    return;
                }
                payWithAlipay(body.getResult());
            }

            @Override
            public void onFailure(Call<PayResponseBean> call, Throwable t) {
                ToastUtil.INSTANCE.show(activity.getString(R.string.msg_net_work_exception));
            }
        });
    }

    /**
     * PayTask blocks until Alipay answers, so it runs off the main thread.
     */
    private void payWithAlipay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // The result is posted back to the main looper because confirm and showUnpaid
                // touch the view and show toasts.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Only resultStatus "9000" goes on to the server check; any other status,
                        // or none in the map, is shown as unpaid.
                        if ("9000".equals(result.get("resultStatus"))) {
                            confirm();
                        } else {
                            showUnpaid();
                        }
                    }
                });
            }
        }).start();
    }

    private void confirm() {
        // Even after Alipay reports success, the screen closes only when paySure answers code 200
        // with a non-null result.
        api.paySure(new PayRequestBean(orderId)).enqueue(new Callback<PaySureResponseBean>() {
            @Override
            public void onResponse(Call<PaySureResponseBean> call, Response<PaySureResponseBean> response) {
                PaySureResponseBean body = response.body();
                if (body != null && body.getCode() == 200 && body.getResult() != null) {
                    ToastUtil.INSTANCE.show(activity.getString(R.string.legacy_pay_paid));
                    activity.finish();
                } else {
                    showUnpaid();
                }
            }

            @Override
            public void onFailure(Call<PaySureResponseBean> call, Throwable t) {
                // A network failure here only toasts and leaves the serial line as it was.
                ToastUtil.INSTANCE.show(activity.getString(R.string.msg_net_work_exception));
            }
        });
    }

    private void showUnpaid() {
        view.showSerialNumber(activity.getString(R.string.legacy_pay_serial_unpaid, orderId));
        ToastUtil.INSTANCE.show(activity.getString(R.string.legacy_pay_unpaid));
    }
}
