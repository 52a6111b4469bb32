/*
 * Runs the recharge screen: it shows a grid of fee options, a choice between two payment channels,
 * the remaining count, and a note whose tail opens a dialog to call the service phone. initView
 * creates the presenter, registers the presenter's receiver for local payment broadcasts, and
 * starts the fee and count loads. The presenter answers through the FeeView methods below. payType
 * is the only selection state this class keeps: updatePayViews reads it to highlight a channel,
 * and the recharge button passes it to presenter.pay. onDestroy undoes the registration and stops
 * the presenter's executor.
 */
package com.cymezo.collect.recharge

import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.FeeAdapter
import app.ui.decoration.GridSpacingDecoration
import app.util.PrefUtil
import app.util.ToastUtil
import app.fee.view.FeeView
import com.cymezo.collect.R
import com.cymezo.collect.net.model.Fee
import com.cymezo.collect.ui.activity.BaseActivity
import com.cymezo.collect.ui.dialog.MessageDialog
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_recharge.*

class RechargeActivity : BaseActivity(), FeeView {

    // Assigned first in initView, and every other member reads it, so nothing that touches it may
    // run before initView.
    private lateinit var presenter: RechargePresenter

    // 0：微信支付，1：支付宝支付
    private var payType = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_recharge
    }

    override fun initView() {
        presenter = RechargePresenter(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.cymezo.collector.LOCAL_BROADCAST")
        // presenter.localReceiver is a lazy single instance, so the object registered here is the
        // same one onDestroy unregisters.
        LocalBroadcastManager.getInstance(this).registerReceiver(presenter.localReceiver, intentFilter)

        // Both loads are asynchronous; their results come back later through showFee,
        // showLastCount or the error callbacks.
        presenter.loadFees()
        presenter.loadLastCount()

        // Paints the starting selection, payType 0, before the user clicks anything.
        updatePayViews()

        // Each row's click stores its channel and repaints both rows, so only one row shows as
        // selected at a time.
        layoutAliPay.setOnClickListener {
            setPayType(1)
            updatePayViews()
        }

        layoutWXPay.setOnClickListener {
            setPayType(0)
            updatePayViews()
        }


        tvNote.apply {
            val spannableString = SpannableString(getString(R.string.rec_note))
            // The link covers the fifth-to-last through the second-to-last characters: for a
            // 20-character note that is indices 15 to 18, and the last character stays plain. The
            // text must be at least five characters long, or the start index is negative.
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    presenter.loadServicePhone()
                    MobclickAgent.onEvent(this@RechargeActivity, "advisory-service")
                }

                // Overriding without calling super skips ClickableSpan's default link styling, so
                // the text gets only the primary colour and no underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(this@RechargeActivity, R.color.colorPrimary)
                }
            }, spannableString.length - 5, spannableString.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@RechargeActivity, R.color.colorPrimary)), spannableString.length - 5, spannableString.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = spannableString
            // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan.
            movementMethod = LinkMovementMethod.getInstance()
        }


        // Shows 0 until loadLastCount answers through showLastCount.
        tvLastCount.text = getString(R.string.last_count, 0)

        tvName.text = PrefUtil.getString("user_name")
    }

    // Every border and icon comes from payType; any value other than 0 or 1 would leave both rows
    // looking unselected.
    private fun updatePayViews() {
        layoutWXPay.setBackgroundResource(if (payType == 0) R.drawable.border_blue_4dp else R.drawable.border_gray)
        ivWXIcon.setImageResource(if (payType == 0) R.mipmap.pay_icon_wechat_selected else R.mipmap.pay_icon_wechat_nomal)
        layoutAliPay.setBackgroundResource(if (payType == 1) R.drawable.border_blue_4dp else R.drawable.border_gray)
        ivAliPayIcon.setImageResource(if (payType == 1) R.mipmap.pay_icon_zfb_selected else R.mipmap.pay_icon_zfb_nomal)
        ivWXCheckIcon.setImageResource(if (payType == 0) R.mipmap.pay_icon_selected else R.mipmap.pay_icon_nomal)
        ivAliPayCheckIcon.setImageResource(if (payType == 1) R.mipmap.pay_icon_selected else R.mipmap.pay_icon_nomal)
    }


    private fun setPayType(payType: Int) {
        this.payType = payType
    }

    // The presenter's background executor calls this as well as the network callbacks and the
    // receiver, so the work is posted to the UI thread. The count is reloaded after every payment
    // outcome, failures included.
    override fun showPayInfo(msg: String) {
        runOnUiThread {
            presenter.loadLastCount()//刷新余额

            // Closes the progress dialog that the recharge button opened.
            dismissProgressDialog()
            val dialog = MessageDialog(this)
            dialog.setTitle(getString(R.string.text_tips))
            dialog.setMessage(msg)
            dialog.setSingleButton(getString(R.string.text_confirm)) {

            }
            dialog.show()
        }
    }

    override fun showFee(fee: Fee) {
        // Three columns here must match the span count of 3 given to GridSpacingDecoration, or the
        // spacing is computed for the wrong grid.
        rvFee.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        val adapter = FeeAdapter(this, fee)
        rvFee.adapter = adapter

        rvFee.addItemDecoration(GridSpacingDecoration(resources.getDimension(R.dimen.item_fee_space).toInt(), 3))// 设置item之间的间距

        // The listener captures this adapter, so each click reads whatever fee is selected at that
        // moment.
        btRecharge.setOnClickListener {
            showProgressDialog()
            // Fees other than 1000, 2000 or 5000 are logged with an empty event name.
            MobclickAgent.onEvent(this, when (adapter.selectedFeeInfo.fee) {
                1000 -> "recharge_item1"
                2000 -> "recharge_item2"
                5000 -> "recharge_item3"
                else -> ""
            })
            MobclickAgent.onEvent(this, when (payType) {
                0 -> "pay_wx"
                1 -> "pay_ali"
                else -> ""
            })
            MobclickAgent.onEvent(this, "confirm_recharge")

            // The progress dialog stays up until a showPayInfo call. For WeChat, a successful send
            // produces no such call, so the dialog waits for the broadcast.
            presenter.pay(this@RechargeActivity, payType, adapter.selectedFeeInfo)
        }
    }

    override fun showLastCount(count: Int) {
        tvLastCount.text = getString(R.string.last_count, count)
    }

    // Reports a failed fee list load.
    override fun showFeeError() {
        MobclickAgent.reportError(this, "用户获取价格列表失败")
        ToastUtil.showToast(getString(R.string.msg_get_fee_fail))
    }

    // Receives the service phone number and offers to dial it.
    override fun showServicePhone(phone: String) {//获取到了客服电话
        // The left button only closes the dialog; the right button starts the dial.
        var dialog = MessageDialog(this)
        dialog.setMessage(getString(R.string.text_call_phone, phone))
        dialog.setTitle("咨询客服")
        dialog.setLeftButton { }
        dialog.setRightButton {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phone}"))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Without a dialer app, startActivity would throw ActivityNotFoundException, so an
            // error toast is shown instead.
            if (intent.resolveActivity(packageManager) != null)
                startActivity(intent)
            else
                ToastUtil.showErrorToast(getString(R.string.error_no_call_find))
        }
        dialog.show()
    }

    // Reports a failed service-phone lookup.
    override fun showServicePhoneError() {
        MobclickAgent.reportError(this, "用户获取客服电话失败")
        ToastUtil.showToast(getString(R.string.msg_get_service_phone_fail))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the same lazy receiver instance. shutdown then refuses new payment tasks,
        // but a task already running is left to finish.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(presenter.localReceiver)
        presenter.executor.shutdown()

    }
}
