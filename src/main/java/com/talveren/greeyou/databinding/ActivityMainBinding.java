/*
 * Typed binding for R.layout.activity_main that exposes its four FrameLayout containers as final
 * fields. The inflate overloads without a component pass DataBindingUtil's default component to
 * the overloads that take one; those inflate activity_main and return the concrete binding. bind
 * attaches to a view that was already inflated from that layout. ActivityMainBindingImpl fills the
 * fields through the protected constructor.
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

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final FrameLayout noNetworkLayout;

  @NonNull
  public final FrameLayout startPageLayout;

  @NonNull
  public final FrameLayout webViewLayout;

  /**
   * Callers pass the views by position, so reordering these parameters would silently swap the
   * containers.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout mainContainer, FrameLayout noNetworkLayout, FrameLayout startPageLayout,
      FrameLayout webViewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainContainer = mainContainer;
    this.noNetworkLayout = noNetworkLayout;
    this.startPageLayout = startPageLayout;
    this.webViewLayout = webViewLayout;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the detached inflate, which passes a null root and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false inflates a tree that has no parent and no parent layout params.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // Uses the default component, so a view bound here behaves like one inflated through the
    // component-free inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the activity_main layout id so the view is bound as that layout, then casts the
    // result.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
