/*
 * A screen for creating or editing an external contact: `create` packs the identifier and mode
 * into arguments, and `onCreate` reads them back. When an identifier is present, `onViewCreated`
 * observes the view model's contact data, fills the form through `updateUI` and then requests the
 * load. The toolbar's Done button runs `onComplete`, which builds a `ContactInfo` from the form. A
 * new contact then goes through a group picker to `addContact`; an existing one goes straight to
 * `editContact`. `contactStatusObservable` then drives navigation, the loader and error alerts,
 * while `doneReady` and `selectedFederatedSystem` are state shared across these callbacks.
 */
package com.zenlabex.univerge3c.mclib.ui.contacts.external

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.models.data.FederatedContactDetails
import com.zenlabex.univerge3c.mclib.databinding.FragmentExternalContactBinding
import com.zenlabex.univerge3c.mclib.models.contacts.server.AddressInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.models.federation.FederatedSystemInfo
import com.zenlabex.univerge3c.mclib.navigation.main.MainFlowControl
import com.zenlabex.univerge3c.mclib.navigation.main.MainFlowManager
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import com.zenlabex.univerge3c.mclib.viewmodel.ContactGroupsViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.ExternalContactViewModel
import java.util.concurrent.atomic.AtomicBoolean

class ExternalContactFragment : BaseFragment() {

	//
	// region llComponents
	//

	private var _binding: FragmentExternalContactBinding? = null
	/**
	 * Valid only between `onCreateView` and `onDestroyView`; reading it outside that window throws
	 * because `_binding` is null.
	 */
	private val binding get() = _binding!!
	private lateinit var contactGroupsVM: ContactGroupsViewModel
	private lateinit var viewModel: ExternalContactViewModel
	/**
	 * Null means no existing record is loaded, so the form starts blank.
	 */
	private var identifier: String? = null
	/**
	 * True only when the `IS_NEW` argument is present and false.
	 */
	private var isEditMode: Boolean = false
	/**
	 * Taken only from a loaded `ContactInfo` and copied into `getContactInfo`, so an edit keeps
	 * the same id; user and address sources leave it null.
	 */
	private var contactID: Long? = null
	/**
	 * Set by the federated-system picker or by looking up a loaded contact's domain;
	 * `getContactInfo` and the IM address watcher both read it.
	 */
	internal var selectedFederatedSystem: FederatedSystemInfo? = null
	/**
	 * Flipped to true by the first group selection so repeated picker callbacks cannot call
	 * `addContact` twice; an ERROR status resets it to allow a retry.
	 */
	private val doneReady: AtomicBoolean = AtomicBoolean(false)
	//
	// endregion
	//

	//
	// region llUI
	//

	private fun updateUI(addressInfo: AddressInfo) {
		// An address only supplies name and office number; every other field keeps whatever text
		// it already holds.
		binding.createEditFirstName.setText(addressInfo.firstName)
		binding.createEditLastName.setText(addressInfo.lastName)
		binding.createEditOfficeNumber.setText(addressInfo.number)
	}

	@SuppressLint("SetTextI18n")
	private fun updateUI(info: ContactInfo) {
		// Identity
		binding.createEditFirstName.setText(info.firstName)
		binding.createEditPhoneticFirstName.setText(info.phoneticFirstName)
		binding.createEditLastName.setText(info.lastName)
		binding.createEditPhoneticLastName.setText(info.phoneticLastName)
		binding.createEditTitle.setText(info.title)
		binding.createEditCompany.setText(info.company)
		binding.createEditDepartment.setText(info.department)
		// Contact info
		binding.createEditOfficeNumber.setText(info.officeNumber)
		binding.createEditMobileNumber.setText(info.mobileNumber)
		binding.createEditHomeNumber.setText(info.homeNumber)
		// Email
		binding.createEditEmail.setText(info.email)
		binding.createEditEmailOne.setText(info.email2)
		binding.createEditEmailTwo.setText(info.email3)
		// Location
		binding.createEditLocation.setText(info.location)
		binding.createEditOfficeLocation.setText(info.officeLocation)
		// Address
		binding.createEditAddressStreet.setText(info.officeAddressStreet)
		binding.createEditAddressCity.setText(info.officeAddressCity)
		binding.createEditAddressState.setText(info.officeAddressState)
		binding.createEditAddressZip.setText(info.officeAddressZip)
		binding.createEditAddressCountry.setText(info.officeAddressCountry)

		binding.createEditImAddress.setText(info.imAddressID)
		binding.createEditCompleteImAddress.setText(info.imAddress)
		binding.createEditPrefixSwitch.isChecked = info.officeNumberRequiresPrefix
		// Federation fields are revealed only when the contact's domain resolves to a known
		// system; otherwise they keep their layout visibility. A dial prefix of 9 is shown as "
		// (9) ".
		info.federatedContactDetails?.federatedDomain?.let { federatedDomain ->
			viewModel.findFederatedSystem(federatedDomain)?.let { federatedSystemInfo ->
				binding.createEditPrefixRow.visibility = View.VISIBLE
				binding.createEditFederatedSystemName.setText(federatedSystemInfo.title)
				binding.createEditImGroup.visibility = View.VISIBLE
				binding.createEditOfficePrefix.text = " (${federatedSystemInfo.dialPrefix}) "
			}
		}
	}

	/**
	 * Reads every field as it currently stands; an untouched field yields an empty string, never
	 * null.
	 */
	private fun getContactInfo(): ContactInfo {
		val info = ContactInfo(
			firstName = binding.createEditFirstName.text.toString(),
			lastName = binding.createEditLastName.text.toString(),
			title = binding.createEditTitle.text.toString(),
			phoneticFirstName = binding.createEditPhoneticFirstName.text.toString(),
			phoneticLastName = binding.createEditPhoneticLastName.text.toString(),
			officeLocation = binding.createEditOfficeLocation.text.toString(),
			company = binding.createEditCompany.text.toString(),
			location = binding.createEditLocation.text.toString(),
			id = contactID,
			department = binding.createEditDepartment.text.toString()
		)

		// IM address, prefix flag and federation details are set only when a system is selected
		// and the trimmed complete IM address is non-empty; otherwise they stay as the
		// `ContactInfo` constructor left them.
		this.selectedFederatedSystem?.let { federatedSystem ->
			binding.createEditCompleteImAddress.text.toString().trim().let { imAddress ->
				if (imAddress.isNotEmpty()) {
					info.imAddress = imAddress
					info.officeNumberRequiresPrefix = binding.createEditPrefixSwitch.isChecked
					info.federatedContactDetails = FederatedContactDetails(
						federatedDomain = federatedSystem.domain
					)
				}
			}
		}

		info.officeNumber = binding.createEditOfficeNumber.text.toString()
		info.mobileNumber = binding.createEditMobileNumber.text.toString()
		info.homeNumber = binding.createEditHomeNumber.text.toString()

		info.email = binding.createEditEmail.text.toString()
		info.email2 = binding.createEditEmailOne.text.toString()
		info.email3 = binding.createEditEmailTwo.text.toString()

		info.officeAddressStreet = binding.createEditAddressStreet.text.toString()
		info.officeAddressCity = binding.createEditAddressCity.text.toString()
		info.officeAddressState = binding.createEditAddressState.text.toString()
		info.officeAddressZip = binding.createEditAddressZip.text.toString()
		info.officeAddressCountry = binding.createEditAddressCountry.text.toString()

		return info
	}

	/**
	 * A new contact first needs a target group, so it goes through the picker; an edit is sent at
	 * once.
	 */
	private fun onComplete() {
		if (!isEditMode) {
			showAddToList()
		} else {
			// Unlike the add path, this call is not gated by `doneReady`.
			viewModel.editContact(info = getContactInfo())
		}
	}

	/**
	 * Recomputes the error after every edit; blank text, including whitespace only such as "  ",
	 * shows the required message, and any other text clears it.
	 */
	private fun setFieldRequired(til: TextInputLayout, editText: EditText) {
		editText.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
			}

			override fun afterTextChanged(s: Editable?) {
				til.error = if (s.isNullOrBlank())
					getString(R.string.REQUIRED_FIELD)
				else
					null
			}
		})
	}

	private fun showAddToList() {
		val contactInfo = getContactInfo()
		val optionsTitles = ArrayList<String>()
		val optionsIDs = ArrayList<String>()
		val initiallySelected = ArrayList<String>()
		// Each pair holds a group and whether it should start selected; a group named Friends with
		// 3 contacts is listed as "Friends (3)".
		for (groups in viewModel.getAvailableGroupsForContact(contactInfo)) {
			optionsTitles.add(groups.first.name + " (" + groups.first.contactsInfo.size + ")")
			optionsIDs.add(groups.first.identifier)
			if (groups.second) {
				initiallySelected.add(groups.first.identifier)
			}
		}
		AlertManager.with(requireContext())
			.optionSelectRequest(
				getString(R.string.CONTACTLISTMANAGEMENT_ADD_TO_CONTACT),
				optionsTitles,
				optionsIDs,
				initiallySelected.firstOrNull()?.let { optionsTitles[optionsIDs.indexOf(it)] }
			) {
				// `getAndSet` makes check and set one atomic step, so only the first selection
				// proceeds.
				if (!doneReady.getAndSet(true)) {
					viewModel.addContact(contactInfo, groupName = it)
				}
			}
	}
	//
	// endregion
	//

	//
	// region llLifecycle
	//

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Groups come from the activity-scoped model, while contact editing uses a model scoped to
		// this fragment.
		contactGroupsVM = getActivityViewModel(ContactGroupsViewModel::class.java)
		viewModel = getViewModel(ExternalContactViewModel::class.java)
		identifier = arguments?.getString(IDENTIFIER, null)
		// Missing arguments or a missing `IS_NEW` key both fall back to true, so the screen
		// defaults to create mode.
		isEditMode = !(arguments?.getBoolean(IS_NEW, true) ?: true)
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		// The toolbar is configured before the layout is inflated; its title follows the mode
		// decided in `onCreate`.
		getSubToolbar()?.apply {
			setRightButtonText(R.string.BUTTON_DONE_LABEL)
			setRightButtonClickListener {
				onComplete()
			}
			setTitle(
				if (isEditMode)
					R.string.CREATEEDITCONTACT_EDIT_VIEW_TITLE
				else
					R.string.CREATEEDITCONTACT_NEW_VIEW_TITLE
			)
			// back icon
			setLeftButtonIcon(R.drawable.ic_arrow_back)
			setLeftButtonClickListener {
				flowControl()?.onBackPressed()
			}
		}

		_binding = FragmentExternalContactBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Dropping the binding releases the view hierarchy while the fragment instance itself may
		// live on.
		_binding = null
	}

	@SuppressLint("SetTextI18n")
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Sections the backend does not support are hidden so they cannot be filled.
		if (!viewModel.supportsDepartment()) {
			binding.createEditDepartmentInputLayout.visibility = View.GONE
		}
		if (!viewModel.supportsOfficeLocation()) {
			binding.createEditLocationInputLayout.visibility = View.GONE
			binding.createEditAddress.visibility = View.GONE
		}
		if (!viewModel.supportsFederation()) {
			binding.createEditFederation.visibility = View.GONE
		} else {
			binding.createEditFederatedSystemRow.setOnClickListener { }
			binding.createEditImAddress.addTextChangedListener(object : TextWatcher {
				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
				}

				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
					binding.createEditCompleteImAddress.setText(
						if (s.isNullOrEmpty())
							""
						else
							"${s.trim()}@${selectedFederatedSystem?.domain}"
					)
				}

				override fun afterTextChanged(s: Editable?) {
				}

			})
			// The office prefix label is visible only while the switch is on.
			binding.createEditPrefixSwitch.setOnCheckedChangeListener { _, isChecked ->
				binding.createEditOfficePrefix.visibility = if (isChecked)
					View.VISIBLE
				else
					View.GONE
			}
		}

		setFieldRequired(
			binding.createEditFirstNameInputLayout,
			binding.createEditFirstName
		)
		setFieldRequired(
			binding.createEditLastNameInputLayout,
			binding.createEditLastName
		)
		if (!isEditMode) {
			// A new contact starts with empty first and last names, so mark them as required right away
			binding.createEditFirstNameInputLayout.error =
				getString(R.string.REQUIRED_FIELD)
			binding.createEditLastNameInputLayout.error =
				getString(R.string.REQUIRED_FIELD)
		}

		// Each emitted list opens a picker; the chosen system is stored for `getContactInfo` and
		// its title is shown in the row.
		viewModel.federatedSystemsObservable.observe(viewLifecycleOwner) { federatedSystems ->
			federatedSystems?.let {
				AlertManager.with(requireContext())
					.optionSelectRequest(
						ArrayList(it.map { system -> system.title!! }),
						ArrayList(federatedSystems)
					) { federatedSystem ->
							selectedFederatedSystem = federatedSystem
							binding.createEditFederatedSystemName.setText(federatedSystem.title)
						}
			}
		}
		// Replaces any earlier click listener on this row and is attached whether or not
		// federation is supported; a tap requests the system list.
		binding.createEditFederatedSystemRow.setOnClickListener {
			viewModel.getFederatedSystems()
		}

		// The observer is attached before the load is requested. The result may be a contact, a
		// user (converted first) or an address, and only contact and user results set the
		// federated system.
		identifier?.let { identifier ->
			viewModel.getContactInfoObservable(identifier).observe(viewLifecycleOwner) {
				(it?.data as? ContactInfo)?.also { contactInfo ->
					contactID = contactInfo.id
					selectedFederatedSystem =
						viewModel.findFederatedSystem(contactInfo.federatedDomain)
					LogManager.d("ExternalContactFragment update UI with contact: ${contactInfo.identifier}")
					updateUI(contactInfo)
				}
				(it?.data as? UserInfo)?.also { userInfo ->
					val contactInfo = userInfo.toContactInfo()
					selectedFederatedSystem =
						viewModel.findFederatedSystem(contactInfo.federatedDomain)
					LogManager.d("ExternalContactFragment update UI with user: ${userInfo.identifier}")
					updateUI(contactInfo)
				}
				(it?.data as? AddressInfo)?.also { addressInfo ->
					LogManager.d("ExternalContactFragment update UI with address: ${addressInfo.identifier}")
					updateUI(addressInfo)
				}
			}
			viewModel.getContactInfo(identifier)
		}

		viewModel.contactStatusObservable.observe(viewLifecycleOwner) { response ->
			when (response?.status) {
				// Both modes leave the screen. A new contact also switches to Contacts and, in
				// dual-pane layout, clears the Search details stack.
				Resource.Status.SUCCESS -> {
					if (isEditMode) {
						flowControl()?.onBackPressed()
					} else {
						flowControl()?.onBackPressed()
						(flowControl() as? MainFlowControl)
							?.navigateTo(MainFlowManager.Primary.Contacts)
						// region dual pane
						if (flowControl()?.isDualPaneLayout == true) {
							flowControl()?.cleanDetailsStack(MainFlowManager.Primary.Search.tag)
						}
						// endregion
					}
				}

				Resource.Status.ERROR -> {
					// Re-arms the add path and hides the loader so the user can try again after
					// the alert.
					doneReady.set(false)
					toggleLocalLoader(false)
					response.error?.also {
						AlertManager.with(requireContext())
							.showError(R.string.ALERT_ERROR_TITLE, it.message ?: "")
					}
				}

				Resource.Status.LOADING -> {
					toggleLocalLoader(true)
				}

				else -> {}
			}
		}
	}
	//
	// endregion
	//

	companion object {

		/**
		 * Argument keys shared by `create` and `onCreate`.
		 */
		private const val IS_NEW = "IS_EDIT"
		private const val IS_USER = "IS_USER"
		private const val IDENTIFIER = "IDENTIFIER"

		/**
		 * `isNew` defaults to false, which opens edit mode. The built fragment is wrapped in a
		 * `SubToolbarFragment`, and its arguments are copied to the wrapper only when an
		 * identifier is given.
		 */
		fun create(identifier: String?, isNew: Boolean = false): Fragment {
			val fragment = ExternalContactFragment().apply {
				// create arguments
				arguments = Bundle().apply {
					putString(IDENTIFIER, identifier)
					putBoolean(IS_NEW, isNew)
					putBoolean(IS_USER, false)
					putString("FType", "CreateEditContact")
				}
			}
			return SubToolbarFragment.create(fragment).apply {
				// use same args, in case of any
				if (identifier != null) {
					// set arguments
					arguments = fragment.arguments
				}
			}

		}
	}
}
