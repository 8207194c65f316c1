/*
 * Top-level forwarding functions that take the view as their first argument, compiled into the
 * ExtensionCalls class for static callers. Each one is a single call: the three click names return
 * the same throttled, scope-bound click stream, and every visibility name ends in setVisible, so
 * hiding means GONE, never INVISIBLE.
 */
@file:JvmName("ExtensionCalls")

package cn.meldeno.sigap.ui.extensions

import android.view.View
import cn.meldeno.sigap.ui.util.DateUtils
import com.uber.autodispose.ScopeProvider

// Helpers in call form, receiver first (kept apart: same JVM signatures as the extensions).

fun clicks(view: View, scope: ScopeProvider) = view.clicks(scope)
fun click(view: View, scope: ScopeProvider) = view.clicks(scope)
fun throttleClicks(view: View, scope: ScopeProvider) = view.clicks(scope)

fun formatTime(time: String?): String = DateUtils.formatTime(time)

fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)
fun setVisibleOrGone(view: View, visible: Boolean) = view.setVisible(visible)
fun visibleOrGone(view: View, visible: Boolean) = view.setVisible(visible)
fun visible(view: View) = view.setVisible(true)
fun gone(view: View) = view.setVisible(false)
fun showView(view: View) = view.setVisible(true)
fun hideView(view: View) = view.setVisible(false)
