// Stand-in for the XPopup library (not served): only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 弹窗基类：一个铺满窗口、背景变暗的图层，show() 时加到 Activity 的 decor view 上（不用 Dialog，
 * 这样内容里的 Fragment 容器仍在 Activity 自己的窗口里）。内容视图由子类 createContentView() 给出，
 * 自带 LayoutParams 决定位置。
 */
public abstract class BasePopupView extends FrameLayout {
    private boolean mDestroyOnDismiss = false;
    private boolean mTouchThrough = false;
    private boolean mDismissOnBackPressed = true;
    private boolean mDismissOnTouchOutside = true;
    private boolean mMoveUpToKeyboard = true;

    private View mContent;
    private Activity mActivity;
    private boolean mShowing;
    private int mOldSoftInputMode;
    /**
     * 当前这次触摸是否从内容外开始
     */
    private boolean mTouchOutside;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        // 取得焦点后才能收到返回键
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * XPopup.Builder 把它的选项交给弹窗
     */
    public void setPopupOptions(boolean destroyOnDismiss, boolean touchThrough, boolean dismissOnBackPressed,
                                boolean dismissOnTouchOutside, boolean moveUpToKeyboard) {
        mDestroyOnDismiss = destroyOnDismiss;
        mTouchThrough = touchThrough;
        mDismissOnBackPressed = dismissOnBackPressed;
        mDismissOnTouchOutside = dismissOnTouchOutside;
        mMoveUpToKeyboard = moveUpToKeyboard;
    }

    /**
     * 构建内容视图（带 FrameLayout.LayoutParams）；每次构建只调一次
     */
    protected abstract View createContentView();

    /**
     * 内容构建并加入图层后调用一次
     */
    protected void onCreate() {
    }

    /**
     * The popup appears at once in this stub; the library plays an entry animation first.
     */
    public BasePopupView show() {
        if (mShowing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            throw new IllegalStateException("XPopup needs an Activity context");
        }
        mActivity = activity;
        Window window = activity.getWindow();
        mOldSoftInputMode = window.getAttributes().softInputMode;
        int adjust = mMoveUpToKeyboard ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        window.setSoftInputMode((mOldSoftInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) | adjust);
        // 先挂到窗口上，再构建内容，内容里的 Fragment 才能通过 Activity 找到容器
        ((ViewGroup) window.getDecorView()).addView(this,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mShowing = true;
        if (mContent == null) {
            mContent = createContentView();
            addView(mContent);
            onCreate();
        }
        requestFocus();
        return this;
    }

    /**
     * Removal here is immediate, so code right after dismiss() already finds the view gone; the
     * library animates out and removes the view only afterwards.
     */
    public void dismiss() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        mActivity.getWindow().setSoftInputMode(mOldSoftInputMode);
        mActivity = null;
        if (mDestroyOnDismiss) {
            // 释放内容，下次 show() 重新构建
            removeAllViews();
            mContent = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchOutside = !isInContent(ev.getX(), ev.getY());
            if (mTouchOutside) {
                if (mDismissOnTouchOutside) {
                    dismiss();
                }
                // 返回 false 时 decor view 把这次触摸交给下面的视图
                return !mTouchThrough;
            }
        }
        if (!mTouchOutside) {
            super.dispatchTouchEvent(ev);
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mDismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private boolean isInContent(float x, float y) {
        return mContent != null && x >= mContent.getLeft() && x < mContent.getRight()
                && y >= mContent.getTop() && y < mContent.getBottom();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
