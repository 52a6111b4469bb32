package com.cymezo.collect.net;

import com.cymezo.collect.model.CheckSurroundings;
import com.cymezo.collect.model.MainSpecModel;
import com.cymezo.collect.model.Result;
import com.cymezo.collect.model.UploadPhotoBean;
import com.cymezo.collect.model.UserInfo;
import com.cymezo.collect.model.bean.PayRequestBean;
import com.cymezo.collect.model.bean.PayResponseBean;
import com.cymezo.collect.model.bean.PaySureResponseBean;
import com.cymezo.collect.model.bean.PhotoListBean;
import com.cymezo.collect.model.bean.SurroundingsResult;
import com.cymezo.collect.model.bean.UploadResultBean;
import com.cymezo.collect.net.model.ServicePhone;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The calls of the older screens (user name and password accounts, photo check, orders).
 */
public interface ApiService {

    /**
     * Sent as a form body with the fields user_name and password.
     */
    @FormUrlEncoded
    @POST("idphoto/login")
    Call<UserInfo> login(@Field("user_name") String userName, @Field("password") String password);

    @GET("idphoto/spec_list")
    Call<MainSpecModel> getSpecList();

    /**
     * Scores the surroundings of the photo in body.file (Base64 JPEG); each score is "1" for pass.
     */
    @POST("idphoto/check_surroundings")
    Call<SurroundingsResult<Result>> checkSurroundings(@Body CheckSurroundings body);

    /**
     * Uploads a checked photo for the spec; the reply holds the processed photo and a new order.
     */
    @Multipart
    @POST("idphoto/upload_photo")
    Call<UploadResultBean> uploadPhoto(@Part("spec_id") RequestBody specId, @Part("user_id") RequestBody userId,
                                       @Part MultipartBody.Part file);

    /**
     * order_id and every entry of info go into the query string, not the body.
     */
    @POST("idphoto/save_photo_info")
    Call<UploadPhotoBean> savePhotoInfo(@Query("order_id") String orderId, @QueryMap Map<String, String> info);

    /**
     * The Alipay order string for an order.
     */
    @POST("idphoto/pay")
    Call<PayResponseBean> pay(@Body PayRequestBean body);

    /**
     * Whether the order is paid; when it is, the photo's download address.
     */
    @POST("idphoto/pay_sure")
    Call<PaySureResponseBean> paySure(@Body PayRequestBean body);

    /**
     * user_id is the value UserSession stores at login.
     */
    @GET("idphoto/photo_list")
    Call<PhotoListBean> getPhotoList(@Query("user_id") String userId);

    /**
     * The leading slash makes Retrofit resolve this against the host root, ignoring any path in
     * the base URL.
     */
    @GET("/caiji/get_service_phone")
    Call<ServicePhone> getServicePhone();
}
