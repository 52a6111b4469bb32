/*
 * Collects a phone number and passes it to VerificationActivity, but only after the text passes
 * isPhone. initView wires the listeners first, then builds an AgreementDialog that appears until
 * the user agrees once. Agreeing stores a preference flag so later launches skip the dialog, then
 * requests permissions. phoneValid is the state shared by two parts: the text watcher recomputes
 * it on every edit, and the login button ignores taps while it is false. A clickable span on the
 * no-account text opens registration.
 */
package com.cymezo.collect.ui.activity

import android.content.Intent
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import app.core.common.ui.dialog.AgreementDialog
import app.util.PrefUtil
import app.util.isPhone
import com.google.android.material.textfield.TextInputEditText
import com.cymezo.collect.R
import com.cymezo.collect.register.RegisterActivity

class LoginActivity : BaseActivity() {

    /**
     * Recomputed on each edit of etPhoneNum and read by the login click handler, so the button's
     * background and its behaviour stay in step.
     */
    private var phoneValid = false

    /**
     * Kept as a field so onDestroy can cancel it and the dialog does not outlive the activity.
     */
    private var agreementDialog: AgreementDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }


    override fun onDestroy() {
        super.onDestroy()
        agreementDialog?.cancel()
    }

    override fun initView() {
        setListeners()
        // The dialog is built on every start, but requestAppPermissions runs only from its agree
        // listener, after the flag is stored.
        agreementDialog = AgreementDialog(this).apply {
            setOnAgreeListener {
                PrefUtil.put("DonShowAgreement", true)
                requestAppPermissions()
            }
        }
        // The dialog keeps appearing on each launch until the agree listener above has stored the
        // flag.
        if (!PrefUtil.getBoolean("DonShowAgreement")) {
            agreementDialog?.show()
        }
    }

    private fun setListeners() {

        // Clearing the text fires onTextChanged below, which hides this icon again and resets
        // phoneValid to false.
        findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
            findViewById<TextInputEditText>(R.id.etPhoneNum).setText("")
        }

        findViewById<TextInputEditText>(R.id.etPhoneNum).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke, so a half-typed number keeps the unclickable background
                // and taps do nothing until the whole value passes isPhone.
                phoneValid = s.toString().isPhone()
                findViewById<Button>(R.id.btLogin).setBackgroundResource(
                    if (phoneValid) R.drawable.state_clickable
                    else R.drawable.state_unclickable
                )

                findViewById<ImageView>(R.id.ivDelete).let {
                    // isBlank also treats whitespace-only text as empty, so typing only spaces
                    // keeps the delete icon hidden.
                    it.visibility = if (s.toString().isBlank()) View.GONE
                    else View.VISIBLE
                }
            }

        })
        findViewById<TextInputEditText>(R.id.etPhoneNum).requestFocus()

        // 文本最后 4 个字符作为注册入口
        val register = getString(R.string.login_no_account)
        val cs = SpannableStringBuilder(register)
        // For a ten-character string the span covers indices 6 to 10, so only the last four
        // characters act as the link. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out
        // of the span.
        cs.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The Identity extra is 26405, the same number VerificationActivity stores for
                // administrator logins.
                startActivity(Intent(this@LoginActivity, RegisterActivity::class.java).putExtra("Identity", 26405))
            }

            override fun updateDrawState(ds: TextPaint) {
                // Sets only the colour and skips super, so the default underline of ClickableSpan
                // is not applied.
                ds.color = ContextCompat.getColor(this@LoginActivity, R.color.colorPrimary)
            }
        }, cs.length - 4, cs.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvRegister).text = cs
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        findViewById<TextView>(R.id.tvRegister).movementMethod = LinkMovementMethod.getInstance()

        findViewById<Button>(R.id.btLogin).setOnClickListener {
            // The number is read from the field again at tap time rather than cached.
            if (phoneValid) {
                startActivity(Intent(this@LoginActivity, VerificationActivity::class.java).putExtra("phone", findViewById<AppCompatEditText>(R.id.etPhoneNum).text.toString()))
            }
        }

        findViewById<TextView>(R.id.userAgreement).setOnClickListener {
            // Both agreement links open the same activity and differ only in the type extra.
            startActivity(Intent(this@LoginActivity, AgreementActivity::class.java).putExtra("type", 26410))
        }

        findViewById<TextView>(R.id.privacyAgreement).setOnClickListener {
            startActivity(Intent(this@LoginActivity, AgreementActivity::class.java).putExtra("type", 26409))
        }
    }
}
