/*
 * Manages a PKCS12 file of client certificates and their private keys: it imports a certificate
 * from raw bytes and a password, deletes entries, reloads the list and tracks which certificate is
 * selected. Each public action posts a loading state, does the work on an IO thread and posts the
 * resulting status code to a status observable. Every successful reload also posts the sorted list
 * to a second observable. All file access goes through one synchronized method that loads the
 * store, optionally adds or removes an entry, writes the whole store back and rebuilds the list.
 * The list, the loaded flag, the store password and the selection are kept in the repository from
 * the base class.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import android.text.TextUtils
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.data.repository.CertificatesRepository
import com.zenlabex.univerge3c.mclib.models.certificates.ClientCertificate
import com.zenlabex.univerge3c.mclib.models.certificates.ClientCertificateStatus
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.Collections

class CertificatesDataModel(dataModelProvider: DataModelProvider) : BaseDataModel(dataModelProvider) {

    /**
     * Directory holding the store file; setPath replaces it, and each reload reads it afresh.
     */
    private var CERTIFICATES_PATH = "COMPLETED_FROM_VM"
    /**
     * Name of the PKCS12 file inside CERTIFICATES_PATH that every add, delete and reload reads or
     * rewrites.
     */
    private val CERTIFICATES_FILE = "cc.nec3cp12"

    /**
     * Receives loading(null) when an action starts, then success wrapping the status code, so
     * failures also arrive as a success Resource carrying an error status.
     */
    private val clientCertificateStatusObservable: MutableDataObservable<Resource<ClientCertificateStatus>> = MutableDataObservable()
    /**
     * Receives the sorted certificate list after each successful reload.
     */
    private val certificatesObservable: MutableDataObservable<Resource<ArrayList<ClientCertificate>>> = MutableDataObservable()

    private val certificatesRepos: CertificatesRepository
        get() = getRepository(CertificatesRepository::class.java)

    /**
     * Stored in the repository rather than in this object; import checks it to decide whether the
     * list must be loaded before the duplicate check, and a successful reload sets it to true.
     */
    private var loaded: Boolean
        get() = certificatesRepos.loaded
        set(loaded) {
            certificatesRepos.loaded = loaded
        }

    val certificateStatusObservable: DataObservable<Resource<ClientCertificateStatus>>
        get() = clientCertificateStatusObservable

    fun getCertificatesObservable(): DataObservable<Resource<ArrayList<ClientCertificate>>> {
        return certificatesObservable
    }

    /**
     * Read on each alias during a reload, so the selected certificate object is re-bound to the
     * freshly loaded entry.
     */
    val selectedCertificateAlias: String
        get() = certificatesRepos.selectedCertificateAlias

    /**
     * Sorts by common name ignoring case, so "alice" comes before "Bob". When either name is null
     * it returns a fixed negative value whatever the order of the arguments.
     */
    class ClientCertificateComparator : Comparator<ClientCertificate> {
        override fun compare(left: ClientCertificate, right: ClientCertificate): Int {
            return if (left.commonName == null || right.commonName == null)
                -3
            else
                left.commonName!!.compareTo(right.commonName!!, ignoreCase = true)
        }
    }

    /**
     * Builds a ClientCertificate from one store entry, reading the key with the repository
     * password. The key must be a PrivateKey and the certificate an X509Certificate, otherwise the
     * casts throw.
     */
    private fun getCertificateFromKeystore(keyStore: KeyStore, alias: String): ClientCertificate {
        val clientCertificate = ClientCertificate()
        clientCertificate.alias = alias
        val key = keyStore.getKey(alias, certificatesRepos.certificatePassword)
        clientCertificate.privateKey = key as PrivateKey

        var cert = keyStore.getCertificate(alias)

        clientCertificate.certificate = cert as X509Certificate
        clientCertificate.certificateChain = keyStore.getCertificateChain(alias)

        // The common name is taken from the CN entries of the subject DN
        val myCert = (cert as X509Certificate).subjectDN.toString()
        // The subject DN is split on commas and each part on "=", so "CN=Alice, O=Org" gives
        // ["CN","Alice"] and ["O","Org"].
        var rdn = myCert.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var names = ArrayList<Array<String>>()

        for (i in rdn) {
            val tmp = i.trim { it <= ' ' }
            val types = tmp.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            names.add(types)
        }

        val commonNames = ArrayList<Array<String>>()
        for (name in names) {
            when (name[0]) {
                "CN" -> commonNames.add(name)
                else -> {
                }
            }
        }
        // If several CN parts exist, the last one wins: "CN=Alice, CN=Dev" yields "Dev". With no
        // CN part this method leaves commonName unset.
        for (name in commonNames) {
            clientCertificate.commonName = name[1]
        }

        return clientCertificate
    }

    /**
     * Parses the uploaded bytes with the password the user typed, rejects duplicates and otherwise
     * hands the entry to the store. Only the first alias in the uploaded file is imported.
     */
    private fun importCertificateFromStream(certStream: ByteArray?, keyPassword: String): ClientCertificateStatus {
        LogManager.d(LogManager.ModuleLayer.SERVICE, "ClientCertificateModel::importCertificateFromStream [start]")
        if (certStream == null) {
            LogManager.e(LogManager.ModuleLayer.SERVICE, "ClientCertificateModel::importCertificateFromStream [e]")
            return ClientCertificateStatus.ERROR_INVALID_CERTIFICATE
        }
        // Stays at ERROR_UNKNOWN_ERROR after a successful parse, which lets the checks below
        // proceed to the add step.
        var ret = ClientCertificateStatus.ERROR_UNKNOWN_ERROR
        val `is` = ByteArrayInputStream(certStream)

        try {
            val keyStore = KeyStore.getInstance("PKCS12")
            keyStore.load(`is`, keyPassword.toCharArray())
            var alias: String?
            var clientCertificate: ClientCertificate? = null
            val aliases = keyStore.aliases()
            if (aliases.hasMoreElements()) {
                alias = aliases.nextElement() as String
                clientCertificate = getCertificateFromKeystore(keyStore, alias)
            } else {
                ret = ClientCertificateStatus.ERROR_INVALID_CERTIFICATE
            }
            if (ret != ClientCertificateStatus.ERROR_INVALID_CERTIFICATE) {
                // Duplicate detection needs the stored list, so a reload runs first if none has
                // succeeded yet.
                if (!loaded) {
                    refreshListAndAddOrDeleteCertificate(null, null)
                }
                val certificateList = certificatesRepos.certificateList
                if (certificateList != null) {
                    val repeatedCertificates = ArrayList<ClientCertificate>()
                    for (certificate in certificateList) {
                        if (clientCertificate!!.isSameCertificate(certificate)) {
                            repeatedCertificates.add(certificate)
                        }
                    }
                    // Any match, however many, turns the result into ERROR_DUPLICATE and skips the
                    // add.
                    for (certificate in repeatedCertificates) {
                        ret = ClientCertificateStatus.ERROR_DUPLICATE
                    }
                }
            }
            if (ret != ClientCertificateStatus.ERROR_INVALID_CERTIFICATE && ret != ClientCertificateStatus.ERROR_DUPLICATE) {
                // The entry is re-saved under the repository password, not the password used for
                // the uploaded file, and the reload's status becomes the result.
                ret = refreshListAndAddOrDeleteCertificate(clientCertificate, null)
            }
            try {
                `is`.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        } catch (e: IOException) {
            val exMsg = e.message
            if (exMsg != null) {
                if (exMsg.contains("PKCS12 key store mac invalid - wrong password or corrupted file")) {
                    ret = ClientCertificateStatus.ERROR_INVALID_PASSWORD
                } else if (exMsg.contains("stream does not represent a PKCS12 key store")) {
                    ret = ClientCertificateStatus.ERROR_INVALID_CERTIFICATE
                } else {
                    ret = ClientCertificateStatus.ERROR_INVALID_CERTIFICATE
                    LogManager.e(LogManager.ModuleLayer.SERVICE, e.message)
                }
            }
            try {
                `is`.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }

        } catch (e: Exception) {
            ret = ClientCertificateStatus.ERROR_UNKNOWN_ERROR
            e.printStackTrace()
            try {
                `is`.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }

        }

        LogManager.d(LogManager.ModuleLayer.SERVICE, "ClientCertificateModel::importCertificateFromStream [end]")
        return ret
    }

    /**
     * Synchronized so that imports, deletes and refreshes running on IO threads never read or
     * rewrite the store file at the same time. Passing both arguments as null only reloads.
     */
    @Synchronized
    private fun refreshListAndAddOrDeleteCertificate(clientCertificate: ClientCertificate?, deleteCertificate: ClientCertificate?): ClientCertificateStatus {
        LogManager.d(LogManager.ModuleLayer.SERVICE, "ClientCertificateModel::refreshListAndAddOrDeleteCertificate [start]")
        LogManager.d(LogManager.ModuleLayer.SERVICE, String.format("ClientCertificateModel::refreshListAndAddOrDeleteCertificate store new certificate: %s, delete certificate: %s", clientCertificate != null, deleteCertificate != null))

        var ret = ClientCertificateStatus.SUCCESS
        var certificates = ArrayList<ClientCertificate>()
        val sslArchive = File(CERTIFICATES_PATH)
        var inputStream: FileInputStream? = null
        var outputStream: FileOutputStream? = null

        try {
            if (!sslArchive.exists()) {
                sslArchive.mkdirs()
            }

            val file = File(CERTIFICATES_PATH, CERTIFICATES_FILE)

            // When the file does not exist yet, inputStream stays null and load(null, ...) creates
            // an empty store, so the first import starts from nothing.
            if (file.exists()) {
                inputStream = FileInputStream(file)
            }

            val keyStore = KeyStore.getInstance("PKCS12")
            keyStore.load(inputStream, certificatesRepos.certificatePassword)

            if (clientCertificate != null) { // store new certificate
                // Set before writing, so an exception during the add leaves this error status and
                // the list is not published.
                ret = ClientCertificateStatus.ERROR_UNKNOWN_ERROR
                keyStore.setKeyEntry(clientCertificate.alias, clientCertificate.privateKey, certificatesRepos.certificatePassword, clientCertificate.certificateChain)
                outputStream = FileOutputStream(file)
                keyStore.store(outputStream, certificatesRepos.certificatePassword)
            }

            if (deleteCertificate != null) {  // delete certificate
                ret = ClientCertificateStatus.ERROR_UNKNOWN_ERROR
                // The selection is cleared if it is the certificate being removed, so it does not
                // keep pointing at a deleted entry.
                if (deleteCertificate.isSameCertificate(certificatesRepos.selectedCertificate)) {
                    certificatesRepos.selectedCertificate = null
                }
                keyStore.deleteEntry(deleteCertificate.alias)
                // Deleting rewrites the whole store; if both arguments are given, the file is
                // written twice.
                outputStream = FileOutputStream(file)
                keyStore.store(outputStream, certificatesRepos.certificatePassword)
            }

            var alias: String?
            var clientCertificateTmp: ClientCertificate
            val aliases = keyStore.aliases()

            // Rebuilds the list from every alias now in the store, re-binding the selected
            // certificate by alias.
            while (aliases.hasMoreElements()) {
                alias = aliases.nextElement() as String
                clientCertificateTmp = getCertificateFromKeystore(keyStore, alias)
                certificates.add(clientCertificateTmp)
                if (clientCertificateTmp.alias == selectedCertificateAlias) {
                    certificatesRepos.selectedCertificate = clientCertificateTmp
                }
            }
            ret = ClientCertificateStatus.SUCCESS
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: CertificateException) {
            e.printStackTrace()
        } catch (e: UnrecoverableKeyException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } finally {
            if (inputStream != null) {
                inputStream.close()
            }
            if (outputStream != null) {
                outputStream.close()
            }
        }

        // Only a successful pass sorts, saves and publishes the list and marks it loaded.
        if (ret == ClientCertificateStatus.SUCCESS) {
            Collections.sort(certificates, ClientCertificateComparator())
            certificatesRepos.certificateList = certificates
            // A non-empty saved alias takes priority for selection. Otherwise a newly added
            // certificate becomes the selected object, although the saved alias is not updated.
            if (!TextUtils.isEmpty(certificatesRepos.selectedCertificateAlias)) {
                val certificateList = certificatesRepos.certificateList
                if (certificateList != null) {
                    val selectedCertificate = certificateList.firstOrNull { p -> p.alias == certificatesRepos.selectedCertificateAlias }
                    if (selectedCertificate != null) {
                        certificatesRepos.selectedCertificate = selectedCertificate
                    }
                }
            } else if (clientCertificate != null) {
                val certificateList = certificatesRepos.certificateList
                if (certificateList != null) {
                    val selectedCertificate = certificateList.firstOrNull { p -> clientCertificate.isSameCertificate(p) }
                    if (selectedCertificate != null) {
                        certificatesRepos.selectedCertificate = selectedCertificate
                    }
                }
            }
            certificatesObservable.postValue(Resource.success(certificatesRepos.certificateList))
            loaded = true
        }
        LogManager.d(LogManager.ModuleLayer.SERVICE, "ClientCertificateModel::refreshListAndAddOrDeleteCertificate [end]")
        return ret
    }

    /**
     * Runs the delete on an IO thread and posts its status on the main thread.
     */
    fun deleteCertificate(certificate: ClientCertificate) {
        clientCertificateStatusObservable.postValue(Resource.loading(null))
        Flowable.just(certificate)
                .subscribeOn(Schedulers.io())
                .map { refreshListAndAddOrDeleteCertificate(null, certificate) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { clientCertificateStatus -> clientCertificateStatusObservable.postValue(Resource.success(clientCertificateStatus)) }
    }

    /**
     * Unlike the other actions this sets no scheduler and posts nothing: the reload runs on the
     * subscriber's thread only when subscribed. The list passed to just() is ignored by map.
     */
    fun refreshCert(): Flowable<ClientCertificateStatus> {
        return Flowable.just(certificatesRepos.certificateList)
                .map { refreshListAndAddOrDeleteCertificate(null, null) }

    }

    /**
     * Same reload as refreshCert, but started immediately on an IO thread, with loading and result
     * states posted to the status observable.
     */
    fun refreshCertificates() {
        clientCertificateStatusObservable.postValue(Resource.loading(null))
        Flowable.just(certificatesRepos.certificateList)
                .subscribeOn(Schedulers.io())
                .map { refreshListAndAddOrDeleteCertificate(null, null) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { clientCertificateStatus -> clientCertificateStatusObservable.postValue(Resource.success(clientCertificateStatus)) }
    }

    fun setSelectedCertificate(certificate: ClientCertificate?) {
        // A null certificate, or one without an alias, stores an empty alias, which makes later
        // reloads skip reselection by alias.
        certificatesRepos.selectedCertificateAlias = if (certificate == null) "" else certificate.alias ?: ""
        certificatesRepos.selectedCertificate = certificate
    }

    /**
     * The import, including any reload it triggers, runs on an IO thread; the status code is
     * posted on the main thread.
     */
    fun startImportingCertificates(certificateData: ByteArray, certificatePassword: String) {
        clientCertificateStatusObservable.postValue(Resource.loading(null))
        Flowable.just(certificatesRepos.certificateList)
                .subscribeOn(Schedulers.io())
                .map { importCertificateFromStream(certificateData, certificatePassword) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { clientCertificateStatus -> clientCertificateStatusObservable.postValue(Resource.success(clientCertificateStatus)) }
    }

    /**
     * Takes effect on the next reload or import, since the path is read each time the store is
     * opened.
     */
    fun setPath(path: String) {
        this.CERTIFICATES_PATH = path
    }

}
