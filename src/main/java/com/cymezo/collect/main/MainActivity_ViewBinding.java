/*
 * Looks up the twelve view fields of MainActivity in the inflated layout and assigns them, then
 * clears them all on unbind. Views from both the personal and the normal layout are looked up
 * every time, so the layout must contain all of them whatever the user type.
 * findRequiredViewAsType fails at bind time if an id is missing or its view has another type,
 * naming the quoted field. unbind may run once; a second call throws.
 */
package com.cymezo.collect.main;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymezo.collect.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ll_main_normal = Utils.findRequiredViewAsType(source, R.id.ll_main_normal, "field 'll_main_normal'", RelativeLayout.class);
    target.ll_main_personal = Utils.findRequiredViewAsType(source, R.id.ll_main_personal, "field 'll_main_personal'", RelativeLayout.class);
    target.mItemGrid = Utils.findRequiredViewAsType(source, R.id.gv_card_types, "field 'mItemGrid'", RecyclerView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.btn_person_login, "field 'loginButton'", Button.class);
    target.iv_personal_img = Utils.findRequiredViewAsType(source, R.id.iv_personal_img, "field 'iv_personal_img'", ImageView.class);
    target.tv_personal_title = Utils.findRequiredViewAsType(source, R.id.tv_personal_title, "field 'tv_personal_title'", TextView.class);
    target.tv_personal_tip = Utils.findRequiredViewAsType(source, R.id.tv_personal_tip, "field 'tv_personal_tip'", TextView.class);
    target.tv_personal_phone_tip = Utils.findRequiredViewAsType(source, R.id.tv_personal_phone_tip, "field 'tv_personal_phone_tip'", TextView.class);
    target.ll_main_personal_container = Utils.findRequiredViewAsType(source, R.id.ll_main_personal_container, "field 'll_main_personal_container'", LinearLayout.class);
    target.rl_cover = Utils.findRequiredViewAsType(source, R.id.rl_cover, "field 'rl_cover'", RelativeLayout.class);
    target.mBtPhoto = Utils.findRequiredViewAsType(source, R.id.bt_myphoto, "field 'mBtPhoto'", Button.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated unbind finds null and throws
    // rather than clearing twice.
    this.target = null;

    target.toolbar = null;
    target.ll_main_normal = null;
    target.ll_main_personal = null;
    target.mItemGrid = null;
    target.loginButton = null;
    target.iv_personal_img = null;
    target.tv_personal_title = null;
    target.tv_personal_tip = null;
    target.tv_personal_phone_tip = null;
    target.ll_main_personal_container = null;
    target.rl_cover = null;
    target.mBtPhoto = null;
  }
}
