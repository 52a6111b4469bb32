/*
 * Caches two agreement pages as HTML files in the app cache directory, so AgreementActivity can
 * still show them when offline. Each start intent runs onHandleIntent on the IntentService worker
 * thread. It first puts the service in the foreground on API 26+, then checks connectivity, then
 * calls downloadHtml for each page in turn. downloadHtml asks prepareCacheFile whether the file is
 * stale, and a file already modified today is kept. Any exception ends the run and is reported to
 * MobclickAgent.
 */
package com.cymezo.collect.service

import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import app.util.LogUtil
import app.util.ToastUtil
import com.cymezo.collect.R
import com.cymezo.collect.net.RetrofitHelper
import com.umeng.analytics.MobclickAgent
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 描述:协议下载
 */
class AgreementDownloadService : IntentService("AgreementDownloadService") {

    /**
     * Used as both the notification channel id and its visible name.
     */
    private val channelId = "AgreementDownloadService"

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d("服务关闭")
        // IntentService stops itself once its queue is empty, so this removes the notification
        // posted in onHandleIntent; the version check matches the one that posted it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true)// 销毁前台服务通知
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        LogUtil.d("AgreementDownloadService启动")
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 开启前台服务
                val notificationId = System.currentTimeMillis().toInt()
                // Looked up only on API 26+, where a channel is required; the null check avoids
                // recreating it on later starts.
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if (notificationManager.getNotificationChannel(channelId) == null) {
                    // id:渠道id，name:渠道名称，importance:重要级别
                    val notificationChannel = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH)
                    notificationChannel.enableLights(false)
                    notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    notificationManager.createNotificationChannel(notificationChannel)
                }
                // Posted before the network work, so the notification is shown while the downloads
                // block this worker thread.
                startForeground(notificationId,
                        Notification.Builder(this, channelId)
                                .setSmallIcon(R.mipmap.app_launcher)
                                .setContentTitle(getString(R.string.app_name))
                                .setContentText("正在为您缓存用户协议")
                                .build())
            }
            // With no connection, no cache file is touched, so any existing copies stay usable.
            if (isNetworkAvailable()) {
                // These run one after the other, so if the first call throws, the second page is
                // not fetched in this run. The file names match the ones AgreementActivity loads
                // offline.
                downloadHtml(File(cacheDir, "26410.html"), "http://www.docs.example/agreement/")
                downloadHtml(File(cacheDir, "26409.html"), "http://www.docs.example/privacy/")
            } else {
                ToastUtil.show(getString(R.string.msg_net_work_exception))
            }
        } catch (e: Exception) {
            // Every exception stops here, and the files stay as downloadHtml left them.
            MobclickAgent.reportError(this, e)
        }
    }

    /**
     * 检测网络是否可用
     *
     * @return 网络是否可用，true可用，false不可用
     */
    private fun isNetworkAvailable(): Boolean {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // True only when an active network exists and reports connected; null network info counts
        // as offline.
        return !(null == manager.activeNetworkInfo || !manager.activeNetworkInfo.isConnected)
    }

    /**
     * 文件写入
     */
    private fun downloadHtml(cacheFile: File, url: String) {
        // Only a successful body fills the file; a failed or empty response, or a failed request,
        // deletes the empty file prepareCacheFile left, so the next start downloads again.
        if (prepareCacheFile(cacheFile)) try {
            // execute() blocks until the response arrives, which is acceptable here because
            // onHandleIntent runs off the main thread.
            val response = RetrofitHelper.httpService.fetchUrl(RetrofitHelper.url(url)).execute()
            if (response.isSuccessful && response.body() != null) {
                // The whole body is read into one string and written with writeText's default
                // UTF-8 charset.
                cacheFile.writeText(response.body()!!.string())
                LogUtil.d("文件写入成功")
            } else cacheFile.delete()
        } catch (e: IOException) {
            cacheFile.delete()
            // Rethrown after cleanup, so onHandleIntent reports it and skips any remaining
            // download.
            throw e
        } else {
            LogUtil.d("文件无需修改")
        }
    }

    /**
     * 准备下载文件，判断当天是否下载过
     */
    @Throws(IOException::class)
    private fun prepareCacheFile(cacheFile: File): Boolean {
        if (cacheFile.exists()) {
            // Only the calendar day in the device time zone is compared. A file written at 23:50
            // and checked at 00:10 formats to a different day and is downloaded again.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val today = sdf.format(Date())
            val lastDownloadTime = sdf.format(Date(cacheFile.lastModified()))
            LogUtil.d("今日：$today")
            LogUtil.d("上次修改：$lastDownloadTime")
            if (today == lastDownloadTime) return false
            // The delete must come before createNewFile, which returns false and keeps the old
            // content if the file still exists.
            cacheFile.delete()
        }
        // Returns true with the file left empty; downloadHtml deletes it again if the fetch fails.
        cacheFile.createNewFile()
        return true
    }
}
