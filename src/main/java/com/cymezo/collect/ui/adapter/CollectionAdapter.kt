/*
 * Binds a list of collection entries to rows built from item_collect_queue. Each row shows up to
 * five label/value pairs: the labels come from the shared task and the values come from the entry.
 * The constructor's mode picks the row style. Mode 26407 shows the save button and loads the
 * entry's picture with Glide. Mode 26408 shows the take-photo button, which opens CameraActivity
 * with the task and the entry as extras. The task, list and mode are fixed at construction, so
 * every row shares the same labels and style.
 */
package com.cymezo.collect.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.glide.GlideApp
import app.util.LogUtil
import app.util.ToastUtil
import app.util.onClickListener
import com.cymezo.collect.R
import com.cymezo.collect.net.model.CollectionTask
import com.cymezo.collect.net.model.Collections
import com.cymezo.collect.ui.activity.CameraActivity
import com.umeng.analytics.MobclickAgent

/**
 * 采集信息缩略图适配器
 */
class CollectionAdapter(
    private val context: Context,
    private val taskInfo: CollectionTask.TaskInfoBean?,
    private val collection: List<Collections.InfoBean>,
    private val mode: Int
) : RecyclerView.Adapter<CollectionAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return collection.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes straight into the list, so the list must not change size unless the
        // adapter is notified.
        val collectionInfo = collection[position]
        // A mode other than 26407 or 26408 matches neither branch. Both buttons then keep their
        // layout visibility and no picture is loaded.
        when (mode) {
            26407 ->{//显示已采集的照片
                holder.saveButton.visibility = View.VISIBLE
                holder.takePhotoButton.visibility = View.GONE

                // Tapping only shows a message; nothing is written anywhere.
                holder.saveButton.onClickListener {
                    ToastUtil.show("保存功能暂时关闭~")
                }

                // Any exception thrown by the load call is logged, and binding continues on to the
                // label rows.
                try {
                    GlideApp.with(context).load(collectionInfo.pic_url).into(holder.photo)
                } catch (ex: Exception) {
                    LogUtil.error(ex.toString())
                }
            }
            26408 ->{//待采集
                holder.saveButton.visibility = View.GONE
                holder.takePhotoButton.visibility = View.VISIBLE

                // Besides the event report, the click passes the task and this row's entry to the
                // camera screen, with isFromQueue always true.
                holder.takePhotoButton.onClickListener {//启动拍摄界面
                    MobclickAgent.onEvent(context, "wait_collect_wait")
                    context.startActivity(
                        Intent(context, CameraActivity::class.java)
                            .putExtra("task", taskInfo)
                            .putExtra("info", collectionInfo)
                            .putExtra("isFromQueue", true)
                    )
                }
            }
        }
        //键为空时隐藏对应的行
        val key1 = taskInfo?.key1
        // A null task or a blank key1 hides the whole first pair. Otherwise the label gets a
        // full-width colon and the entry's value1 goes beside it. Example: key1 "Name" and value1
        // "A" render as "Name：" and "A".
        if (key1.isNullOrBlank()) {
            holder.kv1Layout.visibility = View.GONE
        } else {
            holder.key1Text.text = "${taskInfo?.key1}："
            holder.value1Text.text = collectionInfo.value1
        }
        val key2 = taskInfo?.key2
        // Pairs two to five follow the same rule, each checking its own key on the task and
        // filling its own value from the entry.
        if (key2.isNullOrBlank()) {
            holder.kv2Layout.visibility = View.GONE
        } else {
            holder.key2Text.text = "${taskInfo?.key2}："
            holder.value2Text.text = collectionInfo.value2
        }

        val key3 = taskInfo?.key3
        if (key3.isNullOrBlank()) {
            holder.kv3Layout.visibility = View.GONE
        } else {
            holder.key3Text.text = "${taskInfo?.key3}："
            holder.value3Text.text = collectionInfo.value3
        }
        val key4 = taskInfo?.key4
        if (key4.isNullOrBlank()) {
            holder.kv4Layout.visibility = View.GONE
        } else {
            holder.key4Text.text = "${taskInfo?.key4}："
            holder.value4Text.text = collectionInfo.value4
        }
        val key5 = taskInfo?.key5
        if (key5.isNullOrBlank()) {
            holder.kv5Layout.visibility = View.GONE
        } else {
            holder.key5Text.text = "${taskInfo?.key5}："
            holder.value5Text.text = collectionInfo.value5
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated without a parent, so the layout parameters on the row's root element
        // are not applied against the RecyclerView.
        val view = View.inflate(context, R.layout.item_collect_queue, null)
        return ViewHolder(view)
    }

    /**
     * Every child view is looked up once when the holder is created, so binding only sets text,
     * visibility and listeners.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val key1Text: TextView = itemView.findViewById(R.id.tvKey1)
        val key2Text: TextView = itemView.findViewById(R.id.tvKey2)
        val key3Text: TextView = itemView.findViewById(R.id.tvKey3)
        val key4Text: TextView = itemView.findViewById(R.id.tvKey4)
        val key5Text: TextView = itemView.findViewById(R.id.tvKey5)
        val value1Text: TextView = itemView.findViewById(R.id.tvValue1)
        val value2Text: TextView = itemView.findViewById(R.id.tvValue2)
        val value3Text: TextView = itemView.findViewById(R.id.tvValue3)
        val value4Text: TextView = itemView.findViewById(R.id.tvValue4)
        val value5Text: TextView = itemView.findViewById(R.id.tvValue5)
        val kv1Layout: View = itemView.findViewById(R.id.layoutKV1)
        val kv2Layout: View = itemView.findViewById(R.id.layoutKV2)
        val kv3Layout: View = itemView.findViewById(R.id.layoutKV3)
        val kv4Layout: View = itemView.findViewById(R.id.layoutKV4)
        val kv5Layout: View = itemView.findViewById(R.id.layoutKV5)
        val photo: ImageView = itemView.findViewById(R.id.ivPhoto)
        val takePhotoButton: View = itemView.findViewById(R.id.btTakePhoto)
        val saveButton: View = itemView.findViewById(R.id.btSave)
    }

}
