/*
 * Shows an organization chart for the id passed in the route by hosting a ContactOrgFragment in
 * browse-only mode (SelectType.NONE) inside contact_home_layout. onCreate runs Dagger injection,
 * then the base onCreate, then router injection of id, then view lookup and listener wiring. That
 * order matters because initViews hands id to the fragment. The back arrow, and the hardware back
 * key through it, first asks the fragment to handle the press and finishes the activity only when
 * the fragment returns false.
 */
package cn.meldeno.sigap.module.contact.organization

import android.os.Bundle
import android.view.KeyEvent

import androidx.appcompat.widget.AppCompatTextView

import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.module.contact.choose.ContactPicker
import cn.meldeno.sigap.module.contact.choose.org.ContactOrgFragment
import cn.meldeno.sigap.module.contact.data.ContactPlayLoad
import cn.meldeno.sigap.module.contact.data.SelectType
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.gone
import cn.meldeno.sigap.ui.extensions.throttleClicks
import cn.meldeno.sigap.ui.extensions.visibleOrGone
import cn.meldeno.sigap.ui.widget.DrawableCenterTextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route

import dagger.android.AndroidInjection

@Route(path = "/contact/organization")
class OrganizationActivity :
    BaseMVPActivity<OrganizationContract.View, OrganizationPresenter>(),
    OrganizationContract.View {

    /**
     * Set from the "id" extra by Router.injectObject; a missing extra leaves it uninitialized, and
     * initViews then fails reading it.
     */
    @Autowired(name = "id")
    lateinit var id: String

    companion object {
        const val PAGE_TITLE = "通讯录.单位组织架构"
        const val PAGE_SUBTITLE = "单位组织架构"

        const val ARG_ID = "id"
    }

    private lateinit var tvBackPreview: DrawableCenterTextView
    private lateinit var tvClosePage: AppCompatTextView
    private lateinit var tvConfirm: AppCompatTextView
    private lateinit var tvTitle: AppCompatTextView

    private lateinit var currentFragment: ContactOrgFragment

    override fun getLayoutId(): Int = R.layout.common_activity_organization_layout

    private fun initViews() {
        tvBackPreview = findViewById(R.id.tv_back_preview)

        tvClosePage = findViewById(R.id.tv_close_page)
        tvConfirm = findViewById(R.id.tv_confirm)
        tvTitle = findViewById(R.id.tv_title)
//清空联系人选择器的已选项
        ContactPicker.setSelection(null)

        // Reuses a fragment already restored into contact_home_layout and builds a new one only
        // when there is none, so copies never stack.
        currentFragment = supportFragmentManager.findFragmentById(R.id.contact_home_layout) as? ContactOrgFragment
            ?: ContactOrgFragment.newInstance(
                ContactPlayLoad(
                    selectType = SelectType.NONE,
                    subTitle = "通讯录查看"
                ), id
            ).also {
                // commitNow attaches the fragment synchronously, before any click can reach its
                // onBackPressed.
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.contact_home_layout, it)
                    .commitNow()
            }
    }

    private fun initListeners() {
        // Confirm stays hidden because this screen only browses and never selects.
        gone(tvConfirm)
        throttleClicks(tvClosePage, scopeProvider()).subscribe {

            finish()
        }

        throttleClicks(tvBackPreview, scopeProvider()).subscribe {
            // True keeps the activity open; false finishes it.
            val b = currentFragment.onBackPressed()

            if (!b) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Must run before initViews, which reads id.
        Router.injectObject(this)
        initViews()
        initListeners()
    }

    fun updateTitle(title: String, depth: Int) {
        tvTitle.text = title
        // Depth 1 hides the close button; depth 2 or more shows it.
        visibleOrGone(tvClosePage, depth > 1)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Sends the back key through the back-arrow handler and consumes it, so the
                // default finish never runs.
                tvBackPreview.performClick()
                return true
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }
}
