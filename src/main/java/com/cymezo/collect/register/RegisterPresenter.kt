/*
 * Checks registration and verification-code input for the screen behind RegistView, sends it
 * through RetrofitHelper's service and reports each outcome back to that view. Requests are
 * enqueued asynchronously. Network failures, replies without a body and bodies whose code is not
 * 200 all end in showCheckResult, while code 200 calls the matching success method. An accepted
 * code request starts the shared 60-second ResendTimer, whose ticks and finish drive the view's
 * resend label. The screen calls cancelTimer when it is destroyed.
 */
package com.cymezo.collect.register

import android.os.CountDownTimer
import com.cymezo.collect.APP
import com.cymezo.collect.R
import com.cymezo.collect.net.RetrofitHelper
import com.cymezo.collect.net.model.BaseResponse
import com.cymezo.collect.net.model.CollectorRegist
import com.cymezo.collect.net.model.ManagerRegist
import app.regist.view.RegistView
import app.util.LogUtil
import app.util.isPhone
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The view is held for the presenter's whole life, including by pending callbacks and the timer.
 */
class RegisterPresenter(private val view: RegistView) {
    /**
     * Created lazily, on the first code request or when the screen cancels it on destroy.
     */
    private val timer by lazy { ResendTimer() }

    /**
     * If no code was requested yet, this builds the lazy timer only to cancel it.
     */
    fun cancelTimer() {
        timer.cancel()
    }

    /**
     * 注册采集员
     */
    fun registerCollector(phone: String, name: String, administratorId: String?, verify_code: String) {
        // Checks run in order and stop at the first failure, so blank phone and blank code
        // together report only the phone/name message; the phone format is not checked here,
        // unlike in sendVerifyCode.
        if (phone.isBlank() || name.isBlank()) {
            view.showCheckResult(APP.instance.getString(R.string.msg_phone_or_people_empty))
            return
        }
        if (verify_code.isBlank()) {
            view.showCheckResult(APP.instance.getString(R.string.msg_ver_empty))
            return
        }
        // Covers the screen passing null when its intent has no administrator id.
        if (administratorId.isNullOrBlank()) {
            view.showCheckResult(APP.instance.getString(R.string.msg_admin_not_found))
            return
        }
        RetrofitHelper.httpService
                .registCollector(phone, name, administratorId, verify_code)
                .enqueue(object : Callback<CollectorRegist> {
                    // Retrofit calls onFailure only when no HTTP response arrived; error statuses
                    // reach onResponse with a null body.
                    override fun onFailure(call: Call<CollectorRegist>, t: Throwable) {
                        view.showCheckResult(APP.instance.getString(R.string.msg_net_work_exception))
                    }

                    override fun onResponse(call: Call<CollectorRegist>, response: Response<CollectorRegist>) {
                        LogUtil.d(response.toString())
                        // Only a server code of 200 counts as success; any other code shows the
                        // server message, and a reply without body (such as an HTTP error status)
                        // a generic server error.
                        response.body()?.apply {
                            if (code == 200) {
                                // The body is non-null here because this runs inside apply on it.
                                view.onCollectorRegistered(response.body()!!)
                            } else {
                                view.showCheckResult(response.body()?.msg
                                        ?: APP.instance.getString(R.string.msg_server_exception))
                            }
                        } ?: view.showCheckResult(APP.instance.getString(R.string.msg_server_exception))
                    }
                })
    }

    /**
     * 获取验证码
     */
    fun sendVerifyCode(type: Int, phone: String) {
        if (phone.isBlank()) {
            view.showCheckResult(APP.instance.getString(R.string.msg_phone_empty))
            return
        }
        // The format check runs after the blank check so an empty field gets its own message.
        if (!phone.isPhone()) {
            view.showCheckResult(APP.instance.getString(R.string.msg_phone_number_invalid))
            return
        }
        // 26405：管理员，26406：采集员
        when (type) {
            26405 -> {
                RetrofitHelper.httpService
                        .checkAdminRegist(phone)
                        .enqueue(object : Callback<BaseResponse> {
                            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                                view.showCheckResult(APP.instance.getString(R.string.msg_net_work_exception))
                            }

                            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                                response.body()?.apply {
                                    if (code == 200) {
                                        // The countdown starts only after the server accepts the
                                        // number, so a rejected number leaves the resend label
                                        // clickable.
                                        timer.start()
                                        // The text shown as a toast here is the
                                        // success message.
                                        view.showToast(APP.instance.getString(R.string.msg_send_ver_success))
                                    } else {
                                        view.showCheckResult(response.body()?.msg
                                                ?: APP.instance.getString(R.string.msg_server_exception))
                                    }
                                } ?: view.showCheckResult(APP.instance.getString(R.string.msg_server_exception))
                            }
                        })
            }
            26406 -> {
                // Same flow as the manager branch; only the endpoint differs.
                RetrofitHelper.httpService
                        .checkCollectorRegist(phone)
                        .enqueue(object : Callback<BaseResponse> {
                            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                                view.showCheckResult(APP.instance.getString(R.string.msg_net_work_exception))
                            }

                            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                                response.body()?.apply {
                                    if (code == 200) {
                                        timer.start()
                                        view.showToast(APP.instance.getString(R.string.msg_send_ver_success))
                                    } else {
                                        view.showCheckResult(response.body()?.msg
                                                ?: APP.instance.getString(R.string.msg_server_exception))
                                    }
                                } ?: view.showCheckResult(APP.instance.getString(R.string.msg_server_exception))
                            }
                        })
            }
        }
    }

    /**
     * 注册管理员
     */
    fun registerManager(contact_phone: String, contact_name: String, company: String, verify_code: String) {
        // The company is not checked, so a blank unit is sent as is.
        if (contact_phone.isBlank() || contact_name.isBlank()) {
            view.showCheckResult(APP.instance.getString(R.string.msg_phone_or_people_empty))
            return
        }
        if (verify_code.isBlank()) {
            view.showCheckResult(APP.instance.getString(R.string.msg_ver_empty))
            return
        }
        RetrofitHelper.httpService
                .registAdmin(contact_phone, contact_name, company, verify_code)
                .enqueue(object : Callback<ManagerRegist> {
                    override fun onFailure(call: Call<ManagerRegist>, t: Throwable) {
                        view.showCheckResult(APP.instance.getString(R.string.msg_net_work_exception))
                    }

                    override fun onResponse(call: Call<ManagerRegist>, response: Response<ManagerRegist>) {
                        LogUtil.d(response.toString())
                        response.body()?.apply {
                            if (code == 200) {
                                // Only administrator_info is handed to the view, not the whole
                                // reply.
                                view.onAdminRegistered(response.body()!!.administrator_info!!)
                            } else {
                                view.showCheckResult(response.body()?.msg
                                        ?: APP.instance.getString(R.string.msg_server_exception))
                            }
                        } ?: view.showCheckResult(APP.instance.getString(R.string.msg_server_exception))
                    }
                })
    }

    /**
     * Counts down 60 000 ms and ticks about once per second. Its callbacks reach the view through
     * the presenter's reference, which is why it is an inner class.
     */
    inner class ResendTimer : CountDownTimer(60000, 1000) {
        override fun onFinish() {
            // Any exception from the view update is logged and not thrown out of the timer
            // callback.
            try {
                view.showResendAvailable()
            } catch (e: Exception) {
                LogUtil.d(e.toString())
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            try {
                // Integer division truncates, so 59 400 ms left shows "59" and the last tick under
                // one second shows "0".
                view.showResendCountdown("${millisUntilFinished / 1000}")
            } catch (e: Exception) {
                LogUtil.d(e.toString())
            }
        }
    }
}
