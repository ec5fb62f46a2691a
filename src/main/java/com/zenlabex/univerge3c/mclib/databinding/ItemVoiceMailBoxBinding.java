/*
 * Gives typed access to the item_voice_mail_box layout, whose ConstraintLayout root holds an icon
 * and a label text. The inflate overloads inflate the layout detached, attach it by hand when
 * asked, and then go through bind. bind looks up the icon first and then the label, and builds the
 * binding only when both are found; otherwise it throws a NullPointerException naming the first ID
 * that could not be found.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class ItemVoiceMailBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView historyVoiceMailIcon;

  @NonNull
  public final AppCompatTextView historyVoiceMailLabel;

  private ItemVoiceMailBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView historyVoiceMailIcon,
      @NonNull AppCompatTextView historyVoiceMailLabel) {
    this.rootView = rootView;
    this.historyVoiceMailIcon = historyVoiceMailIcon;
    this.historyVoiceMailLabel = historyVoiceMailLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceMailBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach returns a free-standing view that has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceMailBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the inflater return the layout's own root, which bind then
    // searches.
    View root = inflater.inflate(R.layout.item_voice_mail_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceMailBoxBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives both lookups one error exit. If the icon and the label are both
    // missing, the message names history_voice_mail_icon, because it is checked first.
    missingId: {
      id = R.id.history_voice_mail_icon;
      AppCompatImageView historyVoiceMailIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyVoiceMailIcon == null) {
        break missingId;
      }

      id = R.id.history_voice_mail_label;
      AppCompatTextView historyVoiceMailLabel = ViewBindings.findChildViewById(rootView, id);
      if (historyVoiceMailLabel == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws a
      // ClassCastException.
      return new ItemVoiceMailBoxBinding((ConstraintLayout) rootView, historyVoiceMailIcon,
          historyVoiceMailLabel);
    }
    // id holds the ID whose lookup failed, and getResourceName turns it into its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
