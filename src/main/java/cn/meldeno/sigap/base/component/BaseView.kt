package cn.meldeno.sigap.base.component

import com.uber.autodispose.ScopeProvider

/**
 * Implemented by the list bases, which ignore onError when msg is null or empty.
 */
interface BaseView {

    /**
     * 显示消息
     * @param message 消息
     */
    fun showMessage(message: String)

    /**
     * 显示空视图
     *
     */
    fun showEmptyView()

    /**
     * 返回当前ScopeProvider（用于取消事件）
     *
     * @return ScopeProvider
     */
    val scopeProvider: ScopeProvider

    /**
     * 完成Loading加载
     */
    fun finishLoading()

    /**
     * Loading开始
     */
    fun onLoadingStart()

    /**
     * 错误回调
     * @param msg 错误信息
     */
    fun onError(msg: String?)
}
