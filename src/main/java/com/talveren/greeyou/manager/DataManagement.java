/*
 * Keeps one process-wide current page URL and, when a new URL is set while the device has no
 * network, notifies every registered listener unless the URL matches a white-listed path fragment.
 * The listener list is static and shared by the single lazily built instance. A listener must be
 * registered before setCurrentUrl is called to hear about that URL.
 */
package com.talveren.greeyou.manager;

import android.text.TextUtils;

import com.talveren.greeyou.utils.AppUtils;
import com.talveren.greeyou.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class DataManagement {
    /**
     * Not synchronized and allows duplicates: a listener added twice is notified twice, and each
     * unregister removes one entry.
     */
    private static final List<OnPageNetStateListener> sPageListenerList = new ArrayList<>();
    private String mCurrentUrl;

    public static DataManagement getInstance() {
        return DataManagement.LazyHolder.INSTANCE;
    }

    public void setCurrentUrl(String currentUrl) {
        mCurrentUrl = currentUrl;
        // The white-list test runs first, so a URL such as ".../login?x=1" never reaches the
        // network check. Listeners are called synchronously on the caller's thread.
        if (!isCurrentUrlInWhiteList() && NetUtils.isNetworkBroken(AppUtils.getApplication())) {
            for (OnPageNetStateListener listener : sPageListenerList) {
                listener.onNetBroken();
            }
        }
    }

    public String getCurrentUrl() {
        return mCurrentUrl;
    }

    public void registerPageListener(OnPageNetStateListener listener) {
        sPageListenerList.add(listener);
    }

    public void unregisterPageListener(OnPageNetStateListener listener) {
        sPageListenerList.remove(listener);
    }

    public boolean isCurrentUrlInWhiteList() {
        // Plain substring match anywhere in the URL, so query text counts too; a null or empty URL
        // is never white-listed.
        return !TextUtils.isEmpty(mCurrentUrl) && (mCurrentUrl.contains("/onlineTeaching/newTask") || mCurrentUrl.contains("/newExpertService") || mCurrentUrl.contains("/feedback")
                || mCurrentUrl.contains("/login"));
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * makes that construction happen once across threads.
     */
    private static class LazyHolder {

        private static final DataManagement INSTANCE = new DataManagement();
    }

    private DataManagement() {
    }

    public interface OnPageNetStateListener {
        void onNetBroken();
    }
}
