@file:JvmName("ViewClicks")

package cn.meldeno.sigap.ui.extensions

import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.ScopeProvider
import java.util.concurrent.TimeUnit

/** Taps closer together than this are dropped, so a double tap acts once. */
const val CLICK_THROTTLE_MILLIS = 500L

/**
 * The view's clicks, the first of each [intervalMillis] window only, disposed when [scope] ends
 * (a lifecycle, or a view holder that is a ScopeProvider).
 */
fun View.clicks(
    scope: ScopeProvider,
    intervalMillis: Long = CLICK_THROTTLE_MILLIS
): ObservableSubscribeProxy<Unit> =
    clicks()
        .throttleFirst(intervalMillis, TimeUnit.MILLISECONDS)
        .`as`(AutoDispose.autoDisposable(scope))

/**
 * Clicks throttled to [intervalMillis] with no outer scope: the subscription lives as long as the
 * view (its click listener holds it).
 */
fun View.clicks(intervalMillis: Long): ObservableSubscribeProxy<Unit> =
    clicks(ScopeProvider.UNBOUND, intervalMillis)


fun View.click(scope: ScopeProvider) = clicks(scope)
fun View.doClick(scope: ScopeProvider) = clicks(scope)
fun View.bindClick(scope: ScopeProvider) = clicks(scope)
fun View.bindClicks(scope: ScopeProvider) = clicks(scope)
fun View.clickEvents(scope: ScopeProvider) = clicks(scope)
fun View.clickThrottle(scope: ScopeProvider) = clicks(scope)
fun View.scopedClicks(scope: ScopeProvider) = clicks(scope)
fun View.throttleClicks(scope: ScopeProvider) = clicks(scope)
fun View.clicksWithThrottler(scope: ScopeProvider) = clicks(scope)
fun View.autoDisposeClicks(scope: ScopeProvider) = clicks(scope)
fun View.autoDisposableClicks(scope: ScopeProvider) = clicks(scope)
