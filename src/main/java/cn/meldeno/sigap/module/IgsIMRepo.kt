package cn.meldeno.sigap.module

import cn.meldeno.sigap.auth.data.IMToken
import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.base.http.mapData
import cn.meldeno.sigap.base.rx.SchedulersProvider
import io.reactivex.Flowable
import javax.inject.Inject

/**
 * The IM part's data from the server.
 */
class IgsIMRepo @Inject constructor(
    private val api: IgsIMApi,
    private val schedulersProvider: SchedulersProvider
) {

    fun getIgsIMToken(userId: String, deviceId: String): Flowable<IMToken> =
        api.getIMToken(userId, deviceId).mapData().applySchedulers(schedulersProvider)
}
