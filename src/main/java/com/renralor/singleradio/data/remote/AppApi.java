package com.renralor.singleradio.data.remote;

import com.renralor.singleradio.data.model.AppSettingsData;
import com.renralor.singleradio.data.model.BaseResponse2;
import com.renralor.singleradio.data.model.RadiosData;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Backend API, relative to ApplicationModule.baseUrl. Every call sends the app's API key; a
 * non-2xx answer reaches subscribers as a RetrofitException.
 */
public interface AppApi {

    @GET("api/settings")
    Observable<BaseResponse2<AppSettingsData>> getAppSettings(@Query("api_key") String apiKey);

    /**
     * Pages start at 1.
     */
    @GET("api/radios")
    Observable<BaseResponse2<RadiosData>> getRadiosList(@Query("api_key") String apiKey,
                                                        @Query("page") int page);

    /**
     * Registers this device's FCM token with its device id; a null value leaves its field out.
     */
    @FormUrlEncoded
    @POST("api/fcm-token")
    Observable<BaseResponse2> storeFcmToken(@Field("api_key") String apiKey,
                                            @Field("token") String token,
                                            @Field("device_id") String deviceId,
                                            @Field("type") int type,
                                            @Field("lang") String lang);
}
