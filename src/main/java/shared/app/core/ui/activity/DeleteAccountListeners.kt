package shared.app.core.ui.activity

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import app.util.ToastUtil
import com.cymezo.collect.R
import com.cymezo.collect.ui.activity.DeleteAccountActivity
import kotlinx.coroutines.launch

/** Account deletion: cancel closes the screen. */
class CancelClickListener(private val activity: DeleteAccountActivity) : View.OnClickListener {
    override fun onClick(v: View) = activity.finish()
}

/** Account deletion: only with the checkbox ticked, the deletion request runs. */
class ConfirmClickListener(private val activity: DeleteAccountActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The box is read at click time. The enable listener only greys the button, so this check
        // is what actually blocks the request.
        if (!activity.findViewById<CheckBox>(R.id.checkbox).isChecked) {
            ToastUtil.show(activity.getString(R.string.delete_agree_first))
            return
        }
        // The dialog is shown before the launch. lifecycleScope cancels the coroutine if the
        // activity is destroyed.
        activity.showProgressDialog()
        activity.lifecycleScope.launch { activity.logout() }
    }
}

/** Account deletion: the confirm button is enabled while the checkbox is ticked. */
class CheckedChangeListener(private val activity: DeleteAccountActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The box state is mirrored onto the button. The click handler checks the box again on its
        // own.
        activity.findViewById<Button>(R.id.btConfirm).isEnabled = isChecked
    }
}
