/*
 * Loads one value from a local source and then from the network, and reports each state change to
 * a single listener as a Resource. A caller attaches a listener and calls observe. fetch then
 * emits LOADING, reads the synchronous cache or the local Flowable, and uses shouldFetch to choose
 * between reporting the local value as success and subscribing to the API Flowable on an io
 * thread. Network values pass through saveData before they are reported. All subscriptions share
 * one CompositeDisposable, which cancel disposes and replaces.
 */
package com.zenlabex.univerge3c.mclib.api.base

import android.util.Log
import androidx.annotation.MainThread
import com.zenlabex.univerge3c.mclib.api.base.Resource.Status.*
import com.zenlabex.univerge3c.mclib.api.converter.utils.McException
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class NetworkBoundResource<DataType: Any> @MainThread constructor() {
  companion object {
    private const val TAG = "NetworkBoundResource"
  }
  private var onResultMessage: String? = null
  fun setOnResultMessage(message: String?) {
    // Only the first non-null message without "success" (case ignored) is kept until a network
    // result consumes it, so "Timeout" is stored, "Success" is dropped, and a second message is
    // ignored.
    if (onResultMessage == null && message != null && !message.contains("success", true)) {
      onResultMessage = message
    }
  }
  private var disposableBag = CompositeDisposable()
  /**
   * observe reads this status to tell whether a fetch may still be running.
   */
  private var data = Resource<DataType>(NOT_INITIALIZED, null, null)
  private var listener: ((Resource<DataType>) -> Unit)? = null
  private var tag: String? = null

  constructor(callTag: String) : this() {
    tag = callTag
  }

  fun observe(oldData: DataType? = null, listener: (Resource<DataType>) -> Unit): Unit = synchronized(this) {
    when (data.status) {
      NOT_INITIALIZED -> {
      }
      LOADING -> {
        this.listener = listener
        // The bag is cleared on each network result, so LOADING with an empty, undisposed bag
        // means nothing is pending. The stale state is then reset and a new fetch starts;
        // otherwise the running fetch reports to the new listener.
        if (!disposableBag.isDisposed && disposableBag.size() == 0) {
          data = Resource(NOT_INITIALIZED, null, null)
          fetch(oldData = oldData)
        }
        return
      }
      ERROR -> {
      }
      SUCCESS -> {
      }
    }
    this.listener = listener
    fetch(oldData = oldData)
  }

  /**
   * Unlike the other overload, this keeps the current listener and can skip local data or delay
   * the request.
   */
  fun observe(forceRefreshData: Boolean = false, delayMillis: Long = 0L, oldData: DataType? = null) : Unit = synchronized(this) {
    when (data.status) {
      NOT_INITIALIZED -> {
      }
      LOADING -> {
        if (!disposableBag.isDisposed && disposableBag.size() == 0) {
          data = Resource(NOT_INITIALIZED, null, null)
        } else return
      }
      ERROR -> {
      }
      SUCCESS -> {
      }
    }
    fetch(forceRefreshData, delayMillis, oldData)
  }

  /**
   * Other fields of Resource, such as the error, are not compared.
   */
  private infix fun Resource<DataType>.eq(other: Resource<DataType>): Boolean =
    status == other.status && this.data == other.data

  @MainThread
  private fun setValue(newValue: Resource<DataType>) = synchronized(this) {
    // Locks the resource, as observe does, so calls of the listener from the main thread and from a
    // fetch's thread never overlap. Values equal in both status and data are dropped, so the listener
    // is not notified twice with the same state.
    if (!(data eq newValue)) {
      data = newValue
      listener?.invoke(newValue)
    }
  }

  fun attach(observer: (Resource<DataType>) -> Unit): NetworkBoundResource<DataType> {
    listener = observer
    return this
  }

  /**
   * A disposed CompositeDisposable cannot take new subscriptions, so a fresh one is created for
   * later fetches.
   */
  fun cancel() {
    disposableBag.dispose()
    disposableBag.clear()
    disposableBag = CompositeDisposable()
  }

  private fun fetch(force: Boolean = false, delayMillis: Long = 0L, oldData: DataType? = null) {
    setValue(Resource.loading(oldData))
    // The status of the local Resource passed to the callback selects the route.
    if (!force) loadFromLocal {
      when (it.status) {
        NOT_INITIALIZED -> {
          if (shouldFetch(it)) fetchFromNetwork(delayMillis = delayMillis)
          else setValue(it.copy(status = SUCCESS))
        }
        ERROR -> {
          fetchFromNetwork(delayMillis = delayMillis)
        }
        SUCCESS -> {
          // The local data is passed on so that a network error can still carry it.
          if (shouldFetch(it)) fetchFromNetwork(it.data, delayMillis)
          else setValue(it.copy(status = SUCCESS))
        }
        LOADING -> {}
      }

    }
    else {
      fetchFromNetwork(delayMillis = delayMillis)
    }
  }

  private fun fetchFromNetwork(oldData: DataType? = null, delayMillis: Long, retry: Boolean = true) {
    disposableBag.add(
      getApiFlowable()
        .delay(delayMillis, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.computation())
        .map() {
          // The value is saved on the computation thread before the listener sees it.
          it?.run(::saveData)
          it
        }
        .subscribe({
          // Emptying the bag marks that no request is pending, which lets observe start over while
          // the status is still LOADING.
          disposableBag.clear()
          if (onResultMessage.isNullOrEmpty()) setValue(Resource.success(it))
          else {
            setValue(Resource.error(onResultMessage!!, it))
            onResultMessage = null
          }
        }, {
          disposableBag.clear()
          it.message?.run { Log.e(TAG, this) }
          setValue(Resource.error(it.takeIf { it is McException } as McException?, oldData))
          // Retry once, unless the failure was an authorization error
          it.message?.run {
            // A message such as "HTTP 401" stops here, and any other message repeats the request
            // once with retry false, so a second failure ends it. A failure without a message is
            // not retried.
            if (retry && !contains("401")) fetchFromNetwork(oldData, delayMillis, false)
          }
        })
    )
  }

  private fun loadFromLocal(callback: (Resource<DataType>) -> Unit) {
    val cachedData = loadFromCache()
    if (cachedData != null) {
      data = Resource.loading(cachedData)
      setValue(Resource.loading(cachedData))
      // On a cache hit the callback runs synchronously on the calling thread.
      callback(Resource.success(cachedData))
      return
    }
    getLocalFlowable()?.run {
      disposableBag.add(subscribeOn(Schedulers.io())
        .observeOn(Schedulers.computation())
        .subscribe({
          setValue(Resource.loading(it))
          callback(Resource.success(it))
        }, {
          val isMcException = it is McException
          // Errors that are not McException are reported without an exception.
          setValue(Resource.error(it.takeIf { isMcException } as McException?, null))
          callback(Resource.error(it.takeIf { isMcException } as McException?, null))
        }))
    } ?: callback(Resource(NOT_INITIALIZED, null, null))
  }

  protected abstract fun getApiFlowable(): Flowable<DataType>

  /**
   * Saves each value but applies no delay, threading, retry or listener update.
   */
  fun getApiCall(): Flowable<DataType> {
    return getApiFlowable().map() {
      it?.run(::saveData)
      it
    }
  }

  protected open fun saveData(response: DataType) {

  }

  protected open fun loadFromCache(): DataType? = null
  protected open fun getLocalFlowable(): Flowable<DataType>? = null
  /**
   * With this default, every non-forced fetch also goes to the network.
   */
  protected open fun shouldFetch(localData: Resource<DataType>): Boolean = true
}
