/*
 * Builds typed view references for the fragment_call_history_details layout: a root
 * ConstraintLayout plus twenty views found by ID. inflate creates the tree and calls bind. bind
 * checks the IDs one after another in field order and passes all twenty results, with the root, to
 * the private constructor. Because the constructor is private and reached only after every check
 * passes, each public field of a returned binding is non-null. The first absent ID stops the
 * search and becomes the subject of a NullPointerException.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class FragmentCallHistoryDetailsBinding implements ViewBinding {
  /**
   * The top of the tree, returned by getRoot; it must be a ConstraintLayout because bind casts the
   * passed root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView historyDurationLabel;

  @NonNull
  public final TextView historyDurationValue;

  @NonNull
  public final ImageView historyImage;

  @NonNull
  public final RelativeLayout historyImageHolder;

  /**
   * Declared as a plain View, so the layout may use any view class for this ID without failing the
   * cast in bind.
   */
  @NonNull
  public final View historyInfoSeparator;

  @NonNull
  public final ConstraintLayout historyResultContainer;

  @NonNull
  public final TextView historyResultLabel;

  @NonNull
  public final TextView historyResultValue;

  @NonNull
  public final TextView historySummary;

  @NonNull
  public final ConstraintLayout historyTitleContainer;

  @NonNull
  public final TextView historyType;

  @NonNull
  public final TextView historyUsername;

  /**
   * Each button and its CardView container are looked up under separate IDs, so the layout must
   * define both for the call, im and video pairs.
   */
  @NonNull
  public final ImageButton infoCall;

  @NonNull
  public final CardView infoCallContainer;

  @NonNull
  public final ImageButton infoIm;

  @NonNull
  public final CardView infoImContainer;

  @NonNull
  public final ImageButton infoVideo;

  @NonNull
  public final CardView infoVideoContainer;

  @NonNull
  public final ConstraintLayout infoVoipContainer;

  /**
   * The parameter order matches the order of the lookups in bind; a field added to the layout
   * needs a matching parameter, assignment and lookup, or bind will not compile.
   */
  private FragmentCallHistoryDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull TextView historyDurationLabel,
      @NonNull TextView historyDurationValue, @NonNull ImageView historyImage,
      @NonNull RelativeLayout historyImageHolder, @NonNull View historyInfoSeparator,
      @NonNull ConstraintLayout historyResultContainer, @NonNull TextView historyResultLabel,
      @NonNull TextView historyResultValue, @NonNull TextView historySummary,
      @NonNull ConstraintLayout historyTitleContainer, @NonNull TextView historyType,
      @NonNull TextView historyUsername, @NonNull ImageButton infoCall,
      @NonNull CardView infoCallContainer, @NonNull ImageButton infoIm,
      @NonNull CardView infoImContainer, @NonNull ImageButton infoVideo,
      @NonNull CardView infoVideoContainer, @NonNull ConstraintLayout infoVoipContainer) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.historyDurationLabel = historyDurationLabel;
    this.historyDurationValue = historyDurationValue;
    this.historyImage = historyImage;
    this.historyImageHolder = historyImageHolder;
    this.historyInfoSeparator = historyInfoSeparator;
    this.historyResultContainer = historyResultContainer;
    this.historyResultLabel = historyResultLabel;
    this.historyResultValue = historyResultValue;
    this.historySummary = historySummary;
    this.historyTitleContainer = historyTitleContainer;
    this.historyType = historyType;
    this.historyUsername = historyUsername;
    this.infoCall = infoCall;
    this.infoCallContainer = infoCallContainer;
    this.infoIm = infoIm;
    this.infoImContainer = infoImContainer;
    this.infoVideo = infoVideo;
    this.infoVideoContainer = infoVideoContainer;
    this.infoVoipContainer = infoVoipContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent, so the root has no parent layout params and is
   * not attached anywhere.
   */
  @NonNull
  public static FragmentCallHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only. The inflater is told not to attach because attaching
   * there would make it return the parent instead of the root. attachToParent true requires a
   * non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static FragmentCallHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_call_history_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallHistoryDetailsBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out so the first missing view ID is reported.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below while id
    // keeps the ID that failed.
    missingId: {
      id = R.id.guideline;
      // findChildViewById returns a generic View subtype, so assigning to Guideline inserts a
      // cast. A view with this ID of another class throws ClassCastException, not the missing-ID
      // error.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.history_duration_label;
      TextView historyDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (historyDurationLabel == null) {
        break missingId;
      }

      id = R.id.history_duration_value;
      TextView historyDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (historyDurationValue == null) {
        break missingId;
      }

      id = R.id.history_image;
      ImageView historyImage = ViewBindings.findChildViewById(rootView, id);
      if (historyImage == null) {
        break missingId;
      }

      id = R.id.history_image_holder;
      RelativeLayout historyImageHolder = ViewBindings.findChildViewById(rootView, id);
      if (historyImageHolder == null) {
        break missingId;
      }

      id = R.id.history_info_separator;
      // No cast beyond View happens here, unlike the typed lookups around it.
      View historyInfoSeparator = ViewBindings.findChildViewById(rootView, id);
      if (historyInfoSeparator == null) {
        break missingId;
      }

      id = R.id.history_result_container;
      ConstraintLayout historyResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyResultContainer == null) {
        break missingId;
      }

      id = R.id.history_result_label;
      TextView historyResultLabel = ViewBindings.findChildViewById(rootView, id);
      if (historyResultLabel == null) {
        break missingId;
      }

      id = R.id.history_result_value;
      TextView historyResultValue = ViewBindings.findChildViewById(rootView, id);
      if (historyResultValue == null) {
        break missingId;
      }

      id = R.id.history_summary;
      TextView historySummary = ViewBindings.findChildViewById(rootView, id);
      if (historySummary == null) {
        break missingId;
      }

      id = R.id.history_title_container;
      ConstraintLayout historyTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyTitleContainer == null) {
        break missingId;
      }

      id = R.id.history_type;
      TextView historyType = ViewBindings.findChildViewById(rootView, id);
      if (historyType == null) {
        break missingId;
      }

      id = R.id.history_username;
      TextView historyUsername = ViewBindings.findChildViewById(rootView, id);
      if (historyUsername == null) {
        break missingId;
      }

      id = R.id.info_call;
      // From here the three button and CardView pairs are checked in order call, im, video; a
      // layout missing info_im_container fails there even if every later ID exists.
      ImageButton infoCall = ViewBindings.findChildViewById(rootView, id);
      if (infoCall == null) {
        break missingId;
      }

      id = R.id.info_call_container;
      CardView infoCallContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoCallContainer == null) {
        break missingId;
      }

      id = R.id.info_im;
      ImageButton infoIm = ViewBindings.findChildViewById(rootView, id);
      if (infoIm == null) {
        break missingId;
      }

      id = R.id.info_im_container;
      CardView infoImContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoImContainer == null) {
        break missingId;
      }

      id = R.id.info_video;
      ImageButton infoVideo = ViewBindings.findChildViewById(rootView, id);
      if (infoVideo == null) {
        break missingId;
      }

      id = R.id.info_video_container;
      CardView infoVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoVideoContainer == null) {
        break missingId;
      }

      id = R.id.info_voip_container;
      // Last of the twenty checks; if it passes, no ID is missing and the constructor below runs.
      ConstraintLayout infoVoipContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoVoipContainer == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed, so a root of the wrong class throws
      // ClassCastException here rather than a missing-ID error.
      return new FragmentCallHistoryDetailsBinding((ConstraintLayout) rootView, guideline,
          historyDurationLabel, historyDurationValue, historyImage, historyImageHolder,
          historyInfoSeparator, historyResultContainer, historyResultLabel, historyResultValue,
          historySummary, historyTitleContainer, historyType, historyUsername, infoCall,
          infoCallContainer, infoIm, infoImContainer, infoVideo, infoVideoContainer,
          infoVoipContainer);
    }
    // getResourceName turns the failed ID into a package:type/entry string. For example, if
    // history_summary is the first absent ID, the message ends in id/history_summary and later IDs
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
