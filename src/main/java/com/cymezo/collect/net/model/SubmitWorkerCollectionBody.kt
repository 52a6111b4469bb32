/*
 * Immutable value of task and collector ids, five strings, a picture name and an optional
 * collection id.
 */
package com.cymezo.collect.net.model

data class SubmitWorkerCollectionBody(
    val task_id:Int,
    val collector_id :Int,
    val value1 : String,
    val value2 : String,
    val value3 : String,
    val value4 : String,
    val value5 : String,
    val pic_name:String,
    val collection_id:Int?

)
