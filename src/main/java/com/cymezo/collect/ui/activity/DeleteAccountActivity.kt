package com.cymezo.collect.ui.activity

import android.content.Intent
import android.widget.Button
import android.widget.CheckBox

import com.google.gson.Gson
import com.cymezo.collect.R
import com.cymezo.collect.net.RetrofitHelper
import com.cymezo.collect.net.model.BaseResponse
import app.util.ActivityHelper
import app.util.PrefUtil

import shared.app.core.ui.activity.CancelClickListener
import shared.app.core.ui.activity.CheckedChangeListener
import shared.app.core.ui.activity.ConfirmClickListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Account deletion screen. Cancel, confirm and the agreement checkbox are wired in initView, and
 * logout performs the deletion request.
 */
class DeleteAccountActivity : BaseActivity() {
    companion object {
        const val DEFAULT_INT: Int = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_delete_account
    }

    //注销账号
    suspend fun logout() {
        var bean: BaseResponse? = null
        try {
            val request: Request = Request.Builder()
                .url(RetrofitHelper.url("https://service.example/caiji/delete_administrator"))
                .method("GET", null)
                .addHeader(
                    "administrator-token", PrefUtil.getString("administrator_token")
                )
                .build()
            // The blocking execute and the body read run on the IO dispatcher. Body parsing
            // continues on the caller's context.
            bean = withContext(Dispatchers.IO) {
                OkHttpClient().newCall(request).execute().body?.string()
            }.let {
                // Gson returns null for a null or empty body, so bean stays null and the user sees
                // "注销未完成" instead of a crash.
                Gson().fromJson(it, BaseResponse::class.java)
            }
        } catch (ex: Exception) {
            // 请求失败时按注销未完成处理
        }
        // The loading indicator is hidden on every path, including a failed request, before any
        // dialog is shown.
        dismissProgressDialog()
        if (bean == null) {
            showMessage(msg = "注销未完成", isSingleButton = true, cancelable = false)
            return
        }
        // Only code 200 counts as deleted. The stored user data is cleared, and every other
        // activity in ActivityHelper is finished, so back navigation cannot return to a signed-in
        // screen. The welcome screen is then started and this one is finished.
        if (bean.code == 200) {
            PrefUtil.clear()
            ActivityHelper.activities.forEach {
                if (this != it) it.finish()
            }
            startActivity(Intent(this, WelcomeActivity::class.java))
            finish()
        } else {
            // A non-200 reply shows the server message, or the generic text when msg is null.
            showMessage(msg = bean.msg ?: "注销未完成", isSingleButton = true, cancelable = false)
        }
    }

    override fun initView() {
        findViewById<Button>(R.id.btCancel).setOnClickListener(CancelClickListener(this))
        findViewById<Button>(R.id.btConfirm).setOnClickListener(ConfirmClickListener(this))
        findViewById<CheckBox>(R.id.checkbox).setOnCheckedChangeListener(
            CheckedChangeListener(
                this
            )
        )
    }
}
