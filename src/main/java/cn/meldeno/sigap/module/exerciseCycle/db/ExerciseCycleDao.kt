/*
 * Room DAO for the tb_exercise table. Each operation returns an RxJava type and runs only when
 * something subscribes to it.
 */
package cn.meldeno.sigap.module.exerciseCycle.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import androidx.room.Update

import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface ExerciseCycleDao {

    /**
     * With REPLACE, a row whose primary key already exists is removed and written again; the
     * Single gives back the row ids in input order.
     */
    @Insert(onConflict = REPLACE)
    fun insertAll(exerciseCycles: List<ExerciseCycle>): Single<List<Long>>

    @Query("SELECT * FROM tb_exercise")
    fun getAll(): Maybe<List<ExerciseCycle>>

    @Delete
    fun delete(exerciseCycle: ExerciseCycle): Completable

    @Update
    fun update(exerciseCycle: ExerciseCycle): Completable

    /**
     * Removes every row but keeps the table.
     */
    @Query("DELETE FROM tb_exercise")
    fun deleteAll(): Completable
}
