package com.talveren.greeyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talveren.greeyou.R;

/**
 * Binding for fragment_nonetwork, the page shown while the network is down.
 */
public abstract class FragmentNonetworkBinding extends ViewDataBinding {
  /**
   * The control that asks the main screen to load the page again.
   */
  @NonNull
  public final TextView noNetworkRetry;

  /**
   * Zero is passed here because this layout observes no fields.
   */
  protected FragmentNonetworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView noNetworkRetry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noNetworkRetry = noNetworkRetry;
  }

  @NonNull
  public static FragmentNonetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNonetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so the view always maps to this binding. root supplies layout params
    // and becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<FragmentNonetworkBinding>inflateInternal(inflater, R.layout.fragment_nonetwork, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNonetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNonetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_ attributes on the XML root are not applied until the caller adds
    // the view to one.
    return ViewDataBinding.<FragmentNonetworkBinding>inflateInternal(inflater, R.layout.fragment_nonetwork, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_nonetwork layout.
   */
  public static FragmentNonetworkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNonetworkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from fragment_nonetwork.
    return (FragmentNonetworkBinding)bind(component, view, R.layout.fragment_nonetwork);
  }
}
