// Stand-in for the GSYVideoPlayer library (not served): only the members this app calls.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 跟随重力感应旋转 Activity（横屏/竖屏）；setEnable(false) 或 setIsPause(true) 时不转
 */
public class OrientationUtils extends OrientationEventListener {
    private final Activity mActivity;
    private boolean mEnable = true;
    private boolean mIsPause = false;

    /**
     * @param player 所在页面的播放器（旋转的是整个 Activity）
     */
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        super(activity.getApplicationContext());
        mActivity = activity;
        enable();
    }

    @Override
    public void onOrientationChanged(int angle) {
        if (!mEnable || mIsPause || angle == ORIENTATION_UNKNOWN) {
            return;
        }
        int orientation;
        if (angle <= 30 || angle >= 330) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (angle >= 240 && angle <= 300) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (angle >= 60 && angle <= 120) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else {
            // 斜着拿时不变
            return;
        }
        if (orientation != mActivity.getRequestedOrientation()) {
            mActivity.setRequestedOrientation(orientation);
        }
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void setIsPause(boolean isPause) {
        mIsPause = isPause;
    }

    /**
     * 停止监听传感器
     */
    public void releaseListener() {
        disable();
    }
}
