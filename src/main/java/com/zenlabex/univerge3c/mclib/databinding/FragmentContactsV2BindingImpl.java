/*
 * Supplies the concrete fragment_contacts_v2 binding. The constructor lets
 * ViewDataBinding.mapBindings gather the root and each listed view into a ten-slot array, casts
 * the slots into the parent's fields, then marks everything dirty and asks for a rebind. The
 * layout has no variables or observed fields, so executeBindings only clears the dirty flags.
 * invalidateAll sets those flags and hasPendingBindings reads them, each under the instance lock.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlabex.univerge3c.mclib.R;

public class FragmentContactsV2BindingImpl extends FragmentContactsV2Binding {

  /**
   * No included layouts are registered with the data-binding machinery; the include at slot 1 is
   * found by id and bound by hand instead.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array that mapBindings returns. Slot 0 holds the layout
   * root, so the slots here run from 1 to 9 and the array size passed below is 10.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fragment_contact_list, 1);
    sViewsWithIds.put(R.id.contacts_subtoolbar, 2);
    sViewsWithIds.put(R.id.contacts_selection_subtoolbar, 3);
    sViewsWithIds.put(R.id.contact_group_selected_name, 4);
    sViewsWithIds.put(R.id.contact_group_settings, 5);
    sViewsWithIds.put(R.id.contacts_delete_subtoolbar, 6);
    sViewsWithIds.put(R.id.contact_group_delete, 7);
    sViewsWithIds.put(R.id.contacts_delete_count, 8);
    sViewsWithIds.put(R.id.contacts_delete_cancel, 9);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentContactsV2BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10,
        sIncludes, sViewsWithIds));
  }
  private FragmentContactsV2BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order; for example,
    // contactGroupDelete comes from slot 7. Slot 1 becomes a FragmentContactsListBinding, or null
    // when mapBindings found no view for it.
    super(bindingComponent, root, 0
        , (ImageView) bindings[7]
        , (TextView) bindings[4]
        , (ImageView) bindings[5]
        , (Button) bindings[9]
        , (TextView) bindings[8]
        , (RelativeLayout) bindings[6]
        , (RelativeLayout) bindings[3]
        , (RelativeLayout) bindings[2]
        , bindings[1] != null ? FragmentContactsListBinding.bind((View)bindings[1]) : null
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root view's tag, then setRootTag records this binding on the root so later
    // lookups from that view return it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty flag and schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // There are no layout variables to store, so the value is dropped and true is returned for
    // every id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There is nothing to apply to the views, so a pending rebind only clears the flags; after
    // that, hasPendingBindings returns false until the next invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * Starts with every bit set. The constructor's invalidateAll replaces this with 0x1, and executeBindings
   * resets it to 0.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
