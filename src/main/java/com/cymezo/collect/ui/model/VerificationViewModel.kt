package com.cymezo.collect.ui.model

import android.os.CountDownTimer
import app.core.common.util.LogUtil
import com.cymezo.collect.net.RetrofitHelper
import com.cymezo.collect.net.model.BaseResponse
import com.cymezo.collect.net.model.UserInfo
import e.m.q
import retrofit2.await

class VerificationViewModel : BaseViewModel() {

    /**
     * Created on first use. It is an inner class so its callbacks can post to countdownText of
     * this view model.
     */
    val countdownTimer by lazy {
        CountdownTimer()
    }

    val sendCodeResult = q<BaseResponse>()

    val countdownText = q<String>()

    val loginResult = q<UserInfo>()

    fun login(phone: String, ver: String) {
        launch {
            val result = RetrofitHelper.httpService
                .login(phone, ver)
                .await()
            loginResult.a(result)
        }
    }

    fun sendCode(phone: String) {
        launch {
            val result = RetrofitHelper.httpService
                .sendCode(phone)
                .await()
            sendCodeResult.a(result)
        }
    }

    fun cancelCountdown() {
        countdownTimer.cancel()
    }

    fun startCountdown() {
        countdownTimer.start()
    }

    /**
     * Runs 60 s in 1 s ticks. Each tick publishes whole seconds left, rounded down, so 59 999 ms
     * gives "59". onFinish publishes "0" because the last tick can stop above zero.
     */
    inner class CountdownTimer : CountDownTimer(60000, 1000) {
        override fun onFinish() {
            try {
                countdownText.a("0")
            } catch (e: Exception) {
                LogUtil.error(e.toString())
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            try {
                countdownText.a((millisUntilFinished / 1000).toString())
            } catch (e: Exception) {
                LogUtil.error(e.toString())
            }
        }
    }
}
