/*
 * Obtains a one-shot device location from the GPS and network providers with a ten-second timeout,
 * turns it into readable strings with a Geocoder and publishes loading, results and error codes
 * through an observable. getCurrentLocation must run first, because it stores the LocationManager
 * and Geocoder that gotLocation and the timeout task later use. A GPS fix goes straight to
 * gotLocation. A network fix is only kept until the timeout hands it on. gotLocation then stops
 * the timer and both listeners and geocodes on an IO thread. Separately, the user's stored
 * location text is read and saved through the contact info repository and published on a second
 * observable.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import android.annotation.SuppressLint
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.data.repository.ContactInfoRepository
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask

class LocationDataModel(dataModelProvider: DataModelProvider) : BaseDataModel(dataModelProvider) {

    /**
     * Carries the user's stored location text, posted by getMyLocation and after a successful
     * save.
     */
    private val myLocationObservable: MutableDataObservable<Resource<String>> =
        MutableDataObservable()

    /**
     * Posts loading, then success or an error code: NO_PROVIDERS, NO_LOCATION or UNABLE_TO_DECODE.
     * On success, and on an empty geocoder answer, the list starts with the latitude and then the
     * longitude.
     */
    private val locationObservable: MutableDataObservable<Resource<ArrayList<String>>> =
        MutableDataObservable()
    /**
     * Latest fix. It is reset to null at each request, and the timeout uses null to decide on
     * NO_LOCATION.
     */
    private var location: Location? = null
    private var geocoder: Geocoder? = null

    private var locationManager: LocationManager? = null
    /**
     * gotLocation cancels this timer, and a cancelled Timer cannot schedule again, so
     * getCurrentLocation replaces it before each request.
     */
    private var timer: Timer? = Timer("LocationTimer")
    /**
     * A GPS fix ends the request at once through gotLocation.
     */
    private val locationListenerGPS: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            gotLocation(location)
        }

        override fun onProviderDisabled(provider: String) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onStatusChanged(
            provider: String,
            status: Int,
            extras: Bundle
        ) {
        }
    }
    /**
     * A network fix is only stored; it is used when the timeout fires, so a network-only request
     * always waits the full timeout.
     */
    private val locationListenerNETWORK: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            this@LocationDataModel.location = location
        }

        override fun onProviderDisabled(provider: String) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onStatusChanged(
            provider: String,
            status: Int,
            extras: Bundle
        ) {
        }
    }

    private fun getUserInfoRepository(): ContactInfoRepository =
        getRepository(ContactInfoRepository::class.java) as ContactInfoRepository

    /**
     * Called by location listeners or time out. Converts location into human readable
     * information.
     *
     * @param location    Location info received from OS
     */
    private fun gotLocation(location: Location) {
        LogManager.d("LocationDataModel:gotLocation")
        // Cancelling stops the pending timeout, so it cannot later post NO_LOCATION or run
        // gotLocation a second time.
        if (timer != null) {
            timer!!.cancel()
        }
        // Both listeners are removed so that a late fix from the other provider does not overwrite
        // the location after it has been handled.
        if (locationManager != null) {
            locationManager!!.removeUpdates(locationListenerGPS)
        }
        if (locationManager != null) {
            locationManager!!.removeUpdates(locationListenerNETWORK)
        }
        this.location = location
        if (geocoder != null) {
            // getFromLocation blocks while it looks up the address, so the work runs on the IO
            // scheduler and posts its result from inside map.
            Flowable.just(Pair(location, geocoder!!)).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).map {
                    val res = ArrayList<String>()
                    // add coordinates for the case when geocoder works
                    // but can't give any meaningful results.
                    res.add(it.first.latitude.toString())
                    res.add(it.first.longitude.toString())
                    // A maximum of 1 is passed, so at most one address is handled.
                    var addresses: List<Address>?
                    addresses = it.second.getFromLocation(
                        it.first.latitude,
                        it.first.longitude,
                        1
                    )
                    if (addresses != null) {
                        for (address in addresses) {
                            val max = address.maxAddressLineIndex
                            if (max >= 0) {
                                for (i in 0..max) {
                                    val line = address.getAddressLine(i)
                                    // Only exact matches already in the list are skipped, so each
                                    // string appears once.
                                    if (line != null && line.isNotEmpty() && !res.contains(line)) {
                                        res.add(line)
                                    }
                                }
                            }
                            val name = address.featureName
                            if (name != null && name.isNotEmpty() && !res.contains(name)) {
                                res.add(name)
                            }
                            // equals with ignoreCase treats two nulls as equal, and it skips the
                            // house number when it only differs in case from featureName; for
                            // example, "12B" and "12b" keep only "12B".
                            if (!address.featureName.equals(address.subThoroughfare, true)) {
                                val feature = address.subThoroughfare
                                if (feature != null && feature.isNotEmpty() && !res.contains(
                                        feature
                                    )
                                ) {
                                    res.add(feature)
                                }
                            }
                            // The fields are added from most specific to most general: street,
                            // locality, sub-admin area, admin area, country, country code and
                            // postal code.
                            val thoroughfare = address.thoroughfare
                            if (thoroughfare != null && thoroughfare.isNotEmpty() && !res.contains(
                                    thoroughfare
                                )
                            ) {
                                res.add(thoroughfare)
                            }

                            val locality = address.locality
                            if (locality != null && locality.isNotEmpty() && !res.contains(
                                    locality
                                )
                            ) {
                                res.add(locality)
                            }

                            val subAdmin = address.subAdminArea
                            if (subAdmin != null && subAdmin.isNotEmpty() && !res.contains(
                                    subAdmin
                                )
                            ) {
                                res.add(subAdmin)
                            }

                            val admin = address.adminArea
                            if (admin != null && admin.isNotEmpty() && !res.contains(
                                    admin
                                )
                            ) {
                                res.add(admin)
                            }

                            val country = address.countryName
                            if (country != null && country.isNotEmpty() && !res.contains(
                                    country
                                )
                            ) {
                                res.add(country)
                            }
                            val countryCode = address.countryCode
                            if (countryCode != null && countryCode.isNotEmpty() && !res.contains(
                                    countryCode
                                )
                            ) {
                                res.add(countryCode)
                            }
                            val postalCode = address.postalCode
                            if (postalCode != null && postalCode.isNotEmpty() && !res.contains(
                                    postalCode
                                )
                            ) {
                                res.add(postalCode)
                            }
                        }
                    }
                    // Returns an error when the geocoder returns an empty list. The list still
                    // carries the coordinates, so callers can show them. A null list is reported
                    // as success with coordinates only. A failed lookup posts the same error below.
                    locationObservable.postValue(
                        if (addresses != null && addresses.isEmpty())
                            Resource.error("UNABLE_TO_DECODE", res)
                        else
                            Resource.success(res)
                    )
                    // The mapped list is not used, because subscribe ignores it; only the posts
                    // inside map reach observers.
                    res
                }.subscribe({}, { locationObservable.postValue(Resource.error("UNABLE_TO_DECODE", null)) })
        }

    }

    /**
     * No permission check is made here, so the caller must already hold location permission.
     */
    @SuppressLint("MissingPermission")
    fun getCurrentLocation(
        locationManager: LocationManager,
        geocoder: Geocoder
    ) {
        this.locationManager = locationManager
        this.geocoder = geocoder
        // Clearing the old fix stops a location from an earlier request from being reported by
        // this request's timeout.
        location = null
        locationObservable.postValue(Resource.loading(null))
        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // The method goes on after this error, so after ten seconds the timeout also posts
        // NO_LOCATION.
        if (!gpsEnabled && !networkEnabled) {
            LogManager.e("LocationDataModel: no location provider is available")
            locationObservable.postValue(Resource.error("NO_PROVIDERS", null))
        }
        if (timer != null) {
            timer = Timer("LocationTimer")
        }
        // After 10000 ms, if GPS has not answered, the stored network fix is geocoded if there is
        // one. Otherwise NO_LOCATION is posted.
        timer?.schedule(LocationTimeOut(locationManager, locationListenerGPS, locationListenerNETWORK) {
            if (location == null) {
                locationObservable.postValue(Resource.error("NO_LOCATION", null))
            }
            if (location != null) {
                gotLocation(location!!)
            }
        },
            10000.toLong()
        )
        // With a null looper, the callback is delivered on the calling thread's looper.
        if (networkEnabled) {
            locationManager.requestSingleUpdate(
                LocationManager.NETWORK_PROVIDER,
                locationListenerNETWORK,
                null
            )
        }
        if (gpsEnabled) {
            locationManager.requestSingleUpdate(
                LocationManager.GPS_PROVIDER,
                locationListenerGPS,
                null
            )
        }
    }

    fun getCurrentLocationObservable(): DataObservable<Resource<java.util.ArrayList<String>>> = locationObservable

    /**
     * Timer used to trigger timeout for the case when service provider can't respond in time.
     */
    class LocationTimeOut(
        private val locationManager: LocationManager,
        private val locationListenerGPS: LocationListener,
        private val locationListenerNETWORK: LocationListener,
        private val onTimedOut: () -> Unit
    ) : TimerTask() {
        /**
         * Runs on the timer thread. Both listeners are removed before the callback, so a fix that
         * arrives late is not delivered after the timeout.
         */
        @SuppressLint("MissingPermission")
        override fun run() {
            locationManager.removeUpdates(locationListenerGPS)
            locationManager.removeUpdates(locationListenerNETWORK)
            onTimedOut()
        }
    }

    /**
     * Nothing is posted when the repository returns no user details.
     */
    fun getMyLocation() {
        getUserInfoRepository().getMyUserDetails()?.let {
            myLocationObservable.postValue(Resource.success(it.location))
        }
    }

    fun getMyLocationObservable(): DataObservable<Resource<String>> = myLocationObservable

    fun saveMyLocation(location: String) {
        getUserInfoRepository().getMyUserDetails()?.let {
            // Saving is skipped when the text only differs in case; for example, "Paris" against a
            // stored "paris" sends no request.
            if (!location.equals(it.location, true)) {
                // The returned UserInfo is changed before the save request, whatever its outcome.
                it.location = location
                object : NetworkBoundResource<UserInfo>() {
                    override fun getApiFlowable() = getUserInfoRepository().saveUserInfo(it)
                }.observe { resource ->
                    if (resource.status == Resource.Status.SUCCESS) {
                        // Only a successful save is posted. copyForType keeps the resource status
                        // and passes on the location that the server returned.
                        myLocationObservable.postValue(resource.copyForType(resource.data?.location))
                    }
                }
            }
        }
    }
}
