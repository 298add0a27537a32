/*
 * Full-screen activity that plays one video whose URL, title and id come from the Intent, using
 * the binding's videoView. onCreate closes the screen when no connection is active. initData sets
 * up the player and, if timing was requested, starts a TimerRecorder and gives the view model a
 * start time, the id and a playback time. The lifecycle methods pause and resume the player,
 * orientation helper and timer together, and onBackPressed passes the recorded seconds to the view
 * model and returns RESULT_OK.
 */
package com.talveren.greeyou.video;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.talveren.greeyou.R;
import com.talveren.greeyou.activity.base.BaseActivity;
import com.talveren.greeyou.databinding.ActivityVideoBinding;
import com.talveren.greeyou.router.IntentConstants;
import com.talveren.greeyou.utils.TimerRecorder;
import com.talveren.greeyou.vm.VideoModelFactory;
import com.talveren.greeyou.vm.VideoViewModel;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class VideoActivity extends BaseActivity<ActivityVideoBinding, VideoViewModel> {

    private String VEDIO_URL;
    private String VEDIO_BITMAP_URL;
    private String VEDIO_TITLE;
    /**
     * Stays -1 when the Intent carries no id extra.
     */
    private int mMovieId = -1;
    private OrientationUtils orientationUtils;
    /**
     * When false, the timer is still created but never started, and nothing is saved on back.
     */
    private boolean mTiming = false;
    private TimerRecorder mTimerRecorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() only schedules the close, so the fullscreen flag below is still added before
        // the activity goes away.
        if (!checkConnectNetwork(this)) {
            Toast.makeText(this, "没有网络连接，无法播放视频", Toast.LENGTH_SHORT).show();
            finish();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected ViewModelProvider.Factory getViewModelProviderFactory() {
        return VideoModelFactory.getInstanceFac();
    }

    @Override
    protected void preView(String tips) {

    }


    protected void initData() {
        Intent intent = getIntent();
        VEDIO_URL = intent.getStringExtra(IntentConstants.KEY_VEDIO_URL);
        VEDIO_BITMAP_URL = intent.getStringExtra(IntentConstants.KEY_VEDIO_BITMAP_URL);
        VEDIO_TITLE = intent.getStringExtra(IntentConstants.KEY_VEDIO_TITLE);
        mMovieId = intent.getIntExtra(IntentConstants.KEY_VEDIO_ID, -1);
        // Defaults to -1 when no playback time was sent; it reaches the view model only in timing
        // mode.
        int time = intent.getIntExtra(IntentConstants.KEY_VEDIO_PLAYBACK_TIME, -1);
        mTiming = intent.getBooleanExtra(IntentConstants.KEY_VEDIO_TIMING, false);
        mTimerRecorder = new TimerRecorder();
        if (mTiming) {
            mViewModel.setStarTime(System.currentTimeMillis());
            mViewModel.initSharedPreferences(this, mMovieId, time);
            mTimerRecorder.startRecord();
        }
        mBinding.videoView.setUp(VEDIO_URL, true, VEDIO_TITLE);
        mBinding.videoView.getTitleTextView().setVisibility(View.VISIBLE);
        mBinding.videoView.getBackButton().setVisibility(View.VISIBLE);
        //初始化旋转
        orientationUtils = new OrientationUtils(this, mBinding.videoView);
        // The fullscreen button is hidden and the player is told below not to drive the helper
        // itself, so only the lock listener changes its state.
        mBinding.videoView.getFullscreenButton().setVisibility(View.GONE);

        //是否可以滑动调整
        mBinding.videoView.setIsTouchWiget(true);
        //设置返回按键功能
        mBinding.videoView.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mBinding.videoView.setNeedOrientationUtils(false);
        mBinding.videoView.startPlayLogic();
        // Locking the screen disables the orientation helper, and unlocking enables it again.
        mBinding.videoView.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        });
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
    }

    @Override
    public void onBackPressed() {
        // Detaches the player's callbacks before the back navigation continues.
        mBinding.videoView.setVideoAllCallBack(null);
        if (mTiming) {
            // Hands the timer's recorded seconds to the view model, then marks the result as OK
            // for the caller.
            mViewModel.changeSharedPreferences(this, mTimerRecorder.getRecordTimeSecond());
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer is paused here and resumed in onResume, alongside the player and orientation
        // helper.
        mBinding.videoView.onVideoPause();
        if (this.orientationUtils != null) {
            this.orientationUtils.setIsPause(true);
        }
        if (mTiming) {
            mTimerRecorder.pauseRecord();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBinding.videoView.onVideoResume();
        if (this.orientationUtils != null) {
            this.orientationUtils.setIsPause(false);
        }
        if (mTiming) {
            mTimerRecorder.resumeRecord();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player held by GSYVideoManager, not just this screen's view.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        mTimerRecorder.release();

    }

    /**
     * Returns false when there is no active network; otherwise reports whether that network is
     * connected.
     */
    private boolean checkConnectNetwork(Context context) {
        boolean result = false;
        // 得到网络连接信息
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            result = netInfo.isConnected();
        }
        return result;
    }


}
