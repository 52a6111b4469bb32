// The package the Kotlin Android Extensions plugin generated for layout activity_worker: one property per view
// the code uses, looked up by its id.
package kotlinx.android.synthetic.main.activity_worker

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cymezo.collect.R

/**
 * Each access repeats the lookup, and it throws if the activity's layout has no such id.
 */
val Activity.tvUserName: TextView get() = findViewById(R.id.tvUserName)
val Activity.tvLogout: TextView get() = findViewById(R.id.tvLogout)
val Activity.tvFileSize: TextView get() = findViewById(R.id.tvFileSize)
val Activity.tvSize: TextView get() = findViewById(R.id.tvSize)
val Activity.tvPx: TextView get() = findViewById(R.id.tvPx)
val Activity.tvType: TextView get() = findViewById(R.id.tvType)
val Activity.tvDpi: TextView get() = findViewById(R.id.tvDpi)
/**
 * tvName is also declared on Activity in activity_recharge, so importing both packages makes calls
 * ambiguous.
 */
val Activity.tvName: TextView get() = findViewById(R.id.tvName)
val Activity.tvColor: TextView get() = findViewById(R.id.tvColor)
/**
 * activity_manager declares ivTutorial on Activity as well.
 */
val Activity.ivTutorial: ImageView get() = findViewById(R.id.ivTutorial)
val Activity.btQueue: Button get() = findViewById(R.id.btQueue)
val Activity.btTakePhoto: Button get() = findViewById(R.id.btTakePhoto)
val Activity.rvNotes: RecyclerView get() = findViewById(R.id.rvNotes)
