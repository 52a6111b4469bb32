/*
 * Shows the collection task an administrator has already selected, passed in the fragment
 * arguments as a serializable "task". onAttach reads the task, and onActivityCreated fills the
 * view from it. Up to five key rows are shown: a blank key hides its row, and a present key also
 * puts a bottom divider on the row before it. The screen also shows the spec name, pixel size and
 * icon, and two buttons open popups. If no task arrived, the fragment shows only an error dialog.
 */
package com.cymezo.collect.main

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cymezo.collect.R
import com.cymezo.collect.net.model.CollectionTask
import com.cymezo.collect.ui.dialog.LinkPopup
import com.cymezo.collect.ui.dialog.ManagerPopup
import com.cymezo.collect.ui.dialog.MessageDialog
import com.lxj.xpopup.XPopup
import com.umeng.analytics.MobclickAgent
import app.glide.GlideApp
import kotlinx.android.synthetic.main.fm_selected.*

class SelectedFm : Fragment() {

    // Null when the argument is missing or not a TaskInfoBean, which sends onActivityCreated to
    // the error branch.
    private var task: CollectionTask.TaskInfoBean? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast as? turns a wrong type into null instead of throwing.
        task = arguments?.getSerializable("task") as? CollectionTask.TaskInfoBean
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fm_selected, container, false)
    }

    // The lint suppression covers the concatenated size text set in tvPx.
    @SuppressLint("SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The !! and ?. uses below rely on this check; task is not reassigned after onAttach.
        if (task != null) {
            when {
                task!!.key1.isNullOrBlank() -> layoutKV1.visibility = View.GONE
                else -> tvKey1.text = task?.key1
            }

            when {
                task!!.key2.isNullOrBlank() -> layoutKV2.visibility = View.GONE
                else -> {
                    // A row's divider depends only on the next key. For example, with key1 and
                    // key2 set and keys 3–5 blank, row 1 gets the divider and row 2 does not.
                    layoutKV1.setBackgroundResource(R.drawable.line_bottom_4dp)
                    tvKey2.text = task?.key2
                }
            }

            when {
                task!!.key3.isNullOrBlank() -> layoutKV3.visibility = View.GONE
                else -> {
                    layoutKV2.setBackgroundResource(R.drawable.line_bottom_4dp)
                    tvKey3.text = task?.key3
                }
            }

            when {
                task!!.key4.isNullOrBlank() -> layoutKV4.visibility = View.GONE
                else -> {
                    layoutKV3.setBackgroundResource(R.drawable.line_bottom_4dp)
                    tvKey4.text = task?.key4
                }
            }

            when {
                task!!.key5.isNullOrBlank() -> layoutKV5.visibility = View.GONE
                else -> {
                    layoutKV4.setBackgroundResource(R.drawable.line_bottom_4dp)
                    tvKey5.text = task?.key5
                }
            }

            tvName.text = task?.spec_info?.name
            // For a spec of 640 by 480 this reads "640 x 480 px".
            tvPx.text = "${task?.spec_info?.width_px} x ${task?.spec_info?.height_px} px"
            // An exception thrown while starting the icon load is swallowed, so the buttons below
            // still get their click handlers.
            try {
                GlideApp.with(this)
                    .loadDrawableUrl(task?.spec_info?.icon_url)
                    .into(ivPhoto)
            } catch (ignore: Exception) {
            }
            btSpec.setOnClickListener {
                MobclickAgent.onEvent(activity, "see_specs_detail")
                // The popup gets the whole task so it can show the full spec details.
                XPopup.Builder(activity).asCustom(ManagerPopup(activity!!, task!!)).show()
            }

            btUploadQueue.setOnClickListener {
                XPopup.Builder(activity).asCustom(
                    LinkPopup(
                        activity!!,
                        getString(R.string.fm_uncollected_empty_link),
                        getString(R.string.msg_copy_link_title)
                    )
                ).show()
            }
        } else {
            // Reached when no usable task came in the arguments; no rows, text or click handlers
            // are set up.
            MessageDialog(activity!!).apply {
                setTitle(getString(R.string.text_tips))
                setMessage(getString(R.string.msg_app_exception))
                setSingleButton(getString(R.string.text_confirm)) {
                    // The analytics error report is sent only when the user confirms the dialog.
                    MobclickAgent.reportError(activity, "管理员用户已选采集规格，但获取采集任务信息失败")
                }
                show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
