/*
 * Shows one photo specification passed in the "spec" intent extra, with its icon, name and pixel
 * size, and collects five text fields. These are sent with the spec id and the stored
 * administrator_id to SetTaskPresenter. The presenter answers through the SetTaskView callbacks:
 * showError shows the message, and onSubmitSuccess records analytics and returns to
 * ManagerActivity. initView must run first, since it creates the presenter and loads the specs
 * that the click handler and the success callback read. Child views are fetched through
 * findChild's id cache.
 */
package com.cymezo.collect.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.gyf.immersionbar.ImmersionBar;
import com.cymezo.collect.R;
import com.cymezo.collect.net.model.Specs;
import com.cymezo.collect.ui.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import app.glide.GlideApp;
import app.presenter.SetTaskPresenter;
import app.presenter.SetTaskView;
import app.util.ActivityHelper;
import app.util.LogUtil;
import app.util.PrefUtil;
import app.util.ToastUtil;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.HashMap;

/**
 * <p>Description: 方案制作</p>
 */
public final class MakePlanActivity extends BaseActivity implements SetTaskView {

    public SetTaskPresenter presenter;
    public Specs.CommonSpecs specs;

    @Override
    public void showError(String msg) {
        // Kotlin's check throws if msg is null, before the dialog is dismissed.
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        dismissProgressDialog();
        ToastUtil.INSTANCE.show(msg);
    }

    @Override
    public void onBackPressed() {
        // Logs the back-press event before the default back handling closes the screen.
        MobclickAgent.onEvent(this, "confirm_specs_info_back");
        super.onBackPressed();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initView() {
        // Created before the click listener is set, since the listener reads this field.
        this.presenter = new SetTaskPresenter(this);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true);
        immersionBar.autoDarkModeEnable(true);
        immersionBar.init();
        Serializable serializableExtra = getIntent().getSerializableExtra("spec");
        // A missing extra gives null from getSerializableExtra, which fails the instanceof test,
        // so specs ends up null just as for an extra of another type.
        this.specs = (Specs.CommonSpecs) (!(serializableExtra instanceof Specs.CommonSpecs) ? null : serializableExtra);
        if (this.specs == null) {
            ToastUtil.INSTANCE.show(getString(R.string.msg_get_collection_fail));
            finish();
            // Returning here skips the listener, the hints and the spec display.
            return;
        }
        ((Button) findChild(R.id.btMake)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is dismissed in showError or onSubmitSuccess, so every
                // presenter outcome must call one of them.
                showProgressDialog();
                // Reads the activity's fields at click time, so it uses the presenter and specs
                // set by initView.
                SetTaskPresenter presenter = MakePlanActivity.this.presenter;
                Specs.CommonSpecs specs = MakePlanActivity.this.specs;
                // specs was checked in initView, but the field is read again here; if it is null,
                // this throws NullPointerException.
                if (specs == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                String specId = String.valueOf(specs.getSpec_id());
                // String.valueOf turns the preference value into text; a null object would become
                // the text "null".
                String administratorId = String.valueOf(PrefUtil.INSTANCE.get("administrator_id"));
                AppCompatEditText input1 = (TextInputEditText) findChild(R.id.etInput1);
                Intrinsics.checkExpressionValueIsNotNull(input1, "etInput1");
                // No check is made on the texts here; an empty field goes to setTask as "".
                String text1 = String.valueOf(input1.getText());
                AppCompatEditText input2 = (TextInputEditText) findChild(R.id.etInput2);
                Intrinsics.checkExpressionValueIsNotNull(input2, "etInput2");
                String text2 = String.valueOf(input2.getText());
                AppCompatEditText input3 = (TextInputEditText) findChild(R.id.etInput3);
                Intrinsics.checkExpressionValueIsNotNull(input3, "etInput3");
                String text3 = String.valueOf(input3.getText());
                AppCompatEditText input4 = (TextInputEditText) findChild(R.id.etInput4);
                Intrinsics.checkExpressionValueIsNotNull(input4, "etInput4");
                String text4 = String.valueOf(input4.getText());
                AppCompatEditText input5 = (TextInputEditText) findChild(R.id.etInput5);
                Intrinsics.checkExpressionValueIsNotNull(input5, "etInput5");
                presenter.setTask(specId, administratorId, text1, text2, text3, text4, String.valueOf(input5.getText()));
            }
        });
        EditText etInput1 = (TextInputEditText) findChild(R.id.etInput1);
        Intrinsics.checkExpressionValueIsNotNull(etInput1, "etInput1");
        // Each hint is text_waiting_input formatted with an empty argument.
        etInput1.setHint(getString(R.string.text_waiting_input, ""));
        EditText etInput2 = (TextInputEditText) findChild(R.id.etInput2);
        Intrinsics.checkExpressionValueIsNotNull(etInput2, "etInput2");
        etInput2.setHint(getString(R.string.text_waiting_input, ""));
        EditText etInput3 = (TextInputEditText) findChild(R.id.etInput3);
        Intrinsics.checkExpressionValueIsNotNull(etInput3, "etInput3");
        etInput3.setHint(getString(R.string.text_waiting_input, ""));
        EditText etInput4 = (TextInputEditText) findChild(R.id.etInput4);
        Intrinsics.checkExpressionValueIsNotNull(etInput4, "etInput4");
        etInput4.setHint(getString(R.string.text_waiting_input, ""));
        EditText etInput5 = (TextInputEditText) findChild(R.id.etInput5);
        Intrinsics.checkExpressionValueIsNotNull(etInput5, "etInput5");
        etInput5.setHint(getString(R.string.text_waiting_input, ""));
        // A Glide failure is only logged, so the name and size below are still shown.
        try {
            GlideApp.with(this).load(specs != null ? specs.getIcon_url() : null).into((ImageView) findChild(R.id.ivPhoto));
        } catch (Exception e) {
            LogUtil.INSTANCE.error(e.toString());
        }
        TextView tvName = (TextView) findChild(R.id.tvName);
        Intrinsics.checkExpressionValueIsNotNull(tvName, "tvName");
        tvName.setText(specs != null ? specs.getName() : null);
        TextView tvPx = (TextView) findChild(R.id.tvPx);
        Intrinsics.checkExpressionValueIsNotNull(tvPx, "tvPx");
        StringBuilder sb = new StringBuilder();
        // For a spec 295 wide and 413 high, the label reads "295 x 413 px".
        sb.append(specs != null ? Integer.valueOf(specs.getWidth_px()) : null);
        sb.append(" x ");
        sb.append(specs != null ? Integer.valueOf(specs.getHeight_px()) : null);
        sb.append(" px");
        tvPx.setText(sb.toString());
    }

    @Override
    public void onSubmitSuccess() {
        // Dismisses the dialog that the submit click showed, before anything else.
        dismissProgressDialog();
        MobclickAgent.onEvent(this, "confirm_specs_info_confirm");
        // Throws NullPointerException if specs is null when the presenter reports success.
        if (specs == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        String name = specs.getName();
        String eventId = "";
        if (name != null) {
            // Maps six known spec names to Umeng event ids; any other name, or a null one, leaves
            // eventId as "", and that value is still passed to onEvent below.
            switch (name) {
                case "一寸（白底）":
                    eventId = "yicun_white";
                    break;
                case "一寸（蓝底）":
                    eventId = "yicun_blue";
                    break;
                case "校园卡采集":
                    eventId = "school_card";
                    break;
                case "社保证（无回执）":
                    eventId = "shebao";
                    break;
                case "保险从业":
                    eventId = "insurance_industry";
                    break;
                case "大学生图像信息采集":
                    eventId = "student_photo";
                    break;
                default:
                    break;
            }
        }
        MobclickAgent.onEvent(this, eventId);
        ToastUtil.INSTANCE.show(getString(R.string.msg_set_collection_ok));
        // The activity is removed from the helper's list before starting the next screen, then
        // finished. CLEAR_TOP closes the manager home still below this screen, so the new one,
        // which loads the task just set, is the only one left.
        ActivityHelper.INSTANCE.removeActivity(this);
        startActivity(new Intent(this, ManagerActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    /**
     * Keys are boxed Integer view ids; findChild creates the map on first use.
     */
    public HashMap viewCache;

    /**
     * Caches lookups by id; a null result is stored too, but is looked up again on the next
     * call.
     */
    public View findChild(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // The int id is boxed to an Integer key, so lookups compare by value.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_make_plan;
    }
}
