/*
 * Connects DisplayFailureFragment's ten view fields to views in its inflated layout when
 * ButterKnife.bind(this, root) runs in onCreateView, and clears them again on unbind. The fields
 * must stay non-private so these assignments from another class compile, and the ids and types
 * here must match the fragment's @BindView annotations.
 */
package com.cymezo.collect.display;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymezo.collect.R;

public class DisplayFailureFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind, where it is nulled to mark the binding as used.
   */
  private DisplayFailureFragment target;

  /**
   * source is the fragment's root view, so each id is looked up only inside that layout.
   */
  public DisplayFailureFragment_ViewBinding(DisplayFailureFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing
    // from the layout or the view has a different type.
    target.environment_verify_facial = Utils.findRequiredViewAsType(source, R.id.environment_verify_facial, "field 'environment_verify_facial'", TextView.class);
    target.environment_verify_sight = Utils.findRequiredViewAsType(source, R.id.environment_verify_sight, "field 'environment_verify_sight'", TextView.class);
    target.environment_verify_eyes = Utils.findRequiredViewAsType(source, R.id.environment_verify_eyes, "field 'environment_verify_eyes'", TextView.class);
    target.environment_verify_shoulder = Utils.findRequiredViewAsType(source, R.id.environment_verify_shoulder, "field 'environment_verify_shoulder'", TextView.class);
    target.environment_verify_clothes = Utils.findRequiredViewAsType(source, R.id.environment_verify_clothes, "field 'environment_verify_clothes'", TextView.class);
    target.environment_verify_abundant = Utils.findRequiredViewAsType(source, R.id.environment_verify_abundant, "field 'environment_verify_abundant'", TextView.class);
    target.environment_verify_unbalance = Utils.findRequiredViewAsType(source, R.id.environment_verify_unbalance, "field 'environment_verify_unbalance'", TextView.class);
    target.environment_verify_button = Utils.findRequiredViewAsType(source, R.id.environment_verify_button, "field 'environment_verify_button'", Button.class);
    target.env_image_view = Utils.findRequiredViewAsType(source, R.id.env_image_view, "field 'env_image_view'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    DisplayFailureFragment target = this.target;
    // Throws on a second unbind; the fragment calls unbind once per onDestroyView, matching one
    // bind per onCreateView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the destroyed view hierarchy while
    // the fragment itself lives on.
    target.environment_verify_facial = null;
    target.environment_verify_sight = null;
    target.environment_verify_eyes = null;
    target.environment_verify_shoulder = null;
    target.environment_verify_clothes = null;
    target.environment_verify_abundant = null;
    target.environment_verify_unbalance = null;
    target.environment_verify_button = null;
    target.env_image_view = null;
    target.toolbar = null;
  }
}
