/*
 * The paged tabs for people, units, chat records and groups. Each tab builds its query in request:
 * the first three use templateRequest with their own action, and the group tab passes the page and
 * keyword straight to its presenter. Each tab registers one SearchTextViewHolder row type and
 * sends the presenter's page back to showPage along with its page number. A tap on a row first
 * saves the keyword to the history through keepKeyword, then navigates.
 */
package cn.meldeno.sigap.module.contact.search

import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.module.contact.data.ContactPlayLoad
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.module.contact.data.SelectType
import cn.meldeno.sigap.module.contact.openOrganization
import cn.meldeno.sigap.module.contact.search.hloder.DepartmentResultInfo
import cn.meldeno.sigap.module.contact.search.hloder.GroupSearchResult
import cn.meldeno.sigap.module.contact.search.hloder.SearchResultInfo
import cn.meldeno.sigap.module.contact.search.hloder.SearchTextViewHolder
import cn.meldeno.sigap.module.contact.search.hloder.TalkMode
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.router.Router.openConversation
import cn.meldeno.sigap.router.payload.PrivateConversationPayload

/** The people tab: a tap opens the person's card. */
class ContactSearchFragment : GlobalSearchListFragment<GlobalSearchInject.ContactView, ContactPresenter>(),
    GlobalSearchInject.ContactView {
    companion object {
        fun newInstance() = ContactSearchFragment()
    }

    /**
     * The page comes from the base class's counter: 1 for a new search or a pull down, one higher
     * for each load more.
     */
    override fun request(keyword: String, page: Int) = presenter.search(templateRequest("user_index", keyword, page))

    override fun clearResults() = presenter.clearResults()

    override fun registerRows() {
        adapter.register(SearchResultInfo::class.java, SearchTextViewHolder<SearchResultInfo>({ it.name },
            { it.businesses?.firstOrNull()?.let { post -> post.orgName + " " + post.postName } ?: "" }) {
            keepKeyword()
            Router.openContactCardByUserId(it.userId)
        })
    }

    /**
     * Here type is the page number from the request, so page 1 replaces the list and later pages
     * append.
     */
    override fun onSearchResult(result: ApiPage<SearchResultInfo>, type: Int) = showPage(result, type)
}

/** The units tab: a tap opens the unit's organisation. */
class DepartmentSearchFragment : GlobalSearchListFragment<GlobalSearchInject.DepartmentView, DepartmentPresenter>(),
    GlobalSearchInject.DepartmentView {
    companion object {
        fun newInstance() = DepartmentSearchFragment()
    }

    override fun request(keyword: String, page: Int) = presenter.search(templateRequest("dept_index", keyword, page))

    override fun clearResults() = presenter.clearResults()

    override fun registerRows() {
        adapter.register(DepartmentResultInfo::class.java, SearchTextViewHolder<DepartmentResultInfo>({ it.name }, { it.fullName }) {
            keepKeyword()
            // An empty orgId falls back to the unit's own id; for example, orgId "" and id "d1"
            // open "d1".
            Router.openOrganization(DepartmentInformation(id = it.orgId.ifEmpty { it.id }, name = it.name, type = 1),
                ContactPlayLoad(selectType = SelectType.NONE))
        })
    }

    override fun onDepartmentResult(result: ApiPage<DepartmentResultInfo>, type: Int) = showPage(result, type)
}

/** The chat records tab. */
class TalkFragment : GlobalSearchListFragment<GlobalSearchInject.TalkView, TalkPresenter>(),
    GlobalSearchInject.TalkView {
    companion object {
        fun newInstance() = TalkFragment()
    }

    override fun request(keyword: String, page: Int) = presenter.search(templateRequest("talk_index", keyword, page))

    override fun clearResults() = presenter.clearResults()

    override fun registerRows() {
        // A row shows the message, then the sender and time separated by two spaces; a tap only
        // saves the keyword and opens nothing.
        adapter.register(TalkMode::class.java, SearchTextViewHolder<TalkMode>({ it.content }, { it.userName + "  " + it.createTime }) {
            keepKeyword()
        })
    }

    override fun showTalkResult(result: ApiPage<TalkMode>, type: Int) = showPage(result, type)
}

/** The groups tab: a tap opens the group's conversation. */
class ImGroupFragment : GlobalSearchListFragment<GlobalSearchInject.ImGroupView, ImGroupPresenter>(),
    GlobalSearchInject.ImGroupView {
    companion object {
        fun newInstance() = ImGroupFragment()
    }

    /**
     * The page goes in as the presenter's type argument, with the keyword second.
     */
    override fun request(keyword: String, page: Int) = presenter.search(page, keyword)

    override fun clearResults() = presenter.clearResults()

    override fun registerRows() {
        // The line under the name is the member count followed by 人.
        adapter.register(GroupSearchResult::class.java, SearchTextViewHolder<GroupSearchResult>({ it.name }, { "${it.memberCount}人" }) {
            keepKeyword()
            // The group's id and name go into a PrivateConversationPayload to open its
            // conversation.
            Router.openConversation(requireContext(), PrivateConversationPayload(it.id, it.name))
        })
    }

    override fun onGroupResult(result: ApiPage<GroupSearchResult>, type: Int) = showPage(result, type)
}
