/*
 * Typed binding for R.layout.activity_pdf that exposes an action bar View and a FrameLayout that
 * holds the PDF WebView. The inflate overloads without a component pass DataBindingUtil's default
 * component to the overloads that inflate activity_pdf. bind wraps a view that was already
 * inflated from that layout. ActivityPdfBindingImpl supplies both fields through the protected
 * constructor.
 */
package com.talveren.greeyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talveren.greeyou.R;

public abstract class ActivityPdfBinding extends ViewDataBinding {
  /**
   * Typed only as View, so callers that need a specific widget type must cast it.
   */
  @NonNull
  public final View pdfActionBar;

  @NonNull
  public final FrameLayout pdfWebViewLayout;

  /**
   * Arguments are taken by position: the action bar first, then the WebView container.
   */
  protected ActivityPdfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View pdfActionBar, FrameLayout pdfWebViewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pdfActionBar = pdfActionBar;
    this.pdfWebViewLayout = pdfWebViewLayout;
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPdfBinding>inflateInternal(inflater, R.layout.activity_pdf, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false inflates a detached tree with no parent layout params.
    return ViewDataBinding.<ActivityPdfBinding>inflateInternal(inflater, R.layout.activity_pdf, null, false, component);
  }

  public static ActivityPdfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPdfBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds using the activity_pdf layout id and casts the result to this type.
    return (ActivityPdfBinding)bind(component, view, R.layout.activity_pdf);
  }
}
