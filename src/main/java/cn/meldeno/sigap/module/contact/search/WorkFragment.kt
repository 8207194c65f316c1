/*
 * Shows one search-results tab with four result kinds (topics, work circles, organizations,
 * areas), chosen by a radio group, and pages through them with a presenter. A radio change, a
 * pull-to-refresh or a load-more sets page, keyword and searchType, then calls search. search
 * builds a GlobalRequest from those values and hands it to the presenter. The presenter answers
 * through one of the show*Result callbacks. Each callback goes through handlePageData, which
 * replaces or appends entries in items, the list the adapter also holds. onResume restores the tab
 * stored in the activity's tabType, and item clicks save the keyword to history and route to a
 * timeline page.
 */
package cn.meldeno.sigap.module.contact.search

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.RadioButton
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.common.databinding.FragmentGlobalWorkSearchLayoutBinding
import cn.meldeno.sigap.module.contact.data.GlobalParams
import cn.meldeno.sigap.module.contact.data.GlobalRequest
import cn.meldeno.sigap.module.contact.search.hloder.AreaMode
import cn.meldeno.sigap.module.contact.search.hloder.OrgMode
import cn.meldeno.sigap.module.contact.search.hloder.TopicMode
import cn.meldeno.sigap.module.contact.search.hloder.TopicViewHolder
import cn.meldeno.sigap.module.contact.search.hloder.WorkAreaViewHolder
import cn.meldeno.sigap.module.contact.search.hloder.WorkCircleMode
import cn.meldeno.sigap.module.contact.search.hloder.WorkCircleViewHolder
import cn.meldeno.sigap.module.contact.search.hloder.WorkOrgViewHolder
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.colorOf
import cn.meldeno.sigap.ui.extensions.visible
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.Gson
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

@SuppressLint("UseRequireInsteadOfGet")
class WorkFragment : GlobalSearchTabFragment<FragmentGlobalWorkSearchLayoutBinding,
        GlobalSearchInject.WorkView,
        WorkPresenter>(),
    GlobalSearchInject.WorkView {
    //将创建逻辑封装在Companion Object中
    companion object {
        const val TYPE_TOPIC = 1
        const val TYPE_WORK_CIRCLE = 2
        const val TYPE_ORG = 3
        const val TYPE_AREA = 4
        const val SEARCH_TAG_WORK = "搜索.工作圈"
        const val SEARCH_WORK_LABEL = "搜索工作圈"
        fun create(): WorkFragment {
            return WorkFragment()
        }
    }

    /**
     * Lazy so requireContext is first called on use, after the fragment is attached.
     */
    private val popManager by lazy { PopMenuManager(requireContext()) }

    private var keyword: String? = null
    private var searchType: Int? = TYPE_TOPIC
    /**
     * Must be set by showInitialState or onTimeSelected before a work-circle search or
     * getSelectedTime reads it.
     */
    private lateinit var currentTime: String
    private val adapter = MultiTypeAdapter()
    /**
     * The same list instance is given to the adapter in initViews, so changing it and then calling
     * notifyDataSetChanged updates the list view.
     */
    private val items = mutableListOf<Any>()//存储items
    /**
     * 1-based page index, sent as pageIndex by search; load-more raises it before the request.
     */
    private var page = 1

    @Inject
    lateinit var gson: Gson
    /**
     * Set during pull-to-refresh so onLoadingStart does not cover the list with the loading view.
     */
    private var refreshing = false
    /**
     * 处理分页数据展示
     * @return 是否无数据
     */
    private fun handlePageData(list: List<Any>, pageNo: Int): Boolean {
        // Returns true only for an empty first page. For example, pageNo 1 with 0 entries shows
        // the empty view, while pageNo 3 with 0 entries appends nothing and returns false.
        refreshing = false
        val length = list.size
        if (pageNo == 1 && length < 1) {
            showEmpty("暂无数据", R.drawable.pic_search_no_result)
            return true
        }
        showContent()
        // Syncs page to the page the response answers, so the next load-more counts from there.
        page = pageNo
        if (page == 1) {
            items.clear()
        }
        items.addAll(list)
        return false
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onLoadingStart() {
        // Full loading view only for a fresh first page; refresh and load-more keep the refresh
        // layout's own indicators.
        if (page == 1 && !refreshing) {
            showLoading()
        }
    }

    override fun showTopicResult(data: ApiPage<TopicMode>, pageNo: Int) {
        if (!handlePageData(data.list, pageNo)) {
            // Load-more stays on while pages remain. With currentPage 2 and totalPages 2 it turns
            // off.
            binding.refreshLayout.setEnableLoadMore(data.currentPage < data.totalPages)
            adapter.notifyDataSetChanged()
        }
    }

    override fun showWorkCircleResult(data: ApiPage<WorkCircleMode>, pageNo: Int) {
        if (!handlePageData(data.list, pageNo)) {
            binding.refreshLayout.setEnableLoadMore(data.currentPage < data.totalPages)
            adapter.notifyDataSetChanged()
        }
    }

    override fun showOrgResult(data: ApiPage<OrgMode>, pageNo: Int) {
        if (!handlePageData(data.list, pageNo)) {
            binding.refreshLayout.setEnableLoadMore(data.currentPage < data.totalPages)
            adapter.notifyDataSetChanged()
        }
    }

    override fun showAreaResult(data: ApiPage<AreaMode>, pageNo: Int) {
        if (!handlePageData(data.list, pageNo)) {
            binding.refreshLayout.setEnableLoadMore(data.currentPage < data.totalPages)
            adapter.notifyDataSetChanged()
        }
    }

    override fun showInitialState() {
        // 初始化时间筛选并执行搜索
        binding.llTimerSelect.visible(searchType == TYPE_WORK_CIRCLE)
        currentTime = popManager.getDefaultTime()
        binding.tvSelect.text = currentTime
        search(keyword = keyword)
    }

    override fun getRecycleView(): View {
        return binding.recycleSearchWork
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        //筛选时间
        popManager.setPopStatusChange(object : PopMenuManager.PopStatusChange {
            override fun getSelectedTime(): String = currentTime
            override fun onTimeSelected(content: String) {
                binding.tvSelect.text = content
                currentTime = content
                //筛选时间
                page = 1
                // A new time restarts the work-circle search from page 1 with the same keyword.
                search(TYPE_WORK_CIRCLE, keyword)
            }

            override fun onDismiss() {
                // Puts back the grey text that was set to blue when the popup opened.
                binding.tvSelect.setTextColor(binding.tvSelect.colorOf(R.color.common_color_333333))
            }
        })

        //筛选
        binding.radioGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
            resetRadioColors()

            val selectedRadioButton = radioGroup.findViewById<RadioButton>(checkedId)
            // Only the checked button gets the highlight color after resetRadioColors greys all of
            // them.
            selectedRadioButton.setTextColor(binding.radioGroup.colorOf(R.color.common_color_1845bf))
            binding.llTimerSelect.visible(checkedId == R.id.radio_work)
            binding.llTimerSelect.clicks(scopeProvider()).subscribe {
                binding.tvSelect.setTextColor(binding.tvSelect.colorOf(R.color.common_color_1845bf))
                // Opens the time popup anchored on the radio group and highlights the label until
                // onDismiss.
                popManager.show(binding.radioGroup)
            }
            //清空数据
            items.clear()
            adapter.notifyDataSetChanged()
            //数据重制
            page = 1
            // This local value shadows the field; search stores it into the field for later
            // refresh and load-more.
            val searchType = when (checkedId) {
                R.id.radio_topic -> TYPE_TOPIC
                R.id.radio_work -> TYPE_WORK_CIRCLE
                R.id.radio_org -> TYPE_ORG
                else -> TYPE_AREA
            }
            val tabType = when (searchType) {
                TYPE_TOPIC -> "tag_index"
                TYPE_WORK_CIRCLE -> "workcircle_index"
                TYPE_ORG -> "workcircle_org_index"
                else -> "workcircle_area_index"
            }
            (requireActivity() as? GlobalSearchActivity)?.tabType = tabType
            search(searchType, keyword)
        }

        //设置刷新加载
        binding.refreshLayout.setOnRefreshListener {
            refreshing = true
            page = 1
            search(searchType, keyword)
        }

        binding.refreshLayout.setOnLoadMoreListener {
            page++
            search(searchType, keyword)
        }

        adapter.register(
            TopicMode::class.java, TopicViewHolder {
                openTagTimeline(it.id, it.title, it.describe, TYPE_TOPIC)
            },
        )

        adapter.register(
            WorkCircleMode::class.java, WorkCircleViewHolder({
                keyword?.run {
                    (requireActivity() as? GlobalSearchActivity)?.saveSearchHistory(this)
                }

                // The id the view holder passes is put into the detail route unencoded.
                val uri = "sz://page/timeline/detail?id=$it"
                Router.routeUri(requireContext(), uri)
            }, gson)
        )


        adapter.register(
            OrgMode::class.java, WorkOrgViewHolder {
                openTagTimeline(it.id, it.name, "", TYPE_ORG)
            },
        )
        adapter.register(
            AreaMode::class.java, WorkAreaViewHolder {
                openTagTimeline(it.id, it.name, "", TYPE_AREA)
            },
        )

        // Four types are registered, one for each result kind the presenter can return.
        adapter.items = items
        binding.recycleSearchWork.adapter = adapter

    }

    override fun onResume() {
        super.onResume()
        val tag = (requireActivity() as? GlobalSearchActivity)?.tabType ?: ""
        // Maps the stored tabType back to a child index of the radio group; an unknown or missing
        // value selects index 0.
        val index = when (tag) {
            "workcircle_index" -> 1
            "workcircle_org_index" -> 2
            "workcircle_area_index" -> 3
            else -> 0
        }
        // performClick checks that child. When this changes the checked id, the listener above
        // clears the list and searches from page 1.
        binding.radioGroup.getChildAt(index).performClick()
    }

    private fun resetRadioColors() {
        for (i in 0 until binding.radioGroup.childCount) {
            val child = binding.radioGroup.getChildAt(i)
            // Children that are not RadioButton keep their color.
            if (child is RadioButton) {
                child.setTextColor(
                    binding.radioGroup.colorOf(R.color.common_color_999999)
                )
            }
        }
    }
    /**
     * 搜索
     */
    fun search(type: Int? = searchType, keyword: String?) {
        // Kept in fields so refresh and load-more repeat the same type and keyword.
        searchType = type
        this.keyword = keyword
        // A null or empty keyword sends no request. It stops the indicators and shows the prompt
        // to type a keyword.
        if (keyword.isNullOrEmpty()) {
            finishLoading()
            showEmpty("输入关键词开始搜索", R.drawable.pic_search_no_result)
            return
        }
        // Same mapping as the tabType in initViews; any type other than 1 to 3 searches areas.
        val action = when (searchType) {
            TYPE_TOPIC -> "tag_index"
            TYPE_WORK_CIRCLE -> "workcircle_index"
            TYPE_ORG -> "workcircle_org_index"
            else -> "workcircle_area_index"

        }
        // Only work-circle requests carry the date converted from currentTime; other types send an
        // empty string.
        val date = if (searchType == TYPE_WORK_CIRCLE) {
            popManager.toRequestDate(currentTime)
        } else {
            ""
        }
        val params = GlobalParams(
            size = 10,
            pageIndex = page,
            likeKeywords = keyword,
            workcircleDate = date
        )

        val request = GlobalRequest(action, params)


        // Ends any running refresh or load-more animation before the presenter starts the new
        // request.
        finishLoading()
        presenter.search(request)
    }

    override fun finishLoading() {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }

    private fun openTagTimeline(id: String, name: String, describe: String, status: Int) {
        keyword?.run {
            (requireActivity() as? GlobalSearchActivity)?.saveSearchHistory(this)
        }

        // Name and describe are URI-encoded but id is not; tag_status carries the result-type
        // constant (TYPE_TOPIC, TYPE_ORG or TYPE_AREA).
        val uri = "sz://page/timeline/tag/timeline?tag_org_area_tag_id=" + id +
                "&tag_org_area_tag_name=" + Uri.encode(name) +
                "&tag_org_area_tag_describe=" + Uri.encode(describe) +
                "&tag_status=" + status

        Router.routeUri(requireContext(), uri)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
