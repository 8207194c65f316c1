/*
 * Broadcasts document refresh and finish signals between screens through two process-wide RxJava
 * PublishSubjects. The trigger methods push integer codes into the subjects. observeRefresh and
 * observeFinish subscribe on the main thread and are tied to a ScopeProvider, so each subscription
 * ends with that scope. A PublishSubject does not replay, so a screen sees only the signals
 * emitted after it subscribed.
 */
package cn.meldeno.sigap.module.document.helper

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

object DocDispatchManager {
    /**
     * 公文分发管理接收状态
     */
    private const val CODE_CANCEL = -1
    private const val CODE_REFRESH = 1
    private const val CODE_THIRD = 2
    private const val CODE_THIRD_REFRESH = 3
    private const val CODE_FOURTH = 4

    private val refreshDispatcher by lazy { PublishSubject.create<Int>() }
    private val finishDispatcher by lazy { PublishSubject.create<Int>() }

    fun cancel() {
        // This code goes to the finish subject, so only observeFinish subscribers react to it and
        // refresh observers never see it.
        finishDispatcher.onNext(CODE_CANCEL)
    }

    fun refresh() {
        refreshDispatcher.onNext(CODE_REFRESH)
    }

    fun refreshAll() {
        // Emits code 3 before code 1, so observers run onRefreshThirdTintValue first and then
        // onRefreshValue.
        refreshThird()
        refresh()
    }

    fun refreshThird() {
        refreshDispatcher.onNext(CODE_THIRD_REFRESH)
    }

    fun refreshSecondAndReload() {
        refreshSecond()
        refresh()
    }

    fun refreshSecond() {
        // Sends code 2, which dispatchRefreshValue routes to onRefreshThirdValue, not to the tint
        // callback that refreshThird reaches.
        refreshDispatcher.onNext(CODE_THIRD)
    }

    fun refreshFourth() {
        refreshDispatcher.onNext(CODE_FOURTH)
    }

    fun observeFinish(scopeProvider: ScopeProvider, onFinishValue: (() -> Unit)? = null) {
        // The emitted code is ignored: any finish signal just runs the optional callback, and
        // errors are only printed.
        finishDispatcher.observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ i ->
                onFinishValue?.invoke()
            }, {
                it.printStackTrace()
            })
    }

    @JvmStatic
    private fun dispatchRefreshValue(
        onRefreshValue: (() -> Unit)?,
        onRefreshThirdValue: (() -> Unit)?,
        onRefreshThirdTintValue: (() -> Unit)?,
        onRefreshFourthTintValue: (() -> Unit)?,
        integer: Int
    ) {
        Timber.d("DocDispatchManager dispatch value = %s", integer)
        // A code with no branch is dropped silently, and a matched code whose callback is null
        // does nothing. For example, 4 runs only onRefreshFourthTintValue.
        when (integer) {
            CODE_REFRESH -> {
                onRefreshValue?.invoke()
            }
            CODE_THIRD -> {
                onRefreshThirdValue?.invoke()
            }
            CODE_THIRD_REFRESH -> {
                onRefreshThirdTintValue?.invoke()
            }
            CODE_FOURTH -> {
                onRefreshFourthTintValue?.invoke()
            }
        }
    }

    fun observeRefresh(
        onRefreshValue: (() -> Unit)? = null,
        onRefreshThirdValue: (() -> Unit)? = null,
        onRefreshThirdTintValue: (() -> Unit)? = null,
        onRefreshFourthTintValue: (() -> Unit)? = null,
        scopeProvider: ScopeProvider
    ) {
        // scopeProvider comes last and has no default, so callers that pass only some of the
        // callbacks must give it as a named argument.
        refreshDispatcher.observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ integer ->
                dispatchRefreshValue(
                    onRefreshValue,
                    onRefreshThirdValue,
                    onRefreshThirdTintValue,
                    onRefreshFourthTintValue,
                    integer
                )
            }, {
                it.printStackTrace()
            })
    }
}
