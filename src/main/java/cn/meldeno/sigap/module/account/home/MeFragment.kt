/*
 * Builds the account tab as a RecyclerView of rows. The rows are a header built from AuthManager,
 * a personal-info row, and a group holding the collections row and, when enabled, the work-circle
 * row; the szoa flavor adds a group with account security and settings. initViews registers one
 * view binder per row type, hands the items list to the adapter and draws the rows at once without
 * the work circle. It then reads the timeline module's menus from ConfigManager on an IO thread
 * and draws the rows again, with the work circle only if that menu is on. Each row's tap opens its
 * screen through Router.
 */
package cn.meldeno.sigap.module.account.home

import android.content.Context
import cn.meldeno.sigap.auth.AuthManager
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingFragment
import cn.meldeno.sigap.module.account.BuildConfig
import cn.meldeno.sigap.module.account.R
import cn.meldeno.sigap.module.account.databinding.MAccountMeLayoutBinding
import cn.meldeno.sigap.module.account.viewbinder.MeHeader
import cn.meldeno.sigap.module.account.viewbinder.MeHeaderViewBinder
import cn.meldeno.sigap.module.account.viewbinder.MeLayoutItem
import cn.meldeno.sigap.module.account.viewbinder.MeLayoutItemListViewBinder
import cn.meldeno.sigap.module.account.viewbinder.MeLayoutItemViewBinder
import cn.meldeno.sigap.module.account.viewbinder.MeListData
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.recyclerview.flexibledivider.HorizontalDividerItemDecoration
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import com.uber.autodispose.AutoDispose
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import unnamed.TimelineMenu

/**
 * The home screen's account tab: the same rows as [MeActivity] (the user, collections, the work
 * circle when its menu is on, security, settings).
 */
@Route(path = "/account/home")
class MeFragment : BaseViewBindingFragment<MAccountMeLayoutBinding>() {

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var configManager: ConfigManager

    private val adapter = MultiTypeAdapter()
    private val items = mutableListOf<Any>()

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so authManager and configManager are set before
        // any later lifecycle step reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun initViews() {
        adapter.register(MeHeader::class, MeHeaderViewBinder(untilDestroyScopeProvider))
        adapter.register(MeLayoutItem::class, MeLayoutItemViewBinder(untilDestroyScopeProvider))
        adapter.register(MeListData::class, MeLayoutItemListViewBinder(untilDestroyScopeProvider))
        // bindData refills this list in place and then calls notifyDataSetChanged, instead of
        // assigning a new list.
        adapter.items = items
        binding.rvMMeList.adapter = adapter
        // Color 0 is fully transparent, so the dividers act only as gaps of common_dp_10 between
        // rows. showLastDivider adds one more gap after the last row.
        binding.rvMMeList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(requireContext())
                .showLastDivider()
                .color(0)
                .sizeResId(R.dimen.common_dp_10)
                .build()
        )
        // Rows appear right away without the work circle, so the tab is not empty while the menu
        // request is pending.
        bindData(false)
        // The work circle appears only if some menu has the timeline code and is both visible and
        // enabled. An empty list, or any error, draws the rows without it. AutoDispose ends the
        // request when the fragment is destroyed.
        configManager.configMenus(TimelineMenu.MODULE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(untilDestroyScopeProvider))
            .subscribe({ menus ->
                bindData(menus.any { it.code == TimelineMenu.CODE && it.visible && it.isEnabled() })
            }, { bindData(false) })
    }

    override fun onResume() {
        super.onResume()
        // Only the header at position 0 is rebound on resume, so it is redrawn from authManager
        // after returning from other screens. The guard skips this before any rows exist.
        if (adapter.itemCount > 0) adapter.notifyItemChanged(0)
    }

    private fun bindData(withTimeline: Boolean) {
        // Clearing first keeps the second call, made after the menu result, from adding the rows
        // twice.
        items.clear()
        items.add(MeHeader(authManager))
        items.add(MeLayoutItem(R.drawable.icon_grxx, "个人信息") { Router.openUserInfo() })
        val favoriteItem = MeLayoutItem(R.drawable.icon_my_collection, "我的收藏") { Router.openContactCollection() }
        val timelineItem = MeLayoutItem(R.drawable.icon_quanzi, "我的工作圈") {
            // With no signed-in user, the tap does nothing.
            authManager.userMe?.let { Router.openTimelineList(it.id, it.name, it.avatar) }
        }
        // Example: withTimeline true gives a group of two rows, collections and then the work
        // circle; false gives collections alone.
        items.add(MeListData(if (withTimeline) listOf(favoriteItem, timelineItem) else listOf(favoriteItem)))
        // Other flavors get no security or settings rows, so their list ends after the collections
        // group.
        if (BuildConfig.FLAVOR == "szoa") {
            items.add(MeListData(listOf(
                MeLayoutItem(R.drawable.icon_zhaq, "账号安全") { Router.openAccountSecurity() },
                MeLayoutItem(R.drawable.icon_setup_bright, "设置") { Router.openAccountSetting() }
            )))
        }
        adapter.notifyDataSetChanged()
    }
}
