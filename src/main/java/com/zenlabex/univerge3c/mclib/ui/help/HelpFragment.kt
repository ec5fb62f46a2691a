/*
 * Shows the help page for the current language in a WebView, with buttons that step back and
 * forward through its history. The view binding exists only while the view does. onViewCreated
 * sets the title, installs the WebView client, starts the load and shows the local loader.
 * Main-frame load errors become an alert chosen by error kind.
 */
package com.zenlabex.univerge3c.mclib.ui.help

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.databinding.ActivityHelpBinding
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.viewmodel.HelpViewModel

/**
 * This is the fragment form of the Help screen. It inflates the same layout as HelpActivity and
 * gets its title from the sub-toolbar.
 */
class HelpFragment : BaseFragment() {

    /**
     * Nullable so the view hierarchy can be let go in onDestroyView while the fragment itself
     * lives on.
     */
    private var _binding: ActivityHelpBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ActivityHelpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any use of binding after this point throws, so nothing may touch the view once it is
        // destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getSubToolbar()?.setTitle(R.string.BUTTON_HELP_LABEL)

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {

            // As in HelpActivity: a failed load shows an error alert, then a blank page.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                var code = R.string.HELP_PAGE_NOT_AVAILABLE

                // A name lookup or connection failure counts as no internet: for example,
                // ERROR_HOST_LOOKUP gives HELP_NO_INTERNET. Any other error keeps the generic
                // not-available text.
                if (TextUtils.equals(description, "net::ERR_NAME_NOT_RESOLVED") ||
                    errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT) {
                    code = R.string.HELP_NO_INTERNET
                }

                showError(code)
                view.loadUrl("about:blank")
            }

            override fun onReceivedError(view: WebView, req: WebResourceRequest, rerr: WebResourceError) {
                // Only the page itself reports; a failed image or script inside it shows no alert.
                // The failure is passed to the older overload so both paths share one handling.
                if (req.isForMainFrame) {
                    onReceivedError(view, rerr.errorCode, rerr.description.toString(), req.url.toString())
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                toggleLocalLoader(false)
            }

            // Only the help host stays in the WebView; any other link goes to an external app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)
                // A link without a host, such as mailto:, gives null here, which compares unequal,
                // so it too goes out to another app.
                if (!uri.host.equals(HelpViewModel.HELP_HOST, ignoreCase = true)) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    // True keeps the WebView from loading the link even when no app could open it;
                    // then the failure is only logged.
                    return true
                }
                return false
            }
        }
        val viewModel = getViewModel(HelpViewModel::class.java)
        binding.webView.loadUrl(viewModel.getCurrentLanguageHelpUrl())
        // The loader is hidden again in onPageFinished.
        toggleLocalLoader(true)

        binding.previous.setOnClickListener { binding.webView.goBack() }
        binding.next.setOnClickListener { binding.webView.goForward() }
    }

    private fun showError(@StringRes message: Int) {
        // With no context (fragment detached), no alert is shown.
        context?.let { AlertManager.with(it).showError(R.string.SOCKET_ERROR_MESSAGE, message) }
    }

    companion object {
        fun create(): Fragment {
            // Callers get the SubToolbarFragment wrapper with its sub-toolbar left visible, not
            // HelpFragment itself.
            val frm = (SubToolbarFragment.create(HelpFragment()) as SubToolbarFragment).apply {
                hideSubToolbar = false
            }
            return frm
        }
    }
}
