/*
 * Builds typed view references for the fragment_communication layout. inflate creates the tree and
 * hands its root to bind. bind finds communication_list and then empty_text under that root and
 * stores both, with the root, in a new binding. If either ID is absent, bind throws a
 * NullPointerException that names the first one missing.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class FragmentCommunicationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView communicationList;

  @NonNull
  public final AppCompatTextView emptyText;

  private FragmentCommunicationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView communicationList, @NonNull AppCompatTextView emptyText) {
    this.rootView = rootView;
    this.communicationList = communicationList;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the call returns the layout root rather than the parent; the
   * parent only supplies layout params. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static FragmentCommunicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_communication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunicationBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out so the first missing view ID is reported.
    int id;
    missingId: {
      id = R.id.communication_list;
      // The typed local casts the found view, so a view with this ID but the wrong class throws
      // ClassCastException.
      RecyclerView communicationList = ViewBindings.findChildViewById(rootView, id);
      if (communicationList == null) {
        break missingId;
      }

      id = R.id.empty_text;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new FragmentCommunicationBinding((ConstraintLayout) rootView, communicationList,
          emptyText);
    }
    // For example, if communication_list exists but empty_text does not, id holds R.id.empty_text
    // and the message ends in id/empty_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
