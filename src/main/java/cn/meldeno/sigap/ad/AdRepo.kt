/*
 * Wraps the ad endpoint for callers in the core scope. It unwraps the API result, fails after a
 * 10-second timeout, and turns any error into an empty list. The returned stream never errors, and
 * it runs on the provided schedulers.
 */
package cn.meldeno.sigap.ad

import cn.meldeno.sigap.base.di.annotation.CoreScope
import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.base.http.unwrapResult
import cn.meldeno.sigap.base.rx.SchedulersProvider

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

@CoreScope
class AdRepo @Inject constructor(
        private val adApi: AdApi,
        private val schedulersProvider: SchedulersProvider
) {
    fun loadFeedAds(scene: Int): Flowable<List<FeedAds>> {
        return adApi.feedAds(scene)
                .unwrapResult()
                .timeout(10, TimeUnit.SECONDS)
                .onErrorReturn {
                    it.printStackTrace()
                    mutableListOf()
                }.applySchedulers(schedulersProvider)
    }
}
