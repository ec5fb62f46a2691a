/*
 * Declares the typed views of the received-file chat row and the static ways to obtain them. The
 * inflate overloads without a component pass DataBindingUtil's default component to the forms that
 * take one, and those forms call inflateInternal with this layout id. The bind overloads build the
 * binding from a view that was already inflated from the same layout. A subclass constructor
 * supplies every view, and the fields are final, so they are set once.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlabex.univerge3c.mclib.R;

/**
 * Abstract data binding for R.layout.item_chat_receive_file: an offered or received file with its accept, deny, cancel and open actions.
 */
public abstract class ItemChatReceiveFileBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final ProgressBar pbFileTransferDownload;

  @NonNull
  public final AppCompatTextView tvAcceptFile;

  @NonNull
  public final AppCompatTextView tvCancelTransfer;

  @NonNull
  public final AppCompatTextView tvDenyFile;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvOpenFile;

  @NonNull
  public final AppCompatTextView tvTimeStamp;

  @NonNull
  public final AppCompatTextView tvTransferStatus;

  /**
   * Parameters come in field-name order, not in view-slot order, so a subclass must cast each slot
   * into the matching position; in the Impl, tvCancelTransfer comes from slot 7 but is the fourth
   * view argument.
   */
  protected ItemChatReceiveFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivAvatar,
      ProgressBar pbFileTransferDownload,
      AppCompatTextView tvAcceptFile,
      AppCompatTextView tvCancelTransfer,
      AppCompatTextView tvDenyFile,
      AppCompatTextView tvFileName,
      AppCompatTextView tvOpenFile,
      AppCompatTextView tvTimeStamp,
      AppCompatTextView tvTransferStatus) {
    // The count of observed local fields goes to the superclass; the Impl passes 0 because the
    // layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.pbFileTransferDownload = pbFileTransferDownload;
    this.tvAcceptFile = tvAcceptFile;
    this.tvCancelTransfer = tvCancelTransfer;
    this.tvDenyFile = tvDenyFile;
    this.tvFileName = tvFileName;
    this.tvOpenFile = tvOpenFile;
    this.tvTimeStamp = tvTimeStamp;
    this.tvTransferStatus = tvTransferStatus;
  }

  @NonNull
  public static ItemChatReceiveFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and, through the two-argument overload, no parent and no
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatReceiveFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the layout is inflated without a parent, so any
    // layout parameters that depend on a parent are not applied.
    return ViewDataBinding.<ItemChatReceiveFileBinding>inflateInternal(inflater, R.layout.item_chat_receive_file, null, false, component);
  }

  @NonNull
  public static ItemChatReceiveFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form but with the default component; attachToRoot true needs a
    // non-null root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatReceiveFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding class inflateInternal builds, and the result is returned
    // as this abstract type.
    return ViewDataBinding.<ItemChatReceiveFileBinding>inflateInternal(inflater, R.layout.item_chat_receive_file, root, attachToRoot, component);
  }

  /**
   * For a view that already exists, such as one inflated elsewhere from item_chat_receive_file.
   */
  public static ItemChatReceiveFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatReceiveFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from item_chat_receive_file, because the layout id
    // passed here picks the binding class that is created.
    return (ItemChatReceiveFileBinding)bind(component, view, R.layout.item_chat_receive_file);
  }
}
