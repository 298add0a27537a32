// Stand-in for the GSYVideoPlayer library (not served): only the members this app calls.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/**
 * 锁屏按钮点击回调，lock 为点击后的锁定状态
 */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
