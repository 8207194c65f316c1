/*
 * Makes a Fragment the BaseView of its injected presenter. It turns messages and non-empty errors
 * into toasts and scopes the view to ON_DESTROY. The presenter is disposed on destroy only if it
 * was injected.
 */
package cn.meldeno.sigap.base.component

import com.uber.autodispose.ScopeProvider
import javax.inject.Inject

/**
 * MVP : Fragment的基类
 */
abstract class BaseMVPFragment<V : BaseView, P : BasePresenter<V>> : BaseFragment(), BaseView {

    @Inject
    lateinit var presenter: P

    override fun showMessage(text: String) {
        showToast(text)
    }

    /**
     * Subscriptions that use this scope end at the fragment's ON_DESTROY.
     */
    override val scopeProvider: ScopeProvider
        get() = untilDestroyScopeProvider

    override fun onDestroy() {
        super.onDestroy()
        // Skips dispose when injection never happened, since reading an unset lateinit would
        // throw.
        if (::presenter.isInitialized) {
            presenter.dispose()
        }
    }

    override fun finishLoading() {
        // Posted to the UI thread through the activity; nothing happens when the fragment is
        // detached.
        dismissProgressAsync()
    }

    override fun onLoadingStart() {
        dismissProgress()
    }

    override fun onError(message: String?) {
        // Null or empty messages produce neither a toast nor the error view.
        if (message.isNullOrEmpty()) return
        showToast(message)

        if (isErrorViewEnabled()) {
            showErrorView()
        }
    }

    override fun showEmptyView() {

    }

    open fun isErrorViewEnabled(): Boolean = false
}
