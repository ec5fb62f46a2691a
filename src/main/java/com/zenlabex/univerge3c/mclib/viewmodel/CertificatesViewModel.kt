/*
 * Connects client-certificate storage to the UI. On init it points the data model at a
 * subdirectory named c under the app's file directory. It then mirrors the data model's status and
 * certificate-list streams into its own LiveData. The remaining methods forward actions to the
 * data model, and their effects reach the UI only through those two observables.
 */
package com.zenlabex.univerge3c.mclib.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.data.datamodels.CertificatesDataModel
import com.zenlabex.univerge3c.mclib.models.certificates.ClientCertificate
import com.zenlabex.univerge3c.mclib.models.certificates.ClientCertificateStatus
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import java.io.File

class CertificatesViewModel : BaseViewModel() {

    /**
     * These mutable backing fields are exposed read-only through the two properties below.
     */
    private val certStatusObservable = MutableLiveData<Resource<ClientCertificateStatus>>()
    private val certObservable = MutableLiveData<Resource<ArrayList<ClientCertificate>>>()

    val certificatesObservable: LiveData<Resource<ArrayList<ClientCertificate>>>
        get() = certObservable

    val certificatesStatusObservable: LiveData<Resource<ClientCertificateStatus>>
        get() = certStatusObservable

    override fun onInit() {
        // For example, if the file directory is /data/app/files, the certificates path becomes
        // /data/app/files/c.
        certDataModel.setPath(resourceProvider.fileDir.path + File.separator + "c")

        certDataModel.certificateStatusObservable.observe(this) { certificateStatus ->
            certStatusObservable.postValue(certificateStatus)
        }

        certDataModel.getCertificatesObservable().observe(this) { certificates ->
            certObservable.postValue(certificates)
        }
    }

    fun deleteCertificate(certificate: ClientCertificate) {
        certDataModel.deleteCertificate(certificate)
    }

    fun getSelectedCertificateAlias(): String = certDataModel.selectedCertificateAlias

    fun refreshCertificates() {
        certDataModel.refreshCertificates()
    }

    fun setSelectedCertificate(certificate: ClientCertificate?) {
        certDataModel.setSelectedCertificate(certificate)
    }

    /**
     * Only starts the import; any outcome has to arrive through the observables.
     */
    fun startImportingCertificates(certificateData: ByteArray, certificatePassword: String) {
        certDataModel.startImportingCertificates(certificateData, certificatePassword)
    }

    /**
     * Looked up through getDataModel on each access.
     */
    private val certDataModel: CertificatesDataModel
        get() = getDataModel(CertificatesDataModel::class.java)
}
