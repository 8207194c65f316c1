package cn.meldeno.sigap.module.contact

import android.app.Activity
import cn.meldeno.sigap.auth.data.Department
import cn.meldeno.sigap.module.contact.choose.ContactChooseActivity
import cn.meldeno.sigap.module.contact.data.ContactPlayLoad
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.module.contact.data.SelectType
import cn.meldeno.sigap.router.Router
import com.alibaba.android.arouter.launcher.ARouter

/** The properties of a contact event: the contacted user's unit, department, roles and groups. */
fun contactProperties(orgName: String, deptName: String, roles: String, groups: String): Map<String, Any?> =
    mapOf("org_name" to orgName, "dept_name" to deptName, "roles" to roles, "groups" to groups)

/** The properties of a phone call to a contact. */
fun phoneContactProperties(orgName: String, deptName: String, roles: String, groups: String): Map<String, Any?> =
    contactProperties(orgName, deptName, roles, groups) + ("contact_way" to "phone")

/** The properties of a mail to a contact. */
fun mailContactProperties(orgName: String, deptName: String, roles: String, groups: String): Map<String, Any?> =
    contactProperties(orgName, deptName, roles, groups) + ("contact_way" to "mail")

/** Opens the add-contact screen for [userId]; its result comes back under [requestCode]. */
fun Router.startAddContact(activity: Activity, requestCode: Int, userId: String) {
    ARouter.getInstance().build("/contact/add_contact")
        .withString("id", userId)
        .navigation(activity, requestCode)
}

/** The properties of a tap on a unit in a picker: the unit, its organisation and the picker's source. */
fun deptClickProperties(
    unitId: String, unitType: String, unitName: String, orgId: String, orgName: String, source: String
): Map<String, Any?> = mapOf(
    "unit_id" to unitId, "unit_type" to unitType, "unit_name" to unitName,
    "org_id" to orgId, "org_name" to orgName, "source" to source
)

/** A cached department as the pickers show it. */
fun Department.toDepartmentInformation(): DepartmentInformation =
    DepartmentInformation(id = id, name = org_name, orgId = organizationId, parentId = parentId, type = type.toInt())

/** Opens the contact picker for [playLoad]; the pick is in [ContactPicker] when it returns RESULT_OK. */
fun Router.startContactPicker(playLoad: ContactPlayLoad, activity: Activity, requestCode: Int) {
    ARouter.getInstance().build("/contact/choose")
        .withParcelable(ContactChooseActivity.PLAY_LOAD_KEY, playLoad)
        .navigation(activity, requestCode)
}

/** Opens a unit's people and sub-units, to browse them or to pick from them as [playLoad] says. */
fun Router.openDepartmentNode(department: DepartmentInformation, playLoad: ContactPlayLoad) {
    ARouter.getInstance().build("/contact/department_person")
        .withParcelable("key_dept", department)
        .withParcelable("key_select_type", playLoad)
        .navigation()
}

/**
 * Opens an organisation: to browse it, its organisation page; inside a picker, its people and
 * sub-units, so the pick goes on (the organisation page starts a new, empty pick).
 */
fun Router.openOrganization(department: DepartmentInformation, playLoad: ContactPlayLoad) {
    if (playLoad.selectType == SelectType.NONE) {
        ARouter.getInstance().build("/contact/organization")
            .withString("id", department.id)
            .navigation()
    } else {
        openDepartmentNode(department, playLoad)
    }
}

/** Opens the list of what the picker holds. */
fun Router.openSelectedDepartments() {
    ARouter.getInstance().build("/contact/result").navigation()
}
