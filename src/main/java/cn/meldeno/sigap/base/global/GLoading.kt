package cn.meldeno.sigap.base.global

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * Wraps a view in a frame that can lay a loading, empty or error state over it.
 */
class GLoading private constructor() {

    fun wrap(view: View): GLoadingHolder = GLoadingHolder(view)

    companion object {
        private val DEFAULT = GLoading()

        fun getDefault(): GLoading = DEFAULT
    }
}

/**
 * The frame around a wrapped view and its state view. An error state calls the retry action when
 * tapped.
 */
class GLoadingHolder internal constructor(target: View) {
    private val wrapper = FrameLayout(target.context)
    private val stateView = TextView(target.context).apply {
        gravity = Gravity.CENTER
        visibility = View.GONE
    }
    private var retry: (() -> Unit)? = null

    init {
        val parent = target.parent as? ViewGroup
        if (parent != null) {
            val index = parent.indexOfChild(target)
            val params = target.layoutParams
            parent.removeViewAt(index)
            parent.addView(wrapper, index, params)
        }
        wrapper.addView(target, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        wrapper.addView(stateView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun withRetry(retry: () -> Unit): GLoadingHolder = apply { this.retry = retry }

    fun getWrapper(): View = wrapper

    fun showLoading() = showState("加载中…", null, false)

    fun hideLoading() = showContent()

    fun showContent() {
        stateView.visibility = View.GONE
    }

    fun showEmpty(text: String? = null) = showState(text ?: "暂无数据", null, false)

    fun showEmptyWithIcon(text: String? = null, @DrawableRes icon: Int? = null) =
        showState(text ?: "暂无数据", icon, false)

    fun showError(text: String? = null, @DrawableRes icon: Int? = null) = showState(text ?: "加载失败，点击重试", icon, true)

    private fun showState(text: String, @DrawableRes icon: Int?, retryOnClick: Boolean) {
        stateView.text = text
        stateView.setCompoundDrawablesWithIntrinsicBounds(0, icon ?: 0, 0, 0)
        stateView.setOnClickListener(if (retryOnClick) View.OnClickListener { retry?.invoke() } else null)
        stateView.isClickable = retryOnClick
        stateView.visibility = View.VISIBLE
    }
}
