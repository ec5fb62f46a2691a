/*
 * Declares the data-binding type for the item_load_more layout, exposing two image views and a
 * progress bar as final fields. Unlike the plain view bindings beside it, it extends
 * ViewDataBinding. It leaves inflation and binding to ViewDataBinding.inflateInternal and
 * ViewDataBinding.bind, which pick the concrete subclass for the layout. The overloads without a
 * component argument forward to the deprecated ones using DataBindingUtil.getDefaultComponent(),
 * so every path reaches the same two library calls.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlabex.univerge3c.mclib.R;

public abstract class ItemLoadMoreBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivCircleBg;

  @NonNull
  public final AppCompatImageView ivLoadMore;

  @NonNull
  public final ProgressBar loadProgress;

  /**
   * _localFieldCount is passed on to ViewDataBinding and sets how many observable fields the
   * binding tracks; the subclass supplies it.
   */
  protected ItemLoadMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivCircleBg, AppCompatImageView ivLoadMore, ProgressBar loadProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCircleBg = ivCircleBg;
    this.ivLoadMore = ivLoadMore;
    this.loadProgress = loadProgress;
  }

  @NonNull
  public static ItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // This overload never attaches, passing a null parent and false. The inflater therefore has no
    // parent to derive layout parameters from.
    return (ItemLoadMoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_load_more, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout ID tells ViewDataBinding which binding class to create for the inflated view.
    return (ItemLoadMoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_load_more, parent, attachToParent, component);
  }

  public static ItemLoadMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLoadMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this abstract type, so callers see the three view fields whatever
    // subclass the library returns.
    return (ItemLoadMoreBinding) ViewDataBinding.bind(component, view, R.layout.item_load_more);
  }
}
