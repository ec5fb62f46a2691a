/*
 * Concrete binding for item_transfered_file; it declares no variables and evaluates no
 * expressions. A static table gives each of the five child view IDs a slot from 1 to 5.
 * mapBindings walks the root and fills a six-element array whose slot 0 is the root card, and the
 * private constructor unpacks that array into the base class fields. Dirty state is one long field
 * guarded by this object's lock: invalidateAll sets it and asks for a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is nonzero.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlabex.univerge3c.mclib.R;

public class ItemTransferedFileBindingImpl extends ItemTransferedFileBinding {

    /**
     * The layout has no include tags, so no included-layout table is handed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each slot number here must match the array index the private constructor casts; slot 0
        // is left for the root, which is why mapBindings is asked for 6 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cbFile, 1);
        sViewsWithIds.put(R.id.ivPreview, 2);
        sViewsWithIds.put(R.id.tvTransferedFileName, 3);
        sViewsWithIds.put(R.id.tvTransferedFileSize, 4);
        sViewsWithIds.put(R.id.tvTransferedFileDate, 5);
    }

    public ItemTransferedFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemTransferedFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: date is slot 5, name 3, size 4. No observable
        // fields are tracked, so the count is 0 and onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // The card is bindings[0], the root. Its layout tag is cleared before setRootTag stores
        // this binding on the root, and that stored binding is what later bind calls on the same
        // view find.
        this.cvLayout.setTag(null);
        setRootTag(root);
        // Marking everything dirty at construction means the first executePendingBindings call
        // will run executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit. executeBindings clears it to 0, after which hasPendingBindings reports false.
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
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no declared variables, any variableId is accepted and the value is ignored; the
        // method always returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing the bindings only resets the
            // dirty state.
            mDirtyFlags = 0;
        }
    }
    /**
     * The initializer runs after the super constructor and before the constructor body, so the
     * value is all ones until invalidateAll sets it to 1. In either case hasPendingBindings is
     * true until executeBindings runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
