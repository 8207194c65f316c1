/*
 * Shows the account home screen as one RecyclerView list: a header for the signed-in user,
 * followed by single rows and grouped rows that open other pages through Router. onCreate injects
 * dependencies and sets up the list, which then asks ConfigManager for the timeline module menus.
 * Only when that call succeeds or fails does bindData rebuild the shared items list, and the
 * result decides whether the timeline row appears. After the list is filled, onResume refreshes
 * just the header row.
 */
package cn.meldeno.sigap.module.account.home

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.meldeno.sigap.auth.AuthManager
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingActivity
import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.core.data.AppMenu
import cn.meldeno.sigap.module.account.BuildConfig
import cn.meldeno.sigap.module.account.R
import cn.meldeno.sigap.module.account.about.navigateToAbout
import cn.meldeno.sigap.module.account.databinding.MAccountMeLayoutBinding
import cn.meldeno.sigap.module.account.viewbinder.MeHeader
import cn.meldeno.sigap.module.account.viewbinder.MeHeaderViewBinder
import cn.meldeno.sigap.module.account.viewbinder.MeLayoutItem
import cn.meldeno.sigap.module.account.viewbinder.MeLayoutItemListViewBinder
import cn.meldeno.sigap.module.account.viewbinder.MeLayoutItemViewBinder
import cn.meldeno.sigap.module.account.viewbinder.MeListData
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.recyclerview.flexibledivider.HorizontalDividerItemDecoration
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.drakeet.multitype.MultiTypeAdapter
import com.uber.autodispose.autoDispose
import dagger.android.AndroidInjection
import javax.inject.Inject
import timber.log.Timber
import unnamed.TimelineMenu

@Route(path = "/account/homeA")
class MeActivity : BaseViewBindingActivity<MAccountMeLayoutBinding>() {
    companion object {
        const val PAGE_NAME = "我.首页"

        const val ME_TAG = "我"

        /**
         * Help center address depends on the build flavor. It is used only by the help item, which
         * is not added to the list (the help page is not there).
         */
        var HELP_URL: String =
            if (BuildConfig.FLAVOR == "szoa") "https://portal.example/help-center/"
            else  "https://portal.example/h5/help/"
    }

    /**
     * Provides the header, and the current user whose id, name and avatar the timeline row passes
     * to Router.
     */
    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var me: UserMe

    /**
     * Supplies the menu configuration that decides whether the timeline row is shown.
     */
    @Inject
    lateinit var configManager: ConfigManager

    private val adapter = MultiTypeAdapter()
    /**
     * bindData rebuilds this list in full each time, and index 0 is always the header, which
     * onResume relies on.
     */
    private val items: MutableList<Any> = ArrayList()


    @SuppressLint("NotifyDataSetChanged")
    private fun bindData(withTimeline: Boolean = false) {
        items.clear()
        items.add(
            MeHeader(
                authManager = authManager,
            )
        )

        MeLayoutItem(R.drawable.icon_grxx, "个人信息") {
            Router.openUserInfo()
        }.also {
            items.add(it)
        }

        val favoriteItem = MeLayoutItem(R.drawable.icon_my_collection, "我的收藏") {
            Router.openContactCollection()
        }
        val timelineItem = MeLayoutItem(R.drawable.icon_quanzi, "我的工作圈") {
            // A tap does nothing when no current user is available.
            authManager.userMe?.let {
                Router.openTimelineList(
                    it.id,
                    it.name,
                    it.avatar
                )
            }
        }

        items.add(MeListData(if (withTimeline) arrayListOf(favoriteItem, timelineItem) else arrayListOf(favoriteItem)))

        // 安全
        val securityList = if (BuildConfig.FLAVOR == "szoa") {
            arrayListOf(
                MeLayoutItem(
                    R.drawable.icon_zhaq,
                    "账号安全"
                ) { Router.openAccountSecurity() },
                MeLayoutItem(
                    R.drawable.icon_setup_bright,
                    "设置"
                ) { Router.openAccountSetting() })
        } else arrayListOf()
        // The group is added even when it is empty, so the about row always comes after it.
        items.add(MeListData(securityList))

        // 帮助（帮助中心、意见反馈没有页面，未加入列表）
        MeLayoutItem(
            R.drawable.icon_help_center,
            "帮助中心"
        ) {
            Router.routeUri(
                this@MeActivity,
                MeActivity.HELP_URL,
                null,
                false,
                BuildConfig.FLAVOR == "szoa",
            )
        }
        MeLayoutItem(
            R.drawable.icon_gywm,
            "关于我们"
        ) {
            Router.navigateToAbout()
        }.also {
            items.add(it)
        }
        MeLayoutItem(
            R.drawable.icon_yjfk,
            "意见反馈"
        ) {
        }

        // A full redraw is used because the list content is replaced in place rather than reported
        // item by item.
        adapter.notifyDataSetChanged()
    }

    /**
     * Must run after setContentView because it uses binding views. All three binders are
     * registered before loadMenus, so the first bindData can render every item type. Change
     * animations are turned off so the header refresh in onResume redraws without a cross-fade.
     */
    private fun initRecyclerView() {
        binding.rvMMeList.adapter = adapter
        adapter.items = items

        adapter.apply {
            register(MeHeader::class, MeHeaderViewBinder(scopeProvider))
            register(MeLayoutItem::class, MeLayoutItemViewBinder(scopeProvider))
            register(MeListData::class, MeLayoutItemListViewBinder(scopeProvider))
        }

        (binding.rvMMeList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
            false

        // A color of 0 is transparent, so this adds a 10dp blank gap between entries, including
        // one after the last entry.
        binding.rvMMeList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .color(0)
                .sizeResId(R.dimen.common_dp_10)
                .build()
        )

        loadMenus()
    }

    /**
     * The subscription is tied to scopeProvider through autoDispose. Both the success path and the
     * error path end in bindData.
     */
    private fun loadMenus() {
        configManager.configMenus(TimelineMenu.MODULE)
            .applySchedulers(schedulerProvider)
            .autoDispose(scopeProvider)
            .subscribe(::applyMenuState, ::onMenuLoadError)
    }

    /**
     * The timeline row is shown only if at least one menu has TimelineMenu.CODE and is both
     * visible and enabled. An empty menu list hides it.
     */
    private fun applyMenuState(menus: List<AppMenu>) {
        val hasTimelineMenu = menus.any {
            it.code == TimelineMenu.CODE &&
                it.visible &&
                it.isEnabled()
        }
        bindData(withTimeline = hasTimelineMenu)
    }

    /**
     * A failed load still builds the list, only without the timeline row, so the screen is not
     * left blank.
     */
    private fun onMenuLoadError(throwable: Throwable) {
        bindData(withTimeline = false)
        Timber.e(throwable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the injected fields are set before any
        // base-class setup runs.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        ARouter.getInstance().inject(this)
        setContentView(binding.root)
        initRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        // The refresh is skipped until the first bindData has filled the list. After that,
        // position 0 is always the header, and it is rebound.
        if (adapter.itemCount > 0) {
            adapter.notifyItemChanged(0)
        }
    }
}
