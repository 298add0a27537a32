/*
 * Typed binding for R.layout.activity_movie that exposes a single FrameLayout, pdfWebViewLayout.
 * The inflate overloads without a component fill in DataBindingUtil's default component and call
 * the overloads that inflate activity_movie. bind wraps a view that was already inflated from that
 * layout. ActivityMovieBindingImpl supplies the field through the protected constructor.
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

public abstract class ActivityMovieBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout pdfWebViewLayout;

  /**
   * The view passed here becomes pdfWebViewLayout, which the Impl takes from slot 0, the root.
   */
  protected ActivityMovieBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout pdfWebViewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pdfWebViewLayout = pdfWebViewLayout;
  }

  @NonNull
  public static ActivityMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMovieBinding>inflateInternal(inflater, R.layout.activity_movie, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false returns a detached tree that the caller must add to a parent.
    return ViewDataBinding.<ActivityMovieBinding>inflateInternal(inflater, R.layout.activity_movie, null, false, component);
  }

  public static ActivityMovieBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMovieBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds using the activity_movie layout id and casts the result to this type.
    return (ActivityMovieBinding)bind(component, view, R.layout.activity_movie);
  }
}
