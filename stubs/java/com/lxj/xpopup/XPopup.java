// Stand-in for the XPopup library (not served): only the members this app calls.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {
    private XPopup() {
    }

    /**
     * 收集选项，再交给 asConfirm / asCustom 得到的弹窗
     */
    public static class Builder {
        private final Context mContext;
        private boolean mDestroyOnDismiss = false;
        private boolean mTouchThrough = false;
        private boolean mDismissOnBackPressed = true;
        private boolean mDismissOnTouchOutside = true;
        private boolean mMoveUpToKeyboard = true;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 关闭后释放内容，再次 show() 时重新构建
         */
        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            mDestroyOnDismiss = destroyOnDismiss;
            return this;
        }

        /**
         * 内容外的触摸交给下面的界面
         */
        public Builder isTouchThrough(boolean touchThrough) {
            mTouchThrough = touchThrough;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            mDismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            mDismissOnTouchOutside = dismiss;
            return this;
        }

        /**
         * true：显示期间窗口 adjustResize，随键盘上移；false：adjustNothing
         */
        public Builder moveUpToKeyboard(boolean moveUp) {
            mMoveUpToKeyboard = moveUp;
            return this;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content,
                                          CharSequence cancelBtnText, CharSequence confirmBtnText,
                                          OnConfirmListener confirmListener, OnCancelListener cancelListener,
                                          boolean isHideCancel) {
            ConfirmPopupView popupView = new ConfirmPopupView(mContext, title, content, cancelBtnText,
                    confirmBtnText, confirmListener, cancelListener, isHideCancel);
            apply(popupView);
            return popupView;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            apply(popupView);
            return popupView;
        }

        private void apply(BasePopupView popupView) {
            popupView.setPopupOptions(mDestroyOnDismiss, mTouchThrough, mDismissOnBackPressed,
                    mDismissOnTouchOutside, mMoveUpToKeyboard);
        }
    }
}
