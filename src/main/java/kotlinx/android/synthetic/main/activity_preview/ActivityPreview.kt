// The package the Kotlin Android Extensions plugin generated for layout activity_preview: one property per view
// the code uses, looked up by its id.
package kotlinx.android.synthetic.main.activity_preview

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.cymezo.collect.R

/**
 * Each property is a getter that calls findViewById at every read, so nothing is cached, and a
 * read works only once the activity's content view holds that id.
 */
val Activity.layoutKV1: View get() = findViewById(R.id.layoutKV1)
val Activity.layoutKV2: View get() = findViewById(R.id.layoutKV2)
val Activity.layoutKV3: View get() = findViewById(R.id.layoutKV3)
val Activity.layoutKV4: View get() = findViewById(R.id.layoutKV4)
val Activity.layoutKV5: View get() = findViewById(R.id.layoutKV5)
/**
 * The declared type fixes findViewById's type argument, so a view with this id but of another
 * class fails with ClassCastException when read.
 */
val Activity.tvKey1: TextView get() = findViewById(R.id.tvKey1)
val Activity.tvKey2: TextView get() = findViewById(R.id.tvKey2)
val Activity.tvKey3: TextView get() = findViewById(R.id.tvKey3)
val Activity.tvKey4: TextView get() = findViewById(R.id.tvKey4)
val Activity.tvKey5: TextView get() = findViewById(R.id.tvKey5)
/**
 * Reading one of these gives the live widget, so its text is whatever has been typed at the moment
 * of the call.
 */
val Activity.etValue1: EditText get() = findViewById(R.id.etValue1)
val Activity.etValue2: EditText get() = findViewById(R.id.etValue2)
val Activity.etValue3: EditText get() = findViewById(R.id.etValue3)
val Activity.etValue4: EditText get() = findViewById(R.id.etValue4)
val Activity.etValue5: EditText get() = findViewById(R.id.etValue5)
val Activity.ivPhoto: ImageView get() = findViewById(R.id.ivPhoto)
val Activity.tvTakePhotoAgain: TextView get() = findViewById(R.id.tvTakePhotoAgain)
val Activity.btConfirm: Button get() = findViewById(R.id.btConfirm)
