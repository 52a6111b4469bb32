// The views of layout activity_register, as the Kotlin Android Extensions plugin would have made them.
package kotlinx.android.synthetic.main.activity_register

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.cymezo.collect.R

/**
 * Each getter searches the current content view on every read, so setContentView with a layout
 * holding these ids has to run before any of them is used.
 */
val Activity.tvGetCode: TextView get() = findViewById(R.id.tvGetCode)
val Activity.tvRegisterTitle: TextView get() = findViewById(R.id.tvRegisterTitle)
val Activity.etInputPhone: EditText get() = findViewById(R.id.etInputPhone)
val Activity.etInputName: EditText get() = findViewById(R.id.etInputName)
val Activity.etInputUnit: EditText get() = findViewById(R.id.etInputUnit)
val Activity.etInputVerCode: EditText get() = findViewById(R.id.etInputVerCode)
val Activity.btRegister: Button get() = findViewById(R.id.btRegister)
/**
 * Typed as plain View, so only View members such as setVisibility are available without a cast.
 */
val Activity.layoutUnit: View get() = findViewById(R.id.layoutUnit)
