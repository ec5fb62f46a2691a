package com.zenlabex.univerge3c.mclib.api.base

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.zenlabex.univerge3c.mclib.api.converter.utils.McException
import com.zenlabex.univerge3c.mclib.utils.AbsentLiveData

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Subclasses must supply createCall and may override loadFromDb, shouldFetch and saveCallResult;
 * the init block runs the whole flow during construction, so those overrides are called from the
 * constructor.
 */
@Deprecated("User NetworkBoundResource")
abstract class NetworkBoundResourceV1<ResultType> @MainThread
constructor() {

    // Single output stream: it starts as loading and then receives a success or error value built
    // from either the cached source or the network result.
    private val result = MediatorLiveData<Resource<ResultType>>()
    // Set by runOnce; it receives every value that internalObserver sees, including the terminal
    // one.
    private var externalObserver: Observer<Resource<ResultType>>? = null

    fun asLiveData(): MutableLiveData<Resource<ResultType>> {
        return result
    }

    // Null-aware equality used by setValue to drop repeated emissions; two nulls count as equal,
    // otherwise Resource's own equals decides.
    private fun equals(o1: Any?, o2: Any?): Boolean {
        if (o1 == null) {
            return o2 == null
        }
        return o2 != null && o1 == o2
    }

    // Runs on an io thread inside the Rx map, before the item reaches the main thread, and is
    // skipped for null items.
    @WorkerThread
    protected open fun saveCallResult(item: ResultType) {}

    @MainThread
    protected open fun shouldFetch(data: ResultType?): Boolean {
        return true
    }

    @MainThread
    protected open fun loadFromDb(): ResultType? {
        // The null default turns the cached source into an AbsentLiveData.
        return null
    }

    @MainThread
    protected abstract fun createCall(): Flowable<ResultType>

    // Forwards updates to the external observer and stops observing once a terminal state arrives
    private val internalObserver = object : Observer<Resource<ResultType>> {
        override fun onChanged(resource: Resource<ResultType>) {
            // Loading values pass through with the observer still attached, but after a success or
            // error the forever-observer is detached, so runOnce leaves nothing registered.
            if (resource != null && (resource.status === Resource.Status.SUCCESS || resource.status === Resource.Status.ERROR)) {
                removeObserver()
            }
            // Forwarding happens after removal, so the terminal value still reaches the external
            // observer.
            externalObserver?.onChanged(resource)
        }
    }

    private fun removeObserver() {
        result.removeObserver(internalObserver)
    }

    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        // createCall and saveCallResult run on the io scheduler, and each emitted item is then
        // handed to the main thread, where it is wrapped as LiveData and added as a success
        // source.
        createCall().subscribeOn(Schedulers.io())
            .map { result ->
                if (result != null) {
                    saveCallResult(result)
                }
                result
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { result ->
                    this@NetworkBoundResourceV1.result.addSource(toLiveData(result)) { newData ->
                        this.setValue(Resource.success(newData))
                    }
                }, Consumer { err ->
                    this@NetworkBoundResourceV1.result.removeSource(dbSource)

                    // addSource throws if the same LiveData is added with a different observer, so
                    // dbSource is removed before being re-added to emit the cached data as an error.
                    this@NetworkBoundResourceV1.result.addSource(dbSource) { newData ->
                        setValue(
                            Resource.error<ResultType>(
                                err as? McException, newData)
                        )
                    }
                }
            )
    }

    // A non-null value becomes a MutableLiveData that already holds it, so adding it as a source
    // emits at once; null becomes an AbsentLiveData.
    private fun toLiveData(resultType: ResultType?): LiveData<ResultType> {
        return if (resultType == null) {
            AbsentLiveData.create() as LiveData<ResultType>
        } else {
            MutableLiveData<ResultType>().apply {
                this.value = resultType
            }
        }
    }

    @MainThread
    private fun setValue(newValue: Resource<ResultType>) {
        // For example, if the cache and the network both yield an equal success, the second one is
        // dropped, so observers see it only once.
        if (!equals(result.value, newValue)) {
            result.value = newValue
        }
    }

    // observeForever must be called on the main thread; only one external observer is kept, so a
    // second call replaces the first.
    fun runOnce(observer: Observer<Resource<ResultType>>) {
        externalObserver = observer
        result.observeForever(internalObserver)
    }

    // Emits loading, then either serves the cached data or fetches from the network
    init {
        // This is set synchronously in the constructor, so an observer attached later first sees
        // loading.
        result.value = Resource.loading(null)
        val dbSource: LiveData<ResultType> = toLiveData(loadFromDb())
        result.addSource(dbSource, object : Observer<ResultType> {
            override fun onChanged(newData: ResultType) {
                // Removed first so the cached value decides fetching only once; re-adding dbSource below
                // re-delivers its current value as success.
                result.removeSource(dbSource)
                // newData is the loadFromDb result, delivered as the initial value of the cached
                // source.
                if (shouldFetch(newData)) {
                    fetchFromNetwork(dbSource)
                } else {
                    result.addSource(dbSource) { cachedData -> setValue(Resource.success(cachedData)) }
                }
            }
        })
    }
}
