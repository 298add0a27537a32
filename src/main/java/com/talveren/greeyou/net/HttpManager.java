/*
 * Builds one Retrofit client over OkHttp with Gson conversion and offers a version-update check.
 * The check turns Retrofit's asynchronous response into HttpCallback success or error calls. The
 * singleton is created on the first getInstance call, and the service proxy is made once in the
 * constructor and reused for every request.
 */
package com.talveren.greeyou.net;

import com.talveren.greeyou.GreeYouApplication;
import com.talveren.greeyou.R;
import com.talveren.greeyou.bean.VersionUpdate;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {
    private OkHttpClient mOkHttpClient = null;
    private final Retrofit mRetrofit;
    private HttpService mHttpService;


    public static HttpManager getInstance() {
        return LazyHolder.INSTANCE;
    }


    private HttpManager() {
        int TIMEOUT_READ = 10;
        int TIMEOUT_CONNECTION = 10;

        // Read and write timeouts are 10 seconds each; no connect timeout is set here, so OkHttp's
        // default applies.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                .build();

        // 创建Retrofit对象
        mRetrofit = new Retrofit.Builder()
                .baseUrl(APIs.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        // Retrofit generates the HttpService implementation from its annotations; every
        // checkUpdate call gets a new Call from it.
        mHttpService = mRetrofit.create(HttpService.class);
    }

    public void checkUpdate(HttpCallback<VersionUpdate> versionUpdateHttpCallback) {
        Call<VersionUpdate> call = mHttpService.checkUpdate();
        // enqueue sends the request off the calling thread; on Android, Retrofit delivers these
        // callbacks on the main thread.
        call.enqueue(new Callback<VersionUpdate>() {
            @Override
            public void onResponse(Call<VersionUpdate> call, Response<VersionUpdate> response) {
                if (response.isSuccessful()) {
                    VersionUpdate versionUpdate = response.body();
                    // Success needs both an HTTP 2xx and a body whose statusCode is 200. For
                    // example, HTTP 200 with statusCode 500 falls through to onError with a null
                    // throwable.
                    if (versionUpdate != null && versionUpdate.statusCode == 200) {
                        versionUpdateHttpCallback.onSuccess(versionUpdate);
                        return;
                    }
                }
                String message = GreeYouApplication.getInstance().getString(R.string.no_netword_title);
                versionUpdateHttpCallback.onError(message, null);
            }

            @Override
            public void onFailure(Call<VersionUpdate> call, Throwable t) {
                // Transport failures such as timeouts get the same message as bad responses, plus
                // the throwable.
                versionUpdateHttpCallback.onError(GreeYouApplication.getInstance().getString(R.string.no_netword_title), t);
            }
        });
    }


    private static class LazyHolder {

        private static final HttpManager INSTANCE = new HttpManager();
    }
}
