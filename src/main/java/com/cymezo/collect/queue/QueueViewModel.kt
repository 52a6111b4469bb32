/*
 * Holds the queue screen's data as LiveData and fills it from two sources: a server fetch and a
 * local text search. refreshCollections picks a request from the stored "Identity" preference,
 * awaits the Retrofit call, and on code 200 publishes the waiting and finished lists. search
 * filters a list the caller passes in on a background dispatcher, then sets searchResults on the
 * main thread. Fragments that get this model from the same owner see the same LiveData fields.
 */
package com.cymezo.collect.queue

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cymezo.collect.net.RetrofitHelper
import com.cymezo.collect.net.model.CollectionTask
import com.cymezo.collect.net.model.Collections
import com.cymezo.collect.ui.model.BaseViewModel
import app.util.LogUtil
import app.util.PrefUtil
import app.util.getInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.await

class QueueViewModel : BaseViewModel() {
    val waitCollections = MutableLiveData<List<Collections.InfoBean>>()
    val hadCollections = MutableLiveData<List<Collections.InfoBean>>()
    val taskInfo = MutableLiveData<CollectionTask.TaskInfoBean>()
    val searchResults = MutableLiveData<List<Collections.InfoBean>>()

    /**
     * An item matches when any of value1 to value5 contains text, case-sensitive; the else-if
     * chain adds it at most once even if several fields match, and a null field gives null, not
     * true, so it is skipped. Example: text "ab", value1 null, value3 "xabx" adds the item once.
     * An empty text matches every item with at least one non-null field.
     */
    fun search(text: String, collections: List<Collections.InfoBean>) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Default) {
                LogUtil.log("开始搜索")
                val res = arrayListOf<Collections.InfoBean>()
                res.clear()
                for (info in collections) {
                    if (info.value1?.contains(text) == true) {
                        res.add(info)
                    } else if (info.value2?.contains(text) == true) {
                        res.add(info)
                    } else if (info.value3?.contains(text) == true) {
                        res.add(info)
                    } else if (info.value4?.contains(text) == true) {
                        res.add(info)
                    } else if (info.value5?.contains(text) == true) {
                        res.add(info)
                    }
                }

                // LiveData.value may only be set on the main thread, so the result is handed back
                // there.
                launch {
                    withContext(Dispatchers.Main) {
                        LogUtil.log("搜索完成")
                        // no match: show the full list again
                        searchResults.value = if (res.isEmpty()) collections else res
                    }
                }
            }
        }
    }

    /**
     * Identity 26406 and any other value take the same collector request with "collector_id"; only
     * 26405 uses the admin request with "administrator_id". The cast gives both branches one Call
     * type so a single await covers them.
     */
    fun refreshCollections() {
        launch {
            val resp = (when (PrefUtil.prefs.getInt("Identity")) {
                // administrator
                26405 -> {
                    RetrofitHelper.httpService.getAdminCollections(
                        PrefUtil.prefs.getInt(
                            "administrator_id"
                        )
                    )
                }
                // audited collector
                26406 -> {
                    RetrofitHelper.httpService.getCollectorCollections(
                        PrefUtil.prefs.getInt(
                            "collector_id"
                        )
                    )
                }
                else -> {
                    RetrofitHelper.httpService.getCollectorCollections(
                        PrefUtil.prefs.getInt(
                            "collector_id"
                        )
                    )
                }
            } as Call<Collections>).await()
            // On any other code both lists keep their previous values.
            if (resp.code == 200) {
                waitCollections.value = resp.wait_collection_info
                hadCollections.value = resp.had_collection_info
            }
        }
    }
}
