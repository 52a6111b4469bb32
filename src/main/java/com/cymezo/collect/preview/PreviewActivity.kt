/*
 * Shows the picture for a captured item next to up to five labelled input rows, then submits the
 * typed values. initView reads the task, picture and optional existing record from the launching
 * Intent, builds the rows from the task's keys, pre-fills them from the record, loads the picture
 * and wires the two buttons. Pressing confirm hands the values to a SubmitPresenter, which is
 * given this activity as its SubmitView. The outcome is reported through the showError and
 * onSuccess overrides. The caller learns what happened through result code 4045 (take the photo
 * again) or 4044 (submitted after opening from the queue).
 */
package com.cymezo.collect.preview

import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.glide.GlideApp
import app.submit.presenter.SubmitPresenter
import app.submit.presenter.SubmitView
import app.util.LogUtil
import app.util.PrefUtil
import app.util.setHintFontSize
import com.gyf.immersionbar.ImmersionBar
import com.cymezo.collect.R
import com.cymezo.collect.net.model.CollectionTask
import com.cymezo.collect.net.model.Collections
import com.cymezo.collect.net.model.CutPic
import com.cymezo.collect.ui.activity.BaseActivity
import com.cymezo.collect.ui.dialog.MessageDialog
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_preview.*

/**
 * 预览照片并提交采集信息
 */
class PreviewActivity : BaseActivity(), SubmitView {
    // Read from the "isFromQueue" extra, defaulting to false; onSuccess uses it to choose the
    // button label and whether to set result 4044.
    private var fromQueue: Boolean = false
    private lateinit var taskInfo: CollectionTask.TaskInfoBean
    // Nullable because it is read with a safe cast: a missing or differently typed "info" extra
    // leaves it null. Null means no fields are pre-filled and a null collection_id is submitted.
    private var info: Collections.InfoBean? = null

    private lateinit var presenter: SubmitPresenter

    // Its pic_name is asserted non-null when confirm is pressed, so a picture without a name makes
    // the submit click throw.
    private lateinit var picInfo: CutPic

    // Closes the progress dialog opened by the confirm click before showing the message. The
    // dialog's only button does nothing beyond closing, so the user stays on the form and can
    // press confirm again.
    override fun showError(msg: String) {
        dismissProgressDialog()
        MessageDialog(this).apply {
            setTitle(getString(R.string.text_tips))
            setMessage(msg)
            setSingleButton(getString(R.string.text_confirm)) {
            }
            show()
        }
    }

    // Records an analytics event before the default back handling closes the screen.
    override fun onBackPressed() {
        MobclickAgent.onEvent(this, "submit_collection_info_back")
        super.onBackPressed()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_preview
    }

    override fun initView() {

        // Hard casts: a missing or wrongly typed "task" or "pic" extra throws here and the screen
        // cannot open.
        taskInfo = intent.getSerializableExtra("task") as CollectionTask.TaskInfoBean
        picInfo = intent.getSerializableExtra("pic") as CutPic
        info = intent.getSerializableExtra("info") as? Collections.InfoBean
        fromQueue = intent.getBooleanExtra("isFromQueue", false)

        ImmersionBar.with(this)
            .autoDarkModeEnable(true)
            .keyboardEnable(true)
            .init()

        // Must be created before the confirm listener can fire, since that listener uses it
        // directly.
        presenter = SubmitPresenter(this)

        // A blank or null key hides its whole row. The same pattern repeats for keys 2 to 5.
        if (taskInfo.key1.isNullOrBlank()) {
            layoutKV1.visibility = View.GONE
        } else {
            tvKey1.text = taskInfo.key1
            etValue1.setHintFontSize(13, getString(R.string.text_waiting_input, taskInfo.key1))
            etValue1.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Non-blank text is drawn bold and blank or whitespace-only text in the
                    // regular face, so an untouched field looks different from a filled one.
                    etValue1.typeface = if (s.isNullOrBlank()) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
                }
            })
        }

        if (taskInfo.key2.isNullOrBlank()) {
            layoutKV2.visibility = View.GONE
        } else {
            // Row N−1 gets the bottom-line background whenever key N is present, even if row N−1
            // itself is hidden. With keys 1 to 3 set and keys 4 and 5 blank, rows 1 and 2 get the
            // line and row 3 keeps its own background.
            layoutKV1.setBackgroundResource(R.drawable.line_bottom_4dp)
            tvKey2.text = taskInfo.key2
            etValue2.setHintFontSize(13, getString(R.string.text_waiting_input, taskInfo.key2))

            etValue2.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    etValue2.typeface = if (s.isNullOrBlank()) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
                }
            })
        }

        if (taskInfo.key3.isNullOrBlank()) {
            layoutKV3.visibility = View.GONE
        } else {
            layoutKV2.setBackgroundResource(R.drawable.line_bottom_4dp)
            tvKey3.text = taskInfo.key3
            etValue3.setHintFontSize(13, getString(R.string.text_waiting_input, taskInfo.key3))

            etValue3.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    etValue3.typeface = if (s.isNullOrBlank()) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
                }
            })
        }

        if (taskInfo.key4.isNullOrBlank()) {
            layoutKV4.visibility = View.GONE
        } else {
            layoutKV3.setBackgroundResource(R.drawable.line_bottom_4dp)
            tvKey4.text = taskInfo.key4
            etValue4.setHintFontSize(13, getString(R.string.text_waiting_input, taskInfo.key4))

            etValue4.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    etValue4.typeface = if (s.isNullOrBlank()) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
                }
            })
        }

        if (taskInfo.key5.isNullOrBlank()) {
            layoutKV5.visibility = View.GONE
        } else {
            layoutKV4.setBackgroundResource(R.drawable.line_bottom_4dp)
            tvKey5.text = taskInfo.key5
            etValue5.setHintFontSize(13, getString(R.string.text_waiting_input, taskInfo.key5))

            etValue5.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    etValue5.typeface = if (s.isNullOrBlank()) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
                }
            })
        }

        // Runs after the watchers are attached, so the setText calls fire onTextChanged and
        // pre-filled values show in bold. Hidden rows are filled too.
        info?.let {
            etValue1.setText(it.value1)
            etValue2.setText(it.value2)
            etValue3.setText(it.value3)
            etValue4.setText(it.value4)
            etValue5.setText(it.value5)
        }

        // An exception while starting the image load is only logged, so the form stays usable.
        try {
            GlideApp
                .with(this)
                .loadDrawableUrl(picInfo.img_wm_url)
                .into(ivPhoto)

        } catch (t: Exception) {
            LogUtil.error(t.toString())
        }


        // Leaves without submitting. 4045 tells the caller that the photo should be taken again.
        tvTakePhotoAgain.setOnClickListener {
            MobclickAgent.onEvent(this, "take_photo_again")
            setResult(4045)
            finish()
        }

        // All five fields are read whether visible or not. A hidden row therefore sends an empty
        // string, or its pre-filled value when an existing record was passed in.
        btConfirm.setOnClickListener {
            showProgressDialog()
            // The stored identity picks the submit path: 26405 submits with the task's
            // administrator id, 26406 with the stored collector id. Any other value submits
            // nothing, yet the progress dialog has already been shown.
            val identity = PrefUtil.getInt("Identity")
            when (identity) {
                26405 -> {
                    // The collection_id is null when no record was passed in and carries the
                    // existing record's id otherwise.
                    presenter.submitManager(
                        taskInfo.task_id,
                        taskInfo.administrator_id,
                        etValue1.text.toString(),
                        etValue2.text.toString(),
                        etValue3.text.toString(),
                        etValue4.text.toString(),
                        etValue5.text.toString(),
                        picInfo.pic_name!!,
                        info?.collection_id
                    )
                }
                26406 -> {
                    // The collector id is read from preferences at click time rather than taken
                    // from the task.
                    presenter.submitWorker(
                        taskInfo.task_id,
                        PrefUtil.getInt("collector_id"),
                        etValue1.text.toString(),
                        etValue2.text.toString(),
                        etValue3.text.toString(),
                        etValue4.text.toString(),
                        etValue5.text.toString(),
                        picInfo.pic_name!!,
                        info?.collection_id
                    )
                }
                else -> {

                }
            }
        }
    }

    // Records the confirm analytics event and closes the progress dialog. It then shows a dialog
    // that cannot be cancelled, so the user must press its button, and that button finishes the
    // screen.
    override fun onSuccess() {
        MobclickAgent.onEvent(this, "submit_collection_info_confirm")
        dismissProgressDialog()
        MessageDialog(this).apply {
            setTitle(getString(R.string.text_tips))
            setCancelable(false)
            setMessage(getString(R.string.upload_success))
            // Only when opened from the queue is result 4044 set, together with the "back to
            // queue" label. Otherwise no result code is set here and the button invites another
            // photo.
            if (fromQueue) {
                setResult(4044)
                setSingleButton(getString(R.string.back_to_queue)) {
                    finish()
                }

            } else {
                setSingleButton(getString(R.string.continue_take_photo)) {
                    finish()
                }
            }

            show()
        }


    }

}
