package com.cymezo.collect.net

import app.net.api.CollectApi
import okhttp3.OkHttpClient
import kotlin.LazyThreadSafetyMode
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitHelper {

    /**
     * Built once when the object is first accessed; every service shares this client and its
     * 30-second settings.
     */
    private var retrofit: Retrofit = run {
        val httpBuilder = OkHttpClient.Builder()


        httpBuilder.a(30, TimeUnit.SECONDS)
        httpBuilder.b(30, TimeUnit.SECONDS)
        httpBuilder.c(30, TimeUnit.SECONDS)

        Retrofit.Builder()
            .baseUrl("https://collect-api.example")
            .addConverterFactory(GsonConverterFactory.create())
            .client( httpBuilder.build())
            .build()
        }

    /**
     * The service proxy is created once, on first use, and guarded so concurrent callers share a
     * single instance.
     */
    val httpService: CollectApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        retrofit.create(CollectApi::class.java)
    }

}
