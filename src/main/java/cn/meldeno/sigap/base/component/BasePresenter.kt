/*
 * Holds a nullable view and clears it on dispose, after which errorHandler's safe call does
 * nothing. Until then, errorHandler forwards each throwable's localized message to onError.
 */
package cn.meldeno.sigap.base.component

import cn.meldeno.sigap.base.component.autodispose.AutoDisposePresenter
import javax.inject.Inject

open class BasePresenter<V : BaseView> @Inject constructor(view: V?) : AutoDisposePresenter() {
    var view: V? = view

    override fun dispose() {
        super.dispose()
        view = null
    }

    val errorHandler: ((Throwable) -> Unit) = {
        this.view?.onError(it.localizedMessage)
    }
}
