// Stand-in for the XPopup library (not served): only the members this app calls.
package com.lxj.xpopup.interfaces;

/**
 * 取消按钮的回调
 */
public interface OnCancelListener {
    void onCancel();
}
