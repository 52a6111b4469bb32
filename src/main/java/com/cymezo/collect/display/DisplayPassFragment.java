/*
 * Shows the page reached after a photo upload: the preview image sized to the photo's aspect
 * ratio, the spec title, and a form whose shown fields follow the stored field configuration. A
 * click on the main button by a logged-in user checks the visible fields, then submit shows a
 * progress dialog and submitInfo posts the three field values for the order. A success opens the
 * payment screen with the order id and file URL; a user who is not logged in is sent to login
 * instead. onCreate must run before the view code, because it prepares the display metrics and the
 * progress dialog that the view callbacks use.
 */
package com.cymezo.collect.display;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cymezo.collect.R;
import com.cymezo.collect.net.ApiService;
import com.cymezo.collect.net.ServiceFactory;
import app.util.DensityUtils;
import app.util.LogUtil;
import com.cymezo.collect.util.UserSession;
import com.cymezo.collect.camera.CameraActivity;
import com.cymezo.collect.login.LoginActivity;
import com.cymezo.collect.main.PayAliActivity;
import com.cymezo.collect.model.MainSpecModel;
import com.cymezo.collect.model.UploadPhotoBean;
import com.cymezo.collect.model.bean.UploadResultBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ Description: 提交成功后返回的页面
 */

public class DisplayPassFragment extends Fragment {
    /**
     * The bound view fields are assigned by ButterKnife.bind in onCreateView and set to null by
     * unbind in onDestroyView, so they hold views only between those two calls.
     */
    @BindView(R.id.btn_person_login)
    Button btn_person_login;
    @BindView(R.id.iv_preview_img)
    ImageView iv_preview_img;

    @BindView(R.id.cv_preview_img_container)
    CardView cv_preview_img_container;

    @BindView(R.id.tv_preview_title)
    TextView tv_preview_title;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rl_tip_container)
    RelativeLayout rl_tip_container;
    // 显示相关信息
    @BindView(R.id.et_preview_bh)
    EditText et_preview_bh;
    @BindView(R.id.et_preview_xm)
    EditText et_preview_xm;
    @BindView(R.id.tv_re_take_photo)
    TextView tv_re_take_photo;
    @BindView(R.id.et_preview_sf)
    EditText et_preview_sf;

    @BindView(R.id.ll_number_container)
    LinearLayout ll_number_container;
    @BindView(R.id.ll_name_container)
    LinearLayout ll_name_container;
    @BindView(R.id.ll_id_container)
    LinearLayout ll_id_container;
    @BindView(R.id.ll_pass_container)
    LinearLayout ll_pass_container;

    @BindView(R.id.v_number_line)
    View v_number_line;

    @BindView(R.id.v_name_line)
    View v_name_line;
    @BindView(R.id.v_idNumber_line)
    View v_idNumber_line;

    // 后台返回结果
    MainSpecModel.ResultBean specResult;

    /**
     * Created in onCreate, shown by submit, and dismissed in both network callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * Message 0 closes the progress dialog and shows "下载失败"; message 1 sends the form again
     * through submitInfo and shows "下载完成". Any other code returns without showing anything.
     * Message 1 depends on apiService having been set by submit first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String message = "下载失败";
            switch (msg.what) {
                case 0:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
                case 1:
                    submitInfo(apiService);
                    message = "下载完成";
                    break;
                default:
                    return;
            }
            LogUtil.INSTANCE.show(message);
        }
    };
    /**
     * Filled in onCreate with the default display's metrics; adjustPreviewHeight reads
     * heightPixels from it.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Set to false by the first layout pass; the global layout listener is never removed, so this
     * flag is what limits the resize to one pass.
     */
    boolean firstLayout = true;                                   // 第一次layout

    Unbinder unbinder;
    /**
     * orderId and fileUrl come from the "result" argument and stay null when it is absent; both
     * are sent on to the payment screen.
     */
    String orderId;
    String fileUrl;
    /**
     * Assigned by submit and reused by the handler's message 1, so that message has a service only
     * after a submit.
     */
    ApiService apiService;
    private Executor executor = Executors.newSingleThreadExecutor();

    /**
     * The keys "result" and "mainResult" match those read in onCreateView; the upload result goes
     * in as Serializable and the spec as Parcelable, matching getSerializable and getParcelable
     * there.
     */
    public static DisplayPassFragment newInstance(MainSpecModel.ResultBean mainResult, UploadResultBean result) {
        Bundle args = new Bundle();
        DisplayPassFragment fragment = new DisplayPassFragment();
        args.putSerializable("result", result);
        args.putParcelable("mainResult", mainResult);
        fragment.setArguments(args);
        return fragment;
    }

    private void submit() {
        // A new service is made on each submit and kept in the field so it can be reused for a
        // resend.
        apiService = ServiceFactory.getInstance().create(ApiService.class);
        // The dialog is shown before the request, and the request's callbacks dismiss it.
        progressDialog.show();
        submitInfo(apiService);
    }

    /**
     * Sends the three text fields for orderId as the keys number, name and ID_number. Hidden
     * fields are still sent, as whatever text they hold, possibly empty. The progress dialog
     * shown by submit is closed on every outcome.
     */
    private void submitInfo(ApiService apiService) {
        // For example, fields "A01", "Li", "" give {number=A01, name=Li, ID_number=} as the query
        // map.
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("number", et_preview_bh.getText().toString());
        queryParams.put("name", et_preview_xm.getText().toString());
        queryParams.put("ID_number", et_preview_sf.getText().toString());
        // The call is queued and runs in the background, so submitInfo returns at once and the
        // dialog stays up until a callback runs.
        apiService.savePhotoInfo(orderId, queryParams).enqueue(new Callback<UploadPhotoBean>() {
            /**
             * 保存图片到服务器
             */
            @Override
            public void onResponse(Call<UploadPhotoBean> call, Response<UploadPhotoBean> response) {
                // Only HTTP 200 moves on to payment. Any other status shows a failure toast and the
                // user stays on this page.
                int code = response.code();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (code == 200) {
                    // The jump is posted to the main looper before it touches the Activity, and
                    // is dropped if the user has left the page (the fragment is detached) by then.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            Intent intent = new Intent(getActivity(), PayAliActivity.class);
                            intent.putExtra("OrderID", orderId);
                            intent.putExtra("file_url", fileUrl);
                            intent.putExtra("from", "local");
                            startActivity(intent);
                            // Finishing the host activity means going back from the payment screen
                            // does not return to this page.
                            getActivity().finish();
                        }
                    });
                } else {
                    LogUtil.INSTANCE.show("保存图片到服务器是失败");
                }
            }

            /**
             * 保存图片到服务器出现错误
             */
            @Override
            public void onFailure(Call<UploadPhotoBean> call, Throwable t) {
                LogUtil.INSTANCE.show("保存图片到服务器是失败");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void adjustPreviewHeight() {
        // 首次布局后，用预览图下方剩余的屏幕高度设置底部容器高度
        final int[] location = new int[2];
        ViewTreeObserver vto = cv_preview_img_container.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    firstLayout = false;
                    // The screen location is only written to the debug log; the height below uses
                    // getBottom instead.
                    cv_preview_img_container.getLocationOnScreen(location);
                    // getBottom is measured from the top of the card's parent, and the next line
                    // uses it as the distance down from the top of the screen.
                    int cardBottom = cv_preview_img_container.getBottom();
                    // For example, heightPixels 1920, cardBottom 800, and 30dp at density 3 (90px)
                    // give 1920 - 800 - 90 = 1030px for the bottom container.
                    int remainingHeight = displayMetrics.heightPixels - cardBottom - DensityUtils.INSTANCE.dpToPx(30);

                    LogUtil.INSTANCE.debug(location[0] + "  " + location[1] + "height: " + cardBottom + "metrics: " + displayMetrics.heightPixels);
                    // The cast requires ll_pass_container to sit directly in a RelativeLayout.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_pass_container.getLayoutParams();
                    layoutParams.height = remainingHeight;
                    ll_pass_container.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * The host must be a DisplayActivity, or the cast throws ClassCastException; the toolbar shows
     * the up arrow and hides the title text.
     */
    private void setupToolbar() {
        ((DisplayActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((DisplayActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager attaches it.
        View view = inflater.inflate(R.layout.fragment_display_pass, container, false);
        // Binding must come before any use of the bound fields below.
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            // When the spec is absent, the title keeps its layout text and the retake button
            // passes a null "spec" extra.
            specResult = getArguments().getParcelable("mainResult");
            if (specResult != null) {
                tv_preview_title.setText(specResult.getSpec_name());
            }

            UploadResultBean passResult = (UploadResultBean) getArguments().getSerializable("result");

            if (passResult != null) {
                orderId = passResult.getOrder_id();
                fileUrl = passResult.getFile_url();
                // The first two entries are the photo's width and height, so the list needs at
                // least two elements.
                List<Integer> sizes = passResult.getSize();
                if (sizes != null) {
                    // For example, sizes [295, 413] give a ratio of about 0.714; 194dp at density
                    // 3 is 582px, so the card becomes about 415 x 582px.
                    float ratio = (float)sizes.get(0) / sizes.get(1);
                    int heightDp = 194;                // 获取到的提交成功视图大小
                    int height = DensityUtils.INSTANCE.dpToPx(heightDp);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cv_preview_img_container.getLayoutParams();
                    layoutParams.width = (int)(height * ratio);
                    layoutParams.height = height;
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    cv_preview_img_container.setLayoutParams(layoutParams);
                }

                // The image is loaded from fileUrl and center-cropped into the card sized above.
                Glide.with(this)
                        .load(fileUrl)
                        .centerCrop()
                        .into(iv_preview_img);
            }
        }
        // 工具栏：返回，
        setupToolbar();
        tv_re_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the camera again with the same spec; this page stays on the back stack.
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                intent.putExtra("spec", specResult);
                startActivity(intent);
            }
        });


        // session is captured by the click listener below, which reads the login state on each
        // click.
        UserSession session = new UserSession(getContext());
        // The layout below follows the login state when the view is created; the button reads it
        // at each click, so logging in elsewhere lets the user submit on return.
        final boolean isLoggedIn = session.isLoggedIn();
        // 提交为某人按钮
        btn_person_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.isLoggedIn()) {
                    String message = "";
                    // Only visible fields are required. Visibility comes from
                    // applyFieldVisibility, which runs only if the user was logged in when the
                    // view was created.
                    if (ll_number_container.getVisibility() == View.VISIBLE
                            && TextUtils.isEmpty(et_preview_bh.getText().toString())) {
                        message = "请输入编号";
                        LogUtil.INSTANCE.show(message);
                        return;
                    }

                    // The checks run in the order number, name, ID number, and the first empty
                    // visible field stops the click with its own message.
                    if (ll_name_container.getVisibility() == View.VISIBLE
                            && TextUtils.isEmpty(et_preview_xm.getText().toString())) {
                        message = "请输入姓名";
                        LogUtil.INSTANCE.show(message);
                        return;
                    }

                    if (ll_id_container.getVisibility() == View.VISIBLE
                            && TextUtils.isEmpty(et_preview_sf.getText().toString())) {
                        message = "请输入身份证号";
                        LogUtil.INSTANCE.show(message);
                        return;
                    }

                    // Reached only when every visible field has text.
                    submit();
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // 根据录入方式调整填写内容
        if (isLoggedIn) {
            // INVISIBLE hides the login tip but keeps its space in the layout; the button's bottom
            // margin is set to 30dp.
            rl_tip_container.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn_person_login.getLayoutParams();
            params.bottomMargin = DensityUtils.INSTANCE.dpToPx(30);
            btn_person_login.setLayoutParams(params);
            // The stored config must hold at least three comma-separated integers, or
            // applyFieldVisibility throws.
            String fieldInfo = session.getFieldConfig();
            applyFieldVisibility(fieldInfo);
        } else {
            rl_tip_container.setVisibility(View.VISIBLE);
        }

        // 重设preview大小
        adjustPreviewHeight();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayMetrics = new DisplayMetrics();
        // In onCreate the fragment is already attached, so getActivity returns the host whose
        // default display is measured.
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("保存照片中...");
    }

    /**
     * 按逗号分隔的三个开关（编号、姓名、身份证号，1为显示）设置输入项的显示
     */
    public void applyFieldVisibility(String fieldVisibilityString) {
        // For example, "1,0,1" shows the number and ID number fields and hides the name field.
        // Fewer than three parts throw ArrayIndexOutOfBoundsException, and a part that is not an
        // integer throws NumberFormatException.
        String[] temps = fieldVisibilityString.split(",");
        int bh = Integer.parseInt(temps[0]);
        int xm = Integer.parseInt(temps[1]);
        int sfz = Integer.parseInt(temps[2]);

        // Every field and its divider line is hidden first, so any value other than 1 leaves that
        // field hidden.
        ll_number_container.setVisibility(View.GONE);
        ll_name_container.setVisibility(View.GONE);
        ll_id_container.setVisibility(View.GONE);

        v_number_line.setVisibility(View.GONE);
        v_name_line.setVisibility(View.GONE);
        v_idNumber_line.setVisibility(View.GONE);

        if (bh == 1) {
            ll_number_container.setVisibility(View.VISIBLE);
            v_number_line.setVisibility(View.VISIBLE);
            et_preview_bh.setHint("必填项");
        }
        if (xm == 1) {
            ll_name_container.setVisibility(View.VISIBLE);
            v_name_line.setVisibility(View.VISIBLE);
            et_preview_xm.setHint("必填项");
        }
        if (sfz == 1) {
            ll_id_container.setVisibility(View.VISIBLE);
            v_idNumber_line.setVisibility(View.VISIBLE);
            et_preview_sf.setHint("必填项");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null; a second call would throw from the binding.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
