/*
 * Shows a PDF in a WebView through a bundled pdf.js viewer page and lays an optional watermark
 * over it. It can also time how long the document stays open. initData uses the WebView, watermark
 * and title views that iniView creates, so iniView must run first. A connectivity receiver
 * registered in onCreate reloads the page when the network returns after a drop; it is
 * unregistered in onDestroy. Timing runs only when the intent asks for it. The recorder then
 * pauses and resumes with the activity, and the elapsed seconds go to the view model on back
 * press.
 */
package com.talveren.greeyou.pdf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.talveren.greeyou.R;
import com.talveren.greeyou.activity.base.BaseActivity;
import com.talveren.greeyou.databinding.ActivityPdfBinding;
import com.talveren.greeyou.pdf.view.WaterMarkView;
import com.talveren.greeyou.router.IntentConstants;
import com.talveren.greeyou.utils.FontUtils;
import com.talveren.greeyou.utils.TimerRecorder;
import com.talveren.greeyou.vm.PDFModelFactory;
import com.talveren.greeyou.vm.PDFViewModel;

public class PdfActivity extends BaseActivity<ActivityPdfBinding, PDFViewModel> {

    private WebView mWebView;
    private WaterMarkView mWaterMarkView;
    /**
     * Stays -1 when the intent carries no id.
     */
    private int mPDFId = -1;
    private ImageView backButton;
    private TextView titleText;
    /**
     * Every lifecycle hook checks this flag before touching mTimerRecorder, because the recorder
     * exists only when timing was requested.
     */
    private boolean mTiming = false;
    private TimerRecorder mTimerRecorder;
    private String PDF_URI;
    private String PDF_INFO;
    /**
     * 上次收到的网络是否连通：断开后重新连通才重新加载
     */
    private boolean mNetConnected = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Asks for a hardware-accelerated window, matching the hardware layer set on the WebView.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        super.onCreate(savedInstanceState);
        changeStatusBarColor();
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                boolean isConnect = false;
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                // 获取ConnectivityManager对象对应的NetworkInfo对象
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null) {
                    // 网络正常可用
                    isConnect = activeNetInfo.isAvailable();
                } else {
                    // 网络断开或关闭
                    isConnect = false;
                }

                WifiManager wifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
                int wifiState = wifiManager.getWifiState();
                // The toast appears only when the network is down and Wi-Fi is switched off. A
                // reload happens only on a change from disconnected to connected. For example,
                // broadcasts false, true, true give one reload, on the second broadcast.
                if (!isConnect) {
                    if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                        Toast.makeText(context, R.string.no_net, Toast.LENGTH_SHORT).show();
                    }
                } else if (!mNetConnected) {
                    mWebView.reload();
                }
                // Saved after the checks so the next broadcast compares against this state.
                mNetConnected = isConnect;
            }
        };
        initReceiver();
    }

    private void changeStatusBarColor() {
        View view = getWindow().getDecorView();
        if (view != null) {
            int flag = view.getSystemUiVisibility();
            // ORs in the light-status-bar bit so existing UI flags are kept and status bar icons
            // turn dark.
            flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flag);
        }
    }

    @Override
    protected ViewModelProvider.Factory getViewModelProviderFactory() {
        return PDFModelFactory.getInstanceFac();
    }

    @Override
    protected void iniView() {
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Built with the application context, so the WebView does not hold a reference to the
        // activity.
        mWebView = new WebView(getApplicationContext());
        mWebView.setLayoutParams(frameParams);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The WebView is added before the watermark, so in the FrameLayout the watermark draws on
        // top. Both fill the layout and have transparent backgrounds.
        mBinding.pdfWebViewLayout.addView(mWebView);
        WebSettings settings = mWebView.getSettings();
        // The pdf.js viewer page needs JavaScript; the file-access settings below let that asset
        // page load the PDF named in its query.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);

        mWaterMarkView = new WaterMarkView(this);
        mWaterMarkView.setLayoutParams(frameParams);
        mWaterMarkView.setBackgroundColor(Color.TRANSPARENT);
        mBinding.pdfWebViewLayout.addView(mWaterMarkView);

        initActionBar();
    }

    public void initActionBar() {
        backButton = findViewById(R.id.back_icon);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        FontUtils fontUtils = FontUtils.getInstance(getApplicationContext());
        // The title text itself is set later, in initData.
        titleText = findViewById(R.id.action_bar_text);
        titleText.setTypeface(fontUtils.mFontTypeFaces.get(FontUtils.NOTO_SANS_MEDIUM));
    }

    private BroadcastReceiver netReceiver;

    private void initReceiver() {
        IntentFilter ethernetFilter = new IntentFilter();
        // Any of these actions triggers onReceive, which reads the state from ConnectivityManager
        // and WifiManager whatever the action was.
        ethernetFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        ethernetFilter.addAction("android.net.ethernet.STATE_CHANGE");
        ethernetFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        ethernetFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        ethernetFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(netReceiver, ethernetFilter);
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        PDF_URI = intent.getStringExtra(IntentConstants.KEY_PDF_URL);
        PDF_INFO = intent.getStringExtra(IntentConstants.KEY_PDF_INFO);
        // The watermark shows only for non-empty info and is otherwise set to GONE. The null
        // checks cover a watermark that iniView did not create.
        if (PDF_INFO != null && PDF_INFO.length() > 0 && mWaterMarkView != null) {
            mWaterMarkView.setINFO(PDF_INFO);
            mWaterMarkView.invalidate();
        } else {
            if (mWaterMarkView != null) {
                mWaterMarkView.setVisibility(View.GONE);
            }
        }
        mPDFId = intent.getIntExtra(IntentConstants.KEY_PDF_ID, -1);
        // -1 when absent; the value is passed to the view model as is.
        int pdfPlaybackTime = intent.getIntExtra(IntentConstants.KEY_PDF_PLAYBACK_TIME, -1);
        mTiming = intent.getBooleanExtra(IntentConstants.KEY_PDF_TIMING, false);
        if (mTiming) {
            mTimerRecorder = new TimerRecorder();
            // The start time and preferences are set up before recording begins, and onResume then
            // resumes the running recorder.
            mViewModel.setStarTime(System.currentTimeMillis());
            mViewModel.initSharedPreferences(this, mPDFId, pdfPlaybackTime);
            mTimerRecorder.startRecord();
        }
        preView(PDF_URI);
        titleText.setText(intent.getStringExtra(IntentConstants.KEY_PDF_TITLE));
    }


    @Override
    protected void preView(String PDFUri) {
        // The viewer page reads the document location from its file query parameter, which is
        // appended as given.
        mWebView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + PDFUri);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTiming) {
            // Together with the pause in onPause, time spent in the background is not counted.
            mTimerRecorder.resumeRecord();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTiming) {
            mTimerRecorder.pauseRecord();
        }
    }

    @Override
    public void onBackPressed() {
        if (mTiming) {
            // The elapsed seconds are saved before super.onBackPressed finishes the activity, and
            // RESULT_OK is set only when timing ran.
            mViewModel.changeSharedPreferences(this, mTimerRecorder.getRecordTimeSecond());
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }


    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Loads a blank page to stop content, then removes the WebView from its parent,
            // because WebView's destroy must come after it is removed from the view tree.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ViewParent parent = mWebView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.removeAllViewsInLayout();
            mWebView.removeAllViews();
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
        // Pairs with the single registration in onCreate.
        unregisterReceiver(netReceiver);
        if (mTiming) {
            // Only when timing ran, since mTimerRecorder exists only in that case.
            mTimerRecorder.release();
        }
    }


}
