/*
 * Base ViewModel whose launch helpers start coroutines in viewModelScope and log any Exception
 * thrown by the block under tag.
 */
package com.cymezo.collect.ui.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {
    val errorMessage = MutableLiveData<String>()
    var tag: String = javaClass.simpleName

    fun launch(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch {
            try {
                this.block()
            } catch (e: Exception) {
                LogUtil.error(tag, e)
                // viewModelScope runs on the main thread, so a direct value assignment is allowed
                // here.
                errorMessage.value = e.message
            }
        }
    }

    /**
     * Unlike launch, failures go to the caller's error callback instead of errorMessage.
     */
    fun launchWithErrorHandler(block: suspend CoroutineScope.() -> Unit, error: ((java.lang.Exception) -> Unit)) {
        viewModelScope.launch {
            try {
                this.block()
            } catch (e: Exception) {
                LogUtil.error(tag, e)
                error.invoke(e)
            }
        }
    }
}
