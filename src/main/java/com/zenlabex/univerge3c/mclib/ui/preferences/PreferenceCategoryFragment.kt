/*
 * Shows the settings categories as a divided list and opens the matching preference screen when
 * one is tapped. The list comes from the activity's PreferencesViewModel, which has one list for
 * dialer mode and another for normal mode. Taps come back from the adapter as string resource ids
 * and are routed through flowControl() to a detail fragment. The view binding exists only between
 * onCreateView and onDestroyView, and create() hands callers this fragment wrapped in a
 * SubToolbarFragment.
 */
package com.zenlabex.univerge3c.mclib.ui.preferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.databinding.ViewRecyclerviewBinding
import com.zenlabex.univerge3c.mclib.dialermode.ui.preferences.categories.DMSoftPhonePreferenceFragment
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.preferences.categories.CellularPreferenceFragment
import com.zenlabex.univerge3c.mclib.ui.preferences.categories.GeneralPreferenceFragment
import com.zenlabex.univerge3c.mclib.ui.preferences.categories.SoftPhonePreferenceFragment
import com.zenlabex.univerge3c.mclib.viewmodel.PreferencesViewModel
import com.zenlabex.univerge3c.mclib.widgets.DividerItemDecoration

class PreferenceCategoryFragment : BaseFragment() {

    private var _binding: ViewRecyclerviewBinding? = null
    /**
     * Non-null access that is only valid while the view exists; reading it before onCreateView or
     * after onDestroyView throws a NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var preferenceVM : PreferencesViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is fetched before inflation so that onViewCreated can read its category
        // lists.
        preferenceVM = getActivityViewModel(PreferencesViewModel::class.java)
        _binding = ViewRecyclerviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the view hierarchy be released while the fragment itself
        // stays alive.
        _binding = null
    }

    private lateinit var adapter : PreferenceCategoryAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe call skips setting the title when no sub toolbar is available.
        getSubToolbar()?.setTitle(R.string.SETTING_TAB_TITLE)
        adapter = PreferenceCategoryAdapter(false)
        binding.itemList.layoutManager = LinearLayoutManager(context)
        binding.itemList.addItemDecoration(
            DividerItemDecoration(requireContext(), R.drawable.list_divider)
        )
        binding.itemList.adapter = adapter

        val categoryList : ArrayList<Int>

        // The dialer mode flag picks the source list, so the two modes can offer different
        // categories, such as the telephony entry.
        if (ApplicationSettings.preferencesManager.isDialerModeEnabled) {
            categoryList = preferenceVM.dialerModePreferenceCategories
        } else {
            categoryList = preferenceVM.preferenceCategories
        }

        adapter.setItems(categoryList)

        // Observing with viewLifecycleOwner ends the subscription at onDestroyView, so a recreated
        // view does not register a second handler.
        adapter.onItemClickedObservable.observe(viewLifecycleOwner) { category ->
            when (category) {
                R.string.SETTING_SECTION_GENERAL -> flowControl()?.navigateToDetails(
                    GeneralPreferenceFragment.create(),true
                )
                R.string.SETTING_SECTION_SOFTPHONE -> flowControl()?.navigateToDetails(
                    SoftPhonePreferenceFragment.create(),true
                )
                R.string.SETTING_SECTION_CELLULAR -> flowControl()?.navigateToDetails(
                    CellularPreferenceFragment.create(),true
                )
                R.string.SETTING_SECTION_TELEPHONY -> flowControl()?.navigateToDetails(
                    DMSoftPhonePreferenceFragment.create(),true
                )
            }
            // This runs after every tap, whether or not a screen was opened.
            adapter.notifyDataSetChanged()
        }
    }

    companion object {

        /**
         * Callers get the SubToolbarFragment container, not this fragment directly.
         */
        fun create(): Fragment = SubToolbarFragment.create(PreferenceCategoryFragment())
    }
}
