/*
 * LoginPresenter drives the screen through these calls: field errors, loading state, and success
 * after the account is saved.
 */
package com.cymezo.collect.login;

/**
 * Login screen and its presenter.
 */
public interface LoginContract {

    interface LoginView {
        void showUserNameError();

        void showPasswordError();

        void onLoginSuccess();

        void showLoading();

        void hideLoading();
    }
}
