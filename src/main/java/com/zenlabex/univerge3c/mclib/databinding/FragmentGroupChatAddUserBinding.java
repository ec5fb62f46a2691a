/*
 * Wraps the views of R.layout.fragment_group_chat_add_user, whose root is a LinearLayout, in typed
 * final fields. inflate builds the tree and passes its root to bind. bind looks up five required
 * children by id in a fixed order, then hands them to the private constructor. If any view is
 * absent, bind stops with a NullPointerException naming the first missing one, so callers never
 * see a partly filled binding.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenlabex.univerge3c.mclib.R;

public final class FragmentGroupChatAddUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The TextInputEditText and its TextInputLayout are each found from the root by their own id,
   * not one through the other.
   */
  @NonNull
  public final TextInputEditText groupChatSearch;

  @NonNull
  public final ImageButton groupChatSearchButton;

  @NonNull
  public final TextInputLayout groupChatSearchLayout;

  @NonNull
  public final RecyclerView groupChatUserList;

  @NonNull
  public final TextView listEmpty;

  private FragmentGroupChatAddUserBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText groupChatSearch, @NonNull ImageButton groupChatSearchButton,
      @NonNull TextInputLayout groupChatSearchLayout, @NonNull RecyclerView groupChatUserList,
      @NonNull TextView listEmpty) {
    this.rootView = rootView;
    this.groupChatSearch = groupChatSearch;
    this.groupChatSearchButton = groupChatSearchButton;
    this.groupChatSearchLayout = groupChatSearchLayout;
    this.groupChatUserList = groupChatUserList;
    this.listEmpty = listEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupChatAddUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupChatAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the LinearLayout root itself; a non-null
    // parent still supplies layout params. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_group_chat_add_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupChatAddUserBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in declaration order, and a null breaks out with id left at the failing lookup.
    // For example, if group_chat_search is present but group_chat_search_button is not, id stays
    // at R.id.group_chat_search_button and the message names that resource.
    missingId: {
      id = R.id.group_chat_search;
      TextInputEditText groupChatSearch = ViewBindings.findChildViewById(rootView, id);
      if (groupChatSearch == null) {
        break missingId;
      }

      id = R.id.group_chat_search_button;
      ImageButton groupChatSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (groupChatSearchButton == null) {
        break missingId;
      }

      id = R.id.group_chat_search_layout;
      TextInputLayout groupChatSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupChatSearchLayout == null) {
        break missingId;
      }

      id = R.id.group_chat_user_list;
      RecyclerView groupChatUserList = ViewBindings.findChildViewById(rootView, id);
      if (groupChatUserList == null) {
        break missingId;
      }

      id = R.id.list_empty;
      TextView listEmpty = ViewBindings.findChildViewById(rootView, id);
      if (listEmpty == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; getRoot then returns it with that
      // type.
      return new FragmentGroupChatAddUserBinding((LinearLayout) rootView, groupChatSearch,
          groupChatSearchButton, groupChatSearchLayout, groupChatUserList, listEmpty);
    }
    // This is reached only after a break; getResourceName turns the numeric id into a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
