/*
 * Second login step: takes the phone number, asks VerificationViewModel to send a code at once,
 * and logs in with the six-digit code. Typed input goes into the phoneCode EditText, and six
 * TextViews built at runtime mirror it one character each. The activity only observes LiveData.
 * countdownText drives the resend label, sendCodeResult starts the countdown or re-enables resend,
 * loginResult routes to the manager or worker screen, and errorMessage shows a dialog. The
 * countdown is cancelled in onDestroy.
 */
package com.cymezo.collect.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.util.ActivityHelper
import app.util.DensityUtils
import app.util.PrefUtil
import app.util.ToastUtil
import app.util.doOnResponse
import com.cymezo.collect.R
import com.cymezo.collect.main.ManagerActivity
import com.cymezo.collect.main.WorkerActivity
import com.cymezo.collect.net.model.UserInfo
import com.cymezo.collect.ui.model.VerificationViewModel
import com.umeng.analytics.MobclickAgent

class VerificationActivity : BaseActivity() {

    /**
     * Set in initView before any use, and becomes an empty string when the extra is missing.
     */
    private lateinit var phone: String

    /**
     * ViewModelProvider(this) returns the same instance across configuration changes, so a running
     * countdown survives rotation.
     */
    private val viewModelDelegate: VerificationViewModel by lazy {
        ViewModelProvider(this).get(VerificationViewModel::class.java)
    }

    private fun getViewModel(): VerificationViewModel {
        return viewModelDelegate
    }

    /**
     * Holds exactly six views, and each view's index equals the character position it shows.
     */
    private val codeViews: ArrayList<TextView> = ArrayList<TextView>()

    private fun setupCodeInputs() {
        codeViews.clear()
        val margin = DensityUtils.dpToPx(8)
        // 0..5 is inclusive, giving six boxes. addView must come first, because the view has no
        // LinearLayout.LayoutParams to cast until it is added.
        for (i in 0..5) {
            TextView(this).apply {
                this@VerificationActivity.findViewById<LinearLayout>(R.id.phoneCodeLayout).addView(this)
                codeViews.add(this)
                val lp = layoutParams as LinearLayout.LayoutParams
                // Width 0 with weight 1 splits the row evenly. Every box but the last gets a right
                // margin, so there is no trailing gap.
                lp.width = 0
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                lp.weight = 1f
                if (i != 5) lp.rightMargin = margin
                layoutParams = lp
                gravity = Gravity.CENTER
                typeface = Typeface.DEFAULT_BOLD
                // The first box starts with the focus background because the code is empty.
                setBackgroundResource(if (i == 0) R.drawable.verify_line_bg_focus else R.drawable.verify_line_bg_normal)
                // Opaque black digits.
                setTextColor(Color.BLACK)
                textSize = 26f
            }
        }

        findViewById<EditText>(R.id.phoneCode).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Rebuilds all six boxes from the full text after each edit, including pastes and
                // deletions.
                updateCodeBoxes(s.toString())
            }
        })
        findViewById<EditText>(R.id.phoneCode).requestFocus()
    }

    private fun handleCodeSent() {
        // The countdown starts only after the send succeeds; a failure goes to onSendCodeError
        // instead.
        getViewModel().startCountdown()
        ToastUtil.show(getString(R.string.msg_send_ver_success))
        MobclickAgent.onEvent(this, "get_ver")
    }

    private fun showCountdown(seconds: String) {
        findViewById<TextView>(R.id.tvFreeTime).setTextColor(Color.parseColor("#999999"))
        findViewById<TextView>(R.id.tvFreeTime).isClickable = false
        findViewById<TextView>(R.id.tvFreeTime).text = getString(R.string.ver_free_time, seconds)
    }

    private fun onSendCodeError(error: String?) {
        // A null error shows no toast, but the resend label is still reset.
        error?.let { ToastUtil.show(it) }
        findViewById<TextView>(R.id.tvFreeTime).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tvFreeTime).isClickable = true
        findViewById<TextView>(R.id.tvFreeTime).text = getString(R.string.text_reacquire)
    }

    private fun updateCodeBoxes(code: String) {
        // For example, with "123" boxes 0 to 2 show digits, box 3 gets the focus background and
        // the button is not clickable. With six characters no index equals 6, so no box looks
        // focused and the button becomes clickable.
        findViewById<Button>(R.id.btLogin).isClickable = code.length == 6
        codeViews.forEachIndexed { index, it ->
            it.text = if (index < code.length) code[index].toString() else ""
            it.setBackgroundResource(if (code.length == index) R.drawable.verify_line_bg_focus else R.drawable.verify_line_bg_normal) //切换背景
        }
        findViewById<Button>(R.id.btLogin).setBackgroundResource(
            if (findViewById<Button>(R.id.btLogin).isClickable) R.drawable.state_clickable
            else R.drawable.state_unclickable
        )
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so no further ticks are scheduled once the activity
        // goes away.
        getViewModel().cancelCountdown()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_verification
    }

    override fun initView() {
        phone = intent.getStringExtra("phone") ?: ""
        findViewById<TextView>(R.id.tvPhone).text = getString(R.string.ver_second_title, phone)
        // Left blank until the countdown's first value arrives.
        findViewById<TextView>(R.id.tvFreeTime).text = ""

        setupCodeInputs()
        // The value "0" ends the countdown and enables resend; any other value is shown as the
        // seconds remaining.
        getViewModel().countdownText.observe(this, Observer { if (it == "0") enableResendButton() else showCountdown(it) })
        getViewModel().loginResult.observe(this, Observer {
            // A successful response navigates by identity, and any other response shows its
            // message in a cancelable dialog.
            it.doOnResponse({ navigateByIdentity(it) }, { showMessage(msg = it, cancelable = true) })
        })
        getViewModel().sendCodeResult.observe(this, Observer {
            it.doOnResponse({ handleCodeSent() }, this::onSendCodeError)
        })
        getViewModel().errorMessage.observe(this, Observer {
            // The progress dialog is dismissed before the message appears, so the error is not
            // hidden behind it.
            dismissProgressDialog()
            showMessage(msg = it, cancelable = true)
        })
        // The code is requested once on entry. Tapping tvFreeTime requests it again, but that
        // label is not clickable while the countdown runs.
        getViewModel().sendCode(phone)

        findViewById<TextView>(R.id.tvFreeTime).setOnClickListener {
            getViewModel().sendCode(phone)
        }
        findViewById<Button>(R.id.btLogin).setOnClickListener {
            MobclickAgent.onEvent(this@VerificationActivity, "login")
            // The code is read from the EditText at tap time, and the button is clickable only
            // while it holds six characters.
            getViewModel().login(phone, findViewById<EditText>(R.id.phoneCode).text.toString())
        }
        // Set after the listeners, since setting a click listener makes a view clickable again.
        findViewById<TextView>(R.id.tvFreeTime).isClickable = false
        findViewById<Button>(R.id.btLogin).isClickable = false
    }

    private fun enableResendButton() {
        try {
            findViewById<TextView>(R.id.tvFreeTime).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
            findViewById<TextView>(R.id.tvFreeTime).isClickable = true
            findViewById<TextView>(R.id.tvFreeTime).text = getString(R.string.text_reacquire)
        } catch (error: Exception) {
            // Errors while resetting the label are reported to analytics instead of being thrown.
            MobclickAgent.reportError(this, error)
        }
    }

    private fun navigateByIdentity(info: UserInfo) {
        ActivityHelper.finishAll(this)
        // administrator_info is checked first, so it wins when both are present. When neither is
        // present, nothing is stored and no screen starts, but finish still runs.
        if (info.administrator_info != null) {
            // 26405 and 26406 are stored under Identity, and 26405 is also the value
            // LoginActivity's register link passes.
            PrefUtil.put("Identity", 26405)
            PrefUtil.put("user_name", info.administrator_info!!.name)
            PrefUtil.put("administrator_id", info.administrator_info!!.administrator_id)
            startActivity(Intent(this, ManagerActivity::class.java))
        } else if (info.collector_info != null) {
            PrefUtil.put("Identity", 26406)
            PrefUtil.put("user_name", info.collector_info!!.name)
            PrefUtil.put("administrator_id", info.collector_info!!.administrator_id)
            // Only collector logins store collector_id; the administrator branch leaves any
            // earlier value untouched.
            PrefUtil.put("collector_id", info.collector_info!!.collector_id)
            startActivity(Intent(this, WorkerActivity::class.java))
        }
        finish()
    }
}
