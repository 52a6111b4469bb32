/*
 * Fragment that shows a captured photo and seven pass-or-fail check results from a Result, with a
 * button whose clicks go to a FailurePresenter. DisplayActivity creates it through newInstance,
 * which packs the arguments that onStart reads back each time the fragment starts. onCreate makes
 * the presenter, onCreateView inflates, binds views and sets up the toolbar, onStart fills the
 * image and labels, and onDestroyView unbinds the views.
 */
package com.cymezo.collect.display;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cymezo.collect.R;
import com.cymezo.collect.model.MainSpecModel;
import com.cymezo.collect.model.Result;
import app.util.DensityUtils;
import app.util.LogUtil;

public class DisplayFailureFragment extends Fragment {
    /**
     * Filled from the "file" argument in onStart; an empty or missing value stops onStart before
     * the image loads.
     */
    private String filePath;
    /**
     * Holds the check codes, read from the "result" argument in onStart.
     */
    private Result result;
    private FailurePresenter presenter;
    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView releases the bound views through
     * it.
     */
    private Unbinder unbinder;

    @BindView(R.id.environment_verify_facial)
    TextView environment_verify_facial;
    @BindView(R.id.environment_verify_sight)
    TextView environment_verify_sight;
    @BindView(R.id.environment_verify_eyes)
    TextView environment_verify_eyes;
    @BindView(R.id.environment_verify_shoulder)
    TextView environment_verify_shoulder;
    @BindView(R.id.environment_verify_clothes)
    TextView environment_verify_clothes;
    @BindView(R.id.environment_verify_abundant)
    TextView environment_verify_abundant;
    @BindView(R.id.environment_verify_unbalance)
    TextView environment_verify_unbalance;
    @BindView(R.id.environment_verify_button)
    Button environment_verify_button;
    @BindView(R.id.env_image_view)
    ImageView env_image_view;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The argument keys "file" and "result" must match the keys read in onStart; "mainResult" is
     * stored but not read.
     */
    public static DisplayFailureFragment newInstance(MainSpecModel.ResultBean resultBean, String filePath, Result result) {
        Bundle args = new Bundle();
        DisplayFailureFragment fragment = new DisplayFailureFragment();
        args.putSerializable("result", result);
        args.putParcelable("mainResult", resultBean);
        args.putString("file", filePath);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupToolbar() {
        ((DisplayActivity) getActivity()).setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = ((DisplayActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }


    /**
     * Only a code of exactly 1 counts as passing and shows the first label in dark grey; any other
     * value, for example 0 or 2, shows the second label in a red tone.
     */
    private void setVerifyResult(TextView textView, int result) {
        String color;
        if (result == 1) {
            textView.setText("通过");
            color = "#3b3e41";
        } else {
            textView.setText("不通过");
            color = "#ff4e72";
        }
        textView.setTextColor(Color.parseColor(color));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_display_failure, container, false);
        // The bound views live until onDestroyView(), which unbinds them.
        unbinder = ButterKnife.bind(this, root);

        setupToolbar();
        LogUtil.INSTANCE.log("onCreateView");
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FailurePresenter();
        // The presenter gets the host activity, not this fragment, as its view.
        presenter.attachView(getActivity());
    }


    @Override
    public void onStart() {
        super.onStart();
        LogUtil.INSTANCE.log("onStart");
        // Without arguments the whole display step is skipped and only the button listener is set.
        if (getArguments() != null) {
            filePath = getArguments().getString("file");
            result = (Result) getArguments().getSerializable("result");
            // Checked before loadImage because BitmapFactory needs a path; returning here also
            // leaves the labels unset and the button without a listener.
            if (TextUtils.isEmpty(filePath)) {
                LogUtil.INSTANCE.logError("异常错误，请稍后再试");
                return;
            }

            loadImage();

            // The image is already shown by now, so a missing result leaves the photo visible but
            // the labels and the button listener unset.
            if (result == null) {
                LogUtil.INSTANCE.logError("异常错误，请稍后再试");
                return;
            }

            // Each getter must return a decimal integer string, since Integer.parseInt throws
            // NumberFormatException for null or any other text.
            int face_verify_res = Integer.parseInt(result.getFacepose());//面部方向检测
            int eye_gaze_res = Integer.parseInt(result.getEyegaze());//眼视线检测
            int eye_skew_res = Integer.parseInt(result.getEyeskew());//眼水平检测
            int shoulder_res = Integer.parseInt(result.getShoulderskew());//肩膀水平检测
            int body_bg_res = Integer.parseInt(result.getBfsimilarity());//身体背景近似检测
            int dark_illum_res = Integer.parseInt(result.getDarkillum());//阴影和过暗检测
            int unbalance_illum_res = Integer.parseInt(result.getUnbalanceillum());//光照不均检测

            setVerifyResult(environment_verify_facial, face_verify_res);
            setVerifyResult(environment_verify_sight, eye_gaze_res);
            setVerifyResult(environment_verify_eyes, eye_skew_res);
            setVerifyResult(environment_verify_shoulder, shoulder_res);
            setVerifyResult(environment_verify_clothes, body_bg_res);
            setVerifyResult(environment_verify_abundant, dark_illum_res);
            setVerifyResult(environment_verify_unbalance, unbalance_illum_res);
        }


        // Replaces any listener set in an earlier onStart, so only one is active after the
        // fragment restarts.
        environment_verify_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.handleButtonClick();
            }
        });
    }

    private void loadImage() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) env_image_view.getLayoutParams();
        // The height is fixed at 240dp and the width follows the image ratio, e.g. a 3000x4000
        // photo gives 0.75, so the width is 240dp times 0.75, 180dp.
        layoutParams.height = DensityUtils.INSTANCE.dpToPx(240);

        // read only the bounds first to size the view by the image's aspect ratio
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(filePath, options);
        // The float cast avoids integer division, which would turn 3000/4000 into 0.
        float bitmapRatio = options.outWidth / (float) options.outHeight;
        LogUtil.INSTANCE.log(bitmapRatio + "");
        layoutParams.width = (int) (DensityUtils.INSTANCE.dpToPx(240) * bitmapRatio);
        env_image_view.setLayoutParams(layoutParams);

        // The same options object is reused for the real decode, so inJustDecodeBounds must be
        // reset first.
        options.inJustDecodeBounds = false;
        // A sample size of 2 halves each side, so a 3000x4000 file decodes to 1500x2000, a quarter
        // of the pixels.
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        env_image_view.setImageBitmap(bitmap);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields; they stay null until the next onCreateView binds them again.
        unbinder.unbind();
    }
}
