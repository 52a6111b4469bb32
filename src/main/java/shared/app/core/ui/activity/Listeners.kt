package shared.app.core.ui.activity

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import app.util.ToastUtil
import com.cymezo.collect.R
import com.cymezo.collect.net.model.CollectionTask
import com.cymezo.collect.queue.CollectionQueueActivity
import com.cymezo.collect.ui.activity.BaseActivity
import com.cymezo.collect.ui.activity.CameraActivity
import com.cymezo.collect.ui.activity.DeleteAccountActivity
import com.cymezo.collect.ui.activity.TutorialActivity
import kotlinx.coroutines.launch

/** Account deletion: cancel closes the screen. */
class CancelClickListener(private val activity: DeleteAccountActivity) : View.OnClickListener {
    override fun onClick(v: View) = activity.finish()
}

/** Account deletion: only with the checkbox ticked, the deletion request runs. */
class ConfirmClickListener(private val activity: DeleteAccountActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!activity.findViewById<CheckBox>(R.id.checkbox).isChecked) {
            ToastUtil.show(activity.getString(R.string.delete_agree_first))
            return
        }
        activity.showProgressDialog()
        activity.lifecycleScope.launch { activity.logout() }
    }
}

/** Account deletion: the confirm button is enabled while the checkbox is ticked. */
class CheckedChangeListener(private val activity: DeleteAccountActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.findViewById<Button>(R.id.btConfirm).isEnabled = isChecked
    }
}

class LogoutClickListener(private val activity: BaseActivity) : View.OnClickListener {
    override fun onClick(v: View) = activity.showLogoutDialog()
}

class TutorialClickListener(private val activity: BaseActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(Intent(activity, TutorialActivity::class.java).putExtra("Identity", "collector"))
    }
}

class QueueClickListener(private val activity: BaseActivity, private val task: CollectionTask.TaskInfoBean) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(Intent(activity, CollectionQueueActivity::class.java).putExtra("task", task))
    }
}

class TakePhotoClickListener(private val activity: BaseActivity, private val task: CollectionTask.TaskInfoBean) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(Intent(activity, CameraActivity::class.java).putExtra("task", task))
    }
}
