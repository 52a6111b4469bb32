/*
 * Fills the four view fields of LoginActivity from the inflated layout and clears them again on
 * unbind. findRequiredViewAsType fails at bind time if an id is missing or has another type, and
 * the quoted field name appears in that failure message. unbind may be called once; a second call
 * throws.
 */
package com.cymezo.collect.login;

import com.google.android.material.textfield.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymezo.collect.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mUserNameInput = Utils.findRequiredViewAsType(source, R.id.tet_login_username, "field 'mUserNameInput'", TextInputEditText.class);
    target.mPwdInput = Utils.findRequiredViewAsType(source, R.id.tet_login_password, "field 'mPwdInput'", TextInputEditText.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.btn_person_login, "field 'loginButton'", Button.class);
    target.tv_personal_phone_tip = Utils.findRequiredViewAsType(source, R.id.tv_personal_phone_tip, "field 'tv_personal_phone_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind finds null and throws
    // instead of repeating the work.
    this.target = null;

    target.mUserNameInput = null;
    target.mPwdInput = null;
    target.loginButton = null;
    target.tv_personal_phone_tip = null;
  }
}
