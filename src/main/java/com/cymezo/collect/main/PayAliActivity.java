/*
 * Payment screen: initData creates PaymentPresenter and wires the pay button to its pay method,
 * and the presenter reports a serial number back through showSerialNumber. Views are fetched
 * through findViewCached, which keeps an id-to-view map built lazily on first use. The presenter
 * exists only after initData has run.
 */
package com.cymezo.collect.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cymezo.collect.R;
import com.cymezo.collect.base.BaseActivity;

import java.util.HashMap;

public final class PayAliActivity extends BaseActivity implements PaymentContract.PaymentView {

    private PaymentPresenter paymentPresenter;

    @Override
    public void showSerialNumber(String text) {
        TextView payment_serial_number = (TextView) findViewCached(R.id.payment_serial_number);
        payment_serial_number.setText((CharSequence) text);
    }

    private HashMap viewCache;

    /**
     * A lookup that returns null is stored as null, and because get then returns null the lookup
     * is tried again on the next call.
     */
    public View findViewCached(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_ali;
    }

    @Override
    protected void initData() {
        paymentPresenter = new PaymentPresenter((PaymentContract.PaymentView) this);

        Button btn_payment_pay = (Button) findViewCached(R.id.btn_payment_pay);

        btn_payment_pay.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PayAliActivity.getPaymentPresenter(PayAliActivity.this).pay();
            }
        });

    }

    /**
     * Static accessor used by the button listener to reach the presenter at click time, so it
     * reads the field as set by initData.
     */
    public static final PaymentPresenter getPaymentPresenter(PayAliActivity activity) {
        return activity.paymentPresenter;
    }

}
