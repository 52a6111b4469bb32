/*
 * Shows a message dialog built from its own inflated layout instead of the stock AlertDialog
 * views. Title and message overrides write into that layout's TextViews, and each button setter
 * gives its button a click handler that cancels the dialog before running the caller's callback.
 * Showing is skipped once the activity is finishing.
 */
package com.cymezo.collect.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.cymezo.collect.R

class MessageDialog(private val activity: Activity) : AlertDialog(activity, R.style.MessageDialog) {
    /**
     * Inflated once at construction, so every setter can be called before show().
     */
    private val rootView: View = View.inflate(activity, R.layout.dialog_message, null)

    init {
        setView(rootView)
    }

    override fun setMessage(message: CharSequence?) {
        val tvMessage = rootView.findViewById<TextView>(R.id.tvMessage)
        tvMessage.text = message
    }

    override fun setTitle(title: CharSequence?) {
        val tvTitle = rootView.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = title
    }

    override fun show() {
        // Showing on a finishing activity would attach a window to an activity that is going away.
        if (!activity.isFinishing) {
            super.show()
            // The background is set after super.show(), once the dialog's window exists.
            rootView.setBackgroundResource(R.drawable.shape_white_4dp)
        }
    }

    fun setRightButton(
        text: String? = activity.getString(R.string.text_confirm),
        block: () -> Unit = {}
    ) {
        rootView.findViewById<TextView>(R.id.btRight).text = text
        rootView.findViewById<TextView>(R.id.btRight)
            .setOnClickListener {
                // The dialog is cancelled before block runs, so block runs after dismissal and can
                // open another dialog.
                cancel()
                block()
            }
    }

    fun setLeftButton(
        text: String? = activity.getString(R.string.text_cancel),
        block: () -> Unit = {}
    ) {
        rootView.findViewById<TextView>(R.id.btLeft).text = text
        rootView.findViewById<TextView>(R.id.btLeft)
            .setOnClickListener {
                cancel()
                block()
            }
    }


    /**
     * Hides the left button and its divider, leaving btRight as the only button.
     */
    fun setSingleButton(text: CharSequence, block: () -> Unit) {
        rootView.findViewById<TextView>(R.id.btLeft).visibility = View.GONE
        rootView.findViewById<View>(R.id.line).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.btRight).text = text
        rootView.findViewById<TextView>(R.id.tvMessage)
            .setTextColor(ContextCompat.getColor(activity, R.color.colorTitleText))
        rootView.findViewById<TextView>(R.id.btRight)
            .setOnClickListener {
                cancel()
                block()
            }
    }

}
