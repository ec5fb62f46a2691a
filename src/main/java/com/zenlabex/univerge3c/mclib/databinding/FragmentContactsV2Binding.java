/*
 * Declares the data-binding type for R.layout.fragment_contacts_v2. It has public final fields for
 * the toolbar views and a nested FragmentContactsListBinding for the included contact list, all
 * filled in by a subclass constructor. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(). The library's result is
 * cast to this class, so the layout id and the binding produced for it must stay in step, or a
 * ClassCastException follows.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlabex.univerge3c.mclib.R;

public abstract class FragmentContactsV2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView contactGroupDelete;

  @NonNull
  public final TextView contactGroupSelectedName;

  @NonNull
  public final ImageView contactGroupSettings;

  @NonNull
  public final Button contactsDeleteCancel;

  @NonNull
  public final TextView contactsDeleteCount;

  @NonNull
  public final RelativeLayout contactsDeleteSubtoolbar;

  @NonNull
  public final RelativeLayout contactsSelectionSubtoolbar;

  @NonNull
  public final RelativeLayout contactsSubtoolbar;

  /**
   * This is a plain view binding, not a data binding, so it carries no dirty flags of its own and
   * is never rebound; it only holds view references.
   */
  @NonNull
  public final FragmentContactsListBinding fragmentContactList;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track.
   * FragmentContactsV2BindingImpl passes 0, so no field changes trigger rebinds.
   */
  protected FragmentContactsV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView contactGroupDelete, TextView contactGroupSelectedName, ImageView contactGroupSettings,
      Button contactsDeleteCancel, TextView contactsDeleteCount,
      RelativeLayout contactsDeleteSubtoolbar, RelativeLayout contactsSelectionSubtoolbar,
      RelativeLayout contactsSubtoolbar, FragmentContactsListBinding fragmentContactList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactGroupDelete = contactGroupDelete;
    this.contactGroupSelectedName = contactGroupSelectedName;
    this.contactGroupSettings = contactGroupSettings;
    this.contactsDeleteCancel = contactsDeleteCancel;
    this.contactsDeleteCount = contactsDeleteCount;
    this.contactsDeleteSubtoolbar = contactsDeleteSubtoolbar;
    this.contactsSelectionSubtoolbar = contactsSelectionSubtoolbar;
    this.contactsSubtoolbar = contactsSubtoolbar;
    this.fragmentContactList = fragmentContactList;
  }

  @NonNull
  public static FragmentContactsV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentContactsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater.inflate: a null root with attachToRoot false
    // gives a detached tree, while attachToRoot true adds the tree to root.
    return (FragmentContactsV2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_contacts_v2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentContactsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentContactsV2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_contacts_v2, null, false, component);
  }

  /**
   * Binds a view that is already inflated instead of inflating one; the view must be the root of a
   * fragment_contacts_v2 layout.
   */
  public static FragmentContactsV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactsV2Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentContactsV2Binding)ViewDataBinding.bind(component, view, R.layout.fragment_contacts_v2);
  }
}
