/*
 * login checks the fields locally, then sends the trimmed name and the password to the server. On
 * code 200 it saves the reply in UserSession before it tells the view. callPhone and dial need no
 * view, so other screens can create a LoginPresenter only to reach the service line. view is
 * cleared by detachView, and the login replies check it first.
 */
package com.cymezo.collect.login;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cymezo.collect.R;
import com.cymezo.collect.net.ApiService;
import com.cymezo.collect.net.ServiceFactory;
import com.cymezo.collect.util.UserSession;
import com.cymezo.collect.model.UserInfo;
import com.cymezo.collect.net.model.ServicePhone;

import app.util.LogUtil;
import app.util.ToastUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks the user name and password, signs in with the server and keeps the account in
 * UserSession; also dials the service phone.
 */
public class LoginPresenter {

    /**
     * Used for strings, for UserSession and to start the dialer. dial adds FLAG_ACTIVITY_NEW_TASK,
     * so a context that is not an Activity works too.
     */
    private final Context context;
    private LoginContract.LoginView view;

    public LoginPresenter(Context context) {
        this.context = context;
    }

    public void attachView(LoginContract.LoginView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void login(String userName, String password) {
        // The name is trimmed both for this check and for the request, so "  " counts as empty.
        // The password is not trimmed.
        if (TextUtils.isEmpty(userName.trim())) {
            view.showUserNameError();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            view.showPasswordError();
            return;
        }
        view.showLoading();
        ApiService api = ServiceFactory.getInstance().create(ApiService.class);
        // Each login builds its ApiService from ServiceFactory at that moment; nothing is kept
        // between calls.
        api.login(userName.trim(), password).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if (view == null) return;
                UserInfo info = response.body();
                // Only a body with code 200 signs in. The session is saved before onLoginSuccess,
                // so what follows can read it at once.
                if (info != null && info.getCode() == 200) {
                    new UserSession(context).save(info);
                    view.onLoginSuccess();
                } else {
                    // The server refuses an unknown name and a wrong password alike.
                    view.showPasswordError();
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                if (view == null) return;
                // On a transport failure, loading is hidden before the network message is toasted.
                view.hideLoading();
                ToastUtil.INSTANCE.show(context.getString(R.string.msg_net_work_exception));
            }
        });
    }

    /**
     * Fetches the service phone and opens the dialer with it.
     */
    public void callPhone() {
        // Messages go out as toasts and not through the view, so this works with no view attached.
        ServiceFactory.getInstance().create(ApiService.class).getServicePhone().enqueue(new Callback<ServicePhone>() {
            @Override
            public void onResponse(Call<ServicePhone> call, Response<ServicePhone> response) {
                ServicePhone phone = response.body();
                // A missing body or an empty number toasts the server message, and the dialer is
                // not opened.
                if (phone == null || TextUtils.isEmpty(phone.getSeverice_phone())) {
                    ToastUtil.INSTANCE.show(context.getString(R.string.msg_server_exception));
                    return;
                }
                dial(context, phone.getSeverice_phone());
            }

            @Override
            public void onFailure(Call<ServicePhone> call, Throwable t) {
                ToastUtil.INSTANCE.show(context.getString(R.string.msg_net_work_exception));
            }
        });
    }

    /**
     * ACTION_DIAL only opens the dialer with "tel:" plus the number filled in; the user still
     * places the call. When there is no dialer, this only writes an error log line.
     */
    static void dial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.INSTANCE.logError("no dialer: " + e.getMessage());
        }
    }
}
