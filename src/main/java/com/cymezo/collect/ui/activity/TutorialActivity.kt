/*
 * Shows a tutorial page in a WebView. Its URL is built from a string resource formatted with the
 * Identity extra and passed through RetrofitHelper.url. Links tapped in the page load in the same
 * WebView; the string-URL callback checks connectivity first and shows a tip when offline. The
 * WebChromeClient drives the progress bar and copies the page title into the header.
 */
package com.cymezo.collect.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import app.util.LogUtil
import app.util.ToastUtil
import com.cymezo.collect.R
import com.cymezo.collect.net.RetrofitHelper

class TutorialActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            // This overload loads the link with no connectivity check. It returns true even when
            // loading throws, so the WebView never handles the request itself.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                try {
                    view.loadUrl(request.url.toString())
                } catch (e: Exception) {
                    LogUtil.logError(e.toString())
                }
                return true
            }

            // Returns false when offline or after an exception, and in that case the WebView goes
            // on to load the URL by itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                var handled = false
                try {
                    if (isNetworkConnected()) {
                        view.loadUrl(url)
                        handled = true
                    } else ToastUtil.showTip(getString(R.string.msg_can_not_open_url))
                } catch (e: Exception) {
                    LogUtil.logError(e.toString())
                }
                return handled
            }
        }

        findViewById<WebView>(R.id.webView).settings.apply {
            //设置键支持js脚本功能
            javaScriptEnabled = true
            // Pins text scaling at 100 percent. The two settings after it lay the page out at its
            // viewport width and zoom out to fit the screen.
            textZoom = 100
            loadWithOverviewMode = true
            useWideViewPort = true
        }

        findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                LogUtil.log("progress: $newProgress")
                //newProgress范围：0-100
                if (newProgress == 100) {
                    findViewById<ProgressBar>(R.id.webView_progress).visibility = View.GONE
                } else {
                    findViewById<ProgressBar>(R.id.webView_progress).progress = newProgress
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // A null title falls back to the fixed default heading.
                findViewById<TextView>(R.id.tvTitle).text = title ?: "使用教程"
            }
        }

        try {
            findViewById<WebView>(R.id.webView).loadUrl(
                RetrofitHelper.url(getString(R.string.tutorial_url, intent.getStringExtra("Identity")))
            )
        } catch (error: Exception) {
            // A failure while building or loading the URL is only logged, leaving the WebView
            // blank.
            LogUtil.logException(simpleName, error)
        }
    }

    private fun isNetworkConnected(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns true only when there is an active network that reports itself connected, and
        // false when there is no active network.
        if (cm.activeNetworkInfo != null && cm.activeNetworkInfo.isConnected) {
            return true
        }
        return false
    }
}
