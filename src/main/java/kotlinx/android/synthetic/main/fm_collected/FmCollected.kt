// The package the Kotlin Android Extensions plugin generated for layout fm_collected: one property per view
// the code uses, looked up by its id.
package kotlinx.android.synthetic.main.fm_collected

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cymezo.collect.R

/**
 * requireView() throws IllegalStateException before onCreateView returns a view or after
 * onDestroyView. Use these getters only between those two points.
 */
val Fragment.rvQueue: RecyclerView get() = requireView().findViewById(R.id.rvQueue)
val Fragment.tvLink: TextView get() = requireView().findViewById(R.id.tvLink)
val Fragment.btEmpty: Button get() = requireView().findViewById(R.id.btEmpty)
val Fragment.rlEmpty: View get() = requireView().findViewById(R.id.rlEmpty)
/**
 * fm_uncollected declares the same Fragment.rootView, so a file importing both packages gets an
 * ambiguous call.
 */
val Fragment.rootView: View get() = requireView().findViewById(R.id.rootView)
