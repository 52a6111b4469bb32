// The package the Kotlin Android Extensions plugin generated for layout fm_uncollected: one property per view
// the code uses, looked up by its id.
package kotlinx.android.synthetic.main.fm_uncollected

import android.view.View
import androidx.fragment.app.Fragment
import com.cymezo.collect.R

/**
 * fm_collected declares the same name, so importing both packages into one file makes rootView
 * ambiguous.
 */
val Fragment.rootView: View get() = requireView().findViewById(R.id.rootView)
