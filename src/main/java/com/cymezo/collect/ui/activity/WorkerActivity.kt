/*
 * Shows a collector the task they are assigned to, loaded once the screen starts, and wires the
 * queue and take-photo buttons to that task. initView fills in the stored user name and then
 * launches getTask in lifecycleScope with the collector_id read from PrefUtil. A successful answer
 * goes to showTaskInfo, which attaches listeners and fills the spec fields. Server errors or an
 * empty task go to showError, and failed requests are retried. The nested NotesAdapter lists the
 * norm_array strings in rvNotes.
 */
package com.cymezo.collect.ui.activity

import android.annotation.SuppressLint
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cymezo.collect.APP
import com.cymezo.collect.R
import com.cymezo.collect.net.RetrofitHelper
import com.cymezo.collect.net.model.CollectionTask
import app.util.PrefUtil
import app.util.formatSizeRange
import app.util.joinColorNames

import shared.app.core.ui.activity.LogoutClickListener
import shared.app.core.ui.activity.QueueClickListener
import shared.app.core.ui.activity.TakePhotoClickListener
import shared.app.core.ui.activity.TutorialClickListener

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.await

class WorkerActivity : BaseActivity() {
    companion object {
        const val DEFAULT_INT: Int = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_worker
    }

    override fun initView() {
        // The up arrow is hidden, but onOptionsItemSelected still handles android.R.id.home.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        findViewById<TextView>(R.id.tvUserName).apply {
            text = PrefUtil.getString("user_name")
        }
        findViewById<TextView>(R.id.tvLogout).setOnClickListener(
            LogoutClickListener(
                this
            )
        )
        findViewById<ImageView>(R.id.ivTutorial).setOnClickListener(
            TutorialClickListener(this)
        )
        // lifecycleScope cancels this coroutine when the activity is destroyed, which also stops
        // the retry chain in getTask.
        lifecycleScope.launch {
            getTask(PrefUtil.getInt("collector_id"))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // moveTaskToBack sends the whole task to the background instead of finishing this
            // screen, so the collector returns here later.
            moveTaskToBack(true)
        }
        // Returning true for every item marks all menu selections as handled, not only home.
        return true
    }

    /**
     * The id from PrefUtil is sent as a string query value. A 200 response without task_info
     * shows the "collection empty" message.
     */
    suspend fun getTask(collectorId: Int) {
        try {
            // await suspends until the call finishes and throws on network or HTTP failure, which
            // sends control to the retry branch.
            val result= (RetrofitHelper.httpService.getCollectorCollectionTask(collectorId.toString()) as Call<CollectionTask>).await()
            if (result.code == 200) {
                val taskInfoBean = result.task_info
                if (taskInfoBean != null) {
                    showTaskInfo(taskInfoBean)
                } else {
                    showError(APP.instance.getString(R.string.msg_collection_empty))
                }
            } else {
                // If the server sends a non-200 code with no msg, the elvis return exits without
                // showing anything.
                showError(result?.msg ?: return)
            }
        } catch (ex: Exception) {
            // 请求失败时延时重试
            delay(500L)
            getTask(collectorId)
        }
    }

    @SuppressLint("SetTextI18n")
    fun showTaskInfo(task: CollectionTask.TaskInfoBean) {
        // These listeners are attached only after a task has loaded, and they receive that task,
        // so queue and photo actions always act on it.
        findViewById<Button>(R.id.btQueue).setOnClickListener(
            QueueClickListener(
                this, task
            )
        )
        findViewById<Button>(R.id.btTakePhoto).setOnClickListener(
            TakePhotoClickListener(this, task)
        )
        findViewById<RecyclerView>(R.id.rvNotes).apply {
            val array: Array<String> = this@WorkerActivity.resources.getStringArray(R.array.norm_array)
            adapter = NotesAdapter(array)
        }
        findViewById<RecyclerView>(R.id.rvNotes).apply {
            layoutManager = LinearLayoutManager(this@WorkerActivity)
        }
        // Any spec field may be null. String templates then print "null", for example "null x 35
        // mm".
        try {
            val specInfo = task.spec_info
            findViewById<TextView>(R.id.tvFileSize).text =
                formatSizeRange(specInfo?.file_size_min, specInfo?.file_size_max)
            findViewById<TextView>(R.id.tvSize).text =
                "${specInfo?.width_mm} x ${specInfo?.height_mm} mm"
            findViewById<TextView>(R.id.tvPx).text =
                "${specInfo?.width_px} x ${specInfo?.height_px} px"
            findViewById<TextView>(R.id.tvType).text = specInfo?.photo_format
            findViewById<TextView>(R.id.tvDpi).text = specInfo?.ppi
            findViewById<TextView>(R.id.tvName).text = specInfo?.name
            findViewById<TextView>(R.id.tvColor).text =
                joinColorNames(specInfo?.background_color)
        } catch (ex: Exception) {
            // A throw here leaves that field and every field after it unset while the buttons stay
            // wired.
            ex.printStackTrace()
        }
    }

    fun showError(msg: String) {
        // The progress dialog is closed before the message so the message is not hidden behind it.
        // The cancelable flag lets the user dismiss it with back.
        dismissProgressDialog()
        showMessage(msg = msg, isSingleButton = true, cancelable = true)
    }

    //显示说明属性的recycleview
    inner class NotesAdapter(val notes: Array<String>) :
        RecyclerView.Adapter<NotesAdapter.NoteViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
            // Each row is inflated from item_note without a parent view.
            return NoteViewHolder(View.inflate(this@WorkerActivity, R.layout.item_note, null))
        }

        override fun getItemCount() = notes.size

        override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
            holder.noteText.text = notes[position]
        }

        /**
         * The holder looks up tvNote once, so onBindViewHolder only sets text.
         */
        inner class NoteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val noteText: TextView = itemView.findViewById(R.id.tvNote)
        }
    }
}
