/*
 * Turns the IM client's connection callbacks into LiveData. Construction posts the current status
 * and registers the listener, and onCleared unregisters it so ChatManager stops calling a dead
 * view model.
 */
package cn.meldeno.sigap.module

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.wildfirechat.remote.ChatManager
import cn.wildfirechat.remote.OnConnectionStatusChangeListener

/**
 * The IM connection status as LiveData: the current one first, then each change.
 */
class IMConnectionStatusViewModel : ViewModel(), OnConnectionStatusChangeListener {
    private val statusLiveData = MutableLiveData<Int>()

    init {
        statusLiveData.postValue(ChatManager.Instance().connectionStatus)
        ChatManager.Instance().addConnectionChangeListener(this)
    }

    fun getStatusLiveData(): MutableLiveData<Int> = statusLiveData

    override fun onConnectionStatusChange(status: Int) {
        // postValue is allowed from any thread, but observers see only the last of several values
        // posted before the main thread runs.
        statusLiveData.postValue(status)
    }

    override fun onCleared() {
        ChatManager.Instance().removeConnectionChangeListener(this)
    }
}
