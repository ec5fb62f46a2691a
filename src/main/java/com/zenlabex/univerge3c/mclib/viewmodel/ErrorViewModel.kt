/*
 * Lets a UI lifecycle owner observe the errors of the error-handling data model as UiAlertError
 * values.
 */
package com.zenlabex.univerge3c.mclib.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.map

import com.zenlabex.univerge3c.mclib.data.datamodels.ErrorHandlingDataModel
import com.zenlabex.univerge3c.mclib.models.UiAlertError
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel

class ErrorViewModel : BaseViewModel() {

	//region helpers

	fun observe(owner: LifecycleOwner, observer: Observer<UiAlertError?>) {
		// The identity map builds a new LiveData that mirrors the data model's error LiveData, so
		// the caller's observer is attached to that copy and tied to the caller's lifecycle.
		getDataModel(ErrorHandlingDataModel::class.java).errorObservable.map { it }
			.observe(owner, observer)
	}

	//endregion
}
