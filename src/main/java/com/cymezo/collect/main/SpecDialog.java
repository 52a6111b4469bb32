/*
 * Shows a dialog that cannot be cancelled and lays out one photo spec: its name, pixel size, print
 * size, resolution, file size limits, format and background colours, plus a list filled by
 * SpecInfoAdapter. newInstance stores the spec in the arguments under "spec". onCreateView binds
 * the views, sizes the window and then calls populateViews, which reads that argument back. Each
 * value comes from a fixed position in spec_rule_1, and empty optional values hide their rows.
 */
package com.cymezo.collect.main;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.cymezo.collect.R;
import app.util.LogUtil;
import com.cymezo.collect.model.MainSpecModel;
import com.cymezo.collect.model.SpecColor;

import java.util.List;

/**
 * SpecDialog
 * 规格信息
 */
public class SpecDialog extends DialogFragment {
	@BindView(R.id.spec_info_title)
	TextView spec_info_title;

	@BindView(R.id.spec_info_px_tv)
	TextView spec_info_px_tv;

	@BindView(R.id.spec_info_paper_tv)
	TextView spec_info_paper_tv;

	@BindView(R.id.spec_info_res_tv_title)
	TextView spec_info_res_tv_title;

	@BindView(R.id.spec_info_res_tv)
	TextView spec_info_res_tv;

	@BindView(R.id.spec_info_file_len_tv_title)
	TextView spec_info_file_len_tv_title;

	@BindView(R.id.spec_info_file_len_tv)
	TextView spec_info_file_len_tv;

	@BindView(R.id.spec_info_format_tv_title)
	TextView spec_info_format_tv_title;

	@BindView(R.id.spec_info_format_tv)
	TextView spec_info_format_tv;

	@BindView(R.id.spec_info_circle)
	LittleCircleView spec_info_circle;

	@BindView(R.id.spec_info_list_view)
	ScrollListView spec_info_list_view;

	@BindView(R.id.sv_spec_detail_container)
	ScrollView sv_spec_detail_container;
	/**
	 * Returned by ButterKnife.bind and released in onDestroyView, after which the bound fields are
	 * null.
	 */
	Unbinder unbinder;

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		Window window = getDialog().getWindow();

		// The content frame only supplies layout params; attachToRoot is false because
		// DialogFragment attaches the returned view itself.
		View view = layoutInflater.inflate(R.layout.activity_main_sepc_info_dialog,
				window.findViewById(android.R.id.content), false);

		unbinder = ButterKnife.bind(this, view);
		DisplayMetrics dm = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(dm);
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// The window is 88% of screen width and 80% of height, with +0.5f rounding to nearest:
		// 1080 wide gives 950.4+0.5 → 950, and 1920 high gives 1536.
		window.setLayout((int) (dm.widthPixels * 0.88f + 0.5f), (int) (dm.heightPixels * 0.8f + 0.5f));
		// Back presses and outside taps do not dismiss the dialog.
		setCancelable(false);
		populateViews();
		return view;
	}

	private void populateViews() {
		// The adapter is attached before the arguments are checked, so the list has it even when
		// the method returns early.
		SpecInfoAdapter adapter = new SpecInfoAdapter(getContext());

		spec_info_list_view.setAdapter(adapter);
		MainSpecModel.ResultBean resultBean;

		// Without arguments or a spec, the error is logged and the views keep their layout
		// defaults.
		Bundle bundle = getArguments();
		if (bundle != null) {
			resultBean = bundle.getParcelable("spec");
		} else {
			LogUtil.INSTANCE.error("规格数据获取失败啦");
			return;
		}
		if (resultBean == null) {
			LogUtil.INSTANCE.error("数据加载有误");
			return;
		}
		adapter.setData(resultBean);
		spec_info_title.setText(resultBean.getSpec_name());

		// spec_rule_1 is read by position, so it must hold at least twelve entries; index 11
		// carries the colours as a JSON array of SpecColor.
		String jsonColor = resultBean.getSpec_rule_1().get(11).getBackground_color();    // 背景色

		List<SpecColor> list = JSON.parseArray(jsonColor, SpecColor.class);
		spec_info_circle.setColors(list);

		// px
		String pxText = resultBean.getSpec_rule_1().get(0).getWidth_px() + "×" + resultBean.getSpec_rule_1().get(1).getHeight_px() + "px";
		// Width comes from entry 0 and height from entry 1, so 295 and 413 give 295×413px.
		spec_info_px_tv.setText(pxText);

		// When entry 6 has size options, they are appended in parentheses after the millimetre
		// size.
		String sizeOpt = resultBean.getSpec_rule_1().get(6).getSize_options();

		// 照片尺寸
		String wMm = resultBean.getSpec_rule_1().get(2).getWidth_mm();
		String hMm = resultBean.getSpec_rule_1().get(3).getHeight_mm();

		if (!TextUtils.isEmpty(sizeOpt)) {
			spec_info_paper_tv.setText(wMm + "×" + hMm + "mm(" + resultBean.getSpec_rule_1().get(6).getSize_options() + ")");
		} else {
			spec_info_paper_tv.setText(wMm + "×" + hMm + "mm");
		}

		// 分辨率
		String res = resultBean.getSpec_rule_1().get(7).getPpi();
		// An empty resolution hides both its title and its value rather than showing a blank row.
		if (!TextUtils.isEmpty(res)) {
			spec_info_res_tv.setText(res);
		} else {
			spec_info_res_tv_title.setVisibility(View.GONE);
			spec_info_res_tv.setVisibility(View.GONE);
		}

		// 文件长度
		fillFileLength(resultBean);

		// 照片格式
		String format = resultBean.getSpec_rule_1().get(8).getPhoto_format();
		if (!TextUtils.isEmpty(format)) {
			spec_info_format_tv.setText(format);
		} else {
			spec_info_format_tv_title.setVisibility(View.GONE);
			spec_info_format_tv.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads min from entry 4 and max from entry 5 as decimal strings and shows them in KB.
	 */
	private void fillFileLength(MainSpecModel.ResultBean resultBean) {
		Integer max, min;
		String maxStr = resultBean.getSpec_rule_1().get(5).getFile_size_max();

		// Integer division truncates, so "204800" gives 200 and "1500" gives 1; an empty string
		// means that bound is absent.
		max = TextUtils.isEmpty(maxStr) ? null : Integer.valueOf(maxStr) / 1024;

		String minStr = resultBean.getSpec_rule_1().get(4).getFile_size_min();

		min = TextUtils.isEmpty(minStr) ? null : Integer.valueOf(minStr) / 1024;

		if (max == null && min == null) {
			spec_info_file_len_tv_title.setVisibility(View.GONE);
			spec_info_file_len_tv.setVisibility(View.GONE);
		}
		// A single bound gives "not less than" or "not more than" text, and both bounds give a
		// range: 10240 and 51200 show 10～50KB.
		if (max == null) {
			spec_info_file_len_tv.setText("不小于" + min + "KB");
		} else if (min == null) {
			spec_info_file_len_tv.setText("不大于" + max + "KB");
		} else {
			spec_info_file_len_tv.setText(min + "～" + max + "KB");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
	 * The key must match the one populateViews reads; arguments are kept when the fragment is
	 * re-created.
	 */
	public static SpecDialog newInstance(MainSpecModel.ResultBean resultBean) {
		Bundle bundle = new Bundle();
		SpecDialog dialog = new SpecDialog();
		bundle.putParcelable("spec", resultBean);
		dialog.setArguments(bundle);
		return dialog;
	}

	/**
	 * Each resume scrolls the detail container back to its top.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// 滚动到顶部
		sv_spec_detail_container.smoothScrollTo(0, 0);
	}
}
