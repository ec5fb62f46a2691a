/*
 * Declares the data-binding type for the sort dialog layout, which holds two radio groups with
 * their radio buttons, OK and Cancel buttons, a title, a divider and a constraint barrier. It is
 * abstract and holds only view references; every inflate and bind overload ends in
 * ViewDataBinding, which creates the concrete binding for R.layout.view_sort_dialog, and the
 * result is cast to this type. Overloads that take no binding component pass
 * DataBindingUtil.getDefaultComponent() instead.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlabex.univerge3c.mclib.R;

public abstract class ViewSortDialogBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatButton btCancel;

  @NonNull
  public final AppCompatButton btOk;

  @NonNull
  public final RadioButton cbByCreationDate;

  @NonNull
  public final RadioButton cbByName;

  @NonNull
  public final RadioButton cbBySize;

  @NonNull
  public final RadioButton cbByType;

  @NonNull
  public final RadioButton cbSortAsc;

  @NonNull
  public final RadioButton cbSortDsc;

  @NonNull
  public final RadioGroup rgSortOption;

  @NonNull
  public final RadioGroup rgSortOrientation;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vDivider;

  /**
   * Protected so that only a subclass can supply the views; the first three arguments go straight
   * to ViewDataBinding, and each view argument is stored unchanged in its final field.
   */
  protected ViewSortDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, AppCompatButton btCancel, AppCompatButton btOk,
      RadioButton cbByCreationDate, RadioButton cbByName, RadioButton cbBySize,
      RadioButton cbByType, RadioButton cbSortAsc, RadioButton cbSortDsc,
      RadioGroup rgSortOption, RadioGroup rgSortOrientation, AppCompatTextView tvTitle,
      View vDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.btCancel = btCancel;
    this.btOk = btOk;
    this.cbByCreationDate = cbByCreationDate;
    this.cbByName = cbByName;
    this.cbBySize = cbBySize;
    this.cbByType = cbByType;
    this.cbSortAsc = cbSortAsc;
    this.cbSortDsc = cbSortDsc;
    this.rgSortOption = rgSortOption;
    this.rgSortOrientation = rgSortOrientation;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @NonNull
  public static ViewSortDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument overload, which inflates with a null parent and attach
    // false, so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewSortDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent and attachToParent are passed through unchanged; only the binding component is filled
    // in.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSortDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    // The cast relies on ViewDataBinding producing a subclass of this type for this layout id,
    // otherwise it throws ClassCastException.
    return (ViewSortDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_sort_dialog, parent, attachToParent, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ViewSortDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ViewSortDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_sort_dialog, null, false, bindingComponent);
  }

  public static ViewSortDialogBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component, instead of inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSortDialogBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Uses the same layout id as the inflate overloads, so a view from a different layout is not
    // matched to this binding.
    return (ViewSortDialogBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.view_sort_dialog);
  }
}
