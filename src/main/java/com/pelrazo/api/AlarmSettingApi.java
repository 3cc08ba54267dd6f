/*
 * Retrofit interface for the two alarm-setting writes: a POST to alarm_setting creates one, and a
 * PUT to alarm_setting/{id} updates the one whose id is ano. Each call sends the Alarm as a JSON
 * body.
 */
package com.pelrazo.api;

import io.reactivex.Single;

import com.pelrazo.data.model.api.request.Alarm;
import com.pelrazo.data.model.api.response.ItemResponse;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * アラーム設定を送信するRetrofitのAPI。
 */
public interface AlarmSettingApi {
    @Headers("Content-type: application/json")
    @PUT(ApiPaths.ALARM_SETTING + "/{id}")
    Single<ItemResponse> updateAlarmSetting(@Body Alarm alarmSetting, @Path("id") String ano);

    @Headers("Content-type: application/json")
    @POST(ApiPaths.ALARM_SETTING)
    Single<ItemResponse> createAlarmSetting(@Body Alarm alarmSetting);


}
