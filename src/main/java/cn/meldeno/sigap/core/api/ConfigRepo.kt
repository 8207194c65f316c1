/*
 * Gives callers the configuration calls of ConfigApi with the envelopes already unwrapped,
 * extractData for calls that return data and extractSuccess for calls that return a Boolean.
 * Threading differs by method. Calls ending in applySchedulers get their scheduling from the
 * injected provider. getSystemMenus, getModuleVersions and getDeskMenus only set subscribeOn to io
 * with no observeOn, so their subscribers must switch threads themselves before touching the UI.
 */
package cn.meldeno.sigap.core.api

import cn.meldeno.sigap.base.di.annotation.CoreScope
import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.base.http.extractData
import cn.meldeno.sigap.base.http.extractSuccess
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.core.data.AdConfig
import cn.meldeno.sigap.core.data.AppMenu
import cn.meldeno.sigap.core.data.CollectionPlayLoad
import cn.meldeno.sigap.core.data.DeskMenu
import cn.meldeno.sigap.core.data.ModuleVersions
import cn.meldeno.sigap.core.data.NoticePayload
import cn.meldeno.sigap.core.data.SystemPublish

import io.reactivex.Flowable

import javax.inject.Inject

/**
 * Injected within CoreScope, so one instance is shared by everything in that scope.
 */
@CoreScope
class ConfigRepo @Inject constructor(private val configApi: ConfigApi, private val schedulersProvider: SchedulersProvider) {

    /**
     * Emits only the unwrapped menu map; no observeOn is applied here.
     */
    fun getSystemMenus(): Flowable<Map<String, List<AppMenu>>> {
        return configApi.systemMenus()
            .extractData()
            .subscribeOn(schedulersProvider.io())
    }

    fun getSystemPublish(): Flowable<SystemPublish> {
        return configApi.getAnnouncementDetail()
            .extractData()
            .applySchedulers(schedulersProvider)
    }

    /**
     * subscribeOn acts on the subscription wherever it sits in the chain, so placing it before
     * extractData behaves like the other io-only calls.
     */
    fun getModuleVersions(): Flowable<ModuleVersions> {
        return configApi.moduleVersion()
            .subscribeOn(schedulersProvider.io())
            .extractData()
    }

    /**
     * Wraps the two strings into a NoticePayload in the order content, then type.
     */
    fun sendNotice(content: String, noticeType: String): Flowable<Boolean> {
        val notice = NoticePayload(content, noticeType)
        return configApi.sendNotice(notice)
            .extractSuccess()
            .applySchedulers(schedulersProvider)
    }

    /**
     * 获取广告配置
     */
    fun getAdConfig(model: Int): Flowable<AdConfig> {
        // The model value is passed straight through to the query parameter.
        return configApi.getSystemAlert(model)
            .extractData()
            .applySchedulers(schedulersProvider)
    }

    /**
     * Emits the Boolean produced by extractSuccess rather than any response data.
     */
    fun collect(data: CollectionPlayLoad): Flowable<Boolean> {
        return configApi.collect(data)
            .extractSuccess()
            .applySchedulers(schedulersProvider)
    }

    // 获取桌面自定义菜单
    fun getDeskMenus(): Flowable<List<DeskMenu>> {
        // Like getSystemMenus, only subscribeOn io is set, so callers choose the delivery thread.
        return configApi.menus()
            .extractData()
            .subscribeOn(schedulersProvider.io())
    }

}
