/*
 * Base fragment that keeps its inflated view for reuse. It wraps a target view in a GLoading
 * holder that switches between loading, empty, error and content states. Lifecycle calls are
 * passed to an immersion-bar proxy. onCreate builds the progress dialog, and the first
 * onCreateView builds, initialises and wraps the root. onViewCreated runs lazyLoad once per
 * instance, and onResume runs a queued action and then maybe loadData. Clicks are throttled and
 * end at ON_DESTROY, and paging goes through an optional LoadMoreDelegate.
 */
package cn.meldeno.sigap.base.component

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.extensions.toastMessage
import cn.meldeno.sigap.base.global.GLoading
import cn.meldeno.sigap.base.global.GLoadingHolder
import cn.meldeno.sigap.base.http.IApiPage
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.base.ui.LoadMoreDelegate
import cn.meldeno.sigap.base.ui.ProgressDialog
import com.google.android.material.snackbar.Snackbar
import com.gyf.immersionbar.components.SimpleImmersionOwner
import com.gyf.immersionbar.components.SimpleImmersionProxy
import com.jakewharton.rxbinding3.view.clicks
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import me.drakeet.support.toast.ToastCompat
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Fragment基类
 */
abstract class BaseFragment : Fragment(),
    SimpleImmersionOwner,
    LoadMoreDelegate.LoadMoreSubject {

    /**
     * Filled by injection; using it before injection throws.
     */
    @Inject
    lateinit var schedulersProvider: SchedulersProvider

    /**
     * Created in onCreate; any dialog method called earlier throws.
     */
    lateinit var progressDialog: ProgressDialog

    /**
     * Runs once on the next onResume and is then cleared.
     */
    var pendingAction: (() -> Unit)? = null
    /**
     * 上次缓存的FragmentView
     */
    protected var rootView: View? = null

    /**
     * 懒加载是否完成
     */
    private var lazyLoaded: Boolean = false

    /**
     * 是否等待加载
     */
    var isPendingLoad = true

    /**
     * Gets the unwrapped root once, before the GLoading wrapping.
     */
    abstract fun initView(view: View)

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * A non-null result replaces inflating getLayoutId().
     */
    open fun createCustomView(inflater: LayoutInflater, container: ViewGroup?): View? =
        null

    open fun onReload() {
    }

    /**
     * Assigned only in the first onCreateView; the show and hide methods throw if called before
     * it.
     */
    lateinit var loadingHolder: GLoadingHolder

    open fun lazyLoad() {}

    open fun shouldLoadData(): Boolean = true

    open fun onLoadingRetry() {}

    /**
     * 需要被Loading包裹的View
     */
    open fun getLoadingTargetView(): View? = rootView

    fun showEmptyView(text: String? = null) {
        loadingHolder.showEmpty(text)
    }

    open fun hideLoading() {
        loadingHolder.hideLoading()
    }

    /**
     * A null icon is passed through to the holder unchanged.
     */
    fun showEmptyView(text: String? = null, @DrawableRes icon: Int? = null) {
        loadingHolder.showEmptyWithIcon(text, icon)
    }

    fun showErrorView(text: String? = null) {

        loadingHolder.showError(text)
    }

    fun showContent() {
        loadingHolder.showContent()
    }

    /**
     * With no event given, AutoDispose ends the subscription at the lifecycle event matching the
     * one it began in.
     */
    protected val lifecycleScopeProvider: AndroidLifecycleScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this)
    }

    /**
     * Always ends at ON_DESTROY, whenever the subscription began.
     */
    protected val untilDestroyScopeProvider: AndroidLifecycleScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(
            this,
            Lifecycle.Event.ON_DESTROY
        )
    }

    /**
     * Receives the lifecycle calls forwarded below; its initImmersionBar callback here goes to
     * onReload.
     */
    private val immersionProxy = SimpleImmersionProxy(this)

    /**
     * Runs at once, so the caller must be on the UI thread.
     */
    open fun dismissProgress() {
        progressDialog.hide()
    }

    /**
     * Posts to the UI thread; nothing happens when the fragment has no activity. A null message
     * hides the dialog.
     */
    open fun showProgressAsync(message: String?) {
        activity?.runOnUiThread {
            if (message != null) {
                progressDialog.show(message)
            } else {
                progressDialog.hide()
            }
        }
    }

    open fun dismissProgressAsync() {
        // Unlike dismissProgress, this calls dismiss, not hide.
        activity?.runOnUiThread { progressDialog.dismiss() }
    }

    fun bindClickListeners(vararg views: View) {
        for (view in views) {
            // Only the first click in each 500 ms window passes: taps at 0, 200 and 600 ms call
            // onViewClick at 0 and 600.
            view.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .`as`(AutoDispose.autoDisposable(untilDestroyScopeProvider))
                .subscribe {
                    onViewClick(view)
                }
        }
    }

    /**
     * View被点击后
     */
    open fun onViewClick(view: View) {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        immersionProxy.onActivityCreated(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        immersionProxy.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs an attached context; the dialog is tied to the ON_DESTROY scope.
        progressDialog = ProgressDialog(requireContext(), untilDestroyScopeProvider)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Later calls return the cached root, so initView and wrapping happen once per instance.
        if (rootView == null) {
            rootView = createCustomView(inflater, container)
                ?: inflater.inflate(getLayoutId(), container, false)
            initView(rootView!!)
            // 用GLoading包裹目标View, 重试时回调onLoadingRetry
            loadingHolder = GLoading.getDefault().wrap(getLoadingTargetView()!!).withRetry {
                onLoadingRetry()
            }
            // If the target is the root itself, the wrapper becomes the returned view; otherwise
            // the wrapper sits inside the root.
            if (getLoadingTargetView() == rootView) {
                rootView = loadingHolder.getWrapper()
            }
        }
        return rootView

    }

    override fun onDestroy() {
        super.onDestroy()
        immersionProxy.onDestroy()
        // Re-arms the one-time loadData check in onResume.
        isPendingLoad = true

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        immersionProxy.onHiddenChanged(hidden)
    }

    override fun onResume() {

        super.onResume()

        // Runs before the load check and is cleared after it runs, so each queued action runs
        // once.
        pendingAction?.invoke()
        pendingAction = null
        if (isPendingLoad && shouldLoadData().not()) {
            // Clearing isPendingLoad keeps loadData from running again on later resumes until
            // onDestroy sets it back.
            loadData()
            isPendingLoad = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // lazyLoaded is never reset, so a view that is recreated does not call lazyLoad again.
        if (!lazyLoaded) {
            lazyLoaded = true



            lazyLoad()
        }
    }

    override fun initImmersionBar() {
        onReload()
    }

    /**
     * 加载更多数据
     */
    override fun onLoadMore(page: Int) {
    }

    override fun immersionBarEnabled(): Boolean = true

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        immersionProxy.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * 加载数据(懒加载)
     */
    open fun loadData() {

    }

    /**
     * 完成加载更多
     */
    protected open fun finishLoadMore() {
        // Does nothing until attachLoadMore has built a delegate.
        loadMoreDelegate?.finishLoadMore()
    }

    /**
     * 使用LoadMoreDelegate完成加载更多[data]刷新数据
     * @see attachLoadMore
     */
    protected fun notifyLoadMoreData(data: IApiPage<*>) {
        loadMoreDelegate?.notifyData(data)
    }

    private var loadMoreDelegate: LoadMoreDelegate? = null

    /**
     * A null view is ignored; each non-null call replaces the earlier delegate and then finishes
     * its load-more state.
     */
    protected open fun attachLoadMore(view: RecyclerView?) {
        if (view != null) {
            loadMoreDelegate = LoadMoreDelegate(this).also { delegate ->
                delegate.attach(view)
            }
            finishLoadMore()
        }
    }

    protected fun showSnackbar(view: View, text: String) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT)
            .show()
    }

    var toast: ToastCompat? = null

    fun showToast(message: String) {
        // Goes through the toastMessage extension.
        toastMessage(message)
    }
}
