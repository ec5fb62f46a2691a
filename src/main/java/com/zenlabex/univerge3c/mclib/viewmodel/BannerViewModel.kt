/*
 * Exposes a host's login banner to the UI as LiveData. onInit points the certificates data model
 * at a directory under the app's files folder and relays each banner result carrying data as a
 * LoginBannerModel. getLoginBanner starts the fetch, and readers get the relayed stream through
 * handleErrors.
 */
package com.zenlabex.univerge3c.mclib.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.data.datamodels.BannerDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.CertificatesDataModel
import com.zenlabex.univerge3c.mclib.models.LoginBannerModel
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import java.io.File

class BannerViewModel : BaseViewModel() {

    override fun onInit() {
        val d =
            getDataModel(CertificatesDataModel::class.java) as CertificatesDataModel
        // A files directory of /x/files gives the path /x/files/c.
        d.setPath(resourceProvider.fileDir.path + File.separator + "c")
        bannerDataModel.loginBannerObservable.observe(this) {
            // Results with null data are dropped; a null banner text becomes an empty string, and
            // the previous logon failures are attached before posting.
            it.data?.let {ls->
                _loginBannerObservable.postValue(it.copyForType(LoginBannerModel(ls.bannerText?:"").also { m->
                    m.setFailuresInfo(ls.previousLogonFailures)
                }))
            }

        }
    }
    /**
     * Looked up again through getDataModel on every access, with no cached instance.
     */
    private val bannerDataModel: BannerDataModel
        get() = getDataModel(BannerDataModel::class.java) as BannerDataModel

    fun getLoginBanner(host: String?){
        // A null host sends no request, so the observable keeps its last value.
        if(host!=null)
            bannerDataModel.getLoginBanner(host)
    }

    private val _loginBannerObservable = MutableLiveData<Resource<LoginBannerModel>>()

    val loginBannerObservable: LiveData<Resource<LoginBannerModel>>
        get() = handleErrors(_loginBannerObservable)

}
