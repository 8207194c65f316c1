/*
 * Keeps the local timeline table in step with timelines the caller hands in, and serves the stored
 * rows back wrapped as a page. Single-item changes run the DAO call on the io scheduler, deliver
 * the result on the main thread and are disposed with the caller's scope. When an update fails,
 * the same timeline is inserted instead. saveToCache replaces the whole table in two chained
 * steps, clear then insert, and loadFromCache reads every row back. Callers learn of results only
 * through the lambdas or CacheListener they pass; failures are otherwise just logged or printed.
 */
package cn.meldeno.sigap.module.timeline

import cn.meldeno.sigap.base.extensions.applyFlowableSchedulers
import cn.meldeno.sigap.base.extensions.applySingleSchedulers
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.db.TimeLineDao
import cn.meldeno.sigap.module.timeline.di.TimelineScope
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * The class carries TimelineScope, so Dagger gives one shared instance for the life of that scoped
 * component.
 */
@TimelineScope
class TimelineCache @Inject constructor(
    private val timeLineDao: TimeLineDao,
    private val schedulersProvider: SchedulersProvider
) {

    // 缓存的键值
    companion object {
        private const val homeCacheKey = "cache_timeline_home"
    }

    /**
     * The listener for loadFromCache. onLoaded receives null, not an empty page, when no rows are
     * stored, and onLoadFailed gets no error details.
     */
    interface CacheListener {
        fun onLoaded(page: ApiPage<Timeline>?)
        fun onLoadFailed()
        fun save(success: Boolean)
    }

    /**
     * onUpdate runs on the main thread in three cases: after a successful update, after the
     * fallback insert, and after both fail. So it fires once the chain ends, unless the scope is
     * disposed first. Passing null skips it, and the default is a no-op.
     */
    fun updateTimeline(
        timeline: Timeline,
        scopeProvider: ScopeProvider,
        onUpdate: ((Timeline) -> Unit)? = {}
    ) {
        Timber.d("updateTheTimeLine called for timeline: ${timeline.id}")
        timeLineDao.updateTimeLine(timeline)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<Any>(scopeProvider))
            .subscribe({
                handleUpdateSuccess(timeline, onUpdate)
            }, { error ->
                handleUpdateFailure(timeline, scopeProvider, onUpdate, error)
            })
    }

    private fun handleUpdateSuccess(timeline: Timeline, onUpdate: ((Timeline) -> Unit)?) {
        Timber.d("timeline ${timeline.id} has update successfully using updateTimeLine method")
        onUpdate?.invoke(timeline)
        Timber.d("onUpdate callback executed for timeline: ${timeline.id}")
    }

    /**
     * A failed update is treated as a sign the row may be missing, so the timeline is inserted as
     * a one-item list. The insert is bound to the same scope as the update.
     */
    private fun handleUpdateFailure(
        timeline: Timeline,
        scopeProvider: ScopeProvider,
        onUpdate: ((Timeline) -> Unit)?,
        error: Throwable
    ) {
        Timber.e("updateTimeLine failed for timeline: ${timeline.id}, error: ${error.message}")

        Timber.w("Attempting to insert the timeline as it might not exist in database")
        timeLineDao.saveAllTimeLine(listOf(timeline))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ insertedItems ->
                handleInsertSuccess(timeline, onUpdate, insertedItems)
            }, { insertError ->
                handleInsertFailure(timeline, error, onUpdate, insertError)
            })
    }

    private fun handleInsertSuccess(
        timeline: Timeline,
        onUpdate: ((Timeline) -> Unit)?,
        insertedItems: List<*>
    ) {
        Timber.d("timeline ${timeline.id} inserted successfully after update failure")
        onUpdate?.invoke(timeline)
        Timber.d("onUpdate callback executed for timeline: ${timeline.id} after insert")
    }

    /**
     * Both errors are logged, and onUpdate still runs, so the caller goes on with the in-memory
     * timeline even though the table may not hold it.
     */
    private fun handleInsertFailure(
        timeline: Timeline,
        originalError: Throwable,
        onUpdate: ((Timeline) -> Unit)?,
        insertError: Throwable
    ) {
        Timber.e("Both update and insert failed for timeline: ${timeline.id}")
        Timber.e("Update error: ${originalError.message}")
        Timber.e("Insert error: ${insertError.message}")
        insertError.printStackTrace()
        // 即使失败也要执行回调
        onUpdate?.invoke(timeline)
    }

    /**
     * onDelete runs only after the row is removed. On failure the error is only printed and the
     * caller gets no callback.
     */
    fun deleteTimeline(
        timeline: Timeline,
        scopeProvider: ScopeProvider,
        onDelete: ((Timeline) -> Unit)? = {}
    ) {
        timeLineDao.deleteTimeLine(timeline)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<Any>(scopeProvider))
            .subscribe({
                handleDeleteSuccess(timeline, onDelete)
            }, { error ->
                logDeleteError(error)
            })
    }

    private fun handleDeleteSuccess(timeline: Timeline, onDelete: ((Timeline) -> Unit)?) {
        Timber.d("timeline ${timeline.id} has delete")
        onDelete?.invoke(timeline)
    }

    private fun logDeleteError(error: Throwable) {
        error.printStackTrace()
    }


    // 从缓存加载
    fun loadFromCache(scopeProvider: ScopeProvider, cacheListener: CacheListener) {
        loadCachedTimelines()
            .applyFlowableSchedulers(schedulersProvider)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ page ->
                notifyLoaded(cacheListener, page)
            }, { error ->
                notifyLoadError(cacheListener, error)
            })
    }

    /**
     * The one-shot DAO read is turned into a Flowable, and each emitted list is wrapped as a page.
     */
    private fun loadCachedTimelines(): Flowable<ApiPage<Timeline>> {
        Timber.d("getCacheTimelineFromDb")
        return timeLineDao.loadAllTimeLine()
            .toFlowable()
            .map { wrapAsPage(it) }
    }

    /**
     * The stored rows carry no paging data, so all three numeric page fields are set to 0.
     */
    private fun wrapAsPage(data: MutableList<Timeline>): ApiPage<Timeline> {
        return ApiPage<Timeline>(data, 0, 0, 0)
    }

    private fun notifyLoaded(cacheListener: CacheListener, page: ApiPage<Timeline>) {
        Timber.d("loadDataTimelineFromCache ${page.list.size}")
        // A null list and an empty list both become onLoaded(null). This keeps "nothing stored"
        // apart from a read error, which goes to onLoadFailed instead.
        if (page.list.isNullOrEmpty()) {
            cacheListener.onLoaded(null)
        } else {
            cacheListener.onLoaded(page)
        }
    }

    private fun notifyLoadError(cacheListener: CacheListener, error: Throwable) {
        cacheListener.onLoadFailed()
    }

    fun saveToCache(apiPage: ApiPage<Timeline>, scopeProvider: ScopeProvider) {
        // A null or empty page returns before anything is removed, so it never wipes the rows
        // already stored.
        if (apiPage.list.isNullOrEmpty() == true) return

        // The clear must finish before the insert starts. If removal fails, the old rows stay and
        // nothing new is written.
        timeLineDao.removeAllTimeLine()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<Any>(scopeProvider))
            .subscribe({
                replaceLocalCache(this, apiPage, scopeProvider)
            }, {
                logRemoveAllError(it)
            })
    }

    /**
     * The insert is bound to ScopeProvider.UNBOUND, not the passed scope, so it runs to completion
     * even if the caller's scope ends after the clear. If it fails, the error is printed and the
     * table stays empty until the next save.
     */
    private fun replaceLocalCache(
        timelineCache: TimelineCache,
        apiPage: ApiPage<Timeline>,
        scopeProvider: ScopeProvider
    ) {
        Timber.d("local old timeline db has removed")
        timelineCache.timeLineDao.saveAllTimeLine(apiPage.list)
            .applySingleSchedulers(timelineCache.schedulersProvider)
            .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
            .subscribe({
                logCacheSaved(it)
            }, {
                logCacheSaveError(it)
            })
    }

    private fun logCacheSaved(it: List<*>) {
        Timber.d("timeline cache saved $it")
    }

    private fun logCacheSaveError(it: Throwable) {
        it.printStackTrace()
    }

    private fun logRemoveAllError(it: Throwable) {
        it.printStackTrace()
    }

}
