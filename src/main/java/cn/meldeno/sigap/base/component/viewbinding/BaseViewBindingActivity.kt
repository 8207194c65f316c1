package cn.meldeno.sigap.base.component.viewbinding

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.base.component.BaseMVPListActivity
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView

/** An activity whose content is the binding [VB] given as its type argument. */
abstract class BaseViewBindingActivity<VB : ViewBinding> : BaseActivity() {
    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = inflateBinding(this, layoutInflater, null)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}

/**
 * An MVP activity whose content is the binding [VB]; a form page may ask before the back key
 * leaves it ([canReturnWithoutConfirm]).
 */
abstract class BaseViewBindingMVPActivity<VB : ViewBinding, V : BaseView, P : BasePresenter<V>> : BaseMVPActivity<V, P>() {
    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = inflateBinding(this, layoutInflater, null)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    /** The scrolling part that the loading and error states cover; null: none. */
    open fun getScrollContainer(): View? = null

    override fun getContentView(): View? = getScrollContainer()

    /** Shows the content (ends a loading or error state). */
    fun showContent() {
        showContentView()
        onContentReady()
    }

    open fun onContentReady() {}

    fun setOnClickViews(vararg views: View) = setOnClickListeners(*views)

    open fun canReturnWithoutConfirm(): Boolean = true

    fun closePage() = finish()

    /** Back on a page that would lose its input: asks first. */
    open fun onNavigateBack() {
        AlertDialog.Builder(this)
            .setMessage("退出后内容将不会保存，确定退出？")
            .setPositiveButton("确定") { _, _ -> closePage() }
            .setNegativeButton("取消", null)
            .show()
    }

    override fun onBackPressed() {
        if (canReturnWithoutConfirm()) super.onBackPressed() else onNavigateBack()
    }
}

/** An MVP list activity whose content is the binding [VB]. */
abstract class BaseViewBindingMVPListActivity<VB : ViewBinding, V : BaseView, P : BasePresenter<V>> : BaseMVPListActivity<V, P>() {
    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = inflateBinding(this, layoutInflater, null)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}
