/*
 * Shows a collector's home screen: initView asks a TaskInfoPresenter for the task of the collector
 * id kept in PrefUtil, and the presenter answers through the TaskInfoView callbacks showTaskInfo
 * or showError. Both callbacks close the progress dialog. The queue and photo buttons get
 * listeners only once task info arrives, and each passes that task on to the next screen.
 */
package com.cymezo.collect.main

import android.annotation.SuppressLint
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.presenter.TaskInfoPresenter
import app.presenter.TaskInfoView
import app.util.PrefUtil
import app.util.formatSizeRange
import app.util.joinColorNames
import com.gyf.immersionbar.ImmersionBar
import com.cymezo.collect.R
import com.cymezo.collect.net.model.CollectionTask
import com.cymezo.collect.queue.CollectionQueueActivity
import com.cymezo.collect.ui.activity.BaseActivity
import com.cymezo.collect.ui.activity.CameraActivity
import com.cymezo.collect.ui.activity.TutorialActivity
import com.cymezo.collect.ui.dialog.MessageDialog
import kotlinx.android.synthetic.main.activity_worker.*

class WorkerActivity : BaseActivity(), TaskInfoView {


    // Set in initView before loadTaskInfo runs; reading it any earlier throws.
    private lateinit var presenter: TaskInfoPresenter

    override fun showError(msg: String) {
        dismissProgressDialog()
        MessageDialog(this).run {
            setTitle(getString(R.string.text_tips))
            setMessage(msg)
            // The single button only closes the dialog, and the load is not retried.
            setSingleButton(getString(R.string.text_confirm)) {}
            show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Home sends the app to the background instead of closing this screen
        if (item.itemId == android.R.id.home) {
            moveTaskToBack(true)
        }


        // Returns true for every item, so the superclass handler is never called for any item.
        return true
    }


    override fun initView() {

        // No up arrow is shown, but a home press is still caught in onOptionsItemSelected.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)


        presenter = TaskInfoPresenter(this)

        ImmersionBar.with(this)
            .reset()
            .transparentBar()
            .titleBar(toolbar)
            .statusBarDarkFont(false)
            .init()


        presenter.loadTaskInfo(PrefUtil.getInt("collector_id"))


        tvUserName.text = PrefUtil.getString("user_name")




        tvLogout.setOnClickListener { showLogoutDialog() }


        ivTutorial.setOnClickListener {
            startActivity(Intent(this, TutorialActivity::class.java).putExtra("Identity", "collector"))
        }
    }



    @SuppressLint("SetTextI18n")
    override fun showTaskInfo(task: CollectionTask.TaskInfoBean) {


        // Each call replaces the earlier listeners, so the buttons pass on the most recent task.
        btQueue.setOnClickListener {

            startActivity(Intent(this, CollectionQueueActivity::class.java).putExtra("task", task))

        }

        btTakePhoto.setOnClickListener {
            startActivity(Intent(this, CameraActivity::class.java).putExtra("task", task))
        }




        val note_array = resources.getStringArray(R.array.norm_array)

        rvNotes.adapter = NoteAdapter(note_array)
        rvNotes.layoutManager = LinearLayoutManager(this)


        // An exception while filling the labels is printed, and the labels not yet filled keep
        // their old text; the dialog below is still dismissed.
        try {


            val specInfo = task.spec_info
            tvFileSize.text = formatSizeRange(specInfo?.file_size_min, specInfo?.file_size_max)
            // A null spec or field prints as the word null: width 35 and height 45 give 35 x 45
            // mm, but no spec gives null x null mm.
            tvSize.text = "${specInfo?.width_mm} x ${specInfo?.height_mm} mm"
            tvPx.text = "${specInfo?.width_px} x ${specInfo?.height_px} px"
            tvType.text = specInfo?.photo_format
            tvDpi.text = specInfo?.ppi
            tvName.text = specInfo?.name
            tvColor.text = joinColorNames(specInfo?.background_color)

        } catch (e: Exception) {
            e.printStackTrace()
        }



        dismissProgressDialog()
    }


    inner class NoteAdapter(private val notes: Array<String>) :
        RecyclerView.Adapter<NoteAdapter.NoteViewHolder>() {

        override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
            holder.noteView.text = notes[position]
        }

        override fun getItemCount(): Int {
            return notes.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
            // Inflated with no parent, because RecyclerView attaches the returned view itself.
            return NoteViewHolder(View.inflate(this@WorkerActivity, R.layout.item_note, null))

        }


        inner class NoteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * The item layout must hold a TextView with the id tvNote, or creating the holder
             * throws.
             */
            val noteView: TextView = view.findViewById(R.id.tvNote)


        }
    }



    override fun getLayoutId(): Int {
        return R.layout.activity_worker
    }

}
