/*
 * Wraps the fragment_presence_note layout, exposing a TextInputEditText and a TextInputLayout
 * under a ConstraintLayout root. Callers get an instance either from inflate, which builds the
 * view tree and hands it to bind, or from bind on a root that is already inflated. bind looks up
 * each child by ID and fails fast with a NullPointerException naming the first ID it could not
 * find. The fields are final, so a binding keeps the same views for its whole lifetime.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenlabex.univerge3c.mclib.R;

public final class FragmentPresenceNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText messageEdit;

  @NonNull
  public final TextInputLayout messageEditLayout;

  private FragmentPresenceNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText messageEdit, @NonNull TextInputLayout messageEditLayout) {
    this.rootView = rootView;
    this.messageEdit = messageEdit;
    this.messageEditLayout = messageEditLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPresenceNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root gets no layout params taken from a parent and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPresenceNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // without adding the view. Attaching happens separately below, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_presence_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresenceNoteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before searching, so a break leaves id holding exactly the ID that was
    // missing, and the code after the block reports that one.
    missingId: {
      id = R.id.message_edit;
      TextInputEditText messageEdit = ViewBindings.findChildViewById(rootView, id);
      if (messageEdit == null) {
        break missingId;
      }

      id = R.id.message_edit_layout;
      TextInputLayout messageEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageEditLayout == null) {
        break missingId;
      }

      return new FragmentPresenceNoteBinding((ConstraintLayout) rootView, messageEdit,
          messageEditLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
