/*
 * Typed binding for R.layout.activity_video that exposes its video player view as the final field
 * videoView. The inflate overloads without a component pass DataBindingUtil's default component to
 * the overloads that inflate activity_video. bind wraps a view that was already inflated from that
 * layout. A subclass fills the field through the protected constructor.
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
import com.talveren.greeyou.video.ProgressFixedGSYVideoPlayer;

public abstract class ActivityVideoBinding extends ViewDataBinding {
  /**
   * Typed as ProgressFixedGSYVideoPlayer, so callers can use that player's methods without
   * casting.
   */
  @NonNull
  public final ProgressFixedGSYVideoPlayer videoView;

  protected ActivityVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressFixedGSYVideoPlayer videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Stored as passed; this class does no lookup itself.
    this.videoView = videoView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoBinding>inflateInternal(inflater, R.layout.activity_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false inflates a detached tree with no parent layout params.
    return ViewDataBinding.<ActivityVideoBinding>inflateInternal(inflater, R.layout.activity_video, null, false, component);
  }

  public static ActivityVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds using the activity_video layout id and casts the result to this type.
    return (ActivityVideoBinding)bind(component, view, R.layout.activity_video);
  }
}
