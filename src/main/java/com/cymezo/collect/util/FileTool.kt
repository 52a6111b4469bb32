/*
 * Saves a Bitmap as a JPEG and asks the media scanner to index it, turns a file or content Uri
 * into a File, and reads the build channel from the installed APK. saveBitmapAndScan calls
 * saveBitmap and then scanFile, so a failed save throws before any scan is sent. getChannel stores
 * its answer in preferences, so later calls read that stored value instead of opening the APK.
 */
package com.cymezo.collect.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import app.glide.StoragePaths
import app.util.LogUtil
import app.util.PrefUtil
import com.umeng.analytics.MobclickAgent
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors
import java.util.zip.ZipFile

object FileTool {
    private val TAG = FileTool::class.java.simpleName

    private val executors by lazy {
        Executors.newSingleThreadExecutor()
    }

    /**
     * 保存Bitmap并更新媒体库
     * @param dir 默认地址 StoragePaths.instance.getOriginalDir()
     * @param bitmap 要保存的图片
     * @param fileName 文件名
     */
    fun saveBitmapAndScan(
        context: Context,
        bitmap: Bitmap,
        dir: File = StoragePaths.instance.getOriginalDir(),
        fileName: String = "${System.currentTimeMillis()}.jpg"
    ): File {
        // The default file name is the current time in milliseconds followed by .jpg.
        val f = saveBitmap(bitmap, dir, fileName)
        scanFile(context, f)
        return f
    }

    /**
     * 保存Bitmap图片
     * @param dir 保存目录
     * @param bitmap 要保存的图片
     * @param fileName 文件名
     */
    fun saveBitmap(bitmap: Bitmap, dir: File, fileName: String): File {
        // mkdir creates only the last directory level, and its result is ignored. If a parent is
        // missing, opening the stream throws an IOException, which is rethrown.
        if (!dir.exists()) {
            dir.mkdir()
        }
        val f = File(dir, fileName)
        // An IOException is logged and thrown on, so a missing or partial file is never returned.
        try {
            val fos = FileOutputStream(f)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
        Log.d(TAG, "saveBitmap: ${f.path}")
        return f
    }

    /**
     * 扫描文件
     * @param file 要扫描的文件
     */
    fun scanFile(context: Context, file: File): File {
        // Sends a broadcast asking the media scanner to index this one file, then returns the same
        // File so calls can be chained.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = Uri.fromFile(file)
        context.sendBroadcast(intent)
        return file
    }

    fun uriToFile(context: Context, uri: Uri): File? {
        // A null or file scheme uses the Uri path directly. A content Uri reads the DATA column of
        // the first row, and any other scheme gives null.
        val path = when (uri.scheme) {
            null -> uri.path
            "file" -> uri.path
            "content" -> {
                val projections = arrayOf(MediaStore.Images.Media.DATA)
                val cursor = context.contentResolver.query(uri, projections, null, null, null)
                var columnIndex: Int
                var path: String? = null
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                        if (columnIndex > -1) {
                            path = cursor.getString(columnIndex)
                        }
                    }
                    cursor.close()
                }
                path
            }
            else -> null
        }
        Log.d(TAG, "uriToStringPath: $path")
        // A null path makes path!! throw. The catch logs it and returns null, so unsupported or
        // unresolved Uris give null.
        return try { File(path!!) } catch (ex: Exception) { LogUtil.errorWithTag(TAG, ex.toString()); null }
    }

    /**
     * 从APK的META-INF条目中读取渠道名，并缓存到偏好设置
     */
    fun getChannel(context: Context): String {
        var channel = PrefUtil.getString("channel")

        // Any stored non-empty value, including "default", is returned at once.
        if (channel.isNotEmpty() || channel == "default") {
            return channel
        }
        channel = "default"
        val packageCodePath = context.applicationInfo.sourceDir
        var apkZipFile: ZipFile? = null
        // Keeps the first zip entry whose name starts with META-INF/channel. A read error is
        // logged and reported, and channel stays "default".
        try {
            apkZipFile = ZipFile(packageCodePath)
            val entries = apkZipFile!!.entries()
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement()
                val entryName = entry.name
                if (entryName.startsWith("META-INF/channel")) {
                    channel = entryName
                    break
                }
            }
        } catch (e: IOException) {
            LogUtil.logThrowable(TAG, e)
            MobclickAgent.reportError(context, e)
        } finally {
            // The zip is closed in finally whether or not the scan succeeded, and a failure to
            // close is only logged.
            apkZipFile?.let {
                try {
                    it.close()
                } catch (e: Exception) {
                    LogUtil.logThrowable(TAG, e)
                }
            }
        }
        // Keeps the last "-" piece after the one in META-INF. "META-INF/channel-abc" splits into
        // META, INF/channel and abc, giving "abc". Trailing empty pieces are dropped, so "…-abc-"
        // also gives "abc". With no match, or no "-" after the prefix, it is "default".
        val infos = channel.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (infos.size >= 3) {
            channel = infos[infos.size - 1]
        } else channel = "default"
        PrefUtil.putString("channel", channel)
        return channel
    }

}
