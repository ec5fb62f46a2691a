/*
 * Builds typed view references for the fragment_contact_info2 layout. inflate creates the tree and
 * hands its root to bind. bind finds eight views by ID in a fixed order and passes them, with the
 * root, to the private constructor. Only bind calls that constructor, and only after every lookup
 * is non-null, so each public field of a returned binding holds a view. The first absent ID ends
 * the search with a NullPointerException that names it.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class FragmentContactInfo2Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied root to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout contactInfoHeader;

  @NonNull
  public final TextView infoDisplayDetailsFirst;

  @NonNull
  public final TextView infoDisplayDetailsSecond;

  @NonNull
  public final TextView infoDisplayName;

  /**
   * Typed as a plain View, so any view class under this ID passes bind without a cast failure.
   */
  @NonNull
  public final View infoDivider;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final RecyclerView infoList;

  @NonNull
  public final TextView metaDirectory;

  /**
   * The parameters follow the lookup order in bind; the constructor is private so a binding is
   * created only through bind.
   */
  private FragmentContactInfo2Binding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout contactInfoHeader, @NonNull TextView infoDisplayDetailsFirst,
      @NonNull TextView infoDisplayDetailsSecond, @NonNull TextView infoDisplayName,
      @NonNull View infoDivider, @NonNull ImageView infoImage, @NonNull RecyclerView infoList,
      @NonNull TextView metaDirectory) {
    this.rootView = rootView;
    this.contactInfoHeader = contactInfoHeader;
    this.infoDisplayDetailsFirst = infoDisplayDetailsFirst;
    this.infoDisplayDetailsSecond = infoDisplayDetailsSecond;
    this.infoDisplayName = infoDisplayName;
    this.infoDivider = infoDivider;
    this.infoImage = infoImage;
    this.infoList = infoList;
    this.metaDirectory = metaDirectory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no parent layout params and is left detached.
   */
  @NonNull
  public static FragmentContactInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is not told to attach, since attaching there would make it return the parent and
   * bind would then search the wrong tree. When attachToParent is true, the parent must be
   * non-null because addView is called on it.
   */
  @NonNull
  public static FragmentContactInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contact_info2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactInfo2Binding bind(@NonNull View rootView) {
    // Each failed lookup breaks out so the first missing view ID is reported.
    int id;
    missingId: {
      id = R.id.contact_info_header;
      // Each typed local casts the view found for its ID, so a view of the wrong class throws
      // ClassCastException rather than taking the missing-ID path.
      RelativeLayout contactInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoHeader == null) {
        break missingId;
      }

      id = R.id.info_display_details_first;
      TextView infoDisplayDetailsFirst = ViewBindings.findChildViewById(rootView, id);
      if (infoDisplayDetailsFirst == null) {
        break missingId;
      }

      id = R.id.info_display_details_second;
      TextView infoDisplayDetailsSecond = ViewBindings.findChildViewById(rootView, id);
      if (infoDisplayDetailsSecond == null) {
        break missingId;
      }

      id = R.id.info_display_name;
      TextView infoDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (infoDisplayName == null) {
        break missingId;
      }

      id = R.id.info_divider;
      View infoDivider = ViewBindings.findChildViewById(rootView, id);
      if (infoDivider == null) {
        break missingId;
      }

      id = R.id.info_image;
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.info_list;
      RecyclerView infoList = ViewBindings.findChildViewById(rootView, id);
      if (infoList == null) {
        break missingId;
      }

      id = R.id.meta_directory;
      TextView metaDirectory = ViewBindings.findChildViewById(rootView, id);
      if (metaDirectory == null) {
        break missingId;
      }

      // Reached only after all eight IDs were found; the root cast happens here and fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentContactInfo2Binding((ConstraintLayout) rootView, contactInfoHeader,
          infoDisplayDetailsFirst, infoDisplayDetailsSecond, infoDisplayName, infoDivider,
          infoImage, infoList, metaDirectory);
    }
    // id keeps the ID that failed. For example, if info_list is the first absent ID, the message
    // ends in id/info_list and meta_directory is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
