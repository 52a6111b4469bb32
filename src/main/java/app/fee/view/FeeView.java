/*
 * Receives fee screen results: a Fee, a service phone string, a pay message, a count, or an error
 * signal.
 */
package app.fee.view;

import com.cymezo.collect.net.model.Fee;

public interface FeeView {
    void showServicePhoneError();

    void showFeeError();

    void showFee(Fee fee);

    void showServicePhone(String phone);

    void showPayInfo(String message);

    void showLastCount(int count);
}
