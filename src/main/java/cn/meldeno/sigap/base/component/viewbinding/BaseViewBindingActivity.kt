package cn.meldeno.sigap.base.component.viewbinding

import android.os.Bundle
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

/** An MVP activity whose content is the binding [VB]. */
abstract class BaseViewBindingMVPActivity<VB : ViewBinding, V : BaseView, P : BasePresenter<V>> : BaseMVPActivity<V, P>() {
    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = inflateBinding(this, layoutInflater, null)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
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
