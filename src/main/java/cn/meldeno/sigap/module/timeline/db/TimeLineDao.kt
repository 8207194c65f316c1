/*
 * Stores and reads back cached posts in tb_timeline through RxJava types, each statement running
 * when its result is subscribed to.
 */
package cn.meldeno.sigap.module.timeline.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import androidx.room.Update
import cn.meldeno.sigap.module.timeline.data.Timeline
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The cached first page of the home feed.
 */
@Dao
interface TimeLineDao {

    /**
     * REPLACE overwrites a row with a matching primary key, so saving the same page again updates
     * rather than fails; the Single gives one row id per item.
     */
    @Insert(onConflict = REPLACE)
    fun saveAllTimeLine(timelines: List<Timeline>): Single<List<Long>>

    @Query("SELECT * FROM tb_timeline")
    fun loadAllTimeLine(): Maybe<MutableList<Timeline>>

    @Delete
    fun deleteTimeLine(timeline: Timeline): Completable

    @Update
    fun updateTimeLine(timeline: Timeline): Completable

    @Query("DELETE FROM tb_timeline")
    fun removeAllTimeLine(): Completable
}
