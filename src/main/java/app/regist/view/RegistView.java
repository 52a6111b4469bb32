package app.regist.view;

import com.cymezo.collect.net.model.CollectorRegist;
import com.cymezo.collect.net.model.ManagerRegist;

/**
 * Screen contract for admin and collector sign-up.
 */
public interface RegistView {
    void showLoading();

    void onAdminRegistered(ManagerRegist.AdministratorInfoBean administratorBean);

    void onCollectorRegistered(CollectorRegist collectorRegist);

    void showCheckResult(String message);

    void showError(String message);

    void showVerifyCodeSent(String message);
}
