/*
 * Abstract data binding for the fragment_startpage layout, with static factories that either
 * inflate that layout or wrap a view already inflated from it. Every overload without a component
 * argument forwards to its deprecated twin, passing DataBindingUtil's default component. Those
 * twins hand the layout id to ViewDataBinding, which looks up and builds the concrete binding
 * class for that id.
 */
package com.talveren.greeyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talveren.greeyou.R;

/**
 * Binding for fragment_startpage, the page shown until the web app has loaded; only its root.
 */
public abstract class FragmentStartpageBinding extends ViewDataBinding {
  /**
   * Protected, so only a subclass can construct it. The local field count says how many observable
   * fields the subclass tracks, and the subclass here passes 0.
   */
  protected FragmentStartpageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentStartpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStartpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot arguments behave as in LayoutInflater.inflate, so the parent's
    // layout params apply to the root even when it is not attached.
    return ViewDataBinding.<FragmentStartpageBinding>inflateInternal(inflater, R.layout.fragment_startpage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStartpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStartpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and unattached, so no parent layout params are applied to the
    // root view.
    return ViewDataBinding.<FragmentStartpageBinding>inflateInternal(inflater, R.layout.fragment_startpage, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_startpage layout.
   */
  public static FragmentStartpageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStartpageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from fragment_startpage.
    return (FragmentStartpageBinding)bind(component, view, R.layout.fragment_startpage);
  }
}
