// The views of layout activity_manager, as the Kotlin Android Extensions plugin would have made them.
package kotlinx.android.synthetic.main.activity_manager

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.cymezo.collect.R

/**
 * Each access runs findViewById again; nothing is cached. If the current content view lacks the
 * id, the non-null type makes the access throw.
 */
val Activity.tvLastCount: TextView get() = findViewById(R.id.tvLastCount)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.tvAddWorker: TextView get() = findViewById(R.id.tvAddWorker)
val Activity.tvRecharge: TextView get() = findViewById(R.id.tvRecharge)
val Activity.ivAvatar: ImageView get() = findViewById(R.id.ivAvatar)
val Activity.ivTutorial: ImageView get() = findViewById(R.id.ivTutorial)
