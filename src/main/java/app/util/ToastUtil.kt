package app.util

import android.os.Looper
import android.widget.Toast
import com.cymezo.collect.APP

/**
 * Short toasts on the application context, posted to the main thread when called from another.
 */
object ToastUtil {

    fun show(msg: String?) {
        // Toasts are shown from the main thread; other callers re-post the same call, which then
        // takes this branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(APP.instance, msg, Toast.LENGTH_SHORT).show()
        } else {
            handler.post { show(msg) }
        }
    }

    /**
     * Every alias shows the same short toast.
     */
    fun showToast(msg: String?) = show(msg)
    fun showTip(msg: String?) = show(msg)
    fun showError(msg: String?) = show(msg)
    fun showErrorToast(msg: String?) = show(msg)
}
