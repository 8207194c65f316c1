package cn.meldeno.sigap.contact

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.account.login.LoginActivity
import cn.meldeno.sigap.module.contact.choose.ContactChooseActivity
import cn.meldeno.sigap.module.contact.choose.ContactPicker
import cn.meldeno.sigap.module.contact.choose.department.ContactResultSelectActivity
import cn.meldeno.sigap.module.contact.choose.result.ContactResultActivity
import cn.meldeno.sigap.module.contact.data.ContactPlayLoad
import cn.meldeno.sigap.module.contact.data.SelectType
import cn.meldeno.sigap.module.contact.data.ShowType
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.module.contact.openSelectedDepartments
import cn.meldeno.sigap.module.contact.organization.OrganizationActivity
import cn.meldeno.sigap.module.contact.userdetail.ContactPersonalCardActivity
import cn.meldeno.sigap.module.contact.startContactPicker
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.testing.Program
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The contact pickers, opened as a caller opens them, from a sign-in as zhangwei. */
@RunWith(RobolectricTestRunner::class)
class ContactPickerTest {

    private lateinit var home: Activity

    @Before
    fun setUp() {
        Program.startBackend()
        ContactPicker.setSelection(null)
        Program.start()
        Program.agreeToPolicy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        var screen = Program.awaitNext()
        while (screen !is LoginActivity) screen = Program.awaitNext()
        home = Program.signIn(screen, "zhangwei", "Passw0rd!")
    }

    @After
    fun tearDown() {
        Program.stopBackend()
        ContactPicker.setSelection(null)
    }

    private fun shows(activity: Activity, vararg texts: String) =
        Program.waitUntil(what = "${texts.toList()} on ${activity.javaClass.simpleName}: ${Program.texts(activity)}") {
            Program.texts(activity).let { shown -> texts.all { text -> shown.any { it.contains(text) } } }
        }

    private fun textView(activity: Activity, text: String): TextView =
        Program.findView(activity.window.decorView, TextView::class.java) { it.text.toString() == text }
            ?: throw AssertionError("no \"$text\" on ${activity.javaClass.simpleName}: ${Program.texts(activity)}")

    private fun tapText(activity: Activity, text: String) {
        var target: View = textView(activity, text)
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        Program.idle()
    }

    private fun openPicker(select: SelectType): ContactChooseActivity {
        Router.startContactPicker(ContactPlayLoad(show = ShowType.ORG, select = select, title = "测试选人"), home, 1001)
        return Program.awaitNext() as ContactChooseActivity
    }

    @Test
    fun pickerReturnsThePersonPicked() {
        val picker = openPicker(SelectType.PEOPLE)
        shows(picker, "示例市", "示例市人民政府办公室", "确定(0)")

        Program.findView(picker.window.decorView, EditText::class.java)!!.setText("王")
        shows(picker, "王芳")
        tapText(picker, "王芳")
        shows(picker, "确定(1)")
        tapText(picker, "确定(1)")

        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertTrue(picker.isFinishing)
        assertEquals(listOf("王芳"), ContactPicker.selectedUsers().map { it.name })
    }

    @Test
    fun departmentPickerPicksFromAUnitAndConfirmsThroughThePicker() {
        val picker = openPicker(SelectType.PEOPLE)
        shows(picker, "示例市人民政府办公室")
        tapText(picker, "示例市人民政府办公室")
        shows(picker, "综合科", "秘书科", "查看当前机构下的部门或人")
        tapText(picker, "查看当前机构下的部门或人")

        val unit = Program.awaitNext()
        assertTrue(unit is ContactResultSelectActivity)
        shows(unit, "示例市人民政府办公室", "张伟", "李娜", "王芳")
        tapText(unit, "李娜")
        shows(unit, "确定(1)")

        Program.findView(unit.window.decorView, EditText::class.java)!!.setText("刘")
        Program.waitUntil(what = "the unit's search") {
            Program.findView(unit.window.decorView, RecyclerView::class.java) { it.visibility == View.VISIBLE && it.id == searchListId(unit) }
                ?.let { list -> Program.texts(list).contains("刘洋") } == true
        }
        tapText(unit, "确定(1)")
        val confirm = shadowOf(Program.app).nextStartedActivity
        assertEquals(ContactChooseActivity::class.java.name, confirm.component!!.className)
        // The picker is below in the task: the system hands it the intent (single top, clear top).
        Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).run {
            isAccessible = true
            invoke(picker, confirm)
        }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(listOf("李娜"), ContactPicker.selectedUsers().map { it.name })
    }

    @Test
    fun organisationBrowsesItsUnitsAndOpensAUnitsPeople() {
        Router.routeUri(home, "sz://page/contact/organization?id=2000000000000000001")
        val organisation = Program.awaitNext()
        assertTrue(organisation is OrganizationActivity)
        shows(organisation, "综合科", "信息科", "档案科", "查看当前机构下的部门或人")

        tapText(organisation, "信息科")
        shows(organisation, "网络组", "示例市人民政府办公室 > ")
        assertEquals("信息科", organisation.findViewById<TextView>(id(organisation, "tv_title")).text.toString())

        organisation.findViewById<View>(id(organisation, "tv_back_preview")).performClick()
        Program.waitUntil(what = "back at the organisation") { "网络组" !in Program.texts(organisation) }
        shows(organisation, "查看当前机构下的部门或人")

        tapText(organisation, "查看当前机构下的部门或人")
        val unit = Program.awaitNext()
        assertTrue(unit is ContactResultSelectActivity)
        shows(unit, "张伟", "李娜", "王芳", "查看单位管理员")
        tapText(unit, "王芳")
        assertTrue(Program.awaitNext() is ContactPersonalCardActivity)
    }

    private fun id(activity: Activity, name: String) = activity.resources.getIdentifier(name, "id", activity.packageName)

    private fun searchListId(activity: Activity) =
        activity.resources.getIdentifier("contact_recycle_search", "id", activity.packageName)

    @Test
    fun pickerWithNothingPickedReturnsAnEmptyPickAndTheListFallsBackToAllItHolds() {
        val picker = openPicker(SelectType.PEOPLE)
        tapText(picker, "确定(0)")
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertTrue(ContactPicker.selectedUsers().isEmpty())

        ContactPicker.setSelectedUsers(listOf(UserInformation(userId = "1000000000000000002", name = "李娜"),
            UserInformation(userId = "1000000000000000003", name = "王芳")))
        Router.openSelectedDepartments()
        val picked = Program.awaitNext()
        assertTrue(picked is ContactResultActivity)
        shows(picked, "李娜", "王芳")

        fun delete(name: String) {
            Program.findView(textView(picked, name).parent as View, ImageView::class.java) { it.isClickable }!!.performClick()
            Program.idle()
        }
        delete("王芳")
        Program.waitUntil(what = "王芳 taken out") { "王芳" !in Program.texts(picked) }
        assertEquals(listOf("李娜"), ContactPicker.selectedUsers().map { it.name })
        delete("李娜")
        shows(picked, "李娜", "王芳")
        assertTrue(ContactPicker.selectedUsers().isEmpty())
    }
}
