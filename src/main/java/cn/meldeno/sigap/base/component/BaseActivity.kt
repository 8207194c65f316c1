package cn.meldeno.sigap.base.component

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import cn.meldeno.sigap.base.extensions.toast
import cn.meldeno.sigap.base.global.GLoading
import cn.meldeno.sigap.base.global.GLoadingHolder
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.base.ui.ProgressDialog
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Activity基类: layout, immersive bar, loading dialog, loading/empty/error states, throttled
 * clicks and lifecycle scopes.
 */
abstract class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var schedulersProvider: SchedulersProvider

    val schedulerProvider: SchedulersProvider
        get() = schedulersProvider

    fun schedulerProvider(): SchedulersProvider = schedulersProvider

    /** Subscriptions bound to this scope end at ON_DESTROY. */
    val untilDestroyScopeProvider: AndroidLifecycleScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
    }

    /** Subscriptions bound to this scope end at the event matching the one they started in. */
    private val lifecycleScopeProvider: AndroidLifecycleScopeProvider by lazy { AndroidLifecycleScopeProvider.from(this) }

    fun baseScopeProvider(): ScopeProvider = lifecycleScopeProvider

    open val scopeProvider: ScopeProvider
        get() = untilDestroyScopeProvider

    fun scopeProvider(): ScopeProvider = scopeProvider

    lateinit var progressDialog: ProgressDialog

    private var loadingHolder: GLoadingHolder? = null

    private var loadingTimeout: Disposable? = null

    /** Minimum time between two handled clicks of one view, in ms. */
    open val clickInterval: Long = 500L

    @LayoutRes
    open fun getLayoutId(): Int = 0

    @LayoutRes
    open fun getLayoutResId(): Int = getLayoutId()

    /** The view that the loading, empty and error states cover; null: none. */
    open fun getContentView(): View? = null

    open fun initImmersionBar() {
        setupImmersiveBar()
    }

    open fun setupImmersiveBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressDialog = ProgressDialog(this, untilDestroyScopeProvider)
        val layout = getLayoutResId()
        if (layout != 0) {
            setContentView(layout)
        }
        initImmersionBar()
    }

    private fun stateHolder(): GLoadingHolder? {
        if (loadingHolder == null) {
            loadingHolder = getContentView()?.let { view ->
                GLoading.getDefault().wrap(view).withRetry { onRetry() }
            }
        }
        return loadingHolder
    }

    fun showLoading(message: String? = null) {
        loadingTimeout?.dispose()
        progressDialog.show(message)
    }

    fun showLoadingDialog(message: String? = null) = showLoading(message)

    /** Shows the loading dialog, which closes by itself after [seconds] if nothing closed it before. */
    fun showLoadingWithTimeout(message: String?, seconds: Long) {
        showLoading(message)
        loadingTimeout = Completable.timer(seconds, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<Any>(untilDestroyScopeProvider))
            .subscribe { hideLoading() }
    }

    fun showLoadingDelay(message: String?, seconds: Long) = showLoadingWithTimeout(message, seconds)

    fun hideLoading() {
        progressDialog.hide()
    }

    fun dismissLoading() {
        progressDialog.dismiss()
    }

    open fun dismissProgress() {
        progressDialog.hide()
    }

    open fun dismissProgressAsync() {
        runOnUiThread { progressDialog.dismiss() }
    }

    fun showLoadingView() {
        stateHolder()?.showLoading()
    }

    fun showContentView() {
        stateHolder()?.showContent()
    }

    fun showErrorView(text: String? = null, @DrawableRes icon: Int? = null) {
        stateHolder()?.showError(text, icon)
    }

    fun showEmptyState(text: String? = null) {
        stateHolder()?.showEmpty(text)
    }

    /** Called when the error state is tapped. */
    open fun onRetry() {
        reloadData()
    }

    open fun reloadData() {}

    fun toast(message: CharSequence) {
        (this as android.content.Context).toast(message)
    }

    fun showToast(message: String) = toast(message)

    /** Ends a call's subscription when the activity is destroyed. */
    fun bindToLifecycle(): ScopeProvider = untilDestroyScopeProvider

    /** Each view's clicks, at most one per [clickInterval], go to [onViewClick] until ON_DESTROY. */
    fun setOnClickListeners(vararg views: View) {
        for (view in views) {
            view.clicks()
                .throttleFirst(clickInterval, TimeUnit.MILLISECONDS)
                .`as`(AutoDispose.autoDisposable(untilDestroyScopeProvider))
                .subscribe { onViewClick(view) }
        }
    }

    fun setClickListeners(vararg views: View) = setOnClickListeners(*views)

    open fun onViewClick(view: View) {}

    /** Asked for the next page of a list. */
    open fun onLoadMore(page: Int) {}
}
