/*
 * Binds the fragment's annotated view fields to views found by id in the inflated layout, and
 * clears them again on unbind. ButterKnife.bind in onCreateView returns this object, and
 * onDestroyView calls unbind on it.
 */
package com.cymezo.collect.display;

import androidx.cardview.widget.CardView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymezo.collect.R;

public class DisplayPassFragment_ViewBinding implements Unbinder {
  private DisplayPassFragment target;

  /**
   * Each lookup runs once, when the fragment's view is created.
   */
  public DisplayPassFragment_ViewBinding(DisplayPassFragment target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type makes the lookup throw, with the quoted field
    // name in the message.
    target.btn_person_login = Utils.findRequiredViewAsType(source, R.id.btn_person_login, "field 'btn_person_login'", Button.class);
    target.ll_number_container = Utils.findRequiredViewAsType(source, R.id.ll_number_container, "field 'll_number_container'", LinearLayout.class);
    target.ll_name_container = Utils.findRequiredViewAsType(source, R.id.ll_name_container, "field 'll_name_container'", LinearLayout.class);
    target.ll_id_container = Utils.findRequiredViewAsType(source, R.id.ll_id_container, "field 'll_id_container'", LinearLayout.class);
    target.rl_tip_container = Utils.findRequiredViewAsType(source, R.id.rl_tip_container, "field 'rl_tip_container'", RelativeLayout.class);
    target.iv_preview_img = Utils.findRequiredViewAsType(source, R.id.iv_preview_img, "field 'iv_preview_img'", ImageView.class);
    target.cv_preview_img_container = Utils.findRequiredViewAsType(source, R.id.cv_preview_img_container, "field 'cv_preview_img_container'", CardView.class);
    target.tv_preview_title = Utils.findRequiredViewAsType(source, R.id.tv_preview_title, "field 'tv_preview_title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_preview_bh = Utils.findRequiredViewAsType(source, R.id.et_preview_bh, "field 'et_preview_bh'", EditText.class);
    target.et_preview_xm = Utils.findRequiredViewAsType(source, R.id.et_preview_xm, "field 'et_preview_xm'", EditText.class);
    target.tv_re_take_photo = Utils.findRequiredViewAsType(source, R.id.tv_re_take_photo, "field 'tv_re_take_photo'", TextView.class);
    target.et_preview_sf = Utils.findRequiredViewAsType(source, R.id.et_preview_sf, "field 'et_preview_sf'", EditText.class);
    target.ll_pass_container = Utils.findRequiredViewAsType(source, R.id.ll_pass_container, "field 'll_pass_container'", LinearLayout.class);
    // The three divider lines are bound as plain View, so no type check is made on them.
    target.v_number_line = Utils.findRequiredView(source, R.id.v_number_line, "field 'v_number_line'");
    target.v_name_line = Utils.findRequiredView(source, R.id.v_name_line, "field 'v_name_line'");
    target.v_idNumber_line = Utils.findRequiredView(source, R.id.v_idNumber_line, "field 'v_idNumber_line'");
  }

  @Override
  public void unbind() {
    DisplayPassFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null stops the fragment from keeping references to its destroyed
    // views.
    target.btn_person_login = null;
    target.ll_number_container = null;
    target.ll_name_container = null;
    target.ll_id_container = null;
    target.rl_tip_container = null;
    target.iv_preview_img = null;
    target.cv_preview_img_container = null;
    target.tv_preview_title = null;
    target.toolbar = null;
    target.et_preview_bh = null;
    target.et_preview_xm = null;
    target.tv_re_take_photo = null;
    target.et_preview_sf = null;
    target.ll_pass_container = null;
    target.v_number_line = null;
    target.v_name_line = null;
    target.v_idNumber_line = null;
  }
}
