/*
 * Holds the lists set through setVisibleItems and serves the departments to the picker on request.
 */
package cn.meldeno.sigap.module.document.incoming.register

import cn.meldeno.sigap.auth.data.Department
import cn.meldeno.sigap.module.contact.choose.ContactPicker
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.module.document.DocumentRepo
import io.reactivex.Flowable
import javax.inject.Inject

/**
 * Hands the contact picker (ME mode) the organisations a document's people may come from instead
 * of the user's own.
 */
class DocumentOrgServiceProvider @Inject constructor(private val repo: DocumentRepo) : ContactPicker.OrgServiceProvider {

    private var userIds: List<String> = emptyList()
    private var departments: List<DepartmentInformation> = emptyList()

    fun setVisibleItems(userIds: List<String>?, departments: List<DepartmentInformation>) {
        this.userIds = userIds.orEmpty()
        this.departments = departments
    }

    /**
     * Each call builds a single-item Flowable from the departments held at that moment, so a later
     * setVisibleItems does not reach an existing subscriber. Every Department gets its type
     * widened to Long and 0 as its last argument.
     */
    override fun observeMeOrganizations(): Flowable<List<Department>> =
        Flowable.just(departments.map { Department(it.id, it.parentId, it.name, it.orgId, it.type.toLong(), 0) })
}
