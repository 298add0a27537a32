/*
 * Records video study progress in the KEY_VEDIO preferences that MainViewModel.readPlaybakeInfo
 * reads back, and measures elapsed study time from a start timestamp. initSharedPreferences starts
 * a record with timing 0, and changeSharedPreferences later overwrites only the timing.
 * currentStudyTimes measures against the value given to setStarTime.
 */
package com.talveren.greeyou.vm;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.talveren.greeyou.router.IntentConstants;

public class VideoViewModel extends ViewModel {

    private long mStarTime = 0;         //开始的系统时间

    public void setStarTime(long starTime){
        mStarTime = starTime;
    }

    public void initSharedPreferences(Context context, int id, int playback_time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(IntentConstants.KEY_VEDIO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(IntentConstants.SP_VEDIO_ID, id);
        editor.putInt(IntentConstants.SP_VEDIO_PLAYBACK_TIME, playback_time);
        editor.putInt(IntentConstants.SP_VEDIO_TIMING, 0);
        editor.commit();
    }

    public void changeSharedPreferences(Context context, int time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(IntentConstants.KEY_VEDIO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(IntentConstants.SP_VEDIO_TIMING, time);
        editor.commit();
    }

    /**
     * Divides the difference by 1000 with truncation: start 10000 and current 12999 give 2. Before
     * setStarTime runs, the start is 0.
     */
    public int currentStudyTimes(long currentTime) {
        return (int) ((currentTime - mStarTime) / 1000);
    }

}
