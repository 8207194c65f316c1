/*
 * Lists system notices page by page from the workbench repository, inside SystemNoticeActivity.
 * Its view comes from a view binding made in createCustomView. initView then sets the title, the
 * row binder, the scroll paging and pull-to-refresh, and loads page 1. Rows show the title and the
 * publisher with the time, and a tap opens the notice detail by id. Pull-to-refresh asks for page
 * 1, and scrolling to the bottom asks for the next page while hasMore is set.
 */
package cn.meldeno.sigap.module.workbench.systemnotice

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseFragment
import cn.meldeno.sigap.base.extensions.toast
import cn.meldeno.sigap.module.workbench.R
import cn.meldeno.sigap.module.workbench.WorkbenchRowBinder
import cn.meldeno.sigap.module.workbench.databinding.WorkbenchActivityCommonListBinding
import cn.meldeno.sigap.module.workbench.di.WorkbenchComponentHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.drakeet.multitype.MultiTypeAdapter
import com.uber.autodispose.AutoDispose
import dagger.android.support.AndroidSupportInjection

/**
 * The list of system notices, newest first, paged as the list scrolls to its end; a tap opens the
 * notice.
 */
class SystemNoticeFragment : BaseFragment() {

    /**
     * binding is set in createCustomView, and initView and load read it, so they rely on that
     * having run first.
     */
    private lateinit var binding: WorkbenchActivityCommonListBinding
    private val adapter = MultiTypeAdapter()
    private val notices = mutableListOf<SystemNotice>()
    private var page = 1
    private var hasMore = false

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun getLayoutId(): Int = R.layout.workbench_activity_common_list

    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = WorkbenchActivityCommonListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView(view: View) {
        binding.workbenchCommonTitlebarList.setTitle(getString(R.string.workbench_system_notice))
        adapter.register(SystemNotice::class.java, WorkbenchRowBinder<SystemNotice>(
            { it.title }, { "${it.createUser}  ${it.createTime}" }, { notice ->
                ARouter.getInstance().build(RoutingTable.Workbench.SYSTEM_NOTICE_DETAIL)
                    .withString("id", notice.id).navigation(requireContext())
            }))
        adapter.items = notices
        binding.workbenchCommonRvList.layoutManager = LinearLayoutManager(requireContext())
        binding.workbenchCommonRvList.adapter = adapter
        binding.workbenchCommonRvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (hasMore && !recyclerView.canScrollVertically(1)) load(page + 1)
            }
        })
        binding.workbenchCommonSrlList.setOnRefreshListener { load(1) }
        load(1)
    }

    private fun load(target: Int) {
        // hasMore is cleared before the request, so the many onScrolled calls at the list's end
        // send only one request. It stays false after a failure until a later load succeeds.
        hasMore = false
        WorkbenchComponentHolder.workbenchComponent.deskRepo().systemNotices(target)
            .`as`(AutoDispose.autoDisposable(untilDestroyScopeProvider))
            .subscribe({ result ->
                binding.workbenchCommonSrlList.isRefreshing = false
                // The page asked for is kept: page 1 replaces the list and other pages are
                // appended. Example: target 1 with totalPages 1 leaves hasMore false, so scrolling
                // loads nothing more.
                if (target == 1) notices.clear()
                notices.addAll(result.list)
                page = target
                hasMore = target < result.totalPages
                adapter.notifyDataSetChanged()
            }, { error ->
                binding.workbenchCommonSrlList.isRefreshing = false
                toast(error.message.orEmpty())
            })
    }
}
