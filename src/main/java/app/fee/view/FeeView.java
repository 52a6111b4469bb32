package app.fee.view;

import com.cymezo.collect.net.model.Fee;

/**
 * Screen contract for picking and paying a fee.
 */
public interface FeeView {
    void hideLoading();

    void showLoading();

    void showFee(Fee fee);

    void showMessage(String message);

    void showPayInfo(String message);

    void showPayType(int type);
}
