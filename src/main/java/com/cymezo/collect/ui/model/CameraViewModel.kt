/*
 * Turns a camera bitmap into an upload and finds the newest album image, publishing results
 * through LiveData. A bitmap is saved to a file and scanned, compressed with Luban, then sent by
 * the File overload of cutPic as multipart parts with taskId and isFair. The server's CutPic goes
 * to cutResult, and a failure puts a network error string in errorMessage. Work runs on
 * Dispatchers.IO, and LiveData values are set on Main.
 */
package com.cymezo.collect.ui.model

import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import app.util.toMultipartBody
import app.util.toRequestBody
import com.cymezo.collect.APP
import com.cymezo.collect.R
import com.cymezo.collect.net.RetrofitHelper
import com.cymezo.collect.net.model.CutPic
import com.cymezo.collect.util.FileTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.await
import top.zibin.luban.Luban
import java.io.File

class CameraViewModel : BaseViewModel() {
    /**
     * Path of the most recently modified JPEG or PNG. It stays unset when the query returns null
     * or no rows.
     */
    val imagePath = MutableLiveData<String>()

    val cutResult = MutableLiveData<CutPic>()

    //截图
    fun cutPic(context: Context, bitmap: Bitmap, taskId: Int, isFair: Int) {
        launch {
            withContext(Dispatchers.IO) {
                val savedFile = FileTool.saveBitmapAndScan(context, bitmap)
                // Luban returns a list of output files, and only the first is used because one
                // file was loaded.
                val compressedFile = Luban.with(context).load(savedFile).get()[0]
                // Hands the compressed file to the File overload below, which does the upload.
                cutPic(compressedFile, taskId, isFair)
            }
        }
    }

    fun queryFirstPhotoOfAlbum(context: Context) {
        launch {
            withContext(Dispatchers.IO) {
                val projection = arrayOf(
                    MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.SIZE,
                    MediaStore.Images.ImageColumns.DISPLAY_NAME
                )
                val selection = "${MediaStore.Images.ImageColumns.MIME_TYPE}=? or " +
                        "${MediaStore.Images.ImageColumns.MIME_TYPE}=?"
                val selectionArgs = arrayOf("image/jpeg", "image/png")
                // Sorting newest first makes the first row the latest image.
                val sortOrder = "${MediaStore.Images.ImageColumns.DATE_MODIFIED} desc"
                context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
                )?.apply {
                    while (moveToNext()) {
                        // Read before the cursor is closed below
                        val path = getString(getColumnIndex(MediaStore.Images.Media.DATA))
                        // LiveData.value may only be set on the main thread, so the read path is
                        // posted from IO to Main.
                        launch(Dispatchers.Main) {
                            imagePath.value = path
                        }
                        // Stops after the first row because only the newest image is wanted.
                        break
                    }
                }?.close()
            }
        }
    }

    fun cutPic(file: File, taskId: Int, isFair: Int) {
        launchWithErrorHandler(
            {
                withContext(Dispatchers.IO) {
                    val filePart = file.toMultipartBody()
                    val taskIdBody = taskId.toString().toRequestBody()
                    val isFairBody = isFair.toString().toRequestBody()
                    launch(Dispatchers.Main) {
                        // await suspends rather than blocks, so making the request from the Main
                        // coroutine does not freeze the UI.
                        cutResult.value = (RetrofitHelper.httpService.cutPic(
                            filePart,
                            taskIdBody,
                            isFairBody
                        ) as Call<CutPic>).await()
                    }
                }
            },
            {
                errorMessage.value = APP.instance.getString(R.string.msg_net_work_exception)
            }
        )
    }
}
