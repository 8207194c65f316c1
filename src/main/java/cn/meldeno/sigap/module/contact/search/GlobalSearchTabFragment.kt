package cn.meldeno.sigap.module.contact.search

import android.view.View
import androidx.annotation.DrawableRes
import androidx.viewbinding.ViewBinding
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingMVPFragment
import com.uber.autodispose.ScopeProvider

/**
 * A tab of the global search: its list ([getRecycleView]) sits in a refresh layout that shows the
 * loading, empty and error states; [showInitialState] runs when the tab is first shown.
 */
abstract class GlobalSearchTabFragment<VB : ViewBinding, V : BaseView, P : BasePresenter<V>> :
    BaseViewBindingMVPFragment<VB, V, P>() {

    abstract fun getRecycleView(): View

    open fun showInitialState() {}

    /** The refresh layout around the list, so the tab's filters stay shown. */
    override fun getLoadingTargetView(): View? = getRecycleView().parent as View

    override fun lazyLoad() {
        showInitialState()
    }

    fun showEmpty(text: String, @DrawableRes icon: Int) {
        showEmptyView(text, icon)
    }

    fun showLoading() {
        loadingHolder.showLoading()
    }

    fun scopeProvider(): ScopeProvider = scopeProvider

    /** The search box's activity, which keeps the history and the tabs. */
    val searchActivity: GlobalSearchActivity? get() = activity as? GlobalSearchActivity
}
