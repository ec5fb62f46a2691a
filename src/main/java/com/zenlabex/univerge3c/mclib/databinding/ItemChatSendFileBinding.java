/*
 * Declares the typed views of a chat row for a file being sent: avatar, name, time, progress,
 * status and cancel. The inflate overloads without a component use DataBindingUtil's default
 * component and forward to the forms that call inflateInternal with this layout id. The bind
 * overloads wrap a view already inflated from the same layout. All six view fields are final and
 * come from the subclass constructor.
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
 * Abstract data binding for R.layout.item_chat_send_file: a file being sent, with its progress and cancel action.
 */
public abstract class ItemChatSendFileBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final ProgressBar pbFileTransfer;

  @NonNull
  public final AppCompatTextView tvCancelTransfer;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvTimeStamp;

  @NonNull
  public final AppCompatTextView tvTransferStatus;

  /**
   * Views are taken in field-name order, so a subclass must line up its slots to it; in the Impl,
   * pbFileTransfer is slot 4 but the second view argument.
   */
  protected ItemChatSendFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivAvatar,
      ProgressBar pbFileTransfer,
      AppCompatTextView tvCancelTransfer,
      AppCompatTextView tvFileName,
      AppCompatTextView tvTimeStamp,
      AppCompatTextView tvTransferStatus) {
    // The subclass passes 0 as the local field count, so the superclass tracks no observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.pbFileTransfer = pbFileTransfer;
    this.tvCancelTransfer = tvCancelTransfer;
    this.tvFileName = tvFileName;
    this.tvTimeStamp = tvTimeStamp;
    this.tvTransferStatus = tvTransferStatus;
  }

  @NonNull
  public static ItemChatSendFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatSendFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the row gets no parent-based layout parameters.
    return ViewDataBinding.<ItemChatSendFileBinding>inflateInternal(inflater, R.layout.item_chat_send_file, null, false, component);
  }

  @NonNull
  public static ItemChatSendFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, root must not be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatSendFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal uses this layout id to choose the binding class it creates.
    return ViewDataBinding.<ItemChatSendFileBinding>inflateInternal(inflater, R.layout.item_chat_send_file, root, attachToRoot, component);
  }

  public static ItemChatSendFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatSendFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from item_chat_send_file.
    return (ItemChatSendFileBinding)bind(component, view, R.layout.item_chat_send_file);
  }
}
