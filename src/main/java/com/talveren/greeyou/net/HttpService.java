/*
 * Retrofit endpoint: checkUpdate sends a body-less POST, and its reply is parsed into
 * VersionUpdate.
 */
package com.talveren.greeyou.net;

import com.talveren.greeyou.bean.VersionUpdate;

import retrofit2.Call;
import retrofit2.http.POST;

public interface HttpService {
    @POST("appVersion/checkExcellentServiceUpdate")
    Call<VersionUpdate> checkUpdate();
}
