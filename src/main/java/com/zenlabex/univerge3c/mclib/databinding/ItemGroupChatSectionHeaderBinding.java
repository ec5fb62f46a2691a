/*
 * Wraps the item_group_chat_section_header layout, whose root is itself the only bound view, an
 * AppCompatTextView. Both inflate methods end in bind, which performs no child lookup and simply
 * casts the root.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.zenlabex.univerge3c.mclib.R;

public final class ItemGroupChatSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView sectionText;

  private ItemGroupChatSectionHeaderBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView sectionText) {
    this.rootView = rootView;
    this.sectionText = sectionText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupChatSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupChatSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflated text view itself is returned, so bind casts the header
    // and not the parent.
    View root = inflater.inflate(R.layout.item_group_chat_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupChatSectionHeaderBinding bind(@NonNull View rootView) {
    // The explicit check reports a null root by name before the cast. A root of any other view
    // type fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView sectionText = (AppCompatTextView) rootView;

    // rootView and sectionText are the same object, so getRoot and sectionText refer to one view.
    return new ItemGroupChatSectionHeaderBinding((AppCompatTextView) rootView, sectionText);
  }
}
