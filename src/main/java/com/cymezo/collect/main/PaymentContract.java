package com.cymezo.collect.main;

/**
 * Payment screen and its presenter.
 */
public interface PaymentContract {

    /**
     * Implemented by an Activity: PaymentPresenter casts the view to one.
     */
    interface PaymentView {
        void showSerialNumber(String text);
    }
}
