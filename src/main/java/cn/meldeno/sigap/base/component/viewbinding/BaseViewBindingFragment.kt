/*
 * Three fragment bases (plain, MVP and MVP list) build their view from the ViewBinding named by
 * their VB type argument instead of a layout id. Each returns 0 as its layout id. Each overrides
 * createCustomView to get the binding from inflateBinding, store it in binding and return its
 * root. The plain and MVP variants forward initView to a no-argument initViews hook.
 */
package cn.meldeno.sigap.base.component.viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import cn.meldeno.sigap.base.component.BaseFragment
import cn.meldeno.sigap.base.component.BaseMVPFragment
import cn.meldeno.sigap.base.component.BaseMVPListFragment
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView

/** A fragment whose view is the binding [VB] given as its type argument. */
abstract class BaseViewBindingFragment<VB : ViewBinding> : BaseFragment() {
    /**
     * Assigned only in createCustomView, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    override fun getLayoutId(): Int = 0

    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflateBinding<VB>(this, inflater, container).also { binding = it }.root

    override fun initView(view: View) {
        initViews()
    }

    open fun initViews() {}
}

/** An MVP fragment whose view is the binding [VB]. */
abstract class BaseViewBindingMVPFragment<VB : ViewBinding, V : BaseView, P : BasePresenter<V>> : BaseMVPFragment<V, P>() {
    lateinit var binding: VB

    override fun getLayoutId(): Int = 0

    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflateBinding<VB>(this, inflater, container).also { binding = it }.root

    override fun initView(view: View) {
        initViews()
    }

    open fun initViews() {}
}

/** An MVP list fragment whose view is the binding [VB]. */
abstract class BaseViewBindingMVPListFragment<VB : ViewBinding, V : BaseView, P : BasePresenter<V>> : BaseMVPListFragment<V, P>() {
    lateinit var binding: VB

    override fun getLayoutId(): Int = 0

    /**
     * The list variant keeps the base initView and offers no initViews hook.
     */
    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflateBinding<VB>(this, inflater, container).also { binding = it }.root
}
