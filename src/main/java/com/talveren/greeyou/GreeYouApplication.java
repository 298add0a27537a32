/*
 * Application subclass that runs app-wide setup once in onCreate: preferences, ARouter routing,
 * the Tencent X5 web engine, the video player manager and the city picker. It keeps a static
 * reference to itself for getInstance and overrides getResources so the system font size never
 * changes the UI layout.
 */
package com.talveren.greeyou;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talveren.clpv.CityLetterPicker;
import com.talveren.greeyou.utils.preferences.FSharedPreferences;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class GreeYouApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    private static GreeYouApplication instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls, so any code they reach that calls getInstance gets this
        // object.
        instance = this;
        FSharedPreferences.init(this);
        initRouter();
        initX5WebView();
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        CityLetterPicker.INSTANCE.init(this);
    }

    /**
     * 避免系统修改字体大小影响 界面 UI 布局
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Resets fontScale in place: with a system setting of 1.3 the configuration is updated to
        // 1.0, so later calls see 1 and skip this block.
        if (resources != null && resources.getConfiguration().fontScale != 1f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 路由初始化
     */
    private void initRouter() {
        // 路由初始化
        ARouter.init(this);
    }

    /**
     * 腾讯 (X5) 浏览器初始化
     */
    private void initX5WebView() {
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            /**
             * 预初始化结束
             * @param isX5 是否使用X5内核
             */
            @Override
            public void onViewInitFinished(boolean isX5) {
                // x5內核初始化完成的回调
                Log.d("GreeYouApplication","onViewInitFinished is "+ isX5);
            }
        });
        // Two settings flags, both true, passed to QbSdk after the environment init call.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
    }
}
