/*
 * Makes an Activity the BaseView of its injected presenter. Messages and non-empty errors become
 * toasts, the view's scope ends at ON_DESTROY, and the presenter is disposed after the activity's
 * own onDestroy.
 */
package cn.meldeno.sigap.base.component

import com.uber.autodispose.ScopeProvider
import javax.inject.Inject

/**
 * MVP : Activity的基类
 */
abstract class BaseMVPActivity<V : BaseView, P : BasePresenter<V>> : BaseActivity(), BaseView {

    @Inject
    lateinit var presenter: P

    override fun showMessage(text: String) {
        toast(text)
    }

    override val scopeProvider: ScopeProvider
        get() = untilDestroyScopeProvider

    override fun onDestroy() {
        super.onDestroy()
        // Needs the presenter to have been injected, because the lateinit is read without a check.
        presenter.dispose()
    }

    override fun finishLoading() {
        // Posted to the UI thread, so it may be called from background work.
        dismissProgressAsync()
    }

    override fun onLoadingStart() {
        dismissProgress()
    }

    override fun onError(message: String?) {
        // A null or empty message is ignored fully: no toast and no error view.
        if (message.isNullOrEmpty()) return
        toast(message)

        // The error view is off unless a subclass returns true from isErrorViewEnabled.
        if (isErrorViewEnabled()) {
            showErrorView()
        }
    }

    open fun isErrorViewEnabled(): Boolean = false

    override fun showEmptyView() {

    }
}
