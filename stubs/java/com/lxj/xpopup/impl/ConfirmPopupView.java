// Stand-in for the XPopup library (not served): only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 居中的确认框：标题（为空不显示）、内容、取消（为空或 isHideCancel 时不显示）和确认按钮。
 * 视图带 tag："title"、"content"、"cancel"、"confirm"。
 */
public class ConfirmPopupView extends BasePopupView {
    private final CharSequence mTitle;
    private final CharSequence mContent;
    private final CharSequence mCancelText;
    private final CharSequence mConfirmText;
    private final OnConfirmListener mConfirmListener;
    private final OnCancelListener mCancelListener;
    private final boolean mHideCancel;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content,
                            CharSequence cancelBtnText, CharSequence confirmBtnText,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener,
                            boolean isHideCancel) {
        super(context);
        mTitle = title;
        mContent = content;
        mCancelText = cancelBtnText;
        mConfirmText = confirmBtnText;
        mConfirmListener = confirmListener;
        mCancelListener = cancelListener;
        mHideCancel = isHideCancel;
    }

    @Override
    protected View createContentView() {
        Context context = getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float dp = dm.density;

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * dp);
        card.setPadding(pad, pad, pad, (int) (8 * dp));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * dp);
        card.setBackground(bg);
        card.setLayoutParams(new FrameLayout.LayoutParams((int) (dm.widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = newText(mTitle, 18, 0xFF222222);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            title.setPadding(0, 0, 0, (int) (12 * dp));
            title.setTag("title");
            card.addView(title);
        }
        // The content line is shown even when empty here; the library hides it then.
        TextView content = newText(mContent, 15, 0xFF444444);
        content.setTag("content");
        card.addView(content);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, (int) (12 * dp), 0, 0);
        card.addView(buttons);
        // An empty cancel text hides the button in this stub; the library keeps its own default
        // text and hides the button only for isHideCancel.
        if (!mHideCancel && !TextUtils.isEmpty(mCancelText)) {
            TextView cancel = newButton(mCancelText, 0xFF666666, (int) (12 * dp));
            cancel.setTag("cancel");
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCancelListener != null) {
                        mCancelListener.onCancel();
                    }
                    dismiss();
                }
            });
            buttons.addView(cancel);
        }
        // Only null falls back here; the library also keeps its default confirm text when the
        // given text is empty.
        TextView confirm = newButton(mConfirmText == null ? "确定" : mConfirmText, 0xFF1565C0, (int) (12 * dp));
        confirm.setTag("confirm");
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmListener != null) {
                    mConfirmListener.onConfirm();
                }
                dismiss();
            }
        });
        buttons.addView(confirm);
        return card;
    }

    private TextView newText(CharSequence text, int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        return tv;
    }

    private TextView newButton(CharSequence text, int color, int pad) {
        TextView tv = newText(text, 16, color);
        tv.setPadding(pad, pad, pad, pad);
        tv.setClickable(true);
        return tv;
    }
}
