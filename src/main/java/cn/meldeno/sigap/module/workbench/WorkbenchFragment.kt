package cn.meldeno.sigap.module.workbench

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import cn.meldeno.sigap.auth.AuthManager
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseFragment
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.core.data.DeskMenu
import cn.meldeno.sigap.core.data.DeskMenuType
import cn.meldeno.sigap.core.data.WorkBenchNotification
import cn.meldeno.sigap.module.workbench.databinding.WorkbenchFragmentHomeBinding
import cn.meldeno.sigap.module.workbench.di.WorkbenchComponentHolder
import cn.meldeno.sigap.module.workbench.menu.DeskMenuGovItemViewBinder2
import cn.meldeno.sigap.module.workbench.menu.DeskMenuNotifyItemViewBinder
import cn.meldeno.sigap.module.workbench.menu.DeskMenuPlatformItemViewBinder2
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.showIf
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import com.uber.autodispose.AutoDispose
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import java.util.Calendar
import javax.inject.Inject

/**
 * The workbench tab of the home screen: the notification card and the menu sections that the
 * server's desk menus list, refreshed by pulling down.
 */
@Route(path = RoutingTable.Workbench.DESK_HOME)
class WorkbenchFragment : BaseFragment() {

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var configManager: ConfigManager

    private lateinit var binding: WorkbenchFragmentHomeBinding

    private val adapter = MultiTypeAdapter()

    private var unreadCount = 0
    private var notifications: List<WorkBenchNotification> = emptyList()

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun getLayoutId(): Int = R.layout.workbench_fragment_home

    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = WorkbenchFragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView(view: View) {
        val userMe = authManager.userMe
        adapter.register(DeskMenu::class.java).to(
            DeskMenuNotifyItemViewBinder(
                { unreadCount },
                { notifications },
                { authManager.userMe?.name.orEmpty() },
                { greeting(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) },
                { Router.openNotificationHome() }
            ),
            DeskMenuGovItemViewBinder2(userMe),
            DeskMenuPlatformItemViewBinder2(userMe)
        ).withKotlinClassLinker { _, item ->
            when (item.type) {
                DeskMenuType.NOTIFY -> DeskMenuNotifyItemViewBinder::class
                DeskMenuType.GOV -> DeskMenuGovItemViewBinder2::class
                else -> DeskMenuPlatformItemViewBinder2::class
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener { refresh() }

        val talkUrl = configManager.getTalkEntryUrl()
        binding.digitalCloneButton.showIf(talkUrl.isNotEmpty())
        binding.digitalCloneButton.clicks(untilDestroyScopeProvider).subscribe { Router.openUri(requireContext(), talkUrl) }
        binding.qrScanImage.clicks(untilDestroyScopeProvider).subscribe { Router.openScan() }
        binding.qrSearchImage.clicks(untilDestroyScopeProvider).subscribe { Router.openGlobalSearch() }
        binding.mineImage.clicks(untilDestroyScopeProvider).subscribe { Router.openAccountHomeA() }

        configManager.deskMenus()
            .map { menus -> menus.filter { it.type != DeskMenuType.CONFIG && it.type != DeskMenuType.UNKNOWN } }
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(untilDestroyScopeProvider))
            .subscribe({ sections ->
                binding.swipeRefresh.isRefreshing = false
                adapter.items = sections
                adapter.notifyDataSetChanged()
                loadEntryUnread(sections)
            }, Timber::e)
        refresh()
    }

    /** Puts each part's count on the badge of its entries. */
    private fun loadEntryUnread(sections: List<DeskMenu>) {
        for (service in Router.getWorkbenchUnreadServices()) {
            service.observeUnread()
                .`as`(AutoDispose.autoDisposable(untilDestroyScopeProvider))
                .subscribe({ count ->
                    sections.flatMap { it.menus }.filter { it.key == service.menuKey() }.forEach { it.unreadCount = count }
                    adapter.notifyDataSetChanged()
                }, Timber::e)
        }
    }

    /** Asks the server for the desk menus again and reloads the notification card. */
    private fun refresh() {
        configManager.fetchMenus(untilDestroyScopeProvider)
        WorkbenchComponentHolder.workbenchComponent.deskRepo().notifications(NOTIFICATION_COUNT)
            .`as`(AutoDispose.autoDisposable(untilDestroyScopeProvider))
            .subscribe({ page ->
                binding.swipeRefresh.isRefreshing = false
                unreadCount = page.totalCount
                notifications = page.list
                adapter.items.indexOfFirst { (it as DeskMenu).type == DeskMenuType.NOTIFY }
                    .takeIf { it >= 0 }?.let { adapter.notifyItemChanged(it) }
            }, { error ->
                binding.swipeRefresh.isRefreshing = false
                Timber.e(error)
            })
    }

    companion object {
        /** How many unread notifications the card pages through. */
        const val NOTIFICATION_COUNT = 6

        /** The greeting for the hour of the day (0-23). */
        fun greeting(hour: Int): String = when (hour) {
            in 5..8 -> "早上好"
            in 9..10 -> "上午好"
            in 11..12 -> "中午好"
            in 13..17 -> "下午好"
            else -> "晚上好"
        }
    }
}
