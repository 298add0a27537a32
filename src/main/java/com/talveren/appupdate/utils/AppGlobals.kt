/*
 * Gives process-wide access to the Application object without a Context being passed in. On first
 * use it finds the object by calling ActivityThread.currentApplication through reflection and
 * caches it, and the string and color helpers resolve resources through that cached instance.
 */
package com.talveren.appupdate.utils

import android.app.Application
import androidx.core.content.ContextCompat
import java.lang.reflect.InvocationTargetException

/**
 * 获取Application对象
 */

object AppGlobals {

    /**
     * Cache for the reflected Application; it stays null until a lookup succeeds, so each read
     * retries the lookup while it is null.
     */
    private var sApplication: Application? = null

    val application: Application
        get() {
            if (sApplication == null) {
                try {
                    sApplication =
                        Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                            .invoke(null) as Application
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                }

            }
            // If any of the caught reflection errors occurred, the cache is still null and this
            // throws NullPointerException.
            return sApplication!!
        }

    fun getString(resId: Int): String {
        return application.getString(resId)
    }

    fun getString(resId: Int, vararg args: Any): String {
        return application.getString(resId, *args)
    }

    fun getColor(color: Int): Int {
        return ContextCompat.getColor(application, color)
    }
}
