/*
 * Lets the user edit a free-text location and save it via the sub-toolbar's Done button, which
 * passes the text to the shared view model before navigating back. After the view is created, the
 * stored location is requested and, once loaded, fills the edit field. Tapping the
 * current-location control checks coarse and then fine permission before asking the view model for
 * a device fix decoded with a Geocoder. The results come back as tappable rows that append their
 * value to the text. The view binding is usable only between onCreateView and onDestroyView, so
 * every view access runs inside that window.
 */
package com.zenlabex.univerge3c.mclib.ui.myprofile.subcategories

import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.databinding.FragmentUserLocationBinding
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseActivity
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.LocaleManager
import com.zenlabex.univerge3c.mclib.utils.PermissionUtils
import com.zenlabex.univerge3c.mclib.utils.UiUtils
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel

class UserLocationFragment : BaseFragment() {

    private var _binding: FragmentUserLocationBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView; the
     * toolbar listeners set in onCreate read it only when clicked.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onCreate from getActivityViewModel, so it must not be touched before onCreate
     * runs.
     */
    internal lateinit var viewModel: UserProfileViewModel

    // Appends the selected value to the current location text
    private val nameSelectedListener: (name: String) -> Unit = { name: String ->
        binding.locationEdit.setText(String.format("%s %s", binding.locationEdit.text, name))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = getActivityViewModel(UserProfileViewModel::class.java)
        getSubToolbar()?.apply {
            setLeftButtonIcon(R.drawable.ic_arrow_back)
            setLeftButtonClickListener { flowControl()?.onBackPressed() }
            setTitle(R.string.LOCATION_VIEW_TITLE)
            setRightButtonText(R.string.BUTTON_DONE_LABEL)
            setRightButtonClickListener {
                // Saves before navigating back so the current text, not a stale value, is what
                // gets stored.
                viewModel.saveLocation(binding.locationEdit.text.toString())
                flowControl()?.onBackPressed()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here; the fragment manager adds the returned root itself.
        _binding = FragmentUserLocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views; the observers below are bound to
        // viewLifecycleOwner, so they stop with it.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The local loader is shown only while the lookup is LOADING and is hidden for both
        // SUCCESS and ERROR.
        viewModel.observeCurrentLocation(viewLifecycleOwner) { geoRequest ->
            toggleLocalLoader(geoRequest.status == Resource.Status.LOADING)

            if (geoRequest.status == Resource.Status.SUCCESS) {
                geoRequest.data?.let { results ->
                    val geolocationRows: ArrayList<View> = ArrayList()
                    // Rows are labelled by position: index 0 as latitude, 1 as longitude, and
                    // every later entry without a label. Three results give a latitude row, a
                    // longitude row and an unlabelled row.
                    for ((i, data) in results.withIndex())
                        geolocationRows.add(
                            when (i) {
                                0 -> createSimpleRow(R.string.LOCATION_LATITUDE_LABEL, data)
                                1 -> createSimpleRow(R.string.LOCATION_LONGITUDE_LABEL, data)
                                else -> createSimpleRow(0, data)
                            }
                        )
                    showLocationResults(geolocationRows)
                }
            }

            if (geoRequest.status == Resource.Status.ERROR)
                // Only these three messages get feedback; a null or any other error message is
                // silently ignored. NO_PROVIDERS offers to open the system location settings.
                when (geoRequest.error?.message) {
                    "NO_PROVIDERS" -> AlertManager.with(requireContext()).showConfirmation(
                        R.string.LOCATION_FAILED_LOOKUP,
                        R.string.LOCATION_FAILED_LOOKUP_NO_PROVIDERS
                    ) {
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                    "NO_LOCATION" -> Toast.makeText(
                        context,
                        getString(R.string.LOCATION_FAILED_LOOKUP_TIMEDOUT), Toast.LENGTH_SHORT
                    ).show()
                    "UNABLE_TO_DECODE" -> Toast.makeText(
                        context,
                        getString(R.string.LOCATION_FAILED_LOOKUP_GEOLOOKUP), Toast.LENGTH_SHORT
                    ).show()
                }

        }
        // On success the stored text replaces the field and the cursor moves to its end, for
        // example to position 6 for "Madrid".
        viewModel.observeMyLocation(viewLifecycleOwner) { mylocationRequest ->
            if (mylocationRequest.status == Resource.Status.SUCCESS) {
                binding.locationEdit.setText(mylocationRequest.data)
                if(!mylocationRequest.data.isNullOrEmpty()) binding.locationEdit.setSelection(mylocationRequest.data!!.length)
            }
        }

        // Called after both observers are registered so the loaded value reaches the field.
        viewModel.getMyLocation()

        binding.locationCurrent.setOnClickListener {
            // Fine permission is asked only after coarse is granted, and the lookup starts only
            // when both are granted; a denial at either step ends the flow with no message.
            PermissionUtils.checkCoarseLocationPermission(activity as BaseActivity)
                .observe(viewLifecycleOwner) { isCoarseGranted ->
                    isCoarseGranted?.let { (isGranted, _) ->
                        if (isGranted) {
                            PermissionUtils.checkFineLocationPermission(activity as BaseActivity)
                                .observe(viewLifecycleOwner) { isFineGranted ->
                                    isFineGranted?.let { (isGranted, _) ->
                                        if (isGranted) {
                                            // The Geocoder uses the app locale from LocaleManager,
                                            // so decoded place names follow the app language.
                                            val locationManager =
                                                (activity as BaseActivity).getSystemService(Context.LOCATION_SERVICE) as LocationManager

                                            viewModel.getCurrentLocation(
                                                locationManager,
                                                Geocoder(
                                                    requireContext(),
                                                    LocaleManager.getLocale()
                                                )
                                            )
                                        }
                                    }
                                }
                        }
                    }
                }
        }

        binding.locationEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // The error appears once the length reaches the counter maximum, not only when
                    // it is exceeded: with a maximum of 50 it shows at 50 characters and clears
                    // again at 49.
                    binding.locationEditLayout.error =
                        if (it.length >= binding.locationEditLayout.counterMaxLength) {
                            getString(R.string.ALERT_MAX_LENGTH)
                        } else {
                            null
                        }
                }
            }
        })

        binding.locationMap.setOnClickListener {
            // Needs more than four characters, so "Rome" does nothing while "Paris" opens the map.
            if ((binding.locationEdit.text?.length?: 0) > 4)
                startActivity(createLocationIntent())
        }

        // Selecting all means the first keystroke replaces the loaded text instead of appending to
        // it.
        UiUtils.showKeyboard(binding.locationEdit)
        binding.locationEdit.selectAll()
    }

    private fun createLocationIntent(): Intent {
        // The 0,0 coordinates carry no position; the map app searches for the query instead.
        // Uri.encode escapes spaces and reserved characters, so "New York" becomes "New%20York".
        val uri = String.format("geo:0,0?q=%s", Uri.encode(binding.locationEdit.text.toString()))
        return Intent(Intent.ACTION_VIEW, Uri.parse(uri))
    }

    /**
     * A label of 0 means "no label": the label view is hidden and the guideline is moved to 0 so
     * the value takes the full row width. Tapping a row appends its value through
     * nameSelectedListener.
     */
    private fun createSimpleRow(@StringRes label: Int, value: String): View {
        val row = LayoutInflater.from(context).inflate(R.layout.item_info_row, null)
        val labelView = row.findViewById<TextView>(R.id.info_row_label)
        val valueView = row.findViewById<TextView>(R.id.info_row_value)
        val guideline = row.findViewById<Guideline>(R.id.guideline)
        if (label == 0) {
            labelView.visibility = View.GONE
            val params = guideline.layoutParams as ConstraintLayout.LayoutParams
            params.guidePercent = 0F
            guideline.layoutParams = params
        } else labelView.setText(label)
        valueView.text = value

        row.setOnClickListener {
            nameSelectedListener.invoke(value)
        }

        return row
    }

    private fun showLocationResults(geolocationRows: ArrayList<View>) {
        // Old rows are removed first so repeated lookups replace the list instead of stacking, and
        // the text is selected so the user can overwrite it.
        binding.locationEdit.selectAll()
        binding.locationGeolocationContainer.removeAllViews()

        for (row in geolocationRows)
            binding.locationGeolocationContainer.addView(row)
    }

    companion object {
        /**
         * Callers get the wrapper returned by SubToolbarFragment.create, not the bare fragment.
         */
        fun create(): Fragment {
            val fragment = UserLocationFragment()
            return SubToolbarFragment.create(fragment)
        }
    }
}
