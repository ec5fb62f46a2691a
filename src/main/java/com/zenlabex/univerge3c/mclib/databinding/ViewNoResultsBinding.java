/*
 * Wraps the no-results layout, whose root is an UntouchableView holding one text view, and exposes
 * that text view as emptyText. inflate inflates the layout and passes the root to bind, which
 * checks for the text view and throws if it is absent.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;
import com.zenlabex.univerge3c.mclib.widgets.UntouchableView;

public final class ViewNoResultsBinding implements ViewBinding {
  @NonNull
  private final UntouchableView rootView;

  @NonNull
  public final AppCompatTextView emptyText;

  private ViewNoResultsBinding(@NonNull UntouchableView rootView,
      @NonNull AppCompatTextView emptyText) {
    this.rootView = rootView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public UntouchableView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params while root remains the
    // returned view; attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.view_no_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoResultsBinding bind(@NonNull View rootView) {
    int id = R.id.empty_text;
    AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
    // With a single required view, no labeled block is needed; the message ends with the entry
    // name, such as id/empty_text.
    if (emptyText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not an UntouchableView.
    return new ViewNoResultsBinding((UntouchableView) rootView, emptyText);
  }
}
