/*
 * Declares the Retrofit endpoints of the collection backend: almost all use fixed /caiji/ paths
 * resolved against the Retrofit instance's base URL, and downloadPhoto and downloadHtml fetch
 * whatever full address they are given as a raw ResponseBody. Most methods return a Call that the
 * caller must execute or enqueue, while cutPic, getWorkerCollectionTask and logout are suspend
 * functions that hand back the parsed body and throw on failure. Several paths are shared:
 * get_collection_task and get_collections serve both roles, and only the query key,
 * administrator_id or collector_id, tells the server which one is asking. The login, admin_regist
 * and collector_regist paths each pair a GET that sends only the phone with a form-encoded POST
 * that adds verify_code and returns a typed model. wxPay and aliPay call the same app_prepay path
 * and differ only in their default pay_type (0 or 1) and response model.
 */
package com.cymezo.collect.net

import com.cymezo.collect.net.model.AliPayResponse
import com.cymezo.collect.net.model.BaseResponse
import com.cymezo.collect.net.model.CollectionTask
import com.cymezo.collect.net.model.Collections
import com.cymezo.collect.net.model.CollectorRegist
import com.cymezo.collect.net.model.CutPic
import com.cymezo.collect.net.model.Fee
import com.cymezo.collect.net.model.ManagerRegist
import com.cymezo.collect.net.model.ServicePhone
import com.cymezo.collect.net.model.SetTaskBody
import com.cymezo.collect.net.model.Specs
import com.cymezo.collect.net.model.SubmitManagerCollectionBody
import com.cymezo.collect.net.model.SubmitWorkerCollectionBody
import com.cymezo.collect.net.model.UserInfo
import com.cymezo.collect.net.model.WXPayResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

interface HttpService {
    // 获取服务电话
    @GET("/caiji/get_service_phone")
    fun getServicePhone(): Call<ServicePhone>

    // 采集任务管理员注册
    @GET("/caiji/admin_regist")
    fun managerRegist(@Query("contact_phone") phoneNum: String): Call<BaseResponse>


    // 采集员注册账号
    @GET("/caiji/collector_regist")
    fun collectorRegist(@Query("phone") phoneNum: String): Call<BaseResponse>

    // 采集任务管理员注册
    @FormUrlEncoded
    @POST("/caiji/admin_regist")
    fun managerRegist(
        @Field("contact_phone") contactPhone: String,
        @Field("contact_name") name: String,
        @Field("company") company: String,
        @Field("verify_code") verifyCode: String
    ): Call<ManagerRegist>

    // 采集任务管理员获取采集任务信息
    @GET("/caiji/get_collection_task")
    fun getManagerCollectionTask(@Query("administrator_id") administratorId: String): Call<CollectionTask>

    // 采集员获取采集任务信息
    @GET("/caiji/get_collection_task")
    suspend fun getWorkerCollectionTask(@Query("collector_id") collectorId: String): CollectionTask


    // 采集任务管理员获取采集员采集信息
    @GET("/caiji/get_collections")
    fun getManagerCollections(@Query("administrator_id") administratorId: Int): Call<Collections>

    // 采集员获取自己的采集信息
    @GET("/caiji/get_collections")
    fun getWorkerCollections(@Query("collector_id") collectorId: Int): Call<Collections>

    // 管理员修改采集任务信息
    @POST("/caiji/set_collection_task")
    fun setCollectionTask(@Body body: SetTaskBody): Call<BaseResponse>

    // 提交采集照片
    @Multipart
    @POST("/caiji/cut_pic")
    suspend fun cutPic(
        @Part file: MultipartBody.Part, @Part("task_id") taskId: RequestBody,
        @Part("is_fair") isFair: RequestBody
    ): CutPic

    // 采集任务管理员提交采集照片
    @POST("/caiji/submit_collection")
    fun submitCollection(@Body body: SubmitManagerCollectionBody): Call<BaseResponse>

    // 采集员提交采集照片
    @POST("/caiji/submit_collection")
    fun submitCollection(@Body body: SubmitWorkerCollectionBody): Call<BaseResponse>

    // 登录
    @GET("/caiji/login")
    fun login(@Query("phone") phoneNum: String): Call<BaseResponse>

    // 登录
    @FormUrlEncoded
    @POST("/caiji/login")
    fun login(@Field("phone") phoneNum: String, @Field("verify_code") verifyCode: String): Call<UserInfo>

    // 采集员注册
    @FormUrlEncoded
    @POST("/caiji/collector_regist")
    fun collectorRegist(
        @Field("phone") phone: String,
        @Field("name") name: String,
        @Field("administrator_id") administratorId: String,
        @Field("verify_code") verifyCode: String
    ): Call<CollectorRegist>


    //获取规格示例
    @GET("/caiji/get_common_specs")
    fun getCommonSpecs(): Call<Specs>

    // 图片文件下载地址
    @GET
    fun downloadPhoto(@Url url: String): Call<ResponseBody>

    //网页下载地址
    @GET
    fun downloadHtml(@Url url: String): Call<ResponseBody>

    //获取支付价格
    @GET("/caiji/get_fee")
    fun getFee(): Call<Fee>

    //微信支付
    @GET("/caiji/app_prepay")
    fun wxPay(
        @Query("administrator_id") aI: Int,
        @Query("fee_type") fT: Int,
        @Query("pay_type") pT: Int = 0
    ): Call<WXPayResponse>

    //支付宝支付
    @GET("/caiji/app_prepay")
    fun aliPay(
        @Query("administrator_id") aI: Int,
        @Query("fee_type") fT: Int,
        @Query("pay_type") pT: Int = 1
    ): Call<AliPayResponse>

    // 退出登录
    @GET("/caiji/delete_administrator")
    suspend fun logout(): BaseResponse

}
