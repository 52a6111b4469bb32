/*
 * Login screen that collects a user name and password, passes them to LoginPresenter and reacts to
 * the presenter's answers through the LoginView callbacks. The presenter is created and attached
 * in initPresenter and detached in onDestroy, and the click handlers set up in initData call it,
 * so clicks rely on initPresenter having run. Error callbacks and the success callback each close
 * the loading dialog before changing the screen.
 */
package com.cymezo.collect.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import com.google.android.material.textfield.TextInputEditText;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.cymezo.collect.R;
import com.cymezo.collect.base.BaseActivity;
import com.cymezo.collect.main.MainActivity;

public class LoginActivity extends BaseActivity implements LoginContract.LoginView {

    @BindView(R.id.tet_login_username)
    TextInputEditText mUserNameInput;
    @BindView(R.id.tet_login_password)
    TextInputEditText mPwdInput;
    @BindView(R.id.btn_person_login)
    Button loginButton;
    @BindView(R.id.tv_personal_phone_tip)
    TextView tv_personal_phone_tip;

    private LoginPresenter presenter;
    private ProgressDialog progressDialog;

    @Override
    protected void setupWindow() {

        super.setupWindow();

        //去掉标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature only takes effect before the content view is set, so this hook must
        // run before the layout is inflated.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new LoginPresenter(this);
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_legacy;
    }

    @Override
    protected void initData() {
        Drawable user_drawable = getResources().getDrawable(R.mipmap.user);
        // setBounds takes raw pixels, so the 50x50 icon is a different physical size on screens of
        // different density.
        user_drawable.setBounds(0, 0, 50, 50); // 必须设置图片大小，否则不显示
        mUserNameInput.setCompoundDrawables(user_drawable, null, null, null);

        Drawable pwd_drawable = getResources().getDrawable(R.mipmap.psw);
        pwd_drawable.setBounds(0, 0, 50, 50);
        mPwdInput.setCompoundDrawables(pwd_drawable, null, null, null);
        //点击登陆
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is passed as typed, untrimmed; the result returns through
                // showUserNameError, showPasswordError or onLoginSuccess.
                presenter.login(mUserNameInput.getText().toString(), mPwdInput.getText().toString());
            }
        });
        // showLoading and hideLoading test this field for null, so calls made before initData do
        // nothing.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.activity_login_login_tip));

        tv_personal_phone_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.callPhone();
            }
        });

    }

    @Override
    public void showUserNameError() {
        // The dialog is closed first so it does not cover the field that shows the error.
        hideLoading();
        mUserNameInput.setError("用户名输入错误");
    }

    @Override
    public void showPasswordError() {
        hideLoading();
        mPwdInput.setError("密码输入错误");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After detaching, presenter callbacks no longer reach this destroyed screen.
        presenter.detachView();
    }


    @Override
    public void onLoginSuccess() {
        hideLoading();
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every activity in the task, this login screen
        // included, so Back from the main screen does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
