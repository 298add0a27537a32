package com.talveren.greeyou.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.talveren.greeyou.BuildConfig;
import com.talveren.greeyou.R;
import com.talveren.greeyou.activity.base.BaseActivity;
import com.talveren.greeyou.api.WebForAndroidAPI;
import com.talveren.greeyou.databinding.ActivityMainBinding;
import com.talveren.greeyou.databinding.FragmentNonetworkBinding;
import com.talveren.greeyou.manager.DataManagement;
import com.talveren.greeyou.router.IntentConstants;
import com.talveren.greeyou.router.RouterApiConstant;
import com.talveren.greeyou.utils.NetUtils;
import com.talveren.greeyou.vm.MainModelFactory;
import com.talveren.greeyou.vm.MainViewModel;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 主界面：用 X5 WebView 承载网页应用，网页通过 "android" 对象调用原生功能
 */
@Route(path = RouterApiConstant.MAIN_ACTIVITY)
public class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> {

    /**
     * startToSelectFile 打开文件选择时用的请求码
     */
    public static final int SELECT_FILE_REQUESTCODE = 1;

    private WebView mWebView;
    private FragmentNonetworkBinding mNoNetworkBinding;
    /**
     * 网页选择文件的回调，等待文件选择的结果
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * 无网络页点了重新加载，加载完成且网络恢复后隐藏无网络页
     */
    private boolean mLoadWebview = false;
    /**
     * 网络断开时显示无网络页，页面销毁时注销
     */
    private final DataManagement.OnPageNetStateListener mPageNetStateListener = new DataManagement.OnPageNetStateListener() {
        @Override
        public void onNetBroken() {
            mViewModel.showNoNetwork(MainActivity.this, true);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected ViewModelProvider.Factory getViewModelProviderFactory() {
        return MainModelFactory.getInstanceFac();
    }

    @Override
    protected void iniView() {
        // 启动页，网页首次加载完成后隐藏
        DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_startpage, mBinding.startPageLayout, true);
        // 无网络页
        mNoNetworkBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_nonetwork, mBinding.noNetworkLayout, true);
        mNoNetworkBinding.noNetworkRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.showNoNetwork(MainActivity.this, false);
            }
        });

        mWebView = new WebView(this);
        mWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mBinding.webViewLayout.addView(mWebView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new WebForAndroidAPI(this, mViewModel), "android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mBinding.startPageLayout.setVisibility(View.GONE);
                if (mLoadWebview && !NetUtils.isNetworkBroken(MainActivity.this)) {
                    mLoadWebview = false;
                    showNoNetWork(false);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mFilePathCallback = filePathCallback;
                mViewModel.checkPermissions(MainActivity.this, IntentConstants.SEND_FILE, filePathCallback);
                return true;
            }
        });
        mViewModel.setWebView(mWebView);
        preView(BuildConfig.BASE_URL_ACCOUNT);
    }

    @Override
    protected void initData() {
        mViewModel.checkModel(this);
        mViewModel.checkUpdate(this, 0);
        mViewModel.networkMonitor(this);
        DataManagement.getInstance().registerPageListener(mPageNetStateListener);
    }

    @Override
    protected void onDestroy() {
        DataManagement.getInstance().unregisterPageListener(mPageNetStateListener);
        super.onDestroy();
    }

    @Override
    protected void preView(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * 显示或隐藏无网络页
     */
    public void showNoNetWork(boolean show) {
        mBinding.noNetworkLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 标记一次重新加载：加载完成且有网络时隐藏无网络页
     */
    public void setLoadWebview(boolean loadWebview) {
        mLoadWebview = loadWebview;
    }

    /**
     * 状态栏为深色文字（dark 为 true）时背景为白色，否则为黑色
     */
    public void changeBackgroundColor(boolean dark) {
        mBinding.mainContainer.setBackgroundColor(dark ? Color.WHITE : Color.BLACK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_FILE_REQUESTCODE) {
            if (mFilePathCallback == null) {
                return;
            }
            if (resultCode == RESULT_OK && data != null) {
                mViewModel.onResult4SelectFile(this, data, mFilePathCallback);
            } else {
                // 取消选择也要回调，网页才不会一直等待
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = null;
        } else if (resultCode == RESULT_OK && requestCode == IntentConstants.PDF_ACTIVITY_REQUESTCODE) {
            mViewModel.readPDFInfo(this);
        } else if (resultCode == RESULT_OK && requestCode == IntentConstants.VIDEO_ACTIVITY_REQUESTCODE) {
            mViewModel.readPlaybakeInfo(this);
        }
    }
}
