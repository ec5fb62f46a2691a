/*
 * Abstract data-binding type for the item_transfered_file layout, exposing its checkbox, card,
 * preview image and three text views as final fields. Every static inflate and bind overload ends
 * in a ViewDataBinding helper called with this layout's ID, and overloads without a component use
 * DataBindingUtil's default one. The helper builds the concrete subclass,
 * ItemTransferedFileBindingImpl in this document, which is returned cast to this type. That
 * subclass calls the protected constructor with the views it has already found.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlabex.univerge3c.mclib.R;

public abstract class ItemTransferedFileBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox cbFile;

  @NonNull
  public final CardView cvLayout;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final AppCompatTextView tvTransferedFileDate;

  @NonNull
  public final AppCompatTextView tvTransferedFileName;

  @NonNull
  public final AppCompatTextView tvTransferedFileSize;

  /**
   * The binding component, root view and local field count go straight to ViewDataBinding; the six
   * views arrive already found and cast by the subclass.
   */
  protected ItemTransferedFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox cbFile, CardView cvLayout, ImageView ivPreview,
      AppCompatTextView tvTransferedFileDate, AppCompatTextView tvTransferedFileName,
      AppCompatTextView tvTransferedFileSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbFile = cbFile;
    this.cvLayout = cvLayout;
    this.ivPreview = ivPreview;
    this.tvTransferedFileDate = tvTransferedFileDate;
    this.tvTransferedFileName = tvTransferedFileName;
    this.tvTransferedFileSize = tvTransferedFileSize;
  }

  @NonNull
  public static ItemTransferedFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTransferedFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the component taken from DataBindingUtil's default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTransferedFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it through the data-binding machinery, so the
    // object returned is the class generated for this layout; the cast holds because that class
    // extends this one.
    return (ItemTransferedFileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_transfered_file, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemTransferedFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the root comes back detached, and the caller must add
    // it to a view hierarchy itself.
    return (ItemTransferedFileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_transfered_file, null, false, component);
  }

  public static ItemTransferedFileBinding bind(@NonNull View view) {
    // For a view that was already inflated from this layout; the default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTransferedFileBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind is given this layout's ID so it can create or return the binding for
    // the view.
    return (ItemTransferedFileBinding) ViewDataBinding.bind(component, view, R.layout.item_transfered_file);
  }
}
