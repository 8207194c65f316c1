package cn.meldeno.sigap.base.component.autodispose

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.uber.autodispose.ScopeProvider
import io.reactivex.CompletableSource
import io.reactivex.subjects.CompletableSubject
import java.util.Collections
import java.util.WeakHashMap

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
 * A view holder whose scope ends when its row is recycled (handed to the list's pool, from which
 * it shows again only after a new binding); the next binding gets a new scope. A row that leaves
 * the window and comes back unbound (a scrolled-off row kept in the list's cache) keeps its scope,
 * and so its subscriptions.
 */
open class AutoDisposeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ScopeProvider {
    private var scope = CompletableSubject.create()

    init {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                val parent = v.parent as? RecyclerView ?: return
                // One listener per list ends the scope of whichever of its rows is recycled.
                if (lists.add(parent)) {
                    parent.addRecyclerListener { holder ->
                        (holder as? AutoDisposeViewHolder)?.endScope()
                    }
                }
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }

    override fun requestScope(): CompletableSource = scope

    private fun endScope() {
        val ended = scope
        scope = CompletableSubject.create()
        ended.onComplete()
    }

    private companion object {
        private val lists: MutableSet<RecyclerView> =
            Collections.newSetFromMap(WeakHashMap<RecyclerView, Boolean>())
    }
}
