@file:JvmName("ViewVisibility")

package cn.meldeno.sigap.ui.extensions

import android.view.View

/*
 * Visibility helpers. The screens call them under many names; each name below delegates to one of
 * three implementations: setVisible (VISIBLE or GONE), visibleOrInvisible (VISIBLE or INVISIBLE)
 * and isVisible (visibility == VISIBLE).
 */

/** Shows the view when [visible] is true, otherwise takes it out of the layout (GONE). */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Shows the view when [visible] is true, otherwise hides it but keeps its space (INVISIBLE). */
fun visibleOrInvisible(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/** True when the view's own visibility is VISIBLE (its parents are not looked at). */
fun View.isVisible(): Boolean = visibility == View.VISIBLE

/** Property form of [isVisible]. */
val View.isVisible: Boolean
    @JvmName("isVisibleProperty") get() = isVisible()

fun View.isShowing(): Boolean = isVisible()
fun View.isViewVisible(): Boolean = isVisible()
fun View.isVisibleView(): Boolean = isVisible()

fun View.show() = setVisible(true)
fun View.visible(visible: Boolean = true) = setVisible(visible)
fun View.showView() = setVisible(true)
fun View.hide() = setVisible(false)
fun View.gone() = setVisible(false)
fun View.hideView() = setVisible(false)
fun View.setGone() = setVisible(false)
fun View.invisible() = visibleOrInvisible(this, false)

fun View.visibleIf(visible: Boolean) = setVisible(visible)
fun View.showIf(visible: Boolean) = setVisible(visible)
fun View.showViewIf(visible: Boolean) = setVisible(visible)
fun View.setVisibleIf(visible: Boolean) = setVisible(visible)
fun View.setViewVisible(visible: Boolean) = setVisible(visible)
fun View.setShown(visible: Boolean) = setVisible(visible)
fun View.showOrHide(visible: Boolean) = setVisible(visible)
fun View.visibleOrGone(visible: Boolean) = setVisible(visible)
fun View.goneIf(gone: Boolean) = setVisible(!gone)
