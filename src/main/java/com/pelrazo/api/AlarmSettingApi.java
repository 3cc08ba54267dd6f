package com.pelrazo.api;

import c.a.k0;

import com.pelrazo.data.model.api.request.Alarm;
import com.pelrazo.data.model.api.response.ItemResponse;

import retrofit2.w.a_2;
import retrofit2.w.k;
import retrofit2.w.o;
import retrofit2.w.p;
import retrofit2.w.s;

/**
 * アラーム設定を送信するRetrofitのAPI。
 */
public interface AlarmSettingApi {
    /**
     * The "id" name on ano must match the {id} in the path. Both paths reuse
     * ApiPaths.ALARM_SETTING, so they match the URLs ApiServiceImpl builds.
     */
    @k("Content-type: application/json")
    @p(ApiPaths.ALARM_SETTING + "/{id}")
    k0<ItemResponse> updateAlarmSetting(@a_2 Alarm alarmSetting, @s("id") String ano);

    @k("Content-type: application/json")
    @o(ApiPaths.ALARM_SETTING)
    k0<ItemResponse> createAlarmSetting(@a_2 Alarm alarmSetting);


}
