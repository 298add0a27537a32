// Stand-in for the GSYVideoPlayer library (not served): only the members this app calls.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.view.Surface;

/**
 * 播放内核接口，PlayerFactory 按 setPlayManager 给的类创建
 */
public interface IPlayerManager {

    /**
     * 内核回报给 GSYVideoManager 的事件（主线程）
     */
    interface Callback {
        void onPrepared();

        void onCompletion();

        void onError(int what, int extra);
    }

    /**
     * 异步准备 url，准备好后自动开始播放；失败一律走 callback.onError
     */
    void prepare(Context context, String url, Callback callback);

    void setSurface(Surface surface);

    void start();

    void pause();

    void seekTo(long time);

    long getDuration();

    long getCurrentPosition();

    boolean isPlaying();

    void release();
}
