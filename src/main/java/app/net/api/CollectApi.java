/*
 * Declares the Retrofit endpoints for the collection service. Each method returns a Call that does
 * nothing until the caller enqueues or executes it. Several paths are shared: admin and collector
 * lookups use the same path with a different query name, a GET check and a form POST register hit
 * the same path, and app_prepay is parsed as either AliPayResponse or WXPayResponse. ApiDefaults
 * replaces the pay type with a default when a mask bit is set.
 */
package app.net.api;

import com.cymezo.collect.net.model.AliPayResponse;
import com.cymezo.collect.net.model.BaseResponse;
import com.cymezo.collect.net.model.CollectionTask;
import com.cymezo.collect.net.model.Collections;
import com.cymezo.collect.net.model.CollectorRegist;
import com.cymezo.collect.net.model.CutPic;
import com.cymezo.collect.net.model.Fee;
import com.cymezo.collect.net.model.ManagerRegist;
import com.cymezo.collect.net.model.ServicePhone;
import com.cymezo.collect.net.model.SetTaskBody;
import com.cymezo.collect.net.model.Specs;
import com.cymezo.collect.net.model.SubmitManagerCollectionBody;
import com.cymezo.collect.net.model.SubmitWorkerCollectionBody;
import com.cymezo.collect.net.model.UserInfo;
import com.cymezo.collect.net.model.WXPayResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CollectApi {

    /**
     * Posts the SetTaskBody as the request body, serialized by the converter the Retrofit instance
     * was built with.
     */
    @POST("/caiji/set_collection_task")
    Call<BaseResponse> setCollectionTask(@Body SetTaskBody body);


    /**
     * Shares its path with getCollectorCollectionTask. Only the query name differs:
     * administrator_id here, collector_id there.
     */
    @GET("/caiji/get_collection_task")
    Call<CollectionTask> getAdminCollectionTask(@Query("administrator_id") String administratorId);


    @GET("/caiji/get_collection_task")
    Call<CollectionTask> getCollectorCollectionTask(@Query("collector_id") String collectorId);

    /**
     * Manager and worker submissions post to the same path, and the body class alone tells them
     * apart.
     */
    @POST("/caiji/submit_collection")
    Call<BaseResponse> submitManagerCollection(@Body SubmitManagerCollectionBody body);

    /**
     * 通过特定URL获取文件
     *
     * @param fileUrl 地址
     */
    @GET
    Call<ResponseBody> fetchUrl(@Url String fileUrl);

    @POST("/caiji/submit_collection")
    Call<BaseResponse> submitWorkerCollection(@Body SubmitWorkerCollectionBody body);

    /**
     * Multipart upload. The picture part and the task_id and is_fair text parts each go as their
     * own form part.
     */
    @Multipart
    @POST("/caiji/cut_pic")
    Call<CutPic> cutPic(@Part MultipartBody.Part pic, @Part("task_id") RequestBody taskId, @Part("is_fair") RequestBody isFair);

    @GET("/caiji/get_fee")
    Call<Fee> fetchFee();

    /**
     * Same path and query names as wxPay. Retrofit chooses the parser from the declared return
     * type, so the reply only parses into the shape of the method that was called.
     */
    @GET("/caiji/app_prepay")
    Call<AliPayResponse> aliPay(@Query("administrator_id") int administratorId, @Query("fee_type") int feeType,
                                @Query("pay_type") int payType);

    @GET("/caiji/app_prepay")
    Call<WXPayResponse> wxPay(@Query("administrator_id") int administratorId, @Query("fee_type") int feeType,
                              @Query("pay_type") int payType);

    /**
     * A GET on the registration path checks by contact_phone, while registAdmin POSTs form fields
     * to the same path to register.
     */
    @GET("/caiji/admin_regist")
    Call<BaseResponse> checkAdminRegist(@Query("contact_phone") String phone);

    /**
     * Like the task lookups, admin and collector lists share one path, but here the ids are int
     * query values.
     */
    @GET("/caiji/get_collections")
    Call<Collections> getAdminCollections(@Query("administrator_id") int administratorId);

    @GET("/caiji/get_collections")
    Call<Collections> getCollectorCollections(@Query("collector_id") int collectorId);

    @FormUrlEncoded
    @POST("/caiji/admin_regist")
    Call<ManagerRegist> registAdmin(@Field("contact_phone") String contactPhone, @Field("contact_name") String contactName, @Field("company") String company, @Field("verify_code") String verifyCode);

    /**
     * The form POST sends phone and verify code, while checkLogin's GET on the same path passes
     * only the phone.
     */
    @FormUrlEncoded
    @POST("/caiji/login")
    Call<UserInfo> login(@Field("phone") String phone, @Field("verify_code") String verifyCode);

    @GET("/caiji/login")
    Call<BaseResponse> checkLogin(@Query("phone") String phone);

    @GET("/caiji/collector_regist")
    Call<BaseResponse> checkCollectorRegist(@Query("phone") String phone);

    @GET("/caiji/get_common_specs")
    Call<Specs> getCommonSpecs();

    @GET("/caiji/get_service_phone")
    Call<ServicePhone> getServicePhone();


    /**
     * administrator_id goes as a String form field here, while the prepay and collection queries
     * take it as an int.
     */
    @FormUrlEncoded
    @POST("/caiji/collector_regist")
    Call<CollectorRegist> registCollector(@Field("phone") String phone, @Field("name") String name, @Field("administrator_id") String administrator_id, @Field("verify_code") String verify_code);

    /**
     * Static helpers that emulate default parameters. The caller passes every argument plus a bit
     * mask of which ones to replace with their defaults.
     */
    final class ApiDefaults {
        // Bit 4 of the mask means payType was not given and takes its default
        public static Call aliPayDefault(CollectApi api, int administratorId, int feeType, int payType, int mask, Object marker) {
            // A non-null marker signals a super call, which these helpers refuse by throwing.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: aliPay");
            }
            // Example: mask 4 with payType 7 sends payType 1, and mask 0 sends 7 unchanged. No
            // other mask bit is checked.
            if ((mask & 4) != 0) {
                payType = 1;
            }
            return api.aliPay(administratorId, feeType, payType);
        }

        public static Call wxPayDefault(CollectApi api, int administratorId, int feeType, int payType, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: wxPay");
            }
            if ((mask & 4) != 0) {
                // The wxPay default is 0, unlike the aliPay default of 1.
                payType = 0;
            }
            return api.wxPay(administratorId, feeType, payType);
        }
    }
}
