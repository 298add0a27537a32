/*
 * Exposes native features to page script through @JavascriptInterface methods. These open PDF and
 * video screens through RouterApiHolder, read study progress back from the shared MainViewModel,
 * report device, app and network details, run update checks, and show dialogs and a city picker.
 * The WebView calls these methods on its own background thread, so those that touch views move to
 * the main thread first with runOnUiThread or the main handler. The constructor's context is cast
 * to Activity, and in one place to MainActivity. Results that are not returned directly, such as
 * the picked address, go back through MainViewModel.callback with the page's callbackId.
 */
package com.talveren.greeyou.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.talveren.clpv.CityLetterPickerView;
import com.talveren.clpv.model.CitySortModel;
import com.talveren.greeyou.activity.MainActivity;
import com.talveren.greeyou.manager.DataManagement;
import com.talveren.greeyou.popup.CityPickerPopup;
import com.talveren.greeyou.router.RouterApiHolder;
import com.talveren.greeyou.utils.CryptosUtils;
import com.talveren.greeyou.utils.HandlerUtils;
import com.talveren.greeyou.utils.NetUtils;
import com.talveren.greeyou.vm.MainViewModel;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.List;

/**
 * 供Web调用的Android原生功能
 */
public class WebForAndroidAPI {
    private Context mContext;
    private MainViewModel mViewModel;
    /**
     * Kept so the selection listener can dismiss the popup it belongs to; it is replaced each time
     * popupAddressDialog shows a new one.
     */
    private BasePopupView addressPopView;   //地址选择 popup view

    public WebForAndroidAPI(Context mContext, MainViewModel mViewModel) {
        this.mContext = mContext;
        this.mViewModel = mViewModel;
    }

    @JavascriptInterface
    public void starPDFActivity(String source, String name, String title) {
        // -1 for id and playback time together with false mark an untimed open.
        RouterApiHolder.jumpPdfActivity(mContext, source, name, title, -1, -1, false);
    }

    /**
     * Same route as starPDFActivity, but it passes the page's item id and playback position and
     * sets the timing flag to true.
     */
    @JavascriptInterface
    public void starPDFActivityForTiming(String source, String name, String title, int id, int playbackTime) {
        RouterApiHolder.jumpPdfActivity(mContext, source, name, title, id, playbackTime, true);
    }

    @JavascriptInterface
    public void starMovieActivity(String source) {
        // The one-argument overload goes through jumpMovieActivity, while the overloads that take
        // a picture and title use jumpVedioActivity.
        RouterApiHolder.jumpMovieActivity(source);
    }

    @JavascriptInterface
    public void starMovieActivity(String source, String pictureUrl, String title) {
        // The -1 id and playback time together with false open the video untimed, as
        // starPDFActivity does for PDFs.
        RouterApiHolder.jumpVedioActivity(mContext, source, pictureUrl, title, -1, -1, false);
    }

    @JavascriptInterface
    public int getStudyPDFId() {
        // The progress getters read values that MainViewModel holds, so the page can query them
        // after a timed PDF or video open.
        return mViewModel.getStudyPDFId();
    }

    @JavascriptInterface
    public int getStudyPDFPlaybackTime() {
        return mViewModel.getStudyPDFPlaybackTime();
    }

    @JavascriptInterface
    public int getStudyPDFTime() {
        return mViewModel.getStudyPDFTime();
    }

    @JavascriptInterface
    public void starMovieActivityForTiming(String source, String pictureUrl, String title, int id, int playbackTime) {
        RouterApiHolder.jumpVedioActivity(mContext, source, pictureUrl, title, id, playbackTime, true);
    }

    @JavascriptInterface
    public int getStudyVideoId() {
        return mViewModel.getStudyVideoId();
    }

    @JavascriptInterface
    public int getStudyVideoPlaybackTime() {
        return mViewModel.getStudyVideoPlaybackTime();
    }

    @JavascriptInterface
    public int getStudyVideoTime() {
        return mViewModel.getStudyVideoTime();
    }


    @JavascriptInterface
    public String getAesEncrypt(String phone) {
        // Returns to the page whatever string CryptosUtils.aesEncrypt produces for the given phone
        // value.
        return CryptosUtils.aesEncrypt(phone);
    }

    @JavascriptInterface
    public String getPhotoModel() {
        String model = Build.MODEL;
        // Build.MODEL is logged at error level before it is returned.
        Log.e("WebForAndroidAPI", "getPhotoModel() model = " + model);
        return model;
    }

    @JavascriptInterface
    public boolean hasG7() {
        String model = Build.MODEL;
        // True only when the device model equals this exact string, compared case-sensitively.
        if (model.equals("G0615D")) {
            return true;
        } else {
            return false;
        }
    }

    @JavascriptInterface
    public String getVersion() {
        try {
            PackageManager packageManager = mContext.getPackageManager();
            // Looks up this app's own package by a fixed name, with flags 0 so no extra details
            // are requested. Any failure is printed and yields an empty string, and so does a null
            // or empty versionName.
            PackageInfo packageInfo = packageManager.getPackageInfo("com.talveren.greeyou", 0);
            String version = packageInfo.versionName;
            if (TextUtils.isEmpty(version)) {
                return "";
            } else {
                return version;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @JavascriptInterface
    public void exitApp() {
        // Ends the whole process at once with status 0, without finishing activities.
        System.exit(0);
    }


    @JavascriptInterface
    public int getNetWorkInfo() {
        // Returns the integer code that NetUtils.getNetWorkInfo computes for the current
        // connection.
        return NetUtils.getNetWorkInfo(mContext);
    }


    @JavascriptInterface
    public void setAndroidNativeLightStatusBar(boolean dark) {
        ((MainActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mViewModel.setAndroidNativeLightStatusBar(mContext, dark);
            }
        });
    }

    @JavascriptInterface
    public void checkoutUpdata() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Type 0 is the value this parameterless variant sends; checkoutCustomUpdata lets
                // the page choose the type.
                mViewModel.checkUpdate(mContext, 0);
            }
        });
    }

    @JavascriptInterface
    public void checkoutCustomUpdata(int type) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mViewModel.checkUpdate(mContext, type);
            }
        });
    }

    @JavascriptInterface
    public void showG7Dialog(String text, String okBtnText) {
        mViewModel.showDialog(mContext, text, okBtnText);
    }

    @JavascriptInterface
    public void hasShowNoNetwork(boolean isShow) {
        // Only records the flag on MainViewModel; this method shows or hides nothing itself.
        mViewModel.isShowNoNetworkPage = isShow;
    }

    @JavascriptInterface
    public void sendPath(String path) {
        // Stores the page's current path in the DataManagement singleton so native code can read
        // it later.
        DataManagement.getInstance().setCurrentUrl(path);
    }

    @JavascriptInterface
    public void logcat(String TAG, String message) {
        // Writes the page's message to logcat at error level, under a tag the page chooses.
        Log.e(TAG, message);
    }

    @JavascriptInterface
    public void popupAddressDialog(String callbackId, String title) {
        // Posted to the main looper because the popup has to be built and shown on the UI thread.
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Activity activity = (Activity) mContext;

                CityPickerPopup cityPickerPopup = new CityPickerPopup(activity).setPickerResultListener(new CityLetterPickerView.PickerResultListener() {
                    @Override
                    public void onSelected(List<CitySortModel> selected) {
                        // Closes the picker first; isDestroyOnDismiss, set below, frees it once it
                        // is dismissed.
                        if (addressPopView != null) {
                            addressPopView.dismiss();
                        }
                        // Joins the names of all non-null selections with no separator, so picks
                        // named A and B send "AB" to the page under callbackId.
                        StringBuilder stringBuilder = new StringBuilder();
                        for (CitySortModel citySortModel : selected) {
                            if (citySortModel != null) {
                                stringBuilder.append(citySortModel.getSortModel().getName());
                            }
                        }
                        mViewModel.callback(callbackId, stringBuilder.toString());
                    }
                });
                // moveUpToKeyboard(false) keeps the popup in place when a soft keyboard opens.
                addressPopView = new XPopup.Builder(activity)
                        .moveUpToKeyboard(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(cityPickerPopup)
                        .show();
            }
        });
    }
}
