// The views of layout activity_recharge, as the Kotlin Android Extensions plugin would have made them.
package kotlinx.android.synthetic.main.activity_recharge

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cymezo.collect.R

/**
 * Getters search the activity's view tree again at every read, and no view is held between calls.
 */
val Activity.layoutWXPay: View get() = findViewById(R.id.layoutWXPay)
val Activity.layoutAliPay: View get() = findViewById(R.id.layoutAliPay)
val Activity.ivWXIcon: ImageView get() = findViewById(R.id.ivWXIcon)
val Activity.ivAliPayIcon: ImageView get() = findViewById(R.id.ivAliPayIcon)
val Activity.ivWXCheckIcon: ImageView get() = findViewById(R.id.ivWXCheckIcon)
val Activity.ivAliPayCheckIcon: ImageView get() = findViewById(R.id.ivAliPayCheckIcon)
val Activity.tvNote: TextView get() = findViewById(R.id.tvNote)
/**
 * tvLastCount and tvName also exist as extensions in other layout packages with the same ids; the
 * import decides which getter a file uses, and each one looks in the current activity's layout.
 */
val Activity.tvLastCount: TextView get() = findViewById(R.id.tvLastCount)
val Activity.tvName: TextView get() = findViewById(R.id.tvName)
val Activity.rvFee: RecyclerView get() = findViewById(R.id.rvFee)
val Activity.btRecharge: Button get() = findViewById(R.id.btRecharge)
