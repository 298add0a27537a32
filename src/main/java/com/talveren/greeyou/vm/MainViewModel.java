/*
 * Backs the main web screen. It gates the app on the device model, checks for updates and shows
 * the update dialog, and runs the permission and picker flow for web file uploads. It also swaps
 * in a native no-network page, reads saved video and PDF progress, and calls JavaScript in the
 * WebView. checkModel must run before checkUpdate, since updates are skipped while deviceEnable is
 * false. setWebView must run before showNoNetwork can act and before callback is used. Several
 * methods cast the Context to Activity, FragmentActivity or MainActivity, so they expect that
 * activity rather than an application context.
 */
package com.talveren.greeyou.vm;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import com.talveren.appupdate.AppUpdate;
import com.talveren.appupdate.bean.AppInfo;
import com.talveren.greeyou.R;
import com.talveren.greeyou.activity.MainActivity;
import com.talveren.greeyou.bean.VersionUpdate;
import com.talveren.greeyou.manager.DataManagement;
import com.talveren.greeyou.net.HttpCallback;
import com.talveren.greeyou.net.HttpManager;
import com.talveren.greeyou.router.IntentConstants;
import com.talveren.greeyou.utils.AppUtils;
import com.talveren.greeyou.utils.FileUtils;
import com.talveren.greeyou.vm.info.PlaybackInfo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainViewModel extends ViewModel {
    /**
     * Storage and phone-state permissions read by checkPermission; checkPermissions builds its own
     * list instead.
     */
    private static final String[] PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    /**
     * Set by setWebView; showNoNetwork does nothing while it is null, and callback needs it set.
     */
    private WebView mWebView;
    /**
     * Written only by checkModel; checkUpdate returns at once while it is false.
     */
    public boolean deviceEnable = false;//是否是支持的设备
    /**
     * Read only by showNoNetwork here; when false, both the native page and the reload are
     * skipped.
     */
    public boolean isShowNoNetworkPage = true;//是否显示默认网络断开图

    /**
     * Filled by readPlaybakeInfo and null before that, in which case the video getters return -1.
     */
    private PlaybackInfo mStudyVideoInfo;
    /**
     * Filled by readPDFInfo and null before that, in which case the PDF getters return -1.
     */
    private PlaybackInfo mStudyPDFInfo;

    /**
     * 判断设备是否支持
     */
    public void checkModel(Context context) {
        // Exact, case-sensitive match of Build.MODEL against the two listed models; any other
        // model leaves deviceEnable false and opens the blocking dialog whose button finishes the
        // activity.
        String model = android.os.Build.MODEL;
        if (model.equals("G0615D") || model.equals("G0515D")) {
            deviceEnable = true;
        } else {
            deviceEnable = false;
        }
        if (!deviceEnable) {
            showDialog(context, context.getResources().getString(R.string.model_dialog_message), context.getResources().getString(R.string.model_dialog_ok));
        }
    }

    /**
     * 检查更新
     *
     * @param type 0:自动检测，1:用户点击检测
     */
    public void checkUpdate(Context context, int type) {
        // Unsupported devices never reach the permission check and get no toast, even for a user
        // tap.
        if (!deviceEnable) {
            return;
        }
        // Without storage permission an automatic check (type 0) stops silently; only a user check
        // (type 1) explains why and offers the settings screen.
        if (checkPermission(context)) {
            HttpManager.getInstance().checkUpdate(new HttpCallback<VersionUpdate>() {
                @Override
                public void onSuccess(VersionUpdate data) {
                    // A null response or one without a payload shows the server message when there
                    // is one, otherwise the fallback string, and opens no dialog.
                    if (data == null || data.data == null) {
                        String message = data != null && !TextUtils.isEmpty(data.message) ? data.message : context.getString(R.string.no_netword_title);
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    doCheckUpdate(data.data, context, type);
                }

                @Override
                public void onError(String msg, Throwable throwable) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (type == 1) {
            showPermissionDeniedDialog(context, context.getResources().getString(R.string.Permission_update));
        }
    }

    /**
     * Compares the installed version code with the server's newest code. Example: current 5,
     * newest 7, minOldVersion 6 gives 5 < 7, so the update is offered, and 5 < 6, so it is forced.
     * With minOldVersion 4 it is forced only if isForceUpdate reads true in any letter case. When
     * current is at or above newest, only a user check gets the already-latest toast.
     */
    private void doCheckUpdate(VersionUpdate.Data data, Context context, int type) {
        boolean isUserAction = type == 1;
        int currentCode = AppUtils.getVersionCode(context);
        if (currentCode < data.newAppVersionCode) {
            boolean forceUpgrade = false;
            if (currentCode < data.minOldVersion || Boolean.TRUE.toString().equalsIgnoreCase(data.isForceUpdate)) {
                forceUpgrade = true;
            }
            // autoInstall is always on, and isUserAction carries type == 1 through to the update
            // dialog.
            AppInfo appInfo = new AppInfo()
                    .apkUrl(data.newAppUrl)
                    .apkMD5(data.md5)
                    .autoInstall(true)
                    .apkSize(data.newAppSize)
                    .content(data.newAppUpdateDesc)
                    .newVersionText(data.newAppVersionName)
                    .isUserAction(isUserAction)
                    .forceUpgrade(forceUpgrade);
            AppUpdate appUpdate = new AppUpdate(appInfo);
            // The context must be a FragmentActivity here, or the cast fails.
            appUpdate.show((FragmentActivity) context);
        } else if (isUserAction) {
            Toast.makeText(context, context.getString(R.string.app_version_curent_is_latest_version), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 检查磁盘读写权限
     *
     * @param context 上下文
     */
    private boolean checkPermission(Context context) {
        // Below Android M permissions are granted at install; only the first entry of PERMISSION
        // is tested.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(context, PERMISSION[0]) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查选择文件所需的权限，已全部授予则打开文件选择，否则申请权限
     */
    public void checkPermissions(Context context, int requestCode, ValueCallback<Uri[]> mFilePathCallback) {
        List<String> permissions = new ArrayList<>();
        // Only request code SEND_FILE adds permissions; any other code gives an empty list and
        // opens the picker at once.
        if (requestCode == IntentConstants.SEND_FILE) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // Keeps the ungranted permissions in their list order, so with both storage permissions
        // missing the request array is WRITE then READ.
        List<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.size(); i++) {
            String permission = permissions.get(i);
            if(!isPermissionGranted(context, permission)) {
                deniedPermissions.add(permission);
            }
        }
        if (deniedPermissions.isEmpty()) {
            startToSelectFile(context);
        } else {
            // If any denied permission has a rationale pending, the settings dialog replaces a new
            // system request.
            if (shouldShowRequestPermissionRationale(context, deniedPermissions)) {
                showPermissionDeniedDialog(context, context.getResources().getString(R.string.Permission_photh));
            } else {
                String[] deniedPermissionArray = new String[deniedPermissions.size()];
                for (int i = 0; i < deniedPermissions.size(); i++) {
                    deniedPermissionArray[i] = deniedPermissions.get(i);
                }
                // The system delivers the outcome to the activity's permission-result callback
                // under this same requestCode.
                ActivityCompat.requestPermissions((Activity) context, deniedPermissionArray, requestCode);
            }
            // In both denied branches the WebView callback gets null, which ends the current file
            // request with no file; the picker is not opened here.
            mFilePathCallback.onReceiveValue(null);
        }
    }

    /**
     * 检查是否拒绝了权限请求
     */
    private boolean shouldShowRequestPermissionRationale(Context context, List<String> deniedPermissions) {
        // Returns true as soon as any one denied permission has a rationale to show; an empty list
        // gives false.
        for (String deniedPermission : deniedPermissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, deniedPermission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Confirm dialog whose cancel button has no listener and only closes it, and back also closes
     * it. The settings button opens the system app-details screen for this app's package, so the
     * context must be an Activity.
     */
    public void showPermissionDeniedDialog(Context context, String message) {
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .isTouchThrough(true)
                .dismissOnBackPressed(true)
                .asConfirm("权限管理", message,
                        "取消", "设置",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                Uri packageURI = Uri.parse("package:com.talveren.greeyou");
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                ((Activity) context).startActivity(intent);
                            }
                        }, null, false)
                .show();
    }

    private void startToSelectFile(Context context) {
        Intent intent = new Intent();
        // Flags, category and extras are passed as given to the picker; the result arrives with
        // request code SELECT_FILE_REQUESTCODE.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory("gree.intent.category.GREEONLY");
        intent.setType("image/*");
        intent.putExtra("Multiselect", true);
        intent.putExtra("mms-read-only", true);
        intent.putExtra("MAXNUMBER", 1);
        intent.putExtra("needShowVideo", true);
        ((Activity) context).startActivityForResult(intent, MainActivity.SELECT_FILE_REQUESTCODE);
    }

    private boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 处理文件选择的结果，把选中的文件回传给网页
     */
    public void onResult4SelectFile(Context context, Intent data, ValueCallback<Uri[]> mFilePathCallback) {
        // The picker returns its selection as a parcelable list under the Multiselect extra, and
        // only the first Uri is used. Each failure path below hands null to the callback so the
        // page's request ends.
        ArrayList selectedUris = data.getExtras().getParcelableArrayList("Multiselect");
        if (mFilePathCallback == null) {
            return;
        }
        if (selectedUris == null || 0 == selectedUris.size()) {
            mFilePathCallback.onReceiveValue(null);
            return;
        }
        // Non-writable external storage also ends with a null result.
        if (false == FileUtils.isExternalStorageWritable()) {
            mFilePathCallback.onReceiveValue(null);
            return;
        }
        Uri uriData = (Uri) selectedUris.get(0);
        // 获取文件路径
        String path = FileUtils.getPathFromUri(context, uriData);
        // A null or empty path from FileUtils ends with a null result.
        if (TextUtils.isEmpty(path)) {
            mFilePathCallback.onReceiveValue(null);
            return;
        }

        File file = new File(path);
        Log.e("@@@", "path = " + path);
        Log.e("@@@", "uriData = " + uriData.toString());
        // The page receives the Uri, not the resolved path, and only when a file exists at that
        // path; otherwise there is a toast and a null result.
        if (file.exists()) {
            if (uriData != null) {
                mFilePathCallback.onReceiveValue(new Uri[]{uriData});
            }
        } else {
            Toast.makeText(context, "文件异常", Toast.LENGTH_LONG).show();
            Log.e("MainActivity", "文件异常");
            mFilePathCallback.onReceiveValue(null);
        }
    }

    /**
     * One-button dialog that ignores back presses and outside taps, so the only way out is the
     * button, which finishes the activity.
     */
    public void showDialog(Context context, String messageContent, String okBtnText) {
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .isTouchThrough(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asConfirm(null, messageContent,
                        null, okBtnText,
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                ((Activity)context).finish();
                            }
                        }, null, true)
                .show();
    }

    /**
     * Shows the native no-network page only when there is no available active network and Wi-Fi is
     * switched off. With Wi-Fi on but not connected nothing happens, and this method never hides
     * the page.
     */
    public void networkMonitor(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean isOnLine = false;
        if(null != info){
            isOnLine = info.isAvailable();
        }
        WifiManager wmgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if(!isOnLine && wmgr.getWifiState() == WifiManager.WIFI_STATE_DISABLED){
            showNoNetwork(context,true);
        }
    }

    public void setWebView(WebView webView) {
        mWebView = webView;
    }

    /**
     * showPage 为true 显示自定义页面，false显示webview刷新
     * @param context
     * @param showPage
     */
    public void showNoNetwork(Context context,boolean showPage){
        Log.e("@@@", "hasShowNoNetwork = " + isShowNoNetworkPage);
        // Acts only when the context is an Activity, MainActivity is on top, the flag allows it
        // and a WebView has been set; otherwise the call does nothing beyond the log line.
        if(context instanceof Activity && AppUtils.isActivityTop(MainActivity.class,context)){
            if(isShowNoNetworkPage && null != mWebView) {
                doShowNoNetwork(context, showPage);
            }
        }
    }

    private void doShowNoNetwork(Context context,boolean showPage) {
            // Pages in the whitelist keep their web content and get only a toast, whatever
            // showPage says.
            if(DataManagement.getInstance().isCurrentUrlInWhiteList()) {
                Toast.makeText(mWebView.getContext(), "暂无网络", Toast.LENGTH_SHORT).show();
                return;
            }
            // With showPage false the activity is marked for loading and the WebView reloads; with
            // true the native page is shown and the status bar switches to the light style.
            if(!showPage){
                ((MainActivity)context).setLoadWebview(true);
                mWebView.reload();
            }else{
                ((MainActivity)context).showNoNetWork(true);
                setAndroidNativeLightStatusBar(context,showPage);
            }
    }

    /**
     * dark true sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and false clears it, leaving the other
     * visibility bits unchanged. It then passes the same flag to changeBackgroundColor. The
     * context must be a MainActivity.
     */
    public void setAndroidNativeLightStatusBar(Context context,boolean dark) {
        MainActivity activity = (MainActivity) context;
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        if (decor != null) {
            int vis = decor.getSystemUiVisibility();
            if (dark) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(vis);
            activity.changeBackgroundColor(dark);
        }
    }

    /**
     * Replaces the cached video record with a fresh read of the KEY_VEDIO preferences, the file
     * VideoViewModel writes, and any missing key reads as -1. Call it again to see later writes,
     * since the getters return only the cached copy.
     */
    public void readPlaybakeInfo(Context context){
        mStudyVideoInfo = new PlaybackInfo();
        SharedPreferences sharedPreferences= context.getSharedPreferences(IntentConstants.KEY_VEDIO/*文件名*/, Context.MODE_PRIVATE/*读写方式*/);
        int id = sharedPreferences.getInt(IntentConstants.SP_VEDIO_ID, -1);//第二个参数为缺省值
        int playback_time = sharedPreferences.getInt(IntentConstants.SP_VEDIO_PLAYBACK_TIME, -1);//第二个参数为缺省值
        int time = sharedPreferences.getInt(IntentConstants.SP_VEDIO_TIMING, -1);//第二个参数为缺省值

        mStudyVideoInfo.id = id;
        mStudyVideoInfo.playback_time = playback_time;
        mStudyVideoInfo.study_time = time;
    }

    /**
     * Returns -1 both before readPlaybakeInfo runs and when no id was stored, so callers cannot
     * tell these cases apart.
     */
    public int getStudyVideoId(){
        if(null == mStudyVideoInfo){
            return -1;
        }
        return mStudyVideoInfo.id;
    }

    public int getStudyVideoPlaybackTime(){
        if(null == mStudyVideoInfo){
            return -1;
        }
        return mStudyVideoInfo.playback_time;
    }

    public int getStudyVideoTime(){
        if(null == mStudyVideoInfo){
            return -1;
        }
        return mStudyVideoInfo.study_time;
    }


    /**
     * Works like readPlaybakeInfo but reads the KEY_PDF file written by PDFViewModel.
     */
    public void readPDFInfo(Context context){
        mStudyPDFInfo = new PlaybackInfo();
        SharedPreferences sharedPreferences= context.getSharedPreferences(IntentConstants.KEY_PDF/*文件名*/, Context.MODE_PRIVATE/*读写方式*/);
        int id = sharedPreferences.getInt(IntentConstants.SP_PDF_ID, -1);//第二个参数为缺省值
        int playback_time = sharedPreferences.getInt(IntentConstants.SP_PDF_PLAYBACK_TIME, -1);//第二个参数为缺省值
        int time = sharedPreferences.getInt(IntentConstants.SP_PDF_TIMING, -1);//第二个参数为缺省值

        mStudyPDFInfo.id = id;
        mStudyPDFInfo.playback_time = playback_time;
        mStudyPDFInfo.study_time = time;
    }

    /**
     * Returns -1 both before readPDFInfo runs and when nothing was stored.
     */
    public int getStudyPDFId(){
        if(null == mStudyPDFInfo){
            return -1;
        }
        return mStudyPDFInfo.id;
    }

    public int getStudyPDFPlaybackTime(){
        if(null == mStudyPDFInfo){
            return -1;
        }
        return mStudyPDFInfo.playback_time;
    }

    public int getStudyPDFTime(){
        if(null == mStudyPDFInfo){
            return -1;
        }
        return mStudyPDFInfo.study_time;
    }

    /**
     * Runs functionName(argument) in the page as a javascript: URL. Backslashes are escaped first
     * so the backslashes added for quotes are not doubled: it's becomes it\'s, giving
     * javascript:fn('it\'s'). A null argument is concatenated as the text null inside the quotes.
     * functionName is inserted as given.
     */
    public void callback(String functionName,String argument){
        // 转义参数，避免破坏 JS 字符串字面量
        String escaped = argument == null ? null : argument.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        mWebView.loadUrl("javascript:" + functionName + "('" + escaped + "')");
    }

}
