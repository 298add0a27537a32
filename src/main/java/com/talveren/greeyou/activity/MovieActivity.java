package com.talveren.greeyou.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.talveren.greeyou.R;
import com.talveren.greeyou.activity.base.BaseActivity;
import com.talveren.greeyou.api.WebForMovieAPI;
import com.talveren.greeyou.databinding.ActivityMovieBinding;
import com.talveren.greeyou.router.IntentConstants;
import com.talveren.greeyou.router.RouterApiConstant;
import com.talveren.greeyou.vm.MovieModelFactory;
import com.talveren.greeyou.vm.MovieViewModel;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 影片页：WebView 打开 KEY_MOVIE_URL，网页视频全屏时横屏，退出全屏时竖屏
 */
@Route(path = RouterApiConstant.MOVIE_ACTIVITY)
public class MovieActivity extends BaseActivity<ActivityMovieBinding, MovieViewModel> {

    private WebView mWebView;
    private WebForMovieAPI mWebForMovieAPI;
    /**
     * 网页视频全屏时的视图，不全屏时为 null
     */
    private View mCustomView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie;
    }

    @Override
    protected ViewModelProvider.Factory getViewModelProviderFactory() {
        return MovieModelFactory.getInstanceFac();
    }

    @Override
    protected void iniView() {
        mWebForMovieAPI = new WebForMovieAPI(this);
        mWebView = new WebView(this);
        mWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mBinding.pdfWebViewLayout.addView(mWebView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(mWebForMovieAPI, "android");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                mCustomView = view;
                mBinding.pdfWebViewLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mWebForMovieAPI.changeScreenOrientation(false);
            }

            @Override
            public void onHideCustomView() {
                if (mCustomView != null) {
                    mBinding.pdfWebViewLayout.removeView(mCustomView);
                    mCustomView = null;
                }
                mWebForMovieAPI.changeScreenOrientation(true);
            }
        });
    }

    @Override
    protected void initData() {
        preView(getIntent().getStringExtra(IntentConstants.KEY_MOVIE_URL));
    }

    @Override
    protected void preView(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
