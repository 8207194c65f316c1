package cn.meldeno.sigap.module.timeline.praise

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.component.BaseMVPListActivity
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.http.IApiPage
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.items.BaseTimelineAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineDivisionContentAdapter
import cn.meldeno.sigap.module.timeline.items.TimelineNotifyItemAdapter
import cn.meldeno.sigap.ui.titlebar.TitleBar
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import dagger.android.AndroidInjection

/**
 * 工作圈通知: who liked my posts and which of them the platform removed, newest first; a row opens
 * its post.
 */
@Route(path = "/timeline/notify")
class TimelinePraiseListActivity :
    BaseMVPListActivity<TimelinePraiseListContract.View, TimelinePraiseListPresenter>(), TimelinePraiseListContract.View {

    private val virtualLayoutManager: VirtualLayoutManager by lazy { VirtualLayoutManager(this) }
    private val delegateAdapter: DelegateAdapter by lazy { DelegateAdapter(virtualLayoutManager, true) }
    private val adapters = ArrayList<BaseTimelineAdapter<*>>()

    override fun getLayoutId(): Int = R.layout.timeline_activity_praise_list

    override fun createLayoutManager(): RecyclerView.LayoutManager = virtualLayoutManager

    override fun isListEmpty(): Boolean = delegateAdapter.adaptersCount == 0

    override fun createAdapter(): RecyclerView.Adapter<*> {
        delegateAdapter.setAdapters(adapters.toList())
        return delegateAdapter
    }

    override fun onNotifiesLoaded(apiPage: ApiPage<Timeline>, page: Int) {
        onPagedDataLoaded(apiPage, page)
    }

    /** Page 1 replaces the rows; the last page ends with a "no more" line. */
    override fun updateItems(data: IApiPage<*>, targetPage: Int, hasLoaderMore: Boolean) {
        if (targetPage == FIRST_PAGE) adapters.clear()
        data.list.filterIsInstance<Timeline>().forEach { adapters.add(TimelineNotifyItemAdapter(it)) }
        if (!hasLoaderMore && adapters.isNotEmpty()) adapters.add(TimelineDivisionContentAdapter("没有更多通知了"))
        delegateAdapter.setAdapters(adapters.toList())
        delegateAdapter.notifyDataSetChanged()
    }

    override fun initView() {
        refreshLayout = findViewById(R.id.timeline_srl_notify)
        recyclerView = findViewById(R.id.timeline_rv_notify)
        findViewById<TitleBar>(R.id.timeline_titlebar_notify).setTitle("通知")
        refreshLayout.setEnableRefresh(true)
    }

    override fun loadData() {
        presenter.loadNotifies(FIRST_PAGE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        loadData()
    }

    override fun onLoadMore(page: Int) {
        presenter.loadNotifies(page)
    }
}
