/*
 * Shows a two-page swipeable guide and closes when the confirm button is tapped. The page views
 * are inflated once, and the pager adapter adds and removes those same instances rather than
 * creating new ones.
 */
package com.cymezo.collect.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cymezo.collect.R

class GuideActivity : BaseActivity() {

    /**
     * Each page is inflated lazily with the pager as parent only for layout params. Passing false
     * for attachToRoot leaves the attaching to instantiateItem.
     */
    private val pageLayouts by lazy {
        arrayOf(LayoutInflater.from(this).inflate(R.layout.first_guide, findViewById<ViewPager>(R.id.viewPager), false),
                LayoutInflater.from(this).inflate(R.layout.second_guide, findViewById<ViewPager>(R.id.viewPager), false))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_guide
    }

    override fun initView() {
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = object : PagerAdapter() {
            // instantiateItem returns the page view itself, so identity comparison is enough to
            // match a view to its item.
            override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

            override fun getCount(): Int = pageLayouts.size

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(pageLayouts[position])
                return pageLayouts[position]
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // Removing the view lets the same instance be added again when the page is
                // instantiated later.
                container.removeView(pageLayouts[position])
            }
        }
        findViewById<Button>(R.id.btConfirm).setOnClickListener {
            finish()
        }
    }
}
