package com.cymezo.collect.net

import app.net.api.CollectApi
import app.util.handler
import okhttp3.OkHttpClient
import kotlin.LazyThreadSafetyMode
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitHelper {

    /**
     * The setting "collect.server" (a system property such as http://127.0.0.1:8080), read on
     * each call, points every server address the app names at that server; unset, they stay as written.
     */
    fun url(address: String): String {
        val server = System.getProperty("collect.server") ?: return address
        return address.replaceFirst(Regex("^https?://[^/]+"), server.trimEnd('/'))
    }

    /**
     * Built once when the object is first accessed; every service shares this client and its
     * 30-second settings.
     */
    val retrofit: Retrofit = run {
        val httpBuilder = OkHttpClient.Builder()


        httpBuilder.connectTimeout(30, TimeUnit.SECONDS)
        httpBuilder.readTimeout(30, TimeUnit.SECONDS)
        httpBuilder.writeTimeout(30, TimeUnit.SECONDS)

        Retrofit.Builder()
            .baseUrl(url("https://collect-api.example"))
            .addConverterFactory(GsonConverterFactory.create())
            // Retrofit posts callbacks to the main thread only when it finds the Dalvik VM; this
            // does the same wherever the app runs (e.g. under Robolectric).
            .callbackExecutor { handler.post(it) }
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
