/*
 * Drives a phone verification screen. login and sendCode run their requests inside launch and post
 * the responses to loginResult and sendCodeResult. A lazily built 60-second timer posts the whole
 * seconds left to countdownText, and startCountdown and cancelCountdown are the only calls that
 * touch that timer.
 */
package com.cymezo.collect.ui.model

import android.os.CountDownTimer
import app.util.LogUtil
import com.cymezo.collect.net.RetrofitHelper
import com.cymezo.collect.net.model.BaseResponse
import com.cymezo.collect.net.model.UserInfo
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.await

class VerificationViewModel : BaseViewModel() {

    val countdownTimer by lazy {
        CountdownTimer()
    }

    val sendCodeResult = MutableLiveData<BaseResponse>()

    val countdownText = MutableLiveData<String>()

    val loginResult = MutableLiveData<UserInfo>()

    fun login(phone: String, ver: String) {
        launch {
            val result = (RetrofitHelper.httpService
                .login(phone, ver) as Call<UserInfo>)
                .await()
            loginResult.value = result
        }
    }

    fun sendCode(phone: String) {
        launch {
            val result = (RetrofitHelper.httpService
                .checkLogin(phone) as Call<BaseResponse>)
                .await()
            sendCodeResult.value = result
        }
    }

    fun cancelCountdown() {
        countdownTimer.cancel()
    }

    fun startCountdown() {
        countdownTimer.start()
    }

    /**
     * Ticks every 1000 ms across 60000 ms. onTick divides the remaining milliseconds down to whole
     * seconds, so 4,500 ms shows "4", and onFinish posts "0". A failed value update is logged
     * instead of escaping the callback.
     */
    inner class CountdownTimer : CountDownTimer(60000, 1000) {
        override fun onFinish() {
            try {
                countdownText.value = "0"
            } catch (e: Exception) {
                LogUtil.error(e.toString())
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            try {
                countdownText.value = (millisUntilFinished / 1000).toString()
            } catch (e: Exception) {
                LogUtil.error(e.toString())
            }
        }
    }
}
