/*
 * Hosts the contact picker. It reads the pick request from the intent, sets the title and shows
 * the confirm button only in pick mode, and puts a ContactOrgFragment in its content, reusing one
 * that survived a recreation. While resumed it listens to ContactPicker and redraws the confirm
 * count and the fragment's selection and totals. The back view and the back key go through the
 * fragment first and close the page only when the fragment has nothing to step back from;
 * confirming returns RESULT_OK.
 */
package cn.meldeno.sigap.module.contact.choose

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatTextView
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.module.contact.choose.org.ContactOrgFragment
import cn.meldeno.sigap.module.contact.data.ContactPlayLoad
import cn.meldeno.sigap.module.contact.data.SelectType
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.visibleOrGone
import cn.meldeno.sigap.ui.widget.DrawableCenterTextView
import com.alibaba.android.arouter.facade.annotation.Route
import dagger.android.AndroidInjection

/**
 * The contact picker: the unit tree (ORG) or the user's own organisations (ME) in a
 * [ContactOrgFragment], with the pick kept in [ContactPicker]. Confirming returns RESULT_OK; the
 * department picker confirms by starting this screen again with the extra "confirm".
 */
@Route(path = "/contact/choose")
class ContactChooseActivity : BaseActivity() {

    companion object {
        /**
         * The extra key is shared with the routing table, so callers and this screen agree on it.
         */
        const val PLAY_LOAD_KEY = RoutingTable.UserParams.CHOOSE_CONTACT_DATA_KEY
        /**
         * Set on an intent that starts this screen again, to confirm the pick from there.
         */
        const val CONFIRM_KEY = "confirm"
    }

    private lateinit var playLoad: ContactPlayLoad
    private lateinit var fragment: ContactOrgFragment
    private lateinit var tvBackPreview: DrawableCenterTextView
    private lateinit var tvClosePage: AppCompatTextView
    private lateinit var tvConfirm: AppCompatTextView
    private lateinit var tvTitle: AppCompatTextView

    override fun getLayoutId(): Int = R.layout.contact_activity_choose_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Without the extra a default request is used.
        playLoad = intent.getParcelableExtra(PLAY_LOAD_KEY) ?: ContactPlayLoad()
        tvBackPreview = findViewById(R.id.tv_back_preview)
        tvClosePage = findViewById(R.id.tv_close_page)
        tvConfirm = findViewById(R.id.tv_confirm)
        tvTitle = findViewById(R.id.tv_title)
        // An empty subtitle gives a default title: the unit one for SelectType.UNIT, the person
        // one for any other type.
        tvTitle.text = playLoad.subTitle.ifEmpty { if (playLoad.selectType == SelectType.UNIT) "选择单位" else "选择人员" }
        // The close view is hidden at the top level; updateTitle shows it deeper down.
        visibleOrGone(tvClosePage, false)
        // Browsing without picking has nothing to confirm.
        visibleOrGone(tvConfirm, playLoad.selectType != SelectType.NONE)

        // After a recreation the fragment manager already holds the fragment, so it is reused
        // rather than added twice. commitNow adds a new one at once, so the calls below can use
        // it.
        fragment = supportFragmentManager.findFragmentById(R.id.contact_choose_content) as? ContactOrgFragment
            ?: ContactOrgFragment.newInstance(playLoad, "").also {
                supportFragmentManager.beginTransaction()
                    .add(R.id.contact_choose_content, it)
                    .commitNow()
            }

        // Clicks are bound to the activity's scope, so the subscriptions end with it.
        tvConfirm.clicks(scopeProvider).subscribe { confirm() }
        tvClosePage.clicks(scopeProvider).subscribe { finish() }
        tvBackPreview.clicks(scopeProvider).subscribe {
            // The fragment first steps back up its unit tree; the page closes only when it cannot.
            if (!fragment.onBackPressed()) finish()
        }
    }

    /** The pick may have changed on the screens opened from here, which also listen while shown. */
    override fun onResume() {
        super.onResume()
        // Screens opened from here set their own callback while shown, so this one is set again on
        // each resume.
        ContactPicker.setUpdateCallback(object : ContactPicker.UpdateCallback {
            override fun onChange() {
                showPick()
            }
        })
        // The pick may have changed while away, so the view is redrawn now rather than on the next
        // change.
        showPick()
    }

    /** The department picker's confirm comes back here. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only an intent with the confirm extra finishes the page; other new intents are ignored.
        if (intent.getBooleanExtra(CONFIRM_KEY, false)) confirm()
    }

    private fun showPick() {
        // The confirm label carries the number of picked entries.
        tvConfirm.text = "确定(${ContactPicker.selectionCount()})"
        fragment.refreshSelection()
        fragment.updateDepartmentCount(ContactPicker.departmentCount())
        fragment.updateUserCount(ContactPicker.userCount())
    }

    private fun confirm() {
        // No data is attached; the caller reads the pick from ContactPicker.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /** The title follows the unit shown; below the top level the page can also be closed. */
    fun updateTitle(title: String, depth: Int) {
        tvTitle.text = title
        // Depth 1 is the top level; at 2 or more the close view appears, so the user can leave in
        // one tap.
        visibleOrGone(tvClosePage, depth > 1)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key takes the same path as the back view, so it steps up the tree before
            // closing; returning true consumes the key.
            tvBackPreview.performClick()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // The callback refers to this activity, so it is cleared to keep ContactPicker from
        // calling a destroyed page.
        ContactPicker.setUpdateCallback(null)
        super.onDestroy()
    }
}
