// The views of layout fm_selected, as the Kotlin Android Extensions plugin would have made them.
package kotlinx.android.synthetic.main.fm_selected

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cymezo.collect.R

/**
 * Each property calls requireView() and findViewById on every read, so nothing is cached. A read
 * before the fragment's view exists, or after it is destroyed, throws IllegalStateException from
 * requireView.
 */
val Fragment.layoutKV1: View get() = requireView().findViewById(R.id.layoutKV1)
val Fragment.layoutKV2: View get() = requireView().findViewById(R.id.layoutKV2)
val Fragment.layoutKV3: View get() = requireView().findViewById(R.id.layoutKV3)
val Fragment.layoutKV4: View get() = requireView().findViewById(R.id.layoutKV4)
val Fragment.layoutKV5: View get() = requireView().findViewById(R.id.layoutKV5)
val Fragment.tvKey1: TextView get() = requireView().findViewById(R.id.tvKey1)
val Fragment.tvKey2: TextView get() = requireView().findViewById(R.id.tvKey2)
val Fragment.tvKey3: TextView get() = requireView().findViewById(R.id.tvKey3)
val Fragment.tvKey4: TextView get() = requireView().findViewById(R.id.tvKey4)
val Fragment.tvKey5: TextView get() = requireView().findViewById(R.id.tvKey5)
val Fragment.tvName: TextView get() = requireView().findViewById(R.id.tvName)
val Fragment.tvPx: TextView get() = requireView().findViewById(R.id.tvPx)
val Fragment.ivPhoto: ImageView get() = requireView().findViewById(R.id.ivPhoto)
/**
 * btSpec and btUploadQueue are typed as plain View, so callers get only View members, such as
 * click listeners and visibility, unless they cast.
 */
val Fragment.btSpec: View get() = requireView().findViewById(R.id.btSpec)
val Fragment.btUploadQueue: View get() = requireView().findViewById(R.id.btUploadQueue)
