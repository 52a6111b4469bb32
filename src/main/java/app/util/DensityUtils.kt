package app.util

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * dp to pixels at the screen's density.
 */
object DensityUtils {

    /**
     * Uses the system density; e.g. 8 dp at density 2.75 is 22 px.
     */
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    fun dp(dp: Int): Int = dpToPx(dp)
}
