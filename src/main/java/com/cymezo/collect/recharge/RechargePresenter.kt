/*
 * Does the recharge screen's network and payment work and reports every outcome through the
 * FeeView it was built with. loadFees, loadLastCount and loadServicePhone each enqueue one
 * Retrofit call. A body with code 200 goes to a show method; otherwise loadFees and
 * loadServicePhone report an error, while loadLastCount stays silent. pay first asks the server
 * for order parameters for the chosen channel. It then hands them to the Alipay SDK on the
 * executor, or to the WeChat API. WeChat outcomes arrive later through LocalReceiver, which the
 * screen registers for local broadcasts.
 */
package com.cymezo.collect.recharge

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util.PrefUtil
import app.fee.view.FeeView
import com.alipay.sdk.app.PayTask
import com.cymezo.collect.APP
import com.cymezo.collect.R
import com.cymezo.collect.net.RetrofitHelper
import com.cymezo.collect.net.model.AliPayResponse
import com.cymezo.collect.net.model.CollectionTask
import com.cymezo.collect.net.model.Fee
import com.cymezo.collect.net.model.PayResult
import com.cymezo.collect.net.model.ServicePhone
import com.cymezo.collect.net.model.WXPayResponse
import com.tencent.mm.opensdk.modelpay.PayReq
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class RechargePresenter(private val view: FeeView) {

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on this single background thread; queued
     * payments run one after another. The screen shuts it down when it is destroyed.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * A null body or a code other than 200 falls through to showServicePhoneError; the early
     * return stops a success from also reporting an error.
     */
    fun loadServicePhone() {
        RetrofitHelper.httpService.getServicePhone().enqueue(object : Callback<ServicePhone> {
            override fun onFailure(call: Call<ServicePhone>, t: Throwable) {
                view.showServicePhoneError()
            }

            override fun onResponse(call: Call<ServicePhone>, response: Response<ServicePhone>) {
                response.body()?.apply {
                    if (code == 200) {
                        view.showServicePhone(severice_phone)
                        return
                    }
                }
                view.showServicePhoneError()
            }

        })
    }

    /**
     * payType 1 goes to Alipay and 0 to WeChat; any other value makes no request and calls nothing
     * on the view.
     */
    fun pay(activity: Activity, payType: Int, feeInfo: Fee.FeeInfo) {
        when (payType) {
            1 -> {//支付宝支付
                // The user is identified by the administrator_id stored in PrefUtil. The last
                // argument repeats the channel number, 1 here and 0 in the WeChat branch.
                RetrofitHelper.httpService.aliPay(PrefUtil.getInt("administrator_id"), feeInfo.fee_type, 1).enqueue(object : Callback<AliPayResponse> {
                    override fun onFailure(call: Call<AliPayResponse>, t: Throwable) {
                        view.showPayInfo(APP.instance.getString(R.string.msg_net_work_exception))
                    }

                    override fun onResponse(call: Call<AliPayResponse>, responseAli: Response<AliPayResponse>) {
                        if (responseAli.body() != null) {
                            // The task keeps the activity reference because PayTask needs it to
                            // show the Alipay UI. PayResult parses the returned string, and only
                            // its status chooses the message.
                            executor.execute(object : Runnable {
                                override fun run() {
                                    val alipay = PayTask(activity)
                                    var result = alipay.payV2(responseAli.body()?.params, true)
                                    var payResult = PayResult(result)
                                    var resultStatus = payResult.getResultStatus()
                                    // 判断resultStatus 为9000则代表支付成功
                                    if (resultStatus == "9000") {
                                        view.showPayInfo(APP.instance.getString(R.string.pay_success))
                                    } else {
                                        view.showPayInfo(APP.instance.getString(R.string.pay_fail))
                                    }
                                }
                            })
                        } else {
                            // A response with a null body is reported the same way as a network
                            // failure.
                            view.showPayInfo(APP.instance.getString(R.string.msg_net_work_exception))
                        }
                    }

                })
            }
            0 -> {//微信支付
                // Checked before any request, so no order is created on the server when WeChat is
                // missing.
                if (!APP.iwxapi.isWXAppInstalled) {
                    view.showPayInfo(APP.instance.getString(R.string.msg_wx_not_found))
                    return
                }
                RetrofitHelper.httpService.wxPay(PrefUtil.getInt("administrator_id"), feeInfo.fee_type, 0).enqueue(object : Callback<WXPayResponse> {
                    override fun onFailure(call: Call<WXPayResponse>, t: Throwable) {
                        view.showPayInfo(APP.instance.getString(R.string.msg_net_work_exception))
                    }

                    override fun onResponse(call: Call<WXPayResponse>, response: Response<WXPayResponse>) {
                        // Copies the server's params into a PayReq field by field; the numeric
                        // timestamp becomes a String because PayReq holds strings. sendReq only
                        // opens WeChat, and the result comes back through LocalReceiver, not here.
                        response.body()?.apply {
                            if (params != null) {
                                val payParams = params!!
                                val request = PayReq()
                                request.appId = payParams.appid
                                request.partnerId = payParams.partnerid
                                request.prepayId = payParams.prepayid
                                request.packageValue = payParams.getPackage()
                                request.timeStamp = payParams.timestamp.toString()
                                request.nonceStr = payParams.noncestr
                                request.sign = payParams.sign

                                APP.iwxapi.sendReq(request)

                                return
                            }
                        }
                        // Reached for a null body or null params.
                        view.showPayInfo(APP.instance.getString(R.string.msg_server_exception))
                    }

                })
            }
        }
    }

    /**
     * Shows administrator_reset_total only when the code is 200; failures and other codes leave
     * the displayed count unchanged.
     */
    fun loadLastCount() {
        RetrofitHelper.httpService.getAdminCollectionTask(PrefUtil.getInt("administrator_id").toString()).enqueue(object : Callback<CollectionTask> {
            override fun onResponse(call: Call<CollectionTask>, response: Response<CollectionTask>) {
                response.body()?.apply {
                    if (code == 200)
                        view.showLastCount(administrator_reset_total)
                }
            }

            override fun onFailure(call: Call<CollectionTask>, t: Throwable) {

            }

        })
    }

    /**
     * The whole Fee object goes to showFee, which builds the grid from it; a null body or a code
     * other than 200 ends in showFeeError.
     */
    fun loadFees() {
        RetrofitHelper.httpService.fetchFee().enqueue(object : Callback<Fee> {
            override fun onFailure(call: Call<Fee>, t: Throwable) {
                view.showFeeError()
            }

            override fun onResponse(call: Call<Fee>, response: Response<Fee>) {
                response.body()?.apply {
                    if (code == 200) {
                        view.showFee(this)
                        return
                    }
                }
                view.showFeeError()
            }

        })
    }

    /**
     * An inner class so it can reach view. Code 0 maps to success and 1 to cancel. A missing extra
     * yields the default 100, which falls into pay_fail like any other code.
     */
    inner class LocalReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            view.showPayInfo(when (intent.getIntExtra("errCode", 100)) {
                0 -> APP.instance.getString(R.string.pay_success)
                1 -> APP.instance.getString(R.string.pay_cancel)
                else -> APP.instance.getString(R.string.pay_fail)
            })
        }
    }

    /**
     * lazy returns one instance for the presenter's lifetime, which lets the screen's register and
     * unregister calls refer to the same receiver.
     */
    val localReceiver by lazy { LocalReceiver() }

}
