/*
 * Keeps a local copy of the exercise cycle list in the DAO and offers four operations on it: load,
 * replace, delete one entry and update one entry. Each operation is an Rx chain bound to the
 * caller's AutoDispose scope. loadFromCache reads every row, wraps the rows in an ApiPage and
 * reports to a CacheListener. replaceCache clears the table and inserts the new page only after
 * the delete completes. Write failures are only printed. The load path is the only one that tells
 * its listener about an error.
 */
package cn.meldeno.sigap.module.exerciseCycle

import cn.meldeno.sigap.base.extensions.wrapOnIo
import cn.meldeno.sigap.base.extensions.wrapSingleOnIo
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.module.exerciseCycle.db.ExerciseCycleDao
import cn.meldeno.sigap.module.exerciseCycle.di.ExerciseCycleScope
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.autoDispose
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * The ExerciseCycleScope annotation makes Dagger share one instance inside the component that
 * carries that scope; the DAO is the only storage this class touches.
 */
@ExerciseCycleScope
class ExerciseCycleCache @Inject constructor(
    private val timeLineDao: ExerciseCycleDao,
    private val schedulersProvider: SchedulersProvider
) {

    companion object {
        private const val cacheKey = "cache_exerciseCycle_home"

        /**
         * Wraps a plain list in an ApiPage and passes 0 for all three remaining constructor
         * arguments, so cached pages carry no values of their own there.
         */
        private fun toApiPage(data: List<ExerciseCycle>) = ApiPage(data, 0, 0, 0)

    }

    /**
     * Callback for loadFromCache. onResult gets null when the table is empty, and onFailure is
     * called when the read errors.
     */
    interface CacheListener {
        fun onResult(page: ApiPage<ExerciseCycle>?)

        fun save(ok: Boolean)

        fun onFailure()
    }

    /**
     * load all cached exerciseCycles from the db
     */
    private fun loadCachedExerciseCycles(): Flowable<ApiPage<ExerciseCycle>> {
        Timber.d("getCacheExerciseCycleFromDb")
        // Each DAO emission becomes one ApiPage, so a single read of all rows gives a single page.
        return timeLineDao.getAll().toFlowable().map {
            toApiPage(it)
        }
    }

    /**
     * The subscription is disposed when the scope ends, so if the read is still running at that
     * point the listener gets no call.
     */
    fun loadFromCache(scopeProvider: ScopeProvider, cacheListener: CacheListener) {
        loadCachedExerciseCycles()
            .wrapOnIo(schedulersProvider)
            .autoDispose(scopeProvider)
            .subscribe({
                onCacheLoaded(cacheListener, it)
            }) {
                onCacheLoadError(cacheListener, it)
            }
    }

    private fun onCacheLoaded(listener: CacheListener, data: ApiPage<ExerciseCycle>) {
        Timber.d("loadDataExerciseCycleFromCache " + data.list.size)
        // Both an empty and a null list are reported as null. For example, zero cached rows lead
        // to onResult(null) and not an empty page.
        if (data.list.isNullOrEmpty()) {
            listener.onResult(null)
        } else {
            listener.onResult(data)
        }
    }

    private fun onCacheLoadError(listener: CacheListener, throwable: Throwable) {
        listener.onFailure()
    }

    /**
     * Replaces the whole cache. A null or empty page returns early, so an empty result never wipes
     * rows that are already stored.
     */
    fun replaceCache(apiPage: ApiPage<ExerciseCycle>, scopeProvider: ScopeProvider) {
        val list = apiPage.list
        if (list.isNullOrEmpty()) return
        // clear the old cache first, then store the new page
        timeLineDao.deleteAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scopeProvider)
            .subscribe({
                // The insert starts only after deleteAll succeeds, on the main thread. If the
                // delete fails or the scope ends first, nothing is inserted.
                saveCachedPage(this, apiPage, scopeProvider)
            }) {
                logRemoveFailure(it)
            }
    }

    private fun saveCachedPage(
        exerciseCycleCache: ExerciseCycleCache,
        page: ApiPage<ExerciseCycle>,
        scopeProvider: ScopeProvider
    ) {
        Timber.d("local old exerciseCycle db has removed")
        // The insert is bound to ScopeProvider.UNBOUND, so it finishes even after the caller's
        // scope ends; on success the new row ids are logged.
        exerciseCycleCache.timeLineDao.insertAll(page.list)
            .wrapSingleOnIo(schedulersProvider)
            .autoDispose(ScopeProvider.UNBOUND)
            .subscribe({
                logSaved(it)
            }) {
                logSaveFailure(it)
            }
    }

    private fun logSaved(it: List<Long>) {
        Timber.d("exerciseCycle cache saved $it")
    }

    private fun logSaveFailure(it: Throwable) {
        it.printStackTrace()
    }

    private fun logRemoveFailure(it: Throwable) {
        it.printStackTrace()
    }

    /**
     * Removes one entry. The listener, a no-op by default, is called on the main thread only after
     * the delete succeeds; on failure only a stack trace is printed.
     */
    fun deleteExerciseCycle(
        exerciseCycle: ExerciseCycle,
        scopeProvider: ScopeProvider,
        listener: ((ExerciseCycle) -> Unit)? = {}
    ) {
        timeLineDao.delete(exerciseCycle)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scopeProvider)
            .subscribe({
                onExerciseCycleDeleted(exerciseCycle, listener)
            }) {
                logDeleteFailure(it)
            }
    }

    private fun onExerciseCycleDeleted(
        data: ExerciseCycle,
        listener: ((ExerciseCycle) -> Unit)?
    ) {
        Timber.d("exerciseCycle ${data.id} has delete")
        listener?.invoke(data)
    }

    private fun logDeleteFailure(it: Throwable) {
        it.printStackTrace()
    }


    /**
     * Follows the same flow as deleteExerciseCycle but calls update: the listener runs only after
     * success and is skipped on failure or after the scope ends.
     */
    fun updateTheExerciseCycle(
        exerciseCycle: ExerciseCycle,
        scopeProvider: ScopeProvider,
        listener: ((ExerciseCycle) -> Unit)? = {}
    ) {
        timeLineDao.update(exerciseCycle)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scopeProvider)
            .subscribe({
                onExerciseCycleUpdated(exerciseCycle, listener)
            }) {
                logUpdateFailure(it)
            }
    }

    private fun onExerciseCycleUpdated(
        data: ExerciseCycle,
        listener: ((ExerciseCycle) -> Unit)?
    ) {
        Timber.d("exerciseCycle ${data.id} has update")
        listener?.invoke(data)
    }

    private fun logUpdateFailure(it: Throwable) {
        it.printStackTrace()
    }

}
