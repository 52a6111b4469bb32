// The views of layout activity_web, as the Kotlin Android Extensions plugin would have made them.
package kotlinx.android.synthetic.main.activity_web

import android.app.Activity
import android.webkit.WebView
import android.widget.TextView
import com.cymezo.collect.R

val Activity.webView: WebView get() = findViewById(R.id.webView)
/**
 * activity_manager declares the same name on Activity, so one file cannot import both without
 * ambiguity.
 */
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.tvHint: TextView get() = findViewById(R.id.tvHint)
