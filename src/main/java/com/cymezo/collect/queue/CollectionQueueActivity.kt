/*
 * Hosts a two-tab pager of uncollected and collected items for the task passed in the Intent.
 * initView checks the "task" extra and creates the activity-scoped QueueViewModel that both
 * fragments share. It stores the task in the model before building the pager. Tab titles show
 * counts held in local variables; LiveData observers rewrite them and notify the pager adapter,
 * and the TabLayout then rebuilds its tabs with the new titles. onResume asks the model to reload
 * both lists.
 */
package com.cymezo.collect.queue

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.cymezo.collect.R
import com.cymezo.collect.net.model.CollectionTask
import com.cymezo.collect.ui.activity.BaseActivity
import app.util.ToastUtil
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_collection_queue.*

/**
 * 采集元素对应的ViewPager列表，目前有两个Fragment：
 *
 * 1. 待采集的元素
 * 2. 已采集的元素
 */
class CollectionQueueActivity : BaseActivity() {

    // Created once per activity; array order matches the titles, with 0 for uncollected and 1 for
    // collected.
    private val fragments by lazy { arrayOf(UncollectedFm(), CollectedFm()) }

    // Assigned only when the task extra is valid.
    private lateinit var model: QueueViewModel

    var taskInfo: CollectionTask.TaskInfoBean? = null

    override fun onStart() {
        super.onStart()
        // 记录队列被触发过
        MobclickAgent.onEvent(this, "queue")
    }

    override fun getLayoutId(): Int = R.layout.activity_collection_queue

    override fun onResume() {
        super.onResume()

        // Reloads the collections each time the activity resumes; model must already be assigned
        // by initView.
        model.refreshCollections()
    }

    /**
     * 检查Intent数据并初始化界面
     */
    override fun initView() {
        // as? gives null both when the extra is missing and when it has another type.
        taskInfo = intent.getSerializableExtra("task") as? CollectionTask.TaskInfoBean
        if (taskInfo == null) {
            MobclickAgent.reportError(this, "进入采集队列发生数据异常")
            ToastUtil.showToast("数据异常，请退出重试")
            // finish() does not end this method, so the tab listener below is still registered.
            finish()
        } else {
            val factory = ViewModelProvider(this)
            model = factory[QueueViewModel::class.java]
            // Set before setupViewPager, so the fragments created by the pager read a non-null
            // taskInfo.
            model.taskInfo.value = taskInfo
            requestAppPermissions()

            setupViewPager()
            model.errorMessage.observe(this, Observer { message ->
                ToastUtil.showToast(message)
            })
        }
        // 切换TabItem埋点
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // 不做任何事情
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // 不做任何事情
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab gives a null position and falls to the else branch.
                val tabId = tab?.position
                MobclickAgent.onEvent(
                    this@CollectionQueueActivity,
                    when (tabId) {
                        0 -> "wait_collect"
                        // Position 1 is the collected tab; other positions send an empty event id.
                        1 -> "had_collect"
                        else -> ""
                    }
                )
            }
        })
    }

    /**
     * 设定ViewPager和TabLayout的显示和关联内容
     */
    private fun setupViewPager() {

        // getPageTitle closes over these vars, so the observers' reassignments are seen on the
        // next title read.
        var uncollectedTitle = getString(R.string.text_uncollected, 0)
        var collectedTitle = getString(R.string.text_collected, 0)

        model.waitCollections.observe(this, Observer { collections ->
            uncollectedTitle = getString(R.string.text_uncollected, collections?.size ?: 0)
            viewPager.adapter?.notifyDataSetChanged()
        })

        model.hadCollections.observe(this, Observer { collections ->
            collectedTitle = getString(R.string.text_collected, collections?.size ?: 0)
            viewPager.adapter?.notifyDataSetChanged()
        })

        // Only the visible page's fragment reaches RESUMED; the others stop at STARTED.
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                // Returns the lazily created instances; FragmentPagerAdapter calls this only when
                // no fragment is attached yet for that position.
                return fragments[position]
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return when (position) {
                    0 -> uncollectedTitle
                    1 -> collectedTitle
                    else -> ""
                }
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }
        // Runs after the adapter is set, so the tabs are built from its current titles and rebuilt
        // whenever the adapter notifies a change.
        tabLayout.setupWithViewPager(viewPager)
    }
}
