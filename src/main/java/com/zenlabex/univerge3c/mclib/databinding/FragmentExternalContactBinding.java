/*
 * Holds typed references to every view of the fragment_external_contact layout, so callers can
 * reach the contact form's inputs, cards, rows and switch without repeated lookups. Callers get an
 * instance from one of the inflate overloads, which inflate the layout and hand its root to bind,
 * or they call bind directly on a root that is already inflated. bind resolves each child view by
 * resource id beneath that root. Only when every lookup succeeds does it call the private
 * constructor, which stores the references in final fields. A missing view stops binding with a
 * NullPointerException naming that id, so a returned binding never holds a null field.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenlabex.univerge3c.mclib.R;

/**
 * Implements ViewBinding, so getRoot supplies the top-level view a fragment or activity hands to
 * the framework. All other state is public final view fields, set once in the constructor and
 * never reassigned.
 */
public final class FragmentExternalContactBinding implements ViewBinding {
  /**
   * Top-level LinearLayout of the inflated layout; returned by getRoot and the very same object
   * later stored in rootCreateEditContact.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * CardView resolved from id create_edit_address; like every field here it is looked up once in
   * bind and stays non-null for the binding's lifetime.
   */
  @NonNull
  public final CardView createEditAddress;

  /**
   * Fields are declared in alphabetical order of their layout ids, the same order bind looks them
   * up and the constructor lists its parameters, which keeps the three lists aligned.
   */
  @NonNull
  public final TextInputEditText createEditAddressCity;

  /**
   * Each TextInputEditText field is paired with a TextInputLayout field of the same name plus
   * InputLayout, resolved from an id ending in _inputLayout; in Material components, hint and
   * error display are set on the TextInputLayout, while text is read from the edit field.
   */
  @NonNull
  public final TextInputLayout createEditAddressCityInputLayout;

  @NonNull
  public final TextInputEditText createEditAddressCountry;

  @NonNull
  public final TextInputLayout createEditAddressCountryInputLayout;

  @NonNull
  public final TextInputEditText createEditAddressState;

  @NonNull
  public final TextInputLayout createEditAddressStateInputLayout;

  @NonNull
  public final TextInputEditText createEditAddressStreet;

  @NonNull
  public final TextInputLayout createEditAddressStreetInputLayout;

  @NonNull
  public final TextInputEditText createEditAddressZip;

  @NonNull
  public final TextInputLayout createEditAddressZipInputLayout;

  @NonNull
  public final TextInputEditText createEditCompany;

  @NonNull
  public final TextInputLayout createEditCompanyInputLayout;

  /**
   * Plain TextView, not an input, resolved from create_edit_complete_im_address; unlike the IM
   * address edit field, it has no InputLayout partner.
   */
  @NonNull
  public final TextView createEditCompleteImAddress;

  /**
   * Typed as LinearLayout, so the view declared with create_edit_contact_denotes must be a
   * LinearLayout or a subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout createEditContactDenotes;

  @NonNull
  public final TextInputEditText createEditDepartment;

  @NonNull
  public final TextInputLayout createEditDepartmentInputLayout;

  /**
   * createEditEmail, createEditEmailOne and createEditEmailTwo are three distinct inputs under
   * distinct ids, each with its own layout field, so writing to one never changes the others.
   */
  @NonNull
  public final TextInputEditText createEditEmail;

  @NonNull
  public final TextInputLayout createEditEmailInputLayout;

  @NonNull
  public final TextInputEditText createEditEmailOne;

  @NonNull
  public final TextInputLayout createEditEmailOneInputLayout;

  @NonNull
  public final TextInputEditText createEditEmailTwo;

  /**
   * Layout field paired with createEditEmailTwo, looked up by create_edit_email_twor_inputLayout.
   */
  @NonNull
  public final TextInputLayout createEditEmailTworInputLayout;

  /**
   * Read-only TextView, not an edit field, resolved from create_edit_federated_system_name; its
   * row and the createEditFederation card are separate references.
   */
  @NonNull
  public final TextView createEditFederatedSystemName;

  @NonNull
  public final LinearLayout createEditFederatedSystemRow;

  @NonNull
  public final CardView createEditFederation;

  /**
   * First and last name each have a phonetic counterpart further down; these are four independent
   * inputs, each with its own layout field.
   */
  @NonNull
  public final TextInputEditText createEditFirstName;

  @NonNull
  public final TextInputLayout createEditFirstNameInputLayout;

  /**
   * Home, mobile and office numbers are ordinary TextInputEditText fields here; any input type or
   * formatting comes from the layout or from caller code, not from this class.
   */
  @NonNull
  public final TextInputEditText createEditHomeNumber;

  @NonNull
  public final TextInputLayout createEditHomeNumberInputLayout;

  @NonNull
  public final TextInputEditText createEditImAddress;

  @NonNull
  public final TextInputLayout createEditImAddressInputLayout;

  @NonNull
  public final CardView createEditImGroup;

  @NonNull
  public final TextInputEditText createEditLastName;

  @NonNull
  public final TextInputLayout createEditLastNameInputLayout;

  /**
   * createEditLocation and createEditOfficeLocation are separate inputs under separate ids.
   */
  @NonNull
  public final TextInputEditText createEditLocation;

  @NonNull
  public final TextInputLayout createEditLocationInputLayout;

  @NonNull
  public final TextInputEditText createEditMobileNumber;

  @NonNull
  public final TextInputLayout createEditMobileNumberInputLayout;

  @NonNull
  public final TextInputEditText createEditOfficeLocation;

  @NonNull
  public final TextInputLayout createEditOfficeLocationInputLayout;

  @NonNull
  public final TextInputEditText createEditOfficeNumber;

  @NonNull
  public final TextInputLayout createEditOfficeNumberInputLayout;

  /**
   * Plain TextView resolved from create_edit_office_prefix, kept apart from the office number
   * input and its layout.
   */
  @NonNull
  public final TextView createEditOfficePrefix;

  @NonNull
  public final TextInputEditText createEditPhoneticFirstName;

  @NonNull
  public final TextInputLayout createEditPhoneticFirstNameInputLayout;

  @NonNull
  public final TextInputEditText createEditPhoneticLastName;

  @NonNull
  public final TextInputLayout createEditPhoneticLastNameInputLayout;

  @NonNull
  public final LinearLayout createEditPrefixRow;

  /**
   * Typed as the framework android.widget.Switch, so the view at create_edit_prefix_switch must be
   * that class or a subclass for bind to succeed.
   */
  @NonNull
  public final Switch createEditPrefixSwitch;

  @NonNull
  public final TextInputEditText createEditTitle;

  @NonNull
  public final TextInputLayout createEditTitleInputLayout;

  /**
   * ImageView resolved from the id imageView7; like every field it is required, so the layout must
   * keep a view with that id.
   */
  @NonNull
  public final ImageView imageView7;

  /**
   * Same object as rootView: bind sets it by casting the root rather than by a child lookup, so it
   * needs no id check and can never differ from getRoot().
   */
  @NonNull
  public final LinearLayout rootCreateEditContact;

  /**
   * Private, so instances come only from bind, which has already confirmed every argument is
   * non-null. It only stores references and does no lookups or checks of its own. Arguments are
   * positional and many share a type, so swapping two TextInputEditText arguments would still
   * compile yet bind the wrong views.
   */
  private FragmentExternalContactBinding(@NonNull LinearLayout rootView,
      @NonNull CardView createEditAddress, @NonNull TextInputEditText createEditAddressCity,
      @NonNull TextInputLayout createEditAddressCityInputLayout,
      @NonNull TextInputEditText createEditAddressCountry,
      @NonNull TextInputLayout createEditAddressCountryInputLayout,
      @NonNull TextInputEditText createEditAddressState,
      @NonNull TextInputLayout createEditAddressStateInputLayout,
      @NonNull TextInputEditText createEditAddressStreet,
      @NonNull TextInputLayout createEditAddressStreetInputLayout,
      @NonNull TextInputEditText createEditAddressZip,
      @NonNull TextInputLayout createEditAddressZipInputLayout,
      @NonNull TextInputEditText createEditCompany,
      @NonNull TextInputLayout createEditCompanyInputLayout,
      @NonNull TextView createEditCompleteImAddress,
      @NonNull LinearLayout createEditContactDenotes,
      @NonNull TextInputEditText createEditDepartment,
      @NonNull TextInputLayout createEditDepartmentInputLayout,
      @NonNull TextInputEditText createEditEmail,
      @NonNull TextInputLayout createEditEmailInputLayout,
      @NonNull TextInputEditText createEditEmailOne,
      @NonNull TextInputLayout createEditEmailOneInputLayout,
      @NonNull TextInputEditText createEditEmailTwo,
      @NonNull TextInputLayout createEditEmailTworInputLayout,
      @NonNull TextView createEditFederatedSystemName,
      @NonNull LinearLayout createEditFederatedSystemRow, @NonNull CardView createEditFederation,
      @NonNull TextInputEditText createEditFirstName,
      @NonNull TextInputLayout createEditFirstNameInputLayout,
      @NonNull TextInputEditText createEditHomeNumber,
      @NonNull TextInputLayout createEditHomeNumberInputLayout,
      @NonNull TextInputEditText createEditImAddress,
      @NonNull TextInputLayout createEditImAddressInputLayout,
      @NonNull CardView createEditImGroup, @NonNull TextInputEditText createEditLastName,
      @NonNull TextInputLayout createEditLastNameInputLayout,
      @NonNull TextInputEditText createEditLocation,
      @NonNull TextInputLayout createEditLocationInputLayout,
      @NonNull TextInputEditText createEditMobileNumber,
      @NonNull TextInputLayout createEditMobileNumberInputLayout,
      @NonNull TextInputEditText createEditOfficeLocation,
      @NonNull TextInputLayout createEditOfficeLocationInputLayout,
      @NonNull TextInputEditText createEditOfficeNumber,
      @NonNull TextInputLayout createEditOfficeNumberInputLayout,
      @NonNull TextView createEditOfficePrefix,
      @NonNull TextInputEditText createEditPhoneticFirstName,
      @NonNull TextInputLayout createEditPhoneticFirstNameInputLayout,
      @NonNull TextInputEditText createEditPhoneticLastName,
      @NonNull TextInputLayout createEditPhoneticLastNameInputLayout,
      @NonNull LinearLayout createEditPrefixRow, @NonNull Switch createEditPrefixSwitch,
      @NonNull TextInputEditText createEditTitle,
      @NonNull TextInputLayout createEditTitleInputLayout, @NonNull ImageView imageView7,
      @NonNull LinearLayout rootCreateEditContact) {
    // Each parameter is assigned to the field of the same name, in parameter order.
    this.rootView = rootView;
    this.createEditAddress = createEditAddress;
    this.createEditAddressCity = createEditAddressCity;
    this.createEditAddressCityInputLayout = createEditAddressCityInputLayout;
    this.createEditAddressCountry = createEditAddressCountry;
    this.createEditAddressCountryInputLayout = createEditAddressCountryInputLayout;
    this.createEditAddressState = createEditAddressState;
    this.createEditAddressStateInputLayout = createEditAddressStateInputLayout;
    this.createEditAddressStreet = createEditAddressStreet;
    this.createEditAddressStreetInputLayout = createEditAddressStreetInputLayout;
    this.createEditAddressZip = createEditAddressZip;
    this.createEditAddressZipInputLayout = createEditAddressZipInputLayout;
    this.createEditCompany = createEditCompany;
    this.createEditCompanyInputLayout = createEditCompanyInputLayout;
    this.createEditCompleteImAddress = createEditCompleteImAddress;
    this.createEditContactDenotes = createEditContactDenotes;
    this.createEditDepartment = createEditDepartment;
    this.createEditDepartmentInputLayout = createEditDepartmentInputLayout;
    this.createEditEmail = createEditEmail;
    this.createEditEmailInputLayout = createEditEmailInputLayout;
    this.createEditEmailOne = createEditEmailOne;
    this.createEditEmailOneInputLayout = createEditEmailOneInputLayout;
    this.createEditEmailTwo = createEditEmailTwo;
    this.createEditEmailTworInputLayout = createEditEmailTworInputLayout;
    this.createEditFederatedSystemName = createEditFederatedSystemName;
    this.createEditFederatedSystemRow = createEditFederatedSystemRow;
    this.createEditFederation = createEditFederation;
    this.createEditFirstName = createEditFirstName;
    this.createEditFirstNameInputLayout = createEditFirstNameInputLayout;
    this.createEditHomeNumber = createEditHomeNumber;
    this.createEditHomeNumberInputLayout = createEditHomeNumberInputLayout;
    this.createEditImAddress = createEditImAddress;
    this.createEditImAddressInputLayout = createEditImAddressInputLayout;
    this.createEditImGroup = createEditImGroup;
    this.createEditLastName = createEditLastName;
    this.createEditLastNameInputLayout = createEditLastNameInputLayout;
    this.createEditLocation = createEditLocation;
    this.createEditLocationInputLayout = createEditLocationInputLayout;
    this.createEditMobileNumber = createEditMobileNumber;
    this.createEditMobileNumberInputLayout = createEditMobileNumberInputLayout;
    this.createEditOfficeLocation = createEditOfficeLocation;
    this.createEditOfficeLocationInputLayout = createEditOfficeLocationInputLayout;
    this.createEditOfficeNumber = createEditOfficeNumber;
    this.createEditOfficeNumberInputLayout = createEditOfficeNumberInputLayout;
    this.createEditOfficePrefix = createEditOfficePrefix;
    this.createEditPhoneticFirstName = createEditPhoneticFirstName;
    this.createEditPhoneticFirstNameInputLayout = createEditPhoneticFirstNameInputLayout;
    this.createEditPhoneticLastName = createEditPhoneticLastName;
    this.createEditPhoneticLastNameInputLayout = createEditPhoneticLastNameInputLayout;
    this.createEditPrefixRow = createEditPrefixRow;
    this.createEditPrefixSwitch = createEditPrefixSwitch;
    this.createEditTitle = createEditTitle;
    this.createEditTitleInputLayout = createEditTitleInputLayout;
    this.imageView7 = imageView7;
    this.rootCreateEditContact = rootCreateEditContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that inflate or bind received; the covariant return type spares
    // callers a cast when they need LinearLayout methods.
    return rootView;
  }

  @NonNull
  public static FragmentExternalContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; with a null parent the inflater has no container
    // from which to build the root's LayoutParams, and the caller adds the returned root wherever
    // it needs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExternalContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested: the parent is still
    // passed so the root gets LayoutParams that suit it, and attaching is done by hand below so
    // that root stays the layout's own LinearLayout rather than the parent that an attaching
    // inflate would return.
    View root = inflater.inflate(R.layout.fragment_external_contact, parent, false);
    // parent is dereferenced only on this branch, so a null parent is fine when attachToParent is
    // false but throws a NullPointerException when it is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws for a missing view, the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. rootView must be the layout's
   * LinearLayout root: lookups search its descendants, and the casts at the end throw
   * ClassCastException for any other root class.
   */
  @NonNull
  public static FragmentExternalContactBinding bind(@NonNull View rootView) {
    // Looks up every required view in turn; the first missing one is reported after the block.
    int id;
    // id is declared outside the labeled block so its last value survives a break. Each step
    // writes the id it is about to look up, and a failed lookup breaks with id still naming that
    // view. Example: if create_edit_company is absent, every earlier lookup has passed, id equals
    // R.id.create_edit_company at the break, and that name is reported. The label shares its name
    // with the String after the block; Java keeps labels in a separate namespace, so they do not
    // clash.
    missingId: {
      id = R.id.create_edit_address;
      // findChildViewById searches rootView's descendants for the id and returns null when none
      // matches. The result is cast to the declared type, so a view of another class at this id
      // throws ClassCastException here instead of breaking.
      CardView createEditAddress = ViewBindings.findChildViewById(rootView, id);
      // A null here skips every remaining lookup and the constructor, so a partial binding is
      // never built.
      if (createEditAddress == null) {
        break missingId;
      }

      id = R.id.create_edit_address_city;
      TextInputEditText createEditAddressCity = ViewBindings.findChildViewById(rootView, id);
      if (createEditAddressCity == null) {
        break missingId;
      }

      id = R.id.create_edit_address_city_inputLayout;
      // Input layout ids use the _inputLayout suffix with a capital L; R field names keep the
      // layout's spelling, so any changed lookup must match it exactly.
      TextInputLayout createEditAddressCityInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditAddressCityInputLayout == null) {
        break missingId;
      }

      id = R.id.create_edit_address_country;
      TextInputEditText createEditAddressCountry = ViewBindings.findChildViewById(rootView, id);
      if (createEditAddressCountry == null) {
        break missingId;
      }

      id = R.id.create_edit_address_country_inputLayout;
      TextInputLayout createEditAddressCountryInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditAddressCountryInputLayout == null) {
        break missingId;
      }

      id = R.id.create_edit_address_state;
      TextInputEditText createEditAddressState = ViewBindings.findChildViewById(rootView, id);
      if (createEditAddressState == null) {
        break missingId;
      }

      id = R.id.create_edit_address_state_inputLayout;
      TextInputLayout createEditAddressStateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditAddressStateInputLayout == null) {
        break missingId;
      }

      id = R.id.create_edit_address_street;
      TextInputEditText createEditAddressStreet = ViewBindings.findChildViewById(rootView, id);
      if (createEditAddressStreet == null) {
        break missingId;
      }

      id = R.id.create_edit_address_street_inputLayout;
      TextInputLayout createEditAddressStreetInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditAddressStreetInputLayout == null) {
        break missingId;
      }

      id = R.id.create_edit_address_zip;
      TextInputEditText createEditAddressZip = ViewBindings.findChildViewById(rootView, id);
      if (createEditAddressZip == null) {
        break missingId;
      }

      id = R.id.create_edit_address_zip_inputLayout;
      TextInputLayout createEditAddressZipInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditAddressZipInputLayout == null) {
        break missingId;
      }

      id = R.id.create_edit_company;
      TextInputEditText createEditCompany = ViewBindings.findChildViewById(rootView, id);
      if (createEditCompany == null) {
        break missingId;
      }

      id = R.id.create_edit_company_inputLayout;
      TextInputLayout createEditCompanyInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditCompanyInputLayout == null) {
        break missingId;
      }

      id = R.id.create_edit_complete_im_address;
      TextView createEditCompleteImAddress = ViewBindings.findChildViewById(rootView, id);
      if (createEditCompleteImAddress == null) {
        break missingId;
      }

      id = R.id.create_edit_contact_denotes;
      LinearLayout createEditContactDenotes = ViewBindings.findChildViewById(rootView, id);
      if (createEditContactDenotes == null) {
        break missingId;
      }

      id = R.id.create_edit_department;
      TextInputEditText createEditDepartment = ViewBindings.findChildViewById(rootView, id);
      if (createEditDepartment == null) {
        break missingId;
      }

      id = R.id.create_edit_department_inputLayout;
      TextInputLayout createEditDepartmentInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditDepartmentInputLayout == null) {
        break missingId;
      }

      id = R.id.create_edit_email;
      TextInputEditText createEditEmail = ViewBindings.findChildViewById(rootView, id);
      if (createEditEmail == null) {
        break missingId;
      }

      id = R.id.create_edit_email_inputLayout;
      TextInputLayout createEditEmailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditEmailInputLayout == null) {
        break missingId;
      }

      id = R.id.create_edit_email_one;
      TextInputEditText createEditEmailOne = ViewBindings.findChildViewById(rootView, id);
      if (createEditEmailOne == null) {
        break missingId;
      }

      id = R.id.create_edit_email_one_inputLayout;
      TextInputLayout createEditEmailOneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditEmailOneInputLayout == null) {
        break missingId;
      }

      id = R.id.create_edit_email_two;
      TextInputEditText createEditEmailTwo = ViewBindings.findChildViewById(rootView, id);
      if (createEditEmailTwo == null) {
        break missingId;
      }

      id = R.id.create_edit_email_twor_inputLayout;
      TextInputLayout createEditEmailTworInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditEmailTworInputLayout == null) {
        break missingId;
      }

      // Lookup order only decides which view is reported: when several views are missing, only the
      // one that comes first here is named, so adding it back may expose the next.
      id = R.id.create_edit_federated_system_name;
      TextView createEditFederatedSystemName = ViewBindings.findChildViewById(rootView, id);
      if (createEditFederatedSystemName == null) {
        break missingId;
      }

      id = R.id.create_edit_federated_system_row;
      LinearLayout createEditFederatedSystemRow = ViewBindings.findChildViewById(rootView, id);
      if (createEditFederatedSystemRow == null) {
        break missingId;
      }

      id = R.id.create_edit_federation;
      CardView createEditFederation = ViewBindings.findChildViewById(rootView, id);
      if (createEditFederation == null) {
        break missingId;
      }

      id = R.id.create_edit_first_name;
      TextInputEditText createEditFirstName = ViewBindings.findChildViewById(rootView, id);
      if (createEditFirstName == null) {
        break missingId;
      }

      id = R.id.create_edit_first_name_inputLayout;
      TextInputLayout createEditFirstNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditFirstNameInputLayout == null) {
        break missingId;
      }

      id = R.id.create_edit_home_number;
      TextInputEditText createEditHomeNumber = ViewBindings.findChildViewById(rootView, id);
      if (createEditHomeNumber == null) {
        break missingId;
      }

      id = R.id.create_edit_home_number_inputLayout;
      TextInputLayout createEditHomeNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditHomeNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.create_edit_im_address;
      TextInputEditText createEditImAddress = ViewBindings.findChildViewById(rootView, id);
      if (createEditImAddress == null) {
        break missingId;
      }

      id = R.id.create_edit_im_address_inputLayout;
      TextInputLayout createEditImAddressInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditImAddressInputLayout == null) {
        break missingId;
      }

      id = R.id.create_edit_im_group;
      CardView createEditImGroup = ViewBindings.findChildViewById(rootView, id);
      if (createEditImGroup == null) {
        break missingId;
      }

      id = R.id.create_edit_last_name;
      TextInputEditText createEditLastName = ViewBindings.findChildViewById(rootView, id);
      if (createEditLastName == null) {
        break missingId;
      }

      id = R.id.create_edit_last_name_inputLayout;
      TextInputLayout createEditLastNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditLastNameInputLayout == null) {
        break missingId;
      }

      id = R.id.create_edit_location;
      TextInputEditText createEditLocation = ViewBindings.findChildViewById(rootView, id);
      if (createEditLocation == null) {
        break missingId;
      }

      id = R.id.create_edit_location_inputLayout;
      TextInputLayout createEditLocationInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditLocationInputLayout == null) {
        break missingId;
      }

      id = R.id.create_edit_mobile_number;
      TextInputEditText createEditMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (createEditMobileNumber == null) {
        break missingId;
      }

      id = R.id.create_edit_mobile_number_inputLayout;
      TextInputLayout createEditMobileNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditMobileNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.create_edit_office_location;
      TextInputEditText createEditOfficeLocation = ViewBindings.findChildViewById(rootView, id);
      if (createEditOfficeLocation == null) {
        break missingId;
      }

      id = R.id.create_edit_office_location_inputLayout;
      TextInputLayout createEditOfficeLocationInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditOfficeLocationInputLayout == null) {
        break missingId;
      }

      id = R.id.create_edit_office_number;
      TextInputEditText createEditOfficeNumber = ViewBindings.findChildViewById(rootView, id);
      if (createEditOfficeNumber == null) {
        break missingId;
      }

      id = R.id.create_edit_office_number_inputLayout;
      TextInputLayout createEditOfficeNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditOfficeNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.create_edit_office_prefix;
      TextView createEditOfficePrefix = ViewBindings.findChildViewById(rootView, id);
      if (createEditOfficePrefix == null) {
        break missingId;
      }

      id = R.id.create_edit_phonetic_first_name;
      TextInputEditText createEditPhoneticFirstName = ViewBindings.findChildViewById(rootView, id);
      if (createEditPhoneticFirstName == null) {
        break missingId;
      }

      id = R.id.create_edit_phonetic_first_name_inputLayout;
      TextInputLayout createEditPhoneticFirstNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditPhoneticFirstNameInputLayout == null) {
        break missingId;
      }

      id = R.id.create_edit_phonetic_last_name;
      TextInputEditText createEditPhoneticLastName = ViewBindings.findChildViewById(rootView, id);
      if (createEditPhoneticLastName == null) {
        break missingId;
      }

      id = R.id.create_edit_phonetic_last_name_inputLayout;
      TextInputLayout createEditPhoneticLastNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditPhoneticLastNameInputLayout == null) {
        break missingId;
      }

      id = R.id.create_edit_prefix_row;
      LinearLayout createEditPrefixRow = ViewBindings.findChildViewById(rootView, id);
      if (createEditPrefixRow == null) {
        break missingId;
      }

      id = R.id.create_edit_prefix_switch;
      // A view at this id whose class does not extend android.widget.Switch fails the cast on this
      // line.
      Switch createEditPrefixSwitch = ViewBindings.findChildViewById(rootView, id);
      if (createEditPrefixSwitch == null) {
        break missingId;
      }

      id = R.id.create_edit_title;
      TextInputEditText createEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (createEditTitle == null) {
        break missingId;
      }

      id = R.id.create_edit_title_inputLayout;
      TextInputLayout createEditTitleInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (createEditTitleInputLayout == null) {
        break missingId;
      }

      id = R.id.imageView7;
      // Last child lookup; reaching the next line means every required child was found.
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      // No lookup for the root itself: it is the view passed in, cast to LinearLayout. A root of
      // another class throws ClassCastException here, after all child lookups have already passed.
      LinearLayout rootCreateEditContact = (LinearLayout) rootView;

      // Passes the root twice, as rootView and as rootCreateEditContact, to match the
      // constructor's first and last parameters; every argument in between must follow the
      // parameter list exactly.
      return new FragmentExternalContactBinding((LinearLayout) rootView, createEditAddress,
          createEditAddressCity, createEditAddressCityInputLayout, createEditAddressCountry,
          createEditAddressCountryInputLayout, createEditAddressState,
          createEditAddressStateInputLayout, createEditAddressStreet,
          createEditAddressStreetInputLayout, createEditAddressZip, createEditAddressZipInputLayout,
          createEditCompany, createEditCompanyInputLayout, createEditCompleteImAddress,
          createEditContactDenotes, createEditDepartment, createEditDepartmentInputLayout,
          createEditEmail, createEditEmailInputLayout, createEditEmailOne,
          createEditEmailOneInputLayout, createEditEmailTwo, createEditEmailTworInputLayout,
          createEditFederatedSystemName, createEditFederatedSystemRow, createEditFederation,
          createEditFirstName, createEditFirstNameInputLayout, createEditHomeNumber,
          createEditHomeNumberInputLayout, createEditImAddress, createEditImAddressInputLayout,
          createEditImGroup, createEditLastName, createEditLastNameInputLayout,
          createEditLocation, createEditLocationInputLayout, createEditMobileNumber,
          createEditMobileNumberInputLayout, createEditOfficeLocation,
          createEditOfficeLocationInputLayout, createEditOfficeNumber,
          createEditOfficeNumberInputLayout, createEditOfficePrefix, createEditPhoneticFirstName,
          createEditPhoneticFirstNameInputLayout, createEditPhoneticLastName,
          createEditPhoneticLastNameInputLayout, createEditPrefixRow, createEditPrefixSwitch,
          createEditTitle, createEditTitleInputLayout, imageView7, rootCreateEditContact);
    }
    // Reached only through a break, with id holding the failed lookup's id; getResourceName turns
    // it into the full package:type/entry name, so the message names the view rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers need no try block; the message is the fixed
    // prefix plus that resource name. Callers of inflate see the same exception, since both
    // overloads end in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
