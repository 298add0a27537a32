/*
 * Counts whole seconds on its own background looper: one runnable adds one and reposts itself
 * every 1000 ms, or only reposts while paused. startRecord zeroes the count and starts the loop,
 * pause and resume flip a flag under a shared lock, and release stops the thread. The constructor
 * starts the thread, so each instance holds one until release is called.
 */
package com.talveren.greeyou.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 计时器
 */
public class TimerRecorder {
    private HandlerThread mHandlerThread = new HandlerThread("TimerRecorder Thread");
    private Handler mHandler;
    private int mRecordTimeSecond = 0;
    private volatile boolean isPauseRecord = false;
    private final Object mLockObj = new Object();
    private final Runnable mRecordCounter = new Runnable() {
        @Override
        public void run() {
            synchronized (mLockObj) {
                if (!isPauseRecord) {
                    mRecordTimeSecond++;
                }
            }
            // Reposting even while paused keeps the loop alive, so resuming needs no new post.
            mHandler.postDelayed(this, 1000);
        }
    };


    public TimerRecorder() {
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * 开始记时
     */
    public void startRecord() {
        // One loop only: a start while running drops the pending run before posting anew.
        mHandler.removeCallbacks(mRecordCounter);
        mRecordTimeSecond = 0;
        synchronized (mLockObj) {
            isPauseRecord = false;
        }
        mHandler.post(mRecordCounter);
    }


    /**
     * 暂停
     */
    public void pauseRecord() {
        synchronized (mLockObj) {
            isPauseRecord = true;
        }
    }

    /**
     * 恢复
     */
    public void resumeRecord() {
        synchronized (mLockObj) {
            isPauseRecord = false;
        }
    }

    /**
     * 获取录制时间
     *
     * @return 已录制的秒数
     */
    public int getRecordTimeSecond() {
        return mRecordTimeSecond;
    }

    /**
     * 将录制移除
     */
    public void release() {
        // Messages already due still run, while the pending one-second tick is dropped.
        mHandlerThread.quitSafely();
        mHandler.removeCallbacks(mRecordCounter);
    }

}
