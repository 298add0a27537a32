// Stand-in for the GSYVideoPlayer library (not served): only the members this app calls.
package com.shuyu.gsyvideoplayer.listener;

/**
 * 播放器事件回调（拖动进度条松手时）
 */
public interface VideoAllCallBack {
    /**
     * 非全屏时拖动进度条
     */
    void onClickSeekbar(String url, Object... objects);

    /**
     * 全屏时拖动进度条
     */
    void onClickSeekbarFullscreen(String url, Object... objects);
}
