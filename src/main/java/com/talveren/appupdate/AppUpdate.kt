package com.talveren.appupdate

import androidx.fragment.app.FragmentActivity
import com.talveren.appupdate.bean.AppInfo

/**
 * 应用更新入口：用 AppInfo 描述新版本，show 弹出更新对话框
 */
class AppUpdate(private val appInfo: AppInfo) {

    /**
     * Adds an UpdateDialogFragment under UpdateDialogFragment.TAG; the commit runs on the next
     * main-looper turn.
     */
    fun show(activity: FragmentActivity) {
        UpdateDialogFragment.newInstance(appInfo)
            .show(activity.supportFragmentManager, UpdateDialogFragment.TAG)
    }
}
