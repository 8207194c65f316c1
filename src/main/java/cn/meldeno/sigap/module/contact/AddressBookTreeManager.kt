/*
 * Builds an in-memory address book tree of DeptUnit nodes from the department list that
 * ContactRepo fetches, caches its root, and walks it along a breadcrumb path. loadDeptTree returns
 * the cached root when there is one; otherwise it fetches, converts through buildRootUnit and the
 * recursive buildDeptUnit, and stores the result. clear() empties the cache so the next load
 * fetches again. resolveBreadcrumb descends from a list of nodes by matching breadcrumb IDs.
 */
package cn.meldeno.sigap.module.contact

import cn.meldeno.sigap.auth.data.NewDepartment
import cn.meldeno.sigap.module.contact.home.DeptUnit
import cn.meldeno.sigap.module.contact.home.DeptUnitType
import cn.meldeno.sigap.router.payload.AddressBookBreadcrumbItem
import io.reactivex.Flowable
import javax.inject.Singleton

@Singleton
class AddressBookTreeManager {

    companion object {

        /**
         * Created lazily on first access; getInstance hands out this same object, so callers going
         * through it share one cached tree.
         */
        val shared by lazy { AddressBookTreeManager() }

        fun getInstance(): AddressBookTreeManager {
            return shared
        }
    }

    private var rootUnit: DeptUnit? = null

    /**
     * Recursive: sub-departments are converted first and listed before the department's users, and
     * each user becomes a leaf with count 0.
     */
    private fun buildDeptUnit(department: NewDepartment): DeptUnit {
        val subUnits = department.children?.map { buildDeptUnit(it) }.orEmpty()

        val userUnits = department.users?.map {
            DeptUnit(
                id = it.id,
                name = it.name,
                image = it.avatar,
                count = 0,
                isManager = it.id == department.manager,
                dataType = DeptUnitType.user,
                children = emptyList()
            )
        }.orEmpty()

        val allChildren = subUnits + userUnits

        // Direct members plus the members of all sub-departments
        val count = (department.users?.size ?: 0) + subUnits.sumOf { it.count }

        // Example: two direct users plus sub-departments counting 3 and 0 gives count 5; type 1
        // yields an org node, and any other value yields a dept node.
        return DeptUnit(
            id = department.id,
            name = department.org_name,
            image = "",
            count = count,
            isManager = false,
            dataType = if (department.type == 1L) DeptUnitType.org else DeptUnitType.dept,
            children = allChildren
        )
    }

    // ---------- 构建根节点 ----------
    // Each top-level entry is represented by its first child, if it has one
    private fun buildRootUnit(list: List<NewDepartment>): DeptUnit? {
        // Every entry is converted, but only the first is kept, so an empty list returns null.
        val mappedIndices = list.map { buildDeptUnit(it.children?.firstOrNull() ?: it) }
        return mappedIndices.firstOrNull()
    }

    fun loadDeptTree(contactRepo: ContactRepo): Flowable<DeptUnit> {
        val cached = rootUnit
        if (cached != null) {
            return Flowable.just(cached)
        }

        return contactRepo.fetchNewDepartments()
            .map { deptList ->
                val unit = buildRootUnit(deptList)
                rootUnit = unit
                // A null root throws here, and onErrorReturn turns that into an empty unit; errors
                // are not cached, so the next load tries again.
                unit!!
            }
            .onErrorReturn {
                DeptUnit.createEmpty()
            }
    }

    /** Drops the cached tree, so the next load asks the server again. */
    fun clear() {
        rootUnit = null
    }

    /**
     * Index 0 of the breadcrumb is skipped, so node must already be the children of that first
     * item. Example: with [root, A, B], A is found among node, then B among A's children, and at i
     * == 3 B's children are returned. An unknown ID gives an empty list.
     */
    fun resolveBreadcrumb(
        node: List<DeptUnit>,
        breadcrumb: List<AddressBookBreadcrumbItem>,
        i: Int = 1
    ): List<DeptUnit> {
        if (i == breadcrumb.size) return node
        val nextNode = node.firstOrNull { it.id == breadcrumb[i].id } ?: return emptyList()
        return resolveBreadcrumb(nextNode.children, breadcrumb, i + 1)
    }
}
