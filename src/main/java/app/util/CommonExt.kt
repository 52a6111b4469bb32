/*
 * Shared helpers and extensions: one Gson instance and one main-looper Handler, multipart builders
 * for uploads, byte-to-kilobyte size formatting, hint styling, color-name joining, a throttled
 * click listener and dispatch on response codes. The functions are independent of each other
 * except that formatSizeRange builds on toKb. The only state kept is the two top-level values and
 * each click listener's own last-click time.
 */
package app.util

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import com.google.gson.Gson
import com.cymezo.collect.net.model.BaseResponse
import com.cymezo.collect.net.model.Specs
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

val gson = Gson()

/**
 * Bound to the main looper, so anything posted to it runs on the UI thread.
 */
val handler = Handler(Looper.getMainLooper())

/**
 * 验证手机号码
 */
fun CharSequence.isPhone(): Boolean = this.length == 11

/**
 * 把String转成RequestBody类型
 */
fun String.toRequestBody(): RequestBody {
    return this.toRequestBody("multipart/form-data".toMediaType())
}

/**
 * 把paint设置为抗锯齿
 */
fun Paint.smoother() {
    isAntiAlias = true      // 抗锯齿
    isFilterBitmap = true   // 对位图进行滤波处理
    isDither = true         // 防抖动
}

/**
 * 把File转成上传用的MultipartBody.Part
 */
fun File.toMultipartBody(): MultipartBody.Part {
    val requestFile = this.asRequestBody("multipart/form-data".toMediaTypeOrNull())
    // The part goes under the form field "file", with the file's own name as the filename.
    return MultipartBody.Part.createFormData("file", this.name, requestFile)
}

/**
 * 字节 转 kb
 */
fun toKb(s: String?): String {
    return if (s.isNullOrBlank()){
        "0"
    }else{
        // Throws NumberFormatException for text that is not a whole number in Int range; division
        // truncates, so "1500" gives "1" and "1023" gives "0".
        val bytes = s.toInt()
        if (bytes > 0) {
            val kb = bytes / 1024
            kb.toString()
        } else {
            "0"
        }
    }
}

/**
 * 接受两个字符串 以 ~ 的形式 进行拼接
 * 返回结果 300 ~ 400 kb
 * 如果两个都为 “0” 则 返回 ""
 * 如果 min 大于 max 则 返回 ""
 */
fun formatSizeRange(min: String?, max: String?): String {
    val minStr = toKb(min)
    val maxStr = toKb(max)
    // && binds tighter than ||. For example, "307200" and "409600" give "300 ~ 400 kb", while "0"
    // and "2048" give "0 ~ 2 kb".
    return if (minStr == "0" && maxStr == "0" || minStr.toInt() > maxStr.toInt()) {
        ""
    } else {
        "$minStr ~ $maxStr kb"
    }
}

/**
 * 设置 hint
 */
fun EditText.setHintFontSize(textSize: Int, content: String) {
    val ss = SpannableString(content)
    // The true flag makes textSize count as dp, not pixels.
    val sizeSpan = AbsoluteSizeSpan(textSize, true)
    val styleSpan = StyleSpan(Typeface.NORMAL)
    val colorSpan = ForegroundColorSpan(Color.parseColor("#999999"))
    /*根据自己的要求设置相应的样式即可对应项设置，一行就可以 请注意喔亲*/
    ss.setSpan(sizeSpan, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    ss.setSpan(styleSpan, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    ss.setSpan(colorSpan, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    hint = SpannedString(ss)

}

/**
 * 把背景色列表拼接成以 ， 分隔的颜色名称
 */
fun joinColorNames(list: List<Specs.CommonSpecs.BackGroundColor>?): String {
    // The early return keeps the trim below from computing an end index of -1 on an empty builder.
    if (list.isNullOrEmpty()) return ""
    val colorBuilder = StringBuilder()
    for (color in list) {
        colorBuilder.append(
                when (color.color_name) {
                    "red", "红" -> "红色"
                    "blue", "蓝" -> "蓝色"
                    "white", "白" -> "白色"
                    else -> color.color_name
                }
        )
        colorBuilder.append("，")
    }
    // Drops the one-character trailing "，".
    return colorBuilder.substring(0, colorBuilder.length - 1)
}

// 优化 防止狂点
fun View.onClickListener(block: (View) -> Unit) {
    // Captured per call, so each view gets its own window. Rejected clicks do not reset it: if a
    // click is accepted at 1000 ms, one at 1700 is ignored and one at 1801 is accepted.
    var lastClickTime = 0L
    setOnClickListener { view ->
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - lastClickTime > 800) {
            lastClickTime = currentClickTime
            block(view)
        } else LogUtil.show("点太快")
    }
}

/**
 * 网络请求数据异常处理
 */
fun BaseResponse.doOnResponse(success: () -> Unit, fail: (String) -> Unit) {
    // msg is preferred when present; otherwise 5xx and all other non-2xx codes get different
    // fallback texts.
    when(code){
        in 200..299 -> success()
        in 500..599 -> fail(msg ?: "服务器开小差了，请稍后重试")
        else -> fail(msg ?: "网络请求异常")
    }
}
