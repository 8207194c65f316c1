package cn.meldeno.sigap.base.component.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import com.drakeet.multitype.ItemViewBinder

/**
 * A MultiType binder whose rows are the binding [VB] given as its type argument. Subclasses fill
 * a row in [onBindViewHolder] or [convert].
 */
abstract class BaseViewBindingItemBinder<T, VB : ViewBinding> :
    ItemViewBinder<T, BaseViewBindingItemBinder.AutoDisposeBindingViewHolder<VB>>() {

    class AutoDisposeBindingViewHolder<VB : ViewBinding>(val binding: VB) : AutoDisposeViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AutoDisposeBindingViewHolder<VB> =
        AutoDisposeBindingViewHolder(inflateBinding(this, inflater, parent))

    override fun onBindViewHolder(holder: AutoDisposeBindingViewHolder<VB>, item: T) {
        convert(holder, item)
    }

    open fun convert(holder: AutoDisposeBindingViewHolder<VB>, item: T) {}
}
