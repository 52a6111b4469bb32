package com.cymezo.collect.b;

import android.os.Handler;
import android.os.Looper;

import com.cymezo.collect.net.RetrofitHelper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the older screens' services over the app's Retrofit settings: the same server (through
 * RetrofitHelper.url, so the collect.server setting applies), Gson, 30-second timeouts. Replies
 * are handed to the callbacks on the main thread, as Retrofit does on a device.
 */
public class ServiceFactory {

    private static volatile ServiceFactory instance;

    private final Retrofit retrofit;

    private ServiceFactory() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(RetrofitHelper.INSTANCE.url("https://collect-api.example") + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static ServiceFactory getInstance() {
        if (instance == null) {
            synchronized (ServiceFactory.class) {
                if (instance == null) {
                    instance = new ServiceFactory();
                }
            }
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
