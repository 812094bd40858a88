package com.evtario.imt.net.manage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evtario.imt.util.HttpClientFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the HttpService for the server address the server config screen saved, and runs its
 * requests off the main thread with the results delivered on it.
 */
public class RetrofitManage {

    private static final RetrofitManage INSTANCE = new RetrofitManage();

    public static RetrofitManage getInstance() {
        return INSTANCE;
    }

    public HttpService getHttpServiceConnection(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(HttpClientFactory.createClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpService.class);
    }

    public <T> void toSubscribe(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /** protocols://ip:port/ from the saved settings, or "" while no address is saved. */
    public String getBaseUrl(Context context) {
        SharedPreferences sp = context.getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);
        String ip = sp.getString("server_ip", "");
        String port = sp.getString("server_port", "");
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(port)) {
            return "";
        }
        return sp.getString("server_protocols", "https") + "://" + ip + ":" + port + "/";
    }

    /** The "dsip" server is reached at the same saved address. */
    public String getDispBaseUrl(Context context) {
        return getBaseUrl(context);
    }
}
