/*
 * Shows the administrator's collection screen: initView creates the presenter, opens a progress
 * dialog and asks the presenter to load data for the stored administrator_id. Acting as the
 * CollectorView, the activity then gets either showCollection or showError, and both close that
 * progress dialog. showCollection fills the title and count and puts either SelectedFm (a task is
 * already chosen) or SpecsFragment (none yet) into frameLayout. The remaining views start
 * analytics-tagged actions: logout, a share-link popup, recharge and the tutorial.
 */
package com.cymezo.collect.main

import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.cymezo.collect.R
import com.cymezo.collect.net.model.CollectionTask
import com.cymezo.collect.recharge.RechargeActivity
import com.cymezo.collect.ui.activity.BaseActivity
import com.cymezo.collect.ui.activity.TutorialActivity
import com.cymezo.collect.ui.dialog.LinkPopup
import com.cymezo.collect.ui.dialog.MessageDialog
import com.lxj.xpopup.XPopup
import com.umeng.analytics.MobclickAgent
import app.presenter.CollectorPresenter
import app.presenter.CollectorView
import app.presenter.SpecsFragment
import app.util.PrefUtil
import kotlinx.android.synthetic.main.activity_manager.*

class ManagerActivity : BaseActivity(), CollectorView {

    // Assigned at the start of initView, before loadCollector uses it; reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var presenter: CollectorPresenter

    override fun showCollection(task: CollectionTask) {
        // Replaces the 0 placeholder that initView shows while loading, using
        // administrator_reset_total from the task.
        tvLastCount.text = getString(R.string.last_count, task.administrator_reset_total)
        val transaction = supportFragmentManager.beginTransaction()
        // A non-null task_info means a format is already selected, so its details are passed to
        // SelectedFm under the "task" key that SelectedFm.onAttach reads back.
        if (task.task_info != null) {
            tvTitle.text = getString(R.string.selected_format)
            val fm = SelectedFm().apply {
                arguments = Bundle().apply { putSerializable("task", task.task_info) }
            }
            // add places the fragment in frameLayout next to anything already there; the commit
            // below schedules the change rather than running it at once.
            transaction.add(R.id.frameLayout, fm)
        } else {
            tvTitle.text = getString(R.string.choose_format)
            val fm = SpecsFragment()
            transaction.add(R.id.frameLayout, fm)
        }
        transaction.commit()

        // Both result paths end here or in showError, closing the dialog opened in initView.
        dismissProgressDialog()
    }

    override fun initView() {
        presenter = CollectorPresenter(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        ImmersionBar.with(this).apply {
            // reset() clears the state the base class set up, so only the three settings below
            // are applied by init().
            reset()
            transparentBar()
            titleBar(toolbar)
            statusBarDarkFont(false)
            init()
        }

        // Kept open until showCollection or showError runs.
        showProgressDialog()

        val administrator_id = PrefUtil.get("administrator_id")
        // The stored id goes through toString before it reaches the presenter.
        presenter.loadCollector(administrator_id.toString())

        tvLastCount.text = getString(R.string.last_count, 0)
        ivAvatar.setOnClickListener {
            MobclickAgent.onEvent(this, "exit")
            showLogoutDialog()
        }
        tvAddWorker.setOnClickListener {
            MobclickAgent.onEvent(this, "add_worker")
            // The shared link comes from the share_link format string with administrator_id filled
            // in, shown with the popup title in a LinkPopup.
            XPopup.Builder(this)
                .asCustom(
                    LinkPopup(
                        this,
                        getString(
                            R.string.share_link,
                            PrefUtil.get("administrator_id")
                        ), getString(R.string.title_share_popup)
                    )
                )
                .show()
        }
        tvRecharge.setOnClickListener {
            MobclickAgent.onEvent(this, "recharge")
            startActivity(Intent(this, RechargeActivity::class.java))
        }
        ivTutorial.setOnClickListener {
            startActivity(
                Intent(this, TutorialActivity::class.java)
                    .putExtra("Identity", "admin")
            )
        }
    }

    override fun showError(msg: String) {
        dismissProgressDialog()
        MessageDialog(this).apply {
            setTitle(getString(R.string.text_tips))
            setMessage(msg)
            setSingleButton(getString(R.string.text_confirm)) {
                // The error is reported to analytics only when the user taps confirm, not when the
                // dialog opens.
                MobclickAgent.reportError(this@ManagerActivity, "管理员用户获取采集任务失败")
            }
            show()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_manager
}
