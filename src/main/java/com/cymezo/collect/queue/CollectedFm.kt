/*
 * Shows the collected items of the current task in a list, or an empty state when there are none.
 * It shares a QueueViewModel scoped to the host activity. onCreateView inflates the layout, and
 * onActivityCreated then wires the list, a tappable link line and the empty-state button. The
 * adapter receives collectedItems once, so each hadCollections update clears and refills that same
 * list and then notifies the adapter. Tapping the link copies a fixed link to the clipboard and
 * opens a confirmation dialog.
 */
package com.cymezo.collect.queue

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.cymezo.collect.R
import com.cymezo.collect.net.model.Collections
import com.cymezo.collect.ui.adapter.CollectionAdapter
import app.ui.decoration.GridSpacingDecoration
import com.cymezo.collect.ui.dialog.MessageDialog
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.fm_collected.*

/**
 * 已采集内容的Fragment
 */
class CollectedFm : Fragment() {

    // Comes from the activity's ViewModelProvider, so it is the same instance
    // CollectionQueueActivity fills; it is assigned in onActivityCreated before any observer is
    // registered.
    private lateinit var model: QueueViewModel

    // The adapter holds this reference, so the list is changed in place and never replaced.
    private val collectedItems = ArrayList<Collections.InfoBean>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(activity, R.layout.fm_collected, null)
    }

    // Needs an attached activity, because activity!! throws otherwise; model.taskInfo.value is
    // read only once, so the activity must have set it already.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 初始化数据绑定
        model = ViewModelProvider(activity!!)[QueueViewModel::class.java]
        // 初始化列表信息
        rvQueue.layoutManager = LinearLayoutManager(activity)
        rvQueue.addItemDecoration(
            GridSpacingDecoration(
                resources.getDimension(R.dimen.item_space).toInt(), 1
            )
        )
        rvQueue.adapter = CollectionAdapter(
            activity!!, model.taskInfo.value, collectedItems,
            26407
        )
        // Stays hidden until the observer receives a non-empty list.
        tvLink.visibility = View.GONE
        val label = getString(R.string.fm_collected_url_text, getString(R.string.fm_uncollected_empty_link))
        val ssb = SpannableStringBuilder(label)
        // The span runs from character offset 18 to the end of the formatted label, so the label
        // must be at least 18 characters long or setSpan throws.
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val cm = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("链接", getString(R.string.fm_uncollected_empty_link))
                cm.primaryClip = clipData
                showCopyDialog()
            }

            // Only the text color is set; super is not called, so the default underline is not
            // applied.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(activity!!, R.color.colorPrimary)
            }
        }, 18, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvLink.text = ssb
        // Without LinkMovementMethod the ClickableSpan never receives taps.
        tvLink.movementMethod = LinkMovementMethod.getInstance()
        // 初始化空状态内容
        btEmpty.setOnClickListener {
            // Logs the event and then closes the host activity.
            MobclickAgent.onEvent(context, "collect_now")
            activity?.finish()
        }

        // 监听已采集列表
        model.hadCollections.observe(viewLifecycleOwner, Observer { items ->
            if (items == null || items.isEmpty()) {
                // A null or empty list hides the list and the link and shows the empty layout on
                // white; collectedItems keeps whatever it held before.
                rvQueue?.visibility = View.GONE
                rlEmpty?.visibility = View.VISIBLE
                tvLink?.visibility = View.GONE
                rootView?.setBackgroundColor(Color.WHITE)
            } else {
                rvQueue?.visibility = View.VISIBLE
                rlEmpty?.visibility = View.GONE
                tvLink?.visibility = View.VISIBLE
                rootView?.setBackgroundColor(Color.parseColor("#F2F3FC"))
                // Clearing and then adding keeps the adapter's reference valid: going from 3 to 5
                // items leaves exactly the 5 new ones.
                collectedItems.clear()
                collectedItems.addAll(items)
                rvQueue.adapter?.notifyDataSetChanged()
            }
        })
    }


    // The single button only logs an analytics event.
    private fun showCopyDialog() {
        val dialog = MessageDialog(activity!!)
        dialog.setTitle(getString(R.string.msg_copy_success))
        dialog.setMessage(getString(R.string.msg_login_backstage))
        dialog.setSingleButton(getString(R.string.text_i_know)) {
            MobclickAgent.onEvent(activity, "upload_confirm")
        }
        dialog.show()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
