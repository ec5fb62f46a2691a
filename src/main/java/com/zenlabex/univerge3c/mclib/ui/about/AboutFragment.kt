/*
 * Shows the about screen as a fragment hosted inside a SubToolbarFragment, which create() builds.
 * Its view binding exists only from onCreateView until onDestroyView. onViewCreated sets the
 * sub-toolbar title, fills the version label, adds the long-press build-info dialog, and gates
 * LogActivity behind a password prompt. onPause schedules the same one-second delayed check as the
 * activity, saving the current log as the previous log if the app is then in the background.
 */
package com.zenlabex.univerge3c.mclib.ui.about

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.app.ApplicationProvider
import com.zenlabex.univerge3c.mclib.databinding.ActivityAboutBinding
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.ui.log.LogActivity
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager

class AboutFragment : BaseFragment() {

    /**
     * Set to null in onDestroyView so the fragment holds no views after they are destroyed.
     * Outside that window the binding getter throws on the null.
     */
    private var _binding: ActivityAboutBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = ActivityAboutBinding.inflate(inflater, container, false)
        val root: View = binding.root

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // The posted task uses no views or binding, so it still works if onDestroyView runs before
        // the second is up.
        Handler(Looper.getMainLooper()).postDelayed({
            if (ApplicationProvider.isBackground) {
                LogManager.getInstance().writeCurrentLogToPreviousLogFile()
            }
        }, 1000)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getSubToolbar()?.setTitle(R.string.ABOUT_VIEW_TITLE)
        binding.aboutVersion.apply {
            // If the fragment has no activity, the safe calls stop before getPackageInfo. info is
            // then null, so a null versionName is passed to the format.
            val info = activity?.packageManager?.getPackageInfo(activity?.packageName.toString(), PackageManager.GET_META_DATA)
            text =
                String.format(getString(R.string.MOBILECLIENT_VERSION_LABEL), info?.versionName)
            setOnLongClickListener {
                AlertDialog.Builder(requireContext()).apply {
                    setView(R.layout.alert_build_info)
                }.show()
                true
            }
        }
        binding.aboutShowlogbutton.setOnClickListener {
            AlertManager.with(requireContext()).passwordRequest(
                R.string.LOG_PASSWORD_TITLE
            ) { input ->
                if (input == LOG_PASSWORD) {
                    // The Intent is built with the hosting activity as its context.
                    startActivity(Intent(activity, LogActivity::class.java))
                } else {
                    AlertManager.with(requireContext()).showError(
                        R.string.ALERT_ERROR_TITLE,
                        R.string.PASSWORD_FAILED_MESSAGE
                    )
                }
            }
        }
    }

    companion object {
        fun create(): Fragment {
            // create() returns the SubToolbarFragment wrapper rather than the AboutFragment
            // itself. Setting hideSubToolbar to false keeps the sub-toolbar shown, and
            // onViewCreated sets the title on it.
            val frm = (SubToolbarFragment.create(AboutFragment()) as SubToolbarFragment).apply {
                hideSubToolbar = false
            }
            return frm
        }

        /**
         * Compared with the text entered in the password prompt before LogActivity is started.
         */
        private const val LOG_PASSWORD = "6633222"
    }
}
