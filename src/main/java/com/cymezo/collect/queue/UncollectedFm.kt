/*
 * Shows the waiting list from the activity-scoped QueueViewModel, with a search box and an
 * empty-state panel. Each time waitCollections emits, the list is copied into allCollections and
 * displayedCollections and the adapter is told to redraw. A search hands a copy of allCollections
 * to model.search, and the searchResults observer then refills displayedCollections. An empty or
 * null list hides the list and search views and shows the panel, whose button copies a link and
 * opens a dialog.
 */
package com.cymezo.collect.queue

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.cymezo.collect.R
import com.cymezo.collect.net.model.Collections
import com.cymezo.collect.ui.adapter.CollectionAdapter
import app.ui.decoration.GridSpacingDecoration
import com.cymezo.collect.ui.dialog.MessageDialog
import app.util.LogUtil
import kotlinx.android.synthetic.main.fm_uncollected.*

class UncollectedFm : Fragment() {
    // Obtained from the activity, so fragments of the same activity share one instance and its
    // data.
    private lateinit var model: QueueViewModel
    private val allCollections = ArrayList<Collections.InfoBean>()
    // The adapter is given this list object once, so the observers refill it in place instead of
    // assigning a new list.
    private val displayedCollections = ArrayList<Collections.InfoBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(activity, R.layout.fm_uncollected, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // activity!! throws if the fragment is no longer attached.
        model = ViewModelProvider(activity!!).get(QueueViewModel::class.java)

        // The adapter receives taskInfo's current value, possibly null.
        rootView.findViewById<RecyclerView>(R.id.rvQueue).layoutManager =
            LinearLayoutManager(activity)
        rootView.findViewById<RecyclerView>(R.id.rvQueue).addItemDecoration(
            GridSpacingDecoration(
                resources.getDimension(R.dimen.item_space)
                    .toInt(), 1
            )
        )
        // 26408: uncollected queue item type
        rootView.findViewById<RecyclerView>(R.id.rvQueue).adapter =
            CollectionAdapter(
                activity!!,
                model.taskInfo.value,
                displayedCollections,
                26408
            )

        // This empty state holds until waitCollections emits; if it already has a value, the
        // observer runs once the view starts and replaces it.
        rootView.findViewById<RelativeLayout>(R.id.rlEmpty).visibility = View.VISIBLE
        rootView.findViewById<RecyclerView>(R.id.rvQueue).visibility = View.GONE

        rootView.findViewById<Button>(R.id.btEmpty).setOnClickListener {
            copyEmptyLinkToClipboard()
        }

        rootView.findViewById<TextInputEditText>(R.id.searchView).setOnEditorActionListener { v, actionId, event ->
            LogUtil.log("v=${v.text}")
            LogUtil.log("actionId=${actionId}")
            LogUtil.log("event=${event?.keyCode}")
            LogUtil.log("KeyEvent.KEYCODE_SEARCH=${KeyEvent.KEYCODE_SEARCH}")
            // A key event with ENTER or the soft keyboard's search action (which comes with a
            // null event) starts a search; other actions return false and do nothing here.
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_SEARCH) {
                model.search(
                    rootView.findViewById<TextInputEditText>(R.id.searchView).text.toString(),
                    allCollections.toList()
                )
                true
            } else {
                false
            }
        }

        // Observers are tied to the view's lifecycle, so they are removed when this view is
        // destroyed and each new view registers its own.
        model.waitCollections.observe(viewLifecycleOwner, Observer {
            // On an empty result allCollections and displayedCollections are not cleared; only the
            // views change.
            if (it.isNullOrEmpty()) {
                rootView.findViewById<ConstraintLayout>(R.id.rootView).setBackgroundColor(Color.WHITE)
                rootView.findViewById<RelativeLayout>(R.id.rlEmpty).visibility = View.VISIBLE
                rootView.findViewById<RecyclerView>(R.id.rvQueue).visibility = View.GONE
                rootView.findViewById<TextInputEditText>(R.id.searchView).visibility =
                    View.GONE
                rootView.findViewById<ImageView>(R.id.searchIcon).visibility =
                    View.GONE
            } else {
                rootView.findViewById<ConstraintLayout>(R.id.rootView)
                    .setBackgroundColor(Color.parseColor("#F2F3FC"))
                rootView.findViewById<RelativeLayout>(R.id.rlEmpty).visibility = View.GONE
                rootView.findViewById<RecyclerView>(R.id.rvQueue).visibility = View.VISIBLE
                rootView.findViewById<TextInputEditText>(R.id.searchView).visibility =
                    View.VISIBLE
                rootView.findViewById<ImageView>(R.id.searchIcon).visibility =
                    View.VISIBLE
                // Refilling displayedCollections from the full list also drops any active search
                // filter.
                allCollections.clear()
                allCollections.addAll(it)
                displayedCollections.clear()
                displayedCollections.addAll(allCollections)
                rootView.findViewById<RecyclerView>(R.id.rvQueue).adapter?.notifyDataSetChanged()
            }
        })

        // searchResults has no initial value, so only a search replaces the displayed rows.
        model.searchResults.observe(viewLifecycleOwner, Observer {
            // search already falls back to the full list when nothing matches, so this never
            // leaves the list empty for a non-empty source.
            displayedCollections.clear()
            displayedCollections.addAll(it)
            rootView.findViewById<RecyclerView>(R.id.rvQueue).adapter?.notifyDataSetChanged()
        })
    }

    // context!! throws if the fragment is no longer attached.
    private fun copyEmptyLinkToClipboard() {
        val cmb = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(
            ClipData.newPlainText(
                "链接",
                getString(R.string.fm_uncollected_empty_link)
            )
        )
        showCopyDialog()
    }

    private fun showCopyDialog() {
        MessageDialog(activity!!).run {
            setTitle(getString(R.string.msg_copy_success))
            setMessage(getString(R.string.msg_login_backstage))
            setSingleButton(getString(R.string.text_i_know)) {}
            show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
