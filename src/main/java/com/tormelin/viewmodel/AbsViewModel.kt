package com.tormelin.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/** Base of the app's view models: a loading flag that screens observe to show a waiting view. */
open class AbsViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    val loading = MutableLiveData<Boolean>()

    /** Safe from any thread. */
    fun setLoading(isLoading: Boolean) {
        loading.postValue(isLoading)
    }
}
