/*
 * Lists the client certificates that the view model holds and lets the user import, select and
 * delete them. User actions go to CertificatesViewModel, and the screen redraws from its two
 * LiveData streams. The certificate list rebuilds the ListView, and the operation status ends the
 * progress and reports an import's outcome. An import runs from the document picker through
 * onActivityResult, which reads the file into memory and then asks for a password before handing
 * both to the view model.
 */
package com.zenlabex.univerge3c.mclib.ui.certificates

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.models.certificates.ClientCertificate
import com.zenlabex.univerge3c.mclib.models.certificates.ClientCertificateStatus
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.main.ToolbarActivity
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.viewmodel.CertificatesViewModel

/**
 * The client certificates for the server login: imports one from a file with its password,
 * selects the one to use (a tap; a tap on the selected one clears the choice) and deletes one (a
 * long press).
 */
class CertificatesActivity : ToolbarActivity() {
    private lateinit var viewModel: CertificatesViewModel
    private lateinit var listView: ListView
    /**
     * Kept in the same order as the adapter built in showCertificates, so a click position indexes
     * it directly.
     */
    private var certificates: List<ClientCertificate> = emptyList()

    /**
     * Only the outcome of an import is reported; refreshes and deletions update the list alone.
     */
    private var importing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_certificates)
        setTitle(R.string.CERTMGMT_VIEW_TITLE)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(false)
            val isRightToLeft = resources.getBoolean(R.bool.is_right_to_left)
            // In a right-to-left layout the up arrow points forward, since back lies to the right.
            it.setHomeAsUpIndicator(ThemeManager.getDrawableWithTintAttr(if (isRightToLeft) R.drawable.baseline_arrow_forward_white_24 else R.drawable.ic_arrow_back, R.attr.toolbarTextColor))
        }

        viewModel = getViewModel(CertificatesViewModel::class.java)
        listView = findViewById(R.id.certificates_list)
        listView.emptyView = findViewById<TextView>(R.id.certificates_empty).apply {
            setText(R.string.CERTMGMT_NO_CERTS)
        }
        listView.setOnItemClickListener { _, _, position, _ ->
            val certificate = certificates[position]
            // Selection is compared by alias. A tap on the chosen certificate clears the stored
            // selection and its check mark; a tap on any other certificate makes that one the
            // selection.
            if (certificate.alias == viewModel.getSelectedCertificateAlias()) {
                viewModel.setSelectedCertificate(null)
                listView.setItemChecked(position, false)
            } else {
                viewModel.setSelectedCertificate(certificate)
            }
        }
        listView.setOnItemLongClickListener { _, _, position, _ ->
            val certificate = certificates[position]
            // Deletion runs only after this confirmation, which is titled with the certificate's
            // name.
            AlertManager.with(this).showConfirmation(nameOf(certificate), R.string.DELETE) {
                // The selection is cleared before deletion, so the stored choice does not name a
                // certificate that is being removed.
                if (certificate.alias == viewModel.getSelectedCertificateAlias()) {
                    viewModel.setSelectedCertificate(null)
                }
                viewModel.deleteCertificate(certificate)
            }
            // Returning true consumes the long press, so no item click follows it.
            true
        }
        val importButton: Button = findViewById(R.id.certificates_import)
        importButton.setText(R.string.FILE_TRANSFER_SELECT_FILE)
        importButton.setOnClickListener {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            startActivityForResult(intent, IMPORT_REQUEST_CODE)
        }

        viewModel.certificatesObservable.observe(this) {
            // Loading and error emissions leave the current list on screen.
            if (it?.status == Resource.Status.SUCCESS) {
                showCertificates(it.data ?: arrayListOf())
            }
        }
        viewModel.certificatesStatusObservable.observe(this) {
            // Every finished status ends the progress. Only an import started here goes on to show
            // a message, and a null or LOADING status changes nothing.
            if (it == null || it.status == Resource.Status.LOADING) return@observe
            hideProgress()
            if (!importing) return@observe
            importing = false
            // Each known failure maps to its own message. Any other value, including null data,
            // falls to the keychain error.
            when (it.data) {
                ClientCertificateStatus.SUCCESS -> AlertManager.with(this)
                    .showError(R.string.CERTMGMT_VIEW_TITLE, R.string.CERTIMPORT_SUCCESSFUL_TITLE)
                ClientCertificateStatus.ERROR_DUPLICATE -> showImportError(R.string.CERTIMPORT_ERROR_DUPLICATE)
                ClientCertificateStatus.ERROR_INVALID_PASSWORD -> showImportError(R.string.CERTIMPORT_PASSWORD_INCORRECT)
                ClientCertificateStatus.ERROR_INVALID_CERTIFICATE -> showImportError(R.string.CERTIMPORT_ERROR_DECODE)
                else -> showImportError(R.string.CERTIMPORT_ERROR_KEYCHAIN)
            }
        }
        viewModel.refreshCertificates()
    }

    /**
     * Uses the common name if it is non-empty, else the alias, else an empty string. For example,
     * commonName "" with alias "a1" shows "a1".
     */
    private fun nameOf(certificate: ClientCertificate): String =
        certificate.commonName?.takeIf { it.isNotEmpty() } ?: certificate.alias.orEmpty()

    private fun showCertificates(list: List<ClientCertificate>) {
        certificates = list
        // The adapter is rebuilt on each emission; name i in it matches certificates[i].
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, list.map { nameOf(it) })
        val selected = viewModel.getSelectedCertificateAlias()
        // Nothing is checked when no alias is selected, so an empty selection never matches a
        // certificate whose alias is empty.
        list.forEachIndexed { index, certificate ->
            listView.setItemChecked(index, selected.isNotEmpty() && certificate.alias == selected)
        }
    }

    private fun showImportError(message: Int) {
        AlertManager.with(this).showError(R.string.CERTIMPORT_FAILED_TITLE, message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and results for other requests are ignored.
        if (requestCode != IMPORT_REQUEST_CODE || resultCode != Activity.RESULT_OK) return
        val uri = data?.data ?: return
        val bytes = try {
            // The whole file is read into memory. A null stream, or any failure while reading,
            // leads to the read error below.
            contentResolver.openInputStream(uri)?.use { it.readBytes() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (bytes == null) {
            showImportError(R.string.CERTIMPORT_ERROR_READING_FILE)
            return
        }
        // importing is set only once a password is given. If the prompt is dismissed, nothing
        // starts and no status is reported.
        AlertManager.with(this).passwordRequest(R.string.CERTIMPORT_PASSWORD_TITLE) { password ->
            importing = true
            showProgress()
            viewModel.startImportingCertificates(bytes, password)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up closes the screen; the call still falls through to the superclass.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val IMPORT_REQUEST_CODE = 401
    }
}
