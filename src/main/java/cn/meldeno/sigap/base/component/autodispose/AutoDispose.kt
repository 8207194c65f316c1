package cn.meldeno.sigap.base.component.autodispose

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.uber.autodispose.ScopeProvider
import io.reactivex.CompletableSource
import io.reactivex.subjects.CompletableSubject

/**
 * A presenter whose scope ends when it is disposed: subscriptions bound to it end then.
 */
open class AutoDisposePresenter : ScopeProvider {
    private val scope = CompletableSubject.create()

    override fun requestScope(): CompletableSource = scope

    open fun dispose() {
        scope.onComplete()
    }
}

/**
 * A ViewModel whose scope ends when it is cleared.
 */
open class AutoDisposeViewModel : ViewModel(), ScopeProvider {
    private val scope = CompletableSubject.create()

    override fun requestScope(): CompletableSource = scope

    override fun onCleared() {
        super.onCleared()
        scope.onComplete()
    }
}

/**
 * A view holder whose scope ends when its view leaves the window (and so when the row is
 * recycled); the next binding gets a new scope.
 */
open class AutoDisposeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ScopeProvider {
    private var scope = CompletableSubject.create()

    init {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                val ended = scope
                scope = CompletableSubject.create()
                ended.onComplete()
            }
        })
    }

    override fun requestScope(): CompletableSource = scope
}
