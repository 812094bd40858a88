/*
 * Each method posts a form to one path under the base URL that RetrofitManage supplies, sending
 * every map entry as a field. The answer comes back as raw text through the scalars converter,
 * wrapped in an Observable by the Rx adapter, except downloadFile. Retrofit refuses a map with a
 * null key or value and throws.
 */
package com.evtario.imt.net.manage;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The server's app endpoints. Each one takes a signed form and answers JSON text; downloadFile
 * answers the file's bytes. Form values are URL-encoded once more on the way, as the deep link's FormBody.add does.
 */
public interface HttpService {

    /**
     * The map's values are sent through their toString, so callers may put numbers as well as
     * strings.
     */
    @FormUrlEncoded
    @POST("app/login.do")
    Observable<String> login(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("app/getWorkFlowList.do")
    Observable<String> getWorkFlowList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("app/getWorkFlowDetail.do")
    Observable<String> getWorkFlowDetail(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("app/submitWorkFlow.do")
    Observable<String> submitWorkFlow(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("app/getWorkFlowCount.do")
    Observable<String> getWorkFlowCount(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("app/logout.do")
    Observable<String> logout(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("app/refreshState.do")
    Observable<String> refreshState(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("app/getPermission.do")
    Observable<String> getPermission(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("app/updatePermission.do")
    Observable<String> updatePermission(@FieldMap Map<String, Object> map);

    /**
     * The only call whose Cookie header the caller passes itself, as a plain string.
     */
    @FormUrlEncoded
    @POST("app/updateLan.do")
    Observable<String> updateLan(@Header("Cookie") String cookie, @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("app/reportClientInfo.app")
    Observable<String> reportClientInfo(@FieldMap Map<String, Object> map);

    /**
     * A Call rather than an Observable: nothing is sent until execute or enqueue runs it, and the
     * caller reads the bytes from the body and must close it.
     */
    @FormUrlEncoded
    @POST("app/downloadFile.do")
    Call<ResponseBody> downloadFile(@FieldMap Map<String, Object> map);
}
