package cn.meldeno.sigap.module.contact

import android.app.Activity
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
