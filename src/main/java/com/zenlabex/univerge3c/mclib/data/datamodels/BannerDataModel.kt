/*
 * Fetches the login banner for a host and publishes each Resource state to loginBannerObservable.
 * Each request first refreshes the client certificate, then asks ApiRepository for the API version
 * with the banner included. It builds a LoginBanner from the response and keeps it for the cache
 * step.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.data.repository.ApiRepository
import com.zenlabex.univerge3c.mclib.models.LoginBanner
import io.reactivex.Flowable

class BannerDataModel(dataModelProvider: DataModelProvider) : BaseDataModel(dataModelProvider) {

    /**
     * The last banner built by a fetch, or null until one succeeds; loadFromCache returns it.
     */
    private var loginBanner: LoginBanner? = null

    /**
     * Kept private so only this class posts; callers see the read-only loginBannerObservable view.
     */
    private val mutableLoginBannerObservable = MutableDataObservable<Resource<LoginBanner>>()
    val loginBannerObservable: DataObservable<Resource<LoginBanner>> get() = mutableLoginBannerObservable

    private val appAndApiRepository: ApiRepository
        get() =
            this.getRepository(ApiRepository::class.java) as ApiRepository

    private val certificatesDataModel: CertificatesDataModel
        get() =
            this.getDataModel(CertificatesDataModel::class.java) as CertificatesDataModel


    /**
     * forceRefresh is not used: the banner is fetched and certificates are refreshed on every call.
     */
    fun getLoginBanner(host : String, forceRefresh: Boolean = false) {
        (object :
            NetworkBoundResource<LoginBanner>(){
            override fun getApiFlowable(): Flowable<LoginBanner> {
                // concatMap starts the version call only after the certificate refresh emits, so
                // the banner request follows each refresh.
                return certificatesDataModel.refreshCert().concatMap { clientCertificateStatus ->
                    appAndApiRepository
                        .retrieveApiVersion(requestLoginBanner = true)
                        .getApiCall().map {  checkAPIVersionResponse ->
                            loginBanner = LoginBanner(host, checkAPIVersionResponse.loginBannerText, checkAPIVersionResponse.logonFailureInfo)
                            loginBanner!!
                    }

                }
            }

            // Returns true for any local data, so every call fetches from the network.
            override fun shouldFetch(localData: Resource<LoginBanner>) = true

            override fun loadFromCache(): LoginBanner? {
                return loginBanner
            }

        }).observe {
            // Forwards every Resource handed to observe to subscribers of loginBannerObservable.
            mutableLoginBannerObservable.postValue(it)
        }

    }
}
