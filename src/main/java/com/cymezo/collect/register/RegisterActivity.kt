/*
 * Shows the registration form for one of two identities picked by the "Identity" intent extra:
 * 26405 registers a manager and 26406 a collector. It passes the typed fields to a
 * RegisterPresenter. initView creates the presenter and wires the get-code and register buttons
 * for that identity. The presenter reports back through the RegistView methods here, which show
 * errors, toasts, the resend countdown or a finished registration. A finished registration stores
 * the identity and user ids with PrefUtil and opens the manager or worker screen. onDestroy
 * cancels the presenter's countdown and then drops the presenter.
 */
package com.cymezo.collect.register

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.cymezo.collect.R
import com.cymezo.collect.main.ManagerActivity
import com.cymezo.collect.main.WorkerActivity
import com.cymezo.collect.net.model.CollectorRegist
import com.cymezo.collect.net.model.ManagerRegist
import com.cymezo.collect.ui.activity.BaseActivity
import com.cymezo.collect.ui.dialog.MessageDialog
import com.umeng.analytics.MobclickAgent
import app.regist.view.RegistView
import app.util.ActivityHelper
import app.util.PrefUtil
import app.util.ToastUtil
import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : BaseActivity(), RegistView {

    // Reports a failed registration or verification-code attempt; a null message falls back to
    // the generic failure text.
    override fun showCheckResult(msg: String?) {
        MobclickAgent.onEvent(this, "regist_fail")
        // The progress dialog opened by the register button is closed first so the message is not
        // left behind it; code-request failures come here too, with no progress dialog shown.
        dismissProgressDialog()
        val dialog = MessageDialog(this)
        with(dialog) {
            setTitle(getString(R.string.text_tips))
            setMessage(msg ?: getString(R.string.fail))
            // The confirm button's action is empty, so the dialog only informs.
            setSingleButton(getString(R.string.text_confirm), {})
            show()
        }
    }

    // Reached when the presenter's 60-second countdown finishes; restoring the colour and
    // clickability lets the user request another code.
    override fun showResendAvailable() {
        tvGetCode.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        // An empty suffix gives the plain resend text, while the countdown passes a bracketed
        // number into the same string.
        tvGetCode.text = getString(R.string.resend, "")
        tvGetCode.isClickable = true
    }

    @SuppressLint("SetTextI18n")
    override fun showResendCountdown(timeLeft: String) {
        tvGetCode.setTextColor(ContextCompat.getColor(this, R.color.colorDefaultText))
        tvGetCode.text = getString(R.string.resend, "($timeLeft)")
        tvGetCode.isClickable = false
    }

    // Nullable so onDestroy can release it; every click lambda uses ?. and does nothing once it is
    // null.
    private var presenter: RegisterPresenter? = null

    override fun getLayoutId() = R.layout.activity_register

    // The back event name depends on the identity the screen was opened with; 26405 is the manager
    // and 26406 the collector, per the comment below.
    override fun onBackPressed() {
        // 26405：管理员，26406：采集员
        when(intent.getIntExtra("Identity", 0)){
            26405 -> MobclickAgent.onEvent(this,"regist_manager_back")
            26406 -> MobclickAgent.onEvent(this,"regist_worker_back")
            else -> MobclickAgent.onEvent(this,"")
        }
        super.onBackPressed()

    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is an inner class of the presenter and holds this activity as its view, so it
        // is cancelled before the reference is dropped to stop ticks from updating a destroyed
        // screen.
        presenter?.cancelTimer()
        presenter = null
    }

    override fun initView() {
        presenter = RegisterPresenter(this)
        // Any value other than the two codes matches no branch, which leaves the title and both
        // buttons without handlers.
        val identity = intent.getIntExtra("Identity", 0)
        when (identity) {
            26405 -> {
                tvRegisterTitle.text = getString(R.string.reg_first_level_heading_manager)
                tvGetCode.setOnClickListener {
                    MobclickAgent.onEvent(this,"get_ver")
                    // This number is also the type the presenter switches on to choose the manager
                    // or collector check.
                    presenter?.sendVerifyCode(26405, etInputPhone.text.toString())
                }
                btRegister.setOnClickListener {
                    showProgressDialog()
                    // Fields are read when the button is clicked, not during setup; the unit field
                    // goes in as the company.
                    presenter?.registerManager(
                            etInputPhone.text.toString(),
                            etInputName.text.toString(),
                            etInputUnit.text.toString(),
                            etInputVerCode.text.toString())
                }
                etInputUnit.requestFocus()


                //埋点
                MobclickAgent.onEvent(this,"manager_regist")
            }
            26406 -> {
                tvRegisterTitle.text = getString(R.string.reg_first_level_heading_worker)
                // A collector gives no unit; its administrator id comes from the
                // "administrator_id" extra further down instead of from a field.
                layoutUnit.visibility = View.GONE
                ActivityHelper.finishAll(this)
                tvGetCode.setOnClickListener {
                    MobclickAgent.onEvent(this,"get_ver")
                    presenter?.sendVerifyCode(26406, etInputPhone.text.toString())
                }
                btRegister.setOnClickListener {
                    showProgressDialog()
                    // If that extra is missing, the presenter rejects the request without a
                    // network call, and showCheckResult closes the progress dialog opened here.
                    MobclickAgent.onEvent(this,"regist_worker_regist")
                    presenter?.registerCollector(
                            etInputPhone.text.toString(),
                            etInputName.text.toString(),
                            intent.getStringExtra("administrator_id"),
                            etInputVerCode.text.toString())
                }
                etInputName.requestFocus()


                //埋点
               MobclickAgent.onEvent(this,"regist_worker")
            }
        }

    }

    // Receives only the administrator_info part of a reply whose code was 200.
    override fun onAdminRegistered(result: ManagerRegist.AdministratorInfoBean) {
        // Storing the identity here is what later screens and the next start's routing read, so it
        // must be written before the manager screen starts.
        PrefUtil.put("Identity", 26405)
        PrefUtil.put("user_name", result.name)
        PrefUtil.put("administrator_id", result.administrator_id)

        //埋点
        MobclickAgent.onEvent(this,"regist_manger_success")

        ActivityHelper.finishAll(this)

        val intent = Intent(this, ManagerActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun showToast(msg: String) {
        ToastUtil.show(msg)
    }

    override fun onCollectorRegistered(result: CollectorRegist) {
        PrefUtil.put("Identity", 26406)
        PrefUtil.put("user_name", result.collector_name)
        // A reply without a collector id is stored as -1.
        PrefUtil.put("collector_id", result.collector_id ?: -1)

        MobclickAgent.onEvent(this,"regist_worker")

        ActivityHelper.finishAll(this)

        val intent = Intent(this, WorkerActivity::class.java)
        startActivity(intent)
        // Finishing after starting the worker screen removes the form from the back stack.
        finish()
    }


}
