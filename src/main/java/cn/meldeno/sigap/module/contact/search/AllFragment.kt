/*
 * Shows one list in two modes, chosen by the keyword. With no keyword the presenter is asked for
 * history and topics. Each answer is cached, and showStart rebuilds the list from both caches, so
 * their arrival order does not matter. With a keyword one search request is sent, and showAllInfo
 * replaces the rows with kind headers and their hits. Taps are routed back to the host activity:
 * to search again, to switch tab, or to save history.
 */
package cn.meldeno.sigap.module.contact.search

import android.content.Context
import android.net.Uri
import android.view.View
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.common.databinding.FragmentGlobalSearchListLayoutBinding
import cn.meldeno.sigap.module.contact.data.GlobalParams
import cn.meldeno.sigap.module.contact.data.GlobalRequest
import cn.meldeno.sigap.module.contact.search.hloder.AllInfoMode
import cn.meldeno.sigap.module.contact.search.hloder.SearchTextViewHolder
import cn.meldeno.sigap.module.contact.search.hloder.TopicMode
import cn.meldeno.sigap.module.contact.search.hloder.TopicViewHolder
import cn.meldeno.sigap.router.Router
import com.drakeet.multitype.MultiTypeAdapter
import dagger.android.support.AndroidSupportInjection

/**
 * The all tab: with no keyword the search history (a tap searches it again) and the hot topics;
 * with one, each kind's count and first hits (search-all), a tap going to the kind's tab.
 */
class AllFragment : GlobalSearchTabFragment<FragmentGlobalSearchListLayoutBinding, GlobalSearchInject.AllView, AllPresenter>(),
    GlobalSearchInject.AllView {

    /**
     * Tabs are addressed by index; tag and workcircle both open tab 4, each with its own template.
     */
    companion object {
        fun newInstance() = AllFragment()

        /** Each kind of hit: its title, its tab and the tab's template. */
        private val KINDS = mapOf(
            "user" to Triple("联系人", 1, "user_index"),
            "group" to Triple("群组", 2, "group_index"),
            "dept" to Triple("组织架构", 3, "dept_index"),
            "tag" to Triple("话题", 4, "tag_index"),
            "workcircle" to Triple("工作圈", 4, "workcircle_index"),
            "talk" to Triple("聊天记录", 5, "talk_index")
        )
    }

    /** A line of the list that is a heading. */
    data class SectionTitle(val text: String)

    /** A keyword searched before. */
    data class HistoryKey(val key: String)

    /** A hit of one kind, as the search service hands it. */
    data class KindHit(val kind: String, val fields: Map<String, Any?>)

    /**
     * Rows of every registered type go into items, which is shared with this adapter in initViews.
     */
    private val adapter = MultiTypeAdapter()
    private val items = mutableListOf<Any>()
    private var history: List<String> = emptyList()
    private var topics: List<TopicMode> = emptyList()
    /**
     * Null or empty means the start view; late history or topic answers check it before redrawing.
     */
    private var keyword: String? = null

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun getRecycleView(): View = binding.recycleSearch

    override fun initViews() {
        // Results arrive in one request, so pull-to-refresh and load-more stay off.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        // Headings have no tap action.
        adapter.register(SectionTitle::class.java, SearchTextViewHolder<SectionTitle>({ it.text }, { "" }) {})
        // Hands the key to the activity, which runs the search again.
        adapter.register(HistoryKey::class.java, SearchTextViewHolder<HistoryKey>({ it.key }, { "" }) {
            searchActivity?.applySearchKey(it.key)
        })
        adapter.register(TopicMode::class.java, TopicViewHolder {
            // Title and description are URI-encoded, since they may hold spaces or ampersands; the
            // id is appended as is.
            Router.routeUri(requireContext(), "sz://page/timeline/tag/timeline?tag_org_area_tag_id=" + it.id +
                "&tag_org_area_tag_name=" + Uri.encode(it.title) + "&tag_org_area_tag_describe=" + Uri.encode(it.describe) + "&tag_status=" + WorkFragment.TYPE_TOPIC)
        })
        // An unknown type shows its raw type as the header title; a tap opens nothing.
        adapter.register(AllInfoMode::class.java, SearchTextViewHolder<AllInfoMode>({ KINDS[it.type]?.first ?: it.type }, { "共${it.total}条，查看更多" }) {
            openKind(it.type)
        })
        // The label takes name, then title, then content, and is empty if all are missing.
        adapter.register(KindHit::class.java, SearchTextViewHolder<KindHit>(
            { hit -> (hit.fields["name"] ?: hit.fields["title"] ?: hit.fields["content"] ?: "").toString() }, { "" }) { hit ->
            keyword?.let { searchActivity?.saveSearchHistory(it) }
            // A missing id becomes an empty string.
            val id = hit.fields["id"]?.toString().orEmpty()
            // A user hit opens that person's card; other kinds switch to their tab.
            if (hit.kind == "user") Router.openContactCardByUserId(id) else openKind(hit.kind)
        })
        adapter.items = items
        binding.recycleSearch.adapter = adapter
    }

    /**
     * Kinds missing from KINDS are ignored.
     */
    private fun openKind(kind: String) {
        KINDS[kind]?.let { (_, index, template) -> searchActivity?.selectTab(index, template) }
    }

    /**
     * keyword starts null, so the first call shows the start view.
     */
    override fun showInitialState() {
        search(keyword)
    }

    fun search(keyword: String?) {
        this.keyword = keyword
        // An empty string counts as no keyword.
        if (keyword.isNullOrEmpty()) {
            presenter.clearResults()
            presenter.loadHistory()
            presenter.loadTopics()
            return
        }
        // Asks for at most three hits per kind.
        presenter.search(GlobalRequest("all_index", GlobalParams(size = 3, likeKeywords = keyword)))
    }

    /**
     * A section appears only if it has rows. For history ["a","b"] and no topics, the list is one
     * heading plus two history rows.
     */
    private fun showStart() {
        items.clear()
        if (history.isNotEmpty()) {
            items.add(SectionTitle("搜索历史"))
            history.forEach { items.add(HistoryKey(it)) }
        }
        if (topics.isNotEmpty()) {
            items.add(SectionTitle("热门话题"))
            items.addAll(topics)
        }
        showContent()
        adapter.notifyDataSetChanged()
    }

    override fun showHistory(history: List<String>) {
        this.history = history
        // After a keyword search, a late history answer updates the cache without replacing the
        // results.
        if (keyword.isNullOrEmpty()) showStart()
    }

    override fun showTopics(topics: List<TopicMode>) {
        this.topics = topics
        if (keyword.isNullOrEmpty()) showStart()
    }

    /**
     * Kinds with a total of 0 are dropped. A kind with total 5 and three listed hits gives one
     * header showing 5 and three hit rows.
     */
    override fun showAllInfo(result: List<AllInfoMode>) {
        items.clear()
        result.filter { it.total > 0 }.forEach { kind ->
            items.add(kind)
            kind.list.forEach { items.add(KindHit(kind.type, it)) }
        }
        adapter.notifyDataSetChanged()
        // With nothing left, the empty state with the no-result picture replaces the list.
        if (items.isEmpty()) showEmpty("暂无搜索结果", R.drawable.pic_search_no_result) else showContent()
    }

    override fun onLoadingStart() {
        showLoading()
    }

    /**
     * The loading view ends only when a show method switches to content or empty.
     */
    override fun finishLoading() {}
}
