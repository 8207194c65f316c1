/*
 * Passes third-party login args from where they are posted to a subscriber through one
 * process-wide BehaviorSubject, which is created on first use. The subject replays its latest
 * value, so args posted before subscribe still reach the callback.
 */
package cn.meldeno.sigap.module.account.login.bind

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.ScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

import timber.log.Timber

object ThirdPartLoginArgsDispatcher {
    private val argsReadyLazy = lazy { BehaviorSubject.create<ThirdPartLoginArgs>() }
    private val argsReadyDispatcher get() = argsReadyLazy.value

    fun post(args: ThirdPartLoginArgs) {
        argsReadyDispatcher.onNext(args)
    }

    fun subscribe(callback: IThirdPartLoginArgsReadyCallback, scopeProvider: ScopeProvider) {
        // AutoDispose binds each subscription to scopeProvider. Errors are only logged through
        // Timber.
        argsReadyDispatcher
                .subscribeOn(AndroidSchedulers.mainThread())
                .`as`<ObservableSubscribeProxy<ThirdPartLoginArgs>>(AutoDispose.autoDisposable(scopeProvider))
                .subscribe({ notifyCallbackIfReady(callback, it) }, { logError(it) })
    }

    // Delivers complete args once, then resets the subject so they are not replayed.
    private fun notifyCallbackIfReady(callback: IThirdPartLoginArgsReadyCallback, args: ThirdPartLoginArgs) {
        // Code and state must both be non-empty. For example, code "c" with state "" is ignored,
        // and so is the empty reset value pushed on the next line, which reaches this same
        // subscriber.
        if (args.state.isNotEmpty() && args.code.isNotEmpty()) {
            callback.onArgsReady(args)
            argsReadyDispatcher.onNext(ThirdPartLoginArgs())
        }
    }

    private fun logError(t: Throwable) {
        Timber.e(t)

    }

}
