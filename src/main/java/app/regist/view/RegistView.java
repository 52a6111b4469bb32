/*
 * Receives registration outcomes: an administrator bean or collector reply, check and toast
 * messages, and the resend countdown and re-enable signals.
 */
package app.regist.view;

import com.cymezo.collect.net.model.CollectorRegist;
import com.cymezo.collect.net.model.ManagerRegist;

public interface RegistView {
    void showResendAvailable();

    void onAdminRegistered(ManagerRegist.AdministratorInfoBean administratorBean);

    void onCollectorRegistered(CollectorRegist collectorRegist);

    void showCheckResult(String message);

    void showToast(String message);

    void showResendCountdown(String secondsLeft);
}
