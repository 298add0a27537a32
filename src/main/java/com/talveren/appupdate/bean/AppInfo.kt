package com.talveren.appupdate.bean

import java.io.Serializable

/**
 * 一次更新的信息，由调用方用链式方法填写后交给 AppUpdate
 */
class AppInfo : Serializable {

    var apkUrl: String? = null
        private set
    var apkMD5: String? = null
        private set
    var autoInstall: Boolean = false
        private set
    var apkSize: Long = 0
        private set
    var content: String? = null
        private set
    var newVersionText: String? = null
        private set

    /**
     * Kept as given; nothing in the dialog reads it.
     */
    var userAction: Boolean = false
        private set
    var forceUpgrade: Boolean = false
        private set

    fun apkUrl(apkUrl: String?) = apply { this.apkUrl = apkUrl }

    fun apkMD5(apkMD5: String?) = apply { this.apkMD5 = apkMD5 }

    fun autoInstall(autoInstall: Boolean) = apply { this.autoInstall = autoInstall }

    fun apkSize(apkSize: Long) = apply { this.apkSize = apkSize }

    fun content(content: String?) = apply { this.content = content }

    fun newVersionText(newVersionText: String?) = apply { this.newVersionText = newVersionText }

    fun isUserAction(isUserAction: Boolean) = apply { this.userAction = isUserAction }

    /**
     * A forced upgrade hides the "later" button and makes the dialog impossible to dismiss.
     */
    fun forceUpgrade(forceUpgrade: Boolean) = apply { this.forceUpgrade = forceUpgrade }
}
