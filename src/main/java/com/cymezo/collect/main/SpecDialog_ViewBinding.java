/*
 * Links the dialog's twelve view fields to views in its inflated layout and clears them again. The
 * constructor looks up each view by id with Utils.findRequiredViewAsType, which throws an
 * exception naming the field when a view is missing or has another type. unbind nulls the target
 * reference and every field, so the views are not held after the dialog's view is destroyed, and
 * it refuses a second call.
 */
package com.cymezo.collect.main;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymezo.collect.R;

/**
 * SpecDialog_ViewBinding
 * 规格弹窗
 */
public class SpecDialog_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and nulled by unbind; a null here is how unbind detects a repeat
	 * call.
	 */
	private SpecDialog target;

	/**
	 * Created through ButterKnife.bind in SpecDialog.onCreateView with the freshly inflated view,
	 * so every id below must exist in that layout.
	 */
	public SpecDialog_ViewBinding(SpecDialog target, View view) {
		this.target = target;

		target.spec_info_title = Utils.findRequiredViewAsType(view, R.id.spec_info_title, "field 'spec_info_title'", TextView.class);
		target.spec_info_px_tv = Utils.findRequiredViewAsType(view, R.id.spec_info_px_tv, "field 'spec_info_px_tv'", TextView.class);
		target.spec_info_paper_tv = Utils.findRequiredViewAsType(view, R.id.spec_info_paper_tv, "field 'spec_info_paper_tv'", TextView.class);
		target.spec_info_res_tv_title = Utils.findRequiredViewAsType(view, R.id.spec_info_res_tv_title, "field 'spec_info_res_tv_title'", TextView.class);
		target.spec_info_res_tv = Utils.findRequiredViewAsType(view, R.id.spec_info_res_tv, "field 'spec_info_res_tv'", TextView.class);
		target.spec_info_file_len_tv_title = Utils.findRequiredViewAsType(view, R.id.spec_info_file_len_tv_title, "field 'spec_info_file_len_tv_title'", TextView.class);
		target.spec_info_file_len_tv = Utils.findRequiredViewAsType(view, R.id.spec_info_file_len_tv, "field 'spec_info_file_len_tv'", TextView.class);
		target.spec_info_format_tv_title = Utils.findRequiredViewAsType(view, R.id.spec_info_format_tv_title, "field 'spec_info_format_tv_title'", TextView.class);
		target.spec_info_format_tv = Utils.findRequiredViewAsType(view, R.id.spec_info_format_tv, "field 'spec_info_format_tv'", TextView.class);
		// The circle and the list use the project's own view classes, so the type check is against
		// those classes.
		target.spec_info_circle = Utils.findRequiredViewAsType(view, R.id.spec_info_circle, "field 'spec_info_circle'", LittleCircleView.class);
		target.spec_info_list_view = Utils.findRequiredViewAsType(view, R.id.spec_info_list_view, "field 'spec_info_list_view'", ScrollListView.class);
		target.sv_spec_detail_container = Utils.findRequiredViewAsType(view, R.id.sv_spec_detail_container, "field 'sv_spec_detail_container'", ScrollView.class);
	}

	@Override
	public void unbind() {
		SpecDialog target = this.target;
		// A second call finds target already null and throws instead of doing nothing.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The reference is dropped first; the local copy keeps the target reachable for the
		// clearing below.
		this.target = null;

		target.spec_info_title = null;
		target.spec_info_px_tv = null;
		target.spec_info_paper_tv = null;
		target.spec_info_res_tv_title = null;
		target.spec_info_res_tv = null;
		target.spec_info_file_len_tv_title = null;
		target.spec_info_file_len_tv = null;
		target.spec_info_format_tv_title = null;
		target.spec_info_format_tv = null;
		target.spec_info_circle = null;
		target.spec_info_list_view = null;
		target.sv_spec_detail_container = null;
	}

}
