/*
 * Extends the standard GSY player to warn about lost connectivity and to adjust seeking.
 * createNetWorkState keeps mNetSate current through a NetInfoModule listener, and onError reads
 * that field to decide on a no-network toast. onStopTrackingTouch turns the released seekbar
 * position into a seek in milliseconds.
 */
package com.talveren.greeyou.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.NetInfoModule;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class ProgressFixedGSYVideoPlayer extends StandardGSYVideoPlayer {
    public ProgressFixedGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public ProgressFixedGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void createNetWorkState() {
        // The module is built at most once per player, so later calls keep the existing listener.
        if (mNetInfoModule == null) {
            mNetInfoModule = new NetInfoModule(mContext.getApplicationContext(), new NetInfoModule.NetChangeListener() {
                @Override
                public void changed(String state) {
                    if ("NONE".equals(state)) {
                        Toast.makeText(mContext, "暂无网络", Toast.LENGTH_SHORT).show();
                    }
                    // mNetChanged is set only when the reported type differs from the stored one,
                    // so repeated reports of the same state leave it untouched.
                    if (!mNetSate.equals(state)) {
                        Debuger.printfError("******* change network state ******* " + state);
                        mNetChanged = true;
                    }
                    mNetSate = state;
                }
            });
            // Seeds the stored state with the type at creation time, so the first callback has a
            // value to compare against.
            mNetSate = mNetInfoModule.getCurrentConnectionType();
        }
    }

    /**
     * 按拖动进度跳转，位置为0时改为1
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            if (isIfCurrentIsFullscreen()) {
                Debuger.printfLog("onClickSeekbarFullscreen");
                mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, this);
            } else {
                Debuger.printfLog("onClickSeekbar");
                mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
            }
        }
        if (getGSYVideoManager() != null && mHadPlay) {
            try {
                // Progress is read as a percentage: at 40 with a 250000 ms duration, the target is
                // 40 * 250000 / 100 = 100000 ms.
                long time = seekBar.getProgress() * getDuration() / 100L;
                // A release at the very start of the bar gives 0, which is sent as 1 instead.
                if (time == 0) {
                    time = 1;
                }
                getGSYVideoManager().seekTo(time);
            } catch (Exception e) {
                Debuger.printfWarning(e.toString());
            }
        }
        mHadSeekTouch = false;
    }

    /**
     * 未知错误且无网络时提示
     */
    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        // The base handling always runs first; the toast appears only for MEDIA_ERROR_UNKNOWN
        // while the recorded state is NONE, compared ignoring case.
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {//未知错误
            if ("NONE".equalsIgnoreCase(mNetSate)) {
                Toast.makeText(mContext, "暂无网络", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
