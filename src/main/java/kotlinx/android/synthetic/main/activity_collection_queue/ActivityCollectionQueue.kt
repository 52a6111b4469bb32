// The package the Kotlin Android Extensions plugin generated for layout activity_collection_queue: one property per view
// the code uses, looked up by its id.
package kotlinx.android.synthetic.main.activity_collection_queue

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.cymezo.collect.R

/**
 * Looks the view up on every access; the activity's content view must contain this id.
 */
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
