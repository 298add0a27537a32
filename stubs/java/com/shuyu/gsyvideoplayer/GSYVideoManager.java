// Stand-in for the GSYVideoPlayer library (not served): only the members this app calls.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

/**
 * 单例：持有当前的播放内核和当前的播放器（listener），内核事件转给 listener
 */
public class GSYVideoManager {
    private static GSYVideoManager sInstance;

    private IPlayerManager mPlayer;
    private IPlayerManager.Callback mListener;

    private GSYVideoManager() {
    }

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /**
     * 释放内核，当前播放器按播放结束处理
     */
    public static void releaseAllVideos() {
        // This stub releases the player before calling onCompletion on the listener it saved; the
        // library calls the listener's onCompletion first, while the player is still held.
        GSYVideoManager manager = instance();
        IPlayerManager.Callback listener = manager.mListener;
        manager.releaseMediaPlayer();
        if (listener != null) {
            listener.onCompletion();
        }
    }

    /**
     * 换掉旧内核，用 PlayerFactory 新建内核并开始准备 url
     */
    public void prepare(Context context, String url, IPlayerManager.Callback listener) {
        releaseMediaPlayer();
        mListener = listener;
        final IPlayerManager player = PlayerFactory.getPlayManager();
        mPlayer = player;
        player.prepare(context, url, new IPlayerManager.Callback() {
            @Override
            public void onPrepared() {
                if (mPlayer == player && mListener != null) {
                    mListener.onPrepared();
                }
            }

            @Override
            public void onCompletion() {
                if (mPlayer == player && mListener != null) {
                    mListener.onCompletion();
                }
            }

            @Override
            public void onError(int what, int extra) {
                if (mPlayer == player && mListener != null) {
                    mListener.onError(what, extra);
                }
            }
        });
    }

    /**
     * 当前的播放器
     */
    public IPlayerManager.Callback listener() {
        return mListener;
    }

    public void setDisplay(Surface surface) {
        if (mPlayer != null) {
            mPlayer.setSurface(surface);
        }
    }

    public void start() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    public void seekTo(long time) {
        if (mPlayer != null) {
            mPlayer.seekTo(time);
        }
    }

    public long getDuration() {
        return mPlayer == null ? 0 : mPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    private void releaseMediaPlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mListener = null;
    }
}
