/*
 * Base for request models. Every instance shares one Retrofit Service, built lazily when the first
 * model is constructed. A subclass builds a Call from service and passes it to callEnqueue, which
 * turns Retrofit's two callbacks into the listener's onResponse or onFail.
 */
package com.pelnobex.hiker.base;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 所有 model 的基类：共用一个 Retrofit 生成的 Service（地址为 URL.BASE_URL，Gson 解析）。
 * 子类给 call 赋值后调用 callEnqueue；回调在主线程（Retrofit 在 Android 上自行切换）。
 */
public class BaseModel<T> {
    private static Service sharedService;

    protected Service service;
    protected Call<T> call;

    public BaseModel() {
        service = getService();
    }

    /**
     * Synchronized so that two models constructed on different threads cannot each build a
     * service; after the first call the same instance is returned.
     */
    private static synchronized Service getService() {
        if (sharedService == null) {
            sharedService = new Retrofit.Builder()
                    .baseUrl(URL.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(Service.class);
        }
        return sharedService;
    }

    /**
     * 解析出应答体时调 onResponse；网络错误、错误状态码或应答体解析失败（Gson 抛错）时调 onFail。
     */
    @SuppressWarnings("unchecked")
    public void callEnqueue(Call<T> call, final BaseListener listener) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A 2xx reply with an empty body, such as 204, goes to onFail as for example "HTTP
                // 204 No Content".
                if (response.isSuccessful() && response.body() != null) {
                    listener.onResponse(response.body());
                } else {
                    listener.onFail("HTTP " + response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // The message can be null for exceptions created without one.
                listener.onFail(t.getMessage());
            }
        });
    }
}
