/*
 * Inflates the layout R.layout.activity_log_config, or binds an already inflated tree, and holds
 * direct typed references to its root LinearLayout and 22 views inside it. Both inflate overloads
 * end in bind(), which looks up every view by id in a fixed order and builds the binding only when
 * all of them are found. A single missing view stops construction with a NullPointerException that
 * names the id, so a binding either holds every field or is never created. The class keeps no
 * state beyond these final references, so each call builds a fresh, independent binding.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class ActivityLogConfigBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot(), which returns this
   * same LinearLayout instance.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named exactly after R.id.TextView01, keeping its capital first letter, while the other fields
   * turn snake_case ids such as logtype_spinner into camelCase.
   */
  @NonNull
  public final TextView TextView01;

  @NonNull
  public final LinearLayout filtertypePicker;

  @NonNull
  public final LinearLayout filtertypePickerLayout;

  @NonNull
  public final Spinner logfiltertypeSpinner;

  @NonNull
  public final Spinner loglinemaxlengthSpinner;

  @NonNull
  public final Spinner logmaxlinesSpinner;

  @NonNull
  public final Spinner logtypeSpinner;

  @NonNull
  public final RadioButton presentRadiobutton;

  @NonNull
  public final RadioButton previousRadiobutton;

  @NonNull
  public final CheckBox switchDialer;

  @NonNull
  public final TextView textDialer;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final RadioGroup threeradio;

  @NonNull
  public final LinearLayout tracelogCheckLayout;

  @NonNull
  public final LinearLayout tracelogDialerLayout;

  @NonNull
  public final LinearLayout tracelogSettingLayout;

  @NonNull
  public final CheckBox tracelogsettingSwitch;

  /**
   * Private, so instances come only from bind(), which has already checked that every argument is
   * non-null; the constructor itself only stores the references.
   */
  private ActivityLogConfigBinding(@NonNull LinearLayout rootView, @NonNull TextView TextView01,
      @NonNull LinearLayout filtertypePicker, @NonNull LinearLayout filtertypePickerLayout,
      @NonNull Spinner logfiltertypeSpinner, @NonNull Spinner loglinemaxlengthSpinner,
      @NonNull Spinner logmaxlinesSpinner, @NonNull Spinner logtypeSpinner,
      @NonNull RadioButton presentRadiobutton, @NonNull RadioButton previousRadiobutton,
      @NonNull CheckBox switchDialer, @NonNull TextView textDialer, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull RadioGroup threeradio,
      @NonNull LinearLayout tracelogCheckLayout, @NonNull LinearLayout tracelogDialerLayout,
      @NonNull LinearLayout tracelogSettingLayout, @NonNull CheckBox tracelogsettingSwitch) {
    this.rootView = rootView;
    this.TextView01 = TextView01;
    this.filtertypePicker = filtertypePicker;
    this.filtertypePickerLayout = filtertypePickerLayout;
    this.logfiltertypeSpinner = logfiltertypeSpinner;
    this.loglinemaxlengthSpinner = loglinemaxlengthSpinner;
    this.logmaxlinesSpinner = logmaxlinesSpinner;
    this.logtypeSpinner = logtypeSpinner;
    this.presentRadiobutton = presentRadiobutton;
    this.previousRadiobutton = previousRadiobutton;
    this.switchDialer = switchDialer;
    this.textDialer = textDialer;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.threeradio = threeradio;
    this.tracelogCheckLayout = tracelogCheckLayout;
    this.tracelogDialerLayout = tracelogDialerLayout;
    this.tracelogSettingLayout = tracelogSettingLayout;
    this.tracelogsettingSwitch = tracelogsettingSwitch;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use root-specific methods
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is attached
   * nowhere; the caller must place getRoot() in a window or view itself.
   */
  @NonNull
  public static ActivityLogConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater build LayoutParams suited to that
    // parent, yet still return the inflated root rather than the parent, which is what bind()
    // needs.
    View root = inflater.inflate(R.layout.activity_log_config, parent, false);
    // Attaching by hand after inflation keeps the returned view the layout root; attachToParent
    // true with a null parent fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere, as long as its root is a LinearLayout holding all 22 ids
   * below it.
   */
  @NonNull
  public static ActivityLogConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this block with id still holding the id just tried, so the
    // code after the block can name it; reaching the return inside means all lookups succeeded.
    missingId: {
      id = R.id.TextView01;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, and the assignment to a typed local fails with ClassCastException if the
      // found view is of another type.
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.filtertype_picker;
      LinearLayout filtertypePicker = ViewBindings.findChildViewById(rootView, id);
      if (filtertypePicker == null) {
        break missingId;
      }

      id = R.id.filtertype_picker_layout;
      LinearLayout filtertypePickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (filtertypePickerLayout == null) {
        break missingId;
      }

      id = R.id.logfiltertype_spinner;
      Spinner logfiltertypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (logfiltertypeSpinner == null) {
        break missingId;
      }

      id = R.id.loglinemaxlength_spinner;
      Spinner loglinemaxlengthSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loglinemaxlengthSpinner == null) {
        break missingId;
      }

      id = R.id.logmaxlines_spinner;
      Spinner logmaxlinesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (logmaxlinesSpinner == null) {
        break missingId;
      }

      id = R.id.logtype_spinner;
      Spinner logtypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (logtypeSpinner == null) {
        break missingId;
      }

      id = R.id.present_radiobutton;
      RadioButton presentRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (presentRadiobutton == null) {
        break missingId;
      }

      id = R.id.previous_radiobutton;
      RadioButton previousRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (previousRadiobutton == null) {
        break missingId;
      }

      id = R.id.switch_dialer;
      CheckBox switchDialer = ViewBindings.findChildViewById(rootView, id);
      if (switchDialer == null) {
        break missingId;
      }

      id = R.id.text_dialer;
      TextView textDialer = ViewBindings.findChildViewById(rootView, id);
      if (textDialer == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.threeradio;
      RadioGroup threeradio = ViewBindings.findChildViewById(rootView, id);
      if (threeradio == null) {
        break missingId;
      }

      id = R.id.tracelog_check_layout;
      LinearLayout tracelogCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (tracelogCheckLayout == null) {
        break missingId;
      }

      id = R.id.tracelog_dialer_layout;
      LinearLayout tracelogDialerLayout = ViewBindings.findChildViewById(rootView, id);
      if (tracelogDialerLayout == null) {
        break missingId;
      }

      id = R.id.tracelog_setting_layout;
      LinearLayout tracelogSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (tracelogSettingLayout == null) {
        break missingId;
      }

      id = R.id.tracelogsetting_switch;
      CheckBox tracelogsettingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tracelogsettingSwitch == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type fails here with
      // ClassCastException instead of the missing-id error.
      return new ActivityLogConfigBinding((LinearLayout) rootView, TextView01, filtertypePicker,
          filtertypePickerLayout, logfiltertypeSpinner, loglinemaxlengthSpinner, logmaxlinesSpinner,
          logtypeSpinner, presentRadiobutton, previousRadiobutton, switchDialer, textDialer,
          textView1, textView2, textView3, textView4, textView5, textView6, threeradio,
          tracelogCheckLayout, tracelogDialerLayout, tracelogSettingLayout, tracelogsettingSwitch);
    }
    // Turns the numeric id into its full resource name; for example, if only logtype_spinner is
    // absent, the first six lookups pass and the message ends in the package name followed by
    // ":id/logtype_spinner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
