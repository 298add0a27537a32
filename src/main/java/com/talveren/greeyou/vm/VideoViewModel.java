package com.talveren.greeyou.vm;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

public class VideoViewModel extends ViewModel {

    private long mStarTime = 0;         //开始的系统时间

    public void setStarTime(long starTime){
        mStarTime = starTime;
    }

    /**
     * Starting a video resets the stored study time to 0; commit writes synchronously.
     */
    public void initSharedPreferences(Context context, int id, int playback_time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_vedio", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("id", id);
        editor.putInt("playback_time", playback_time);
        editor.putInt("time", 0);
        editor.commit();
    }

    /**
     * Only the time key changes; id and playback_time stay as last set.
     */
    public void changeSharedPreferences(Context context, int time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("key_vedio", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("time", time);
        editor.commit();
    }

    /**
     * Whole seconds since setStarTime; example: start 2000, current 9999 gives 7. Before
     * setStarTime the start is 0.
     */
    public int currentStudyTimes(long currentTime) {
        return (int) ((currentTime - mStarTime) / 1000);
    }

}
