package app.core.common.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.cymezo.collect.R

/**
 * First-run consent to the user agreement and privacy policy: agreeing closes the dialog and runs
 * the listener; declining closes the screen that asked.
 */
class AgreementDialog(private val activity: Activity) : Dialog(activity) {
    private var onAgree: () -> Unit = {}

    fun setOnAgreeListener(listener: () -> Unit) {
        onAgree = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_agreement)
        // Not cancelable, so back or an outside tap cannot skip the choice; only the two buttons
        // close the dialog.
        setCancelable(false)
        findViewById<TextView>(R.id.btAgree).setOnClickListener {
            // Dismissed before the listener runs, so the dialog is gone before whatever the
            // listener starts.
            dismiss()
            onAgree()
        }
        findViewById<TextView>(R.id.btDisagree).setOnClickListener {
            dismiss()
            // Declining finishes only the activity that showed the dialog.
            activity.finish()
        }
    }
}
