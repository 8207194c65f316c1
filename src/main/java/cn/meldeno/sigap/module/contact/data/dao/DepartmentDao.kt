/*
 * Offers each department query in two forms: a Flowable stream, which Room re-runs when the table
 * changes, and a blocking call for background threads. Writes are insertAll and clear. Lists come
 * back ordered by sort.
 */
package cn.meldeno.sigap.module.contact.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.meldeno.sigap.auth.data.Department
import io.reactivex.Flowable

/**
 * The signed-in user's copy of the department tree (table department: id, parent_id, name,
 * organizationId, type, sort). Streams emit again whenever the table changes.
 */
@Dao
interface DepartmentDao {

    /**
     * Emits the whole table again after every insertAll or clear.
     */
    @Query("SELECT * FROM department ORDER BY sort")
    fun streamAll(): Flowable<List<Department>>

    /** Direct children of [departmentId]. */
    @Query("SELECT * FROM department WHERE parent_id = :departmentId ORDER BY sort")
    fun streamChildren(departmentId: String): Flowable<List<Department>>

    /**
     * Blocking twin of streamChildren. Room rejects such calls on the main thread unless it was
     * built to allow them.
     */
    @Query("SELECT * FROM department WHERE parent_id = :departmentId ORDER BY sort")
    fun findChildren(departmentId: String): List<Department>

    /** Every department below [departmentId], at any depth. */
    @Query(
        "WITH RECURSIVE below(id) AS (SELECT id FROM department WHERE parent_id = :departmentId " +
            "UNION SELECT d.id FROM department d JOIN below b ON d.parent_id = b.id) " +
            "SELECT * FROM department WHERE id IN (SELECT id FROM below) ORDER BY sort"
    )
    /**
     * The recursion starts at the direct children and excludes departmentId itself. For A→B→C,
     * asking for A yields B and C. UNION drops rows already found, so a parent_id loop ends
     * instead of recursing forever.
     */
    fun streamAllChildren(departmentId: String): Flowable<List<Department>>

    /**
     * A Flowable of a non-null row emits nothing while no row matches.
     */
    @Query("SELECT * FROM department WHERE id = :parentDepartmentId")
    fun streamParent(parentDepartmentId: String): Flowable<Department>

    /**
     * Returns null when the id is absent, unlike the stream.
     */
    @Query("SELECT * FROM department WHERE id = :parentDepartmentId")
    fun findParent(parentDepartmentId: String): Department?

    @Query("SELECT * FROM department WHERE id = :departmentId")
    fun streamById(departmentId: String): Flowable<Department>

    @Query("SELECT * FROM department WHERE id = :departmentId")
    fun queryById(departmentId: String): Department?

    @Query("SELECT * FROM department WHERE id = :departmentId")
    fun findById(departmentId: String): Department?

    @Query("SELECT * FROM department WHERE id IN (:departmentIds) ORDER BY sort")
    fun streamByIds(departmentIds: Array<String>): Flowable<List<Department>>

    /** The unit (organisation) row of [orgId]. */
    @Query("SELECT * FROM department WHERE id = :orgId")
    fun queryByOrgId(orgId: String): Department?

    @Query("SELECT * FROM department WHERE id = :orgId")
    fun findByOrgId(orgId: String): Department

    /**
     * An empty array matches no rows.
     */
    @Query("SELECT * FROM department WHERE id IN (:orgIds) ORDER BY sort")
    fun findByOrgIds(orgIds: Array<String>): List<Department>

    @Query("SELECT * FROM department WHERE id IN (:orgIds) ORDER BY sort")
    fun streamByOrgIds(orgIds: Array<String>): Flowable<List<Department>>

    /** [pattern] is a LIKE pattern, e.g. "%office%". */
    @Query("SELECT * FROM department WHERE name LIKE :pattern ORDER BY sort")
    fun searchLike(pattern: String): Flowable<List<Department>>

    /**
     * Blocking; call off the main thread.
     */
    @Query("SELECT COUNT(*) FROM department")
    fun count(): Int

    @Query("SELECT COUNT(*) FROM department")
    fun streamCount(): Flowable<Int>

    /**
     * A row whose primary key already exists is overwritten, so reinserting a tree updates it in
     * place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(departments: List<Department>)

    /**
     * Also makes the open streams emit, with empty lists.
     */
    @Query("DELETE FROM department")
    fun clear()
}
