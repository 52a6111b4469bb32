/*
 * Click listeners for the collector home screen. Logout opens the activity's logout dialog, and
 * the other listeners start the tutorial, queue or camera screen. The queue and camera listeners
 * put the task given at construction into the Intent under the key "task", so the task type must
 * be Serializable or Parcelable for putExtra to accept it.
 */
package shared.app.core.ui.activity

import android.content.Intent
import android.view.View
import com.cymezo.collect.net.model.CollectionTask
import com.cymezo.collect.queue.CollectionQueueActivity
import com.cymezo.collect.ui.activity.BaseActivity
import com.cymezo.collect.ui.activity.CameraActivity
import com.cymezo.collect.ui.activity.TutorialActivity

/** The collector home's buttons (ui.activity.WorkerActivity). */
class LogoutClickListener(private val activity: BaseActivity) : View.OnClickListener {
    override fun onClick(v: View) = activity.showLogoutDialog()
}

class TutorialClickListener(private val activity: BaseActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The tutorial gets the string extra Identity = "collector", and the receiving screen must
        // read that exact key.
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
