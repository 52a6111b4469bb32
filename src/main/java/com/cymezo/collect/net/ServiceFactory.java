package com.cymezo.collect.net;

import com.cymezo.collect.net.RetrofitHelper;

/**
 * Makes the older screens' services over the app's Retrofit: the same server (the collect.server
 * setting applies), Gson, 30-second timeouts, replies handed to the callbacks on the main thread.
 */
public class ServiceFactory {

    private static final ServiceFactory instance = new ServiceFactory();

    public static ServiceFactory getInstance() {
        return instance;
    }

    /**
     * Retrofit.create makes a fresh proxy on each call, so callers that use one often keep it in a
     * field.
     */
    public <T> T create(Class<T> service) {
        return RetrofitHelper.INSTANCE.getRetrofit().create(service);
    }
}
