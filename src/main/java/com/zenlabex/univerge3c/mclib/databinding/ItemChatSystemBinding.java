/*
 * Declares the system-message chat row's single text view and the static inflate and bind methods
 * that produce its binding. Overloads without a component use DataBindingUtil's default component
 * and delegate to those that pass this layout id to inflateInternal or the base bind.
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

import com.zenlabex.univerge3c.mclib.R;

/**
 * Abstract data binding for R.layout.item_chat_system, whose root is the one text view.
 */
public abstract class ItemChatSystemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvMessage;

  /**
   * The one view comes from the subclass and stays fixed for the life of the binding.
   */
  protected ItemChatSystemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static ItemChatSystemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the row gets no parent layout parameters.
    return ViewDataBinding.<ItemChatSystemBinding>inflateInternal(inflater, R.layout.item_chat_system, null, false, component);
  }

  @NonNull
  public static ItemChatSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, root must be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChatSystemBinding>inflateInternal(inflater, R.layout.item_chat_system, root, attachToRoot, component);
  }

  public static ItemChatSystemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatSystemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_chat_system, since this layout id picks
    // the binding class.
    return (ItemChatSystemBinding)bind(component, view, R.layout.item_chat_system);
  }
}
