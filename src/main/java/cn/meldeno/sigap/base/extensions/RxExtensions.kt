/*
 * Moves RxJava streams onto threads in two ways. The SchedulersProvider forms use the io and ui
 * schedulers the caller passes in. The BaseView forms always use io and the Android main thread,
 * and also tell the view when loading starts and ends. Every other function here forwards to one
 * of these two.
 */
package cn.meldeno.sigap.base.extensions

import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.rx.SchedulersProvider
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Work on the io scheduler, results on the ui scheduler. */
fun <T> Flowable<T>.applySchedulers(schedulers: SchedulersProvider): Flowable<T> =
    subscribeOn(schedulers.io()).observeOn(schedulers.ui())

/**
 * This does the same for each stream type. subscribeOn sets where the upstream work runs wherever
 * it sits in the chain, while observeOn moves only what comes after it onto ui.
 */
fun <T> Observable<T>.applySchedulers(schedulers: SchedulersProvider): Observable<T> =
    subscribeOn(schedulers.io()).observeOn(schedulers.ui())

fun <T> Single<T>.applySchedulers(schedulers: SchedulersProvider): Single<T> =
    subscribeOn(schedulers.io()).observeOn(schedulers.ui())

fun <T> Maybe<T>.applySchedulers(schedulers: SchedulersProvider): Maybe<T> =
    subscribeOn(schedulers.io()).observeOn(schedulers.ui())

fun Completable.applySchedulers(schedulers: SchedulersProvider): Completable =
    subscribeOn(schedulers.io()).observeOn(schedulers.ui())

/**
 * These are other names for the provider form and behave the same way.
 */
fun <T> Flowable<T>.applyFlowableSchedulers(schedulers: SchedulersProvider): Flowable<T> =
    applySchedulers(schedulers)

fun <T> Single<T>.applySingleSchedulers(schedulers: SchedulersProvider): Single<T> =
    applySchedulers(schedulers)

fun <T> Flowable<T>.wrapOnIo(schedulers: SchedulersProvider): Flowable<T> = applySchedulers(schedulers)

fun <T> Single<T>.wrapSingleOnIo(schedulers: SchedulersProvider): Single<T> = applySchedulers(schedulers)

/**
 * Work on io, results on the main thread, and the view told when loading starts
 * ([BaseView.onLoadingStart]) and ends ([BaseView.finishLoading]).
 */
fun <T> Flowable<T>.applySchedulers(view: BaseView?): Flowable<T> =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { view?.onLoadingStart() }
        .doFinally { view?.finishLoading() }

/**
 * doFinally fires once, on complete, on error or on disposal, so finishLoading follows every
 * onLoadingStart. doOnSubscribe runs on the thread that subscribes.
 */
fun <T> Observable<T>.applySchedulers(view: BaseView?): Observable<T> =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { view?.onLoadingStart() }
        .doFinally { view?.finishLoading() }

/**
 * The JvmName keeps this plain function from clashing with the extension, which compiles to the
 * same static signature.
 */
@JvmName("applySchedulersTo")
fun <T> applySchedulers(source: Flowable<T>, view: BaseView?): Flowable<T> = source.applySchedulers(view)

/**
 * Each of these adds its own loading callbacks, so chaining two of them calls onLoadingStart and
 * finishLoading twice.
 */
fun <T> Flowable<T>.withView(view: BaseView?): Flowable<T> = applySchedulers(view)

fun <T> Flowable<T>.withLoading(view: BaseView?): Flowable<T> = applySchedulers(view)

fun <T> Flowable<T>.applyLoading(view: BaseView?): Flowable<T> = applySchedulers(view)

fun <T> Flowable<T>.bindView(view: BaseView?): Flowable<T> = applySchedulers(view)

fun <T> Flowable<T>.bindSchedulers(view: BaseView?): Flowable<T> = applySchedulers(view)

fun <T> Flowable<T>.bindToView(view: BaseView?): Flowable<T> = applySchedulers(view)

/**
 * This is the Observable form of bindToView.
 */
fun <T> Observable<T>.bindToView(view: BaseView?): Observable<T> = applySchedulers(view)
