/*
 * Lets the binding-based activities and item binders build their ViewBinding from the type
 * argument they declare, so a subclass only names its binding class and never calls inflate
 * itself.
 */
package cn.meldeno.sigap.base.component.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the binding class that [owner]'s class (or a superclass) gives as a type argument
 * implementing ViewBinding, through its static inflate(LayoutInflater, ViewGroup, boolean).
 */
@Suppress("UNCHECKED_CAST")
internal fun <VB : ViewBinding> inflateBinding(owner: Any, inflater: LayoutInflater, parent: ViewGroup?): VB {
    // The search starts at the concrete class and climbs, because a type argument is only recorded
    // on the generic superclass that some subclass extends.
    var type: Class<*>? = owner.javaClass
    while (type != null) {
        val generic = type.genericSuperclass
        if (generic is ParameterizedType) {
            // A type variable such as VB is not a Class, so it is skipped and the climb goes on to
            // a class that names a real binding.
            val bindingClass = generic.actualTypeArguments
                .filterIsInstance<Class<*>>()
                .firstOrNull { ViewBinding::class.java.isAssignableFrom(it) }
            if (bindingClass != null) {
                val inflate = bindingClass.getMethod(
                    "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
                )
                // inflate is static, so the receiver is null; false leaves attaching the root to
                // the caller.
                return inflate.invoke(null, inflater, parent, false) as VB
            }
        }
        type = type.superclass
    }
    // Reached only when no class in the chain gives a ViewBinding class.
    throw IllegalStateException("${owner.javaClass.name} names no ViewBinding type")
}
