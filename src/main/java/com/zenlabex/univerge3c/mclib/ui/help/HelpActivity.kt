/*
 * Hosts the help pages in a WebView with back and forward buttons and an up arrow that closes the
 * screen. onCreate sets up the toolbar, attaches a WebViewClient, loads the help URL for the
 * current language from HelpViewModel and shows progress until the first page finishes. The client
 * routes main-frame load errors to an alert followed by a blank page. It opens links to any host
 * other than HelpViewModel.HELP_HOST in an outside app, so only help pages stay inside the
 * WebView.
 */
package com.zenlabex.univerge3c.mclib.ui.help

import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.StringRes
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.databinding.ActivityHelpBinding
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.main.ToolbarActivity
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.viewmodel.HelpViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.base.ViewModelManager

class HelpActivity : ToolbarActivity() {
    private lateinit var binding: ActivityHelpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setTitle(R.string.BUTTON_HELP_LABEL)

        // The title set above is not drawn by the action bar because setDisplayShowTitleEnabled is
        // false; the bar only shows the up arrow.
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(false)

            // In right-to-left layouts the up arrow points forward, so it still points toward the
            // screen edge it leads back to.
            val isRightToLeft = resources.getBoolean(R.bool.is_right_to_left)
            it.setHomeAsUpIndicator(ThemeManager.getDrawableWithTintAttr(if (isRightToLeft) R.drawable.baseline_arrow_forward_white_24 else R.drawable.ic_arrow_back, R.attr.toolbarTextColor))
        }

        val settings = binding.webView.settings
        settings.javaScriptEnabled = true

        val client = object : WebViewClient() {

            // Any main page load failure shows an error alert and then loads a blank page, so the
            // failed page is not left on screen. A host lookup or connection failure gets the
            // no-internet message instead of the generic one.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                var code = R.string.HELP_PAGE_NOT_AVAILABLE

                if (TextUtils.equals(description, "net::ERR_NAME_NOT_RESOLVED") || errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT) {
                    code = R.string.HELP_NO_INTERNET
                }

                showError(code)
                binding.webView.loadUrl("about:blank")
            }

            // Only main-frame errors reach the alert path, so a failed image or script does not
            // blank a page that otherwise loaded.
            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView, req: WebResourceRequest, rerr: WebResourceError) {
                if (req.isForMainFrame) {
                    onReceivedError(view, rerr.errorCode, rerr.description.toString(), req.url.toString())
                }
            }

            // This also runs when the blank page loads after an error, which clears the progress
            // shown in onCreate.
            override fun onPageFinished(view: WebView, url: String) {
                hideProgress()
            }

            // Returning true stops the WebView from loading the link itself. If no app can open
            // it, the exception is only printed and the tap does nothing.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)
                val loadHelpPage = uri.host.equals(HelpViewModel.HELP_HOST, ignoreCase = true)

                if (!loadHelpPage) {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }

                    return true
                }
                return false
            }
        }
        // The client is attached before the first loadUrl so that errors on the initial load are
        // handled.
        binding.webView.webViewClient = client
        val viewModel = ViewModelManager.get(this, HelpViewModel::class.java)
        binding.webView.loadUrl(viewModel.getCurrentLanguageHelpUrl())
        showProgress()

        // goBack and goForward do nothing when the WebView has no history in that direction.
        binding.previous.setOnClickListener { binding.webView.goBack() }
        binding.next.setOnClickListener { binding.webView.goForward() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The event is still passed to super after finish().
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Every error alert uses the same socket-error title, and only the message changes.
     */
    fun showError(@StringRes message: Int) {
        AlertManager.with(this).showError(R.string.SOCKET_ERROR_MESSAGE, message)
    }
}
