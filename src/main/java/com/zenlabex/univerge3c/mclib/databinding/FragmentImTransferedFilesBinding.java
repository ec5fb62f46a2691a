/*
 * Declares the data-binding base type for the transferred files layout, holding its file list,
 * swipe-refresh container and no-files text. Every static bind and inflate overload passes
 * R.layout.fragment_im_transfered_files to ViewDataBinding. They use the default binding component
 * unless one is given, then cast the created object to this type, as with
 * FragmentImTransferedFilesBindingImpl.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlabex.univerge3c.mclib.R;

public abstract class FragmentImTransferedFilesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvTransferedFiles;

  @NonNull
  public final SwipeRefreshLayout srTransferedFiles;

  @NonNull
  public final AppCompatTextView tvNoFilesToDisplay;

  /**
   * Protected, so only subclasses create instances. _localFieldCount is the number of observed
   * fields the subclass tracks, handed straight to ViewDataBinding.
   */
  protected FragmentImTransferedFilesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvTransferedFiles, SwipeRefreshLayout srTransferedFiles,
      AppCompatTextView tvNoFilesToDisplay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvTransferedFiles = rvTransferedFiles;
    this.srTransferedFiles = srTransferedFiles;
    this.tvNoFilesToDisplay = tvNoFilesToDisplay;
  }

  public static FragmentImTransferedFilesBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, which stays null unless the app sets one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentImTransferedFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentImTransferedFilesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that was already inflated. The cast relies on ViewDataBinding creating an
    // object of this type for this layout id.
    return (FragmentImTransferedFilesBinding)ViewDataBinding.bind(component, view, R.layout.fragment_im_transfered_files);
  }

  @NonNull
  public static FragmentImTransferedFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentImTransferedFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates and binds in one step. Here attachToRoot goes straight to the
    // inflater instead of being handled with a separate addView.
    return (FragmentImTransferedFilesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_im_transfered_files, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentImTransferedFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixes the parent to null and attaching to false.
    return (FragmentImTransferedFilesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_im_transfered_files, null, false, component);
  }
}
