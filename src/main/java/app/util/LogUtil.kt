/*
 * Sends each call to android.util.Log under the tag "collect" unless a tag is given: debug, info
 * and error lines, plus an error with its stack trace for a Throwable. The other names only
 * forward to those. show logs the line at debug level, then hands the same text to ToastUtil.
 */
package app.util

import android.util.Log

/**
 * The app's one log wrapper over android.util.Log; [show] also toasts the message to the user.
 */
object LogUtil {
    private const val TAG = "collect"

    fun d(msg: String?) = d(TAG, msg)
    /**
     * A null msg is logged as the text "null", because Kotlin's toString on a null String? returns
     * it.
     */
    fun d(tag: String, msg: String?) { Log.d(tag, msg.toString()) }
    fun e(msg: String?) = errorWithTag(TAG, msg)
    fun debug(msg: String?) = d(msg)
    fun log(msg: String?) = d(msg)
    fun info(msg: String?) { Log.i(TAG, msg.toString()) }
    fun print(msg: String?) = d(msg)
    fun error(msg: String?) = e(msg)
    fun logError(msg: String?) = e(msg)
    fun errorWithTag(tag: String, msg: String?) { Log.e(tag, msg.toString()) }
    fun error(tag: String, throwable: Throwable) { Log.e(tag, throwable.toString(), throwable) }
    fun logThrowable(tag: String, throwable: Throwable) = error(tag, throwable)
    fun logException(tag: String, throwable: Throwable) = error(tag, throwable)

    fun show(msg: String?) {
        d(msg)
        ToastUtil.show(msg.toString())
    }
}
