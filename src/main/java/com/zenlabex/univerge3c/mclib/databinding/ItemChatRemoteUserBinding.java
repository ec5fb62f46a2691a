/*
 * Declares the typed views of a chat row that shows another party's message, with an avatar and a
 * time stamp, plus static inflate and bind methods. The short overloads fill in DataBindingUtil's
 * default component and delegate to the overloads that call inflateInternal or the base bind with
 * this layout id. The subclass constructor passes the four views, which stay fixed for the life of
 * the binding.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlabex.univerge3c.mclib.R;

/**
 * Abstract data binding for R.layout.item_chat_remote_user: a message from the other side, with its avatar and time.
 */
public abstract class ItemChatRemoteUserBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTextChatRoot;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvTimeStamp;

  /**
   * The views arrive in field-name order; clTextChatRoot is the layout root, and the subclass
   * passes it from slot 0.
   */
  protected ItemChatRemoteUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTextChatRoot,
      AppCompatImageView ivAvatar,
      AppCompatTextView tvMessage,
      AppCompatTextView tvTimeStamp) {
    // The local field count goes to the superclass, which uses it to size its tracking of observed
    // fields; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.clTextChatRoot = clTextChatRoot;
    this.ivAvatar = ivAvatar;
    this.tvMessage = tvMessage;
    this.tvTimeStamp = tvTimeStamp;
  }

  @NonNull
  public static ItemChatRemoteUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatRemoteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root the row gets no parent layout parameters; a caller that needs them, such as
    // a list adapter, should use the overload that takes a parent.
    return ViewDataBinding.<ItemChatRemoteUserBinding>inflateInternal(inflater, R.layout.item_chat_remote_user, null, false, component);
  }

  @NonNull
  public static ItemChatRemoteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true requires a non-null root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatRemoteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which binding class to create.
    return ViewDataBinding.<ItemChatRemoteUserBinding>inflateInternal(inflater, R.layout.item_chat_remote_user, root, attachToRoot, component);
  }

  public static ItemChatRemoteUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatRemoteUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view from item_chat_remote_user, whose layout id selects this
    // binding class.
    return (ItemChatRemoteUserBinding)bind(component, view, R.layout.item_chat_remote_user);
  }
}
