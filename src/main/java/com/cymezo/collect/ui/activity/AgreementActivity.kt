/*
 * Shows either the user agreement or the privacy policy in a WebView, chosen by the integer extra
 * "type". When online it loads the remote page through RetrofitHelper.url. When offline it loads
 * the file AgreementDownloadService cached under the same number, so offline viewing needs that
 * service to have run earlier. The WebViewClient keeps link clicks inside this WebView, and the
 * WebView follows this activity's pause, resume, destroy and back events. initView is called from
 * BaseActivity.onCreate after the layout is set.
 */
package com.cymezo.collect.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.LogUtil
import app.util.ToastUtil
import com.cymezo.collect.R
import com.cymezo.collect.net.RetrofitHelper
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_web.*
import java.io.File

/**
 * 描述:WebView界面（用户协议）
 */
class AgreementActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_web

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        // Any other value, including the default 0 when the extra is missing, reports an error and
        // calls finish. The client and settings below are still applied, because finish does not
        // return from this method.
        when (intent.getIntExtra("type", 0)) {
            26410 -> loadUserAgreement()
            26409 -> loadPrivacyPage()
            else -> {
                MobclickAgent.reportError(this, "协议类型错误")
                ToastUtil.show(getString(R.string.msg_app_exception))
                finish()
            }
        }
        // 设置WebViewClient
        webView.webViewClient = object : WebViewClient() {
            // This is the request-based overload. It loads every URL itself and returns true, so
            // links never leave this WebView. Unlike the string overload, it does no network
            // check.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                try {
                    view.loadUrl(request.url.toString())
                } catch (exception: Exception) {
                    LogUtil.e(exception.toString())
                }
                return true
            }

            // This is the string-based overload. It returns false when offline or when loadUrl
            // throws, leaving the URL to the WebView's default handling.
            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                var handled = false
                try {
                    if (isNetworkAvailable()) {
                        view.loadUrl(url)
                        handled = true
                    } else {
                        ToastUtil.show(getString(R.string.msg_can_not_open_url))
                    }
                } catch (exception: Exception) {
                    LogUtil.e(exception.toString())
                }
                return handled
            }
        }
        // 设置WebView属性
        webView.settings.apply {
            // JavaScript runs in the loaded pages. A textZoom of 100 ignores the system font
            // scale, and the two viewport flags fit wide pages to the screen width.
            javaScriptEnabled = true
            textZoom = 100
            loadWithOverviewMode = true
            useWideViewPort = true
        }
    }

    /**
     * 加载隐私保护政策页面
     */
    private fun loadPrivacyPage() {
        // The page's own title replaces the toolbar text; a null title falls back to the string
        // resource.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                tvTitle?.text = title ?: getString(R.string.privacy_agreement)
            }
        }
        try {
            if (isNetworkAvailable()) {
                // When online, the cached file is not used even if it exists.
                webView.loadUrl(RetrofitHelper.url("http://www.docs.example/privacy/"))
            } else {
                webView.loadUrl("file://" + File(cacheDir, "26409.html").absoluteFile)
            }
        } catch (e: Exception) {
            // Only exceptions thrown synchronously by loadUrl land here. The WebView is then
            // hidden and tvHint shows the error text.
            MobclickAgent.reportError(this, e)
            webView.visibility = View.GONE
            tvHint.text = getString(R.string.msg_page_err)
        }
    }

    /**
     * 加载用户协议页面
     */
    private fun loadUserAgreement() {
        // Same flow as loadPrivacyPage, but with the agreement title, remote page and cached file.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                tvTitle.text = title ?: getString(R.string.user_agreement)
            }
        }
        try {
            if (isNetworkAvailable()) {
                webView.loadUrl(RetrofitHelper.url("http://www.docs.example/agreement/"))
            } else {
                webView.loadUrl("file://" + File(cacheDir, "26410.html").absoluteFile)
            }
        } catch (e: Exception) {
            MobclickAgent.reportError(this, e)
            webView.visibility = View.GONE
            tvHint.text = getString(R.string.msg_page_err)
        }
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After destroy, the decor view is emptied so the window no longer holds the destroyed
        // WebView.
        webView.destroy()
        (window.decorView as ViewGroup).removeAllViews()
    }

    override fun onBackPressed() {
        // Back steps through the WebView history first, and leaves the activity only when there is
        // no earlier page.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    /**
     * 检测网络是否可用
     *
     * @return 网络是否可用，true可用，false不可用
     */
    private fun isNetworkAvailable(): Boolean {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Same check as in AgreementDownloadService: null network info counts as offline.
        return !(null == manager.activeNetworkInfo || !manager.activeNetworkInfo.isConnected)
    }
}
