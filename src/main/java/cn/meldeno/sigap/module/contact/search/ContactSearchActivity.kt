/*
 * Searches the address book's users by name as the user types. Each text change runs search, which
 * cancels the request still under way, shows or hides the clear button and the progress layout,
 * and then asks ContactRepo for matching users. Each hit becomes a user-type DeptUnit row, or the
 * list gets one EmptyData row when nothing matches. items is the list the adapter reads, and show
 * is the one place that rewrites it.
 */
package cn.meldeno.sigap.module.contact.search

import android.os.Bundle
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingActivity
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.common.databinding.CommonActivitySearchLayoutBinding
import cn.meldeno.sigap.module.contact.ContactRepo
import cn.meldeno.sigap.module.contact.data.EmptyData
import cn.meldeno.sigap.module.contact.home.DeptUnit
import cn.meldeno.sigap.module.contact.home.DeptUnitType
import cn.meldeno.sigap.module.contact.home.DeptViewHolder
import cn.meldeno.sigap.module.contact.home.EmptyViewHolder
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.setVisible
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import com.uber.autodispose.AutoDispose
import dagger.android.AndroidInjection
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * The address book's search (/contact/search): users whose name holds the typed text, as the
 * address book lists them; a tap opens the user's card. An empty box shows nothing.
 */
@Route(path = "/contact/search")
class ContactSearchActivity : BaseViewBindingActivity<CommonActivitySearchLayoutBinding>() {

    /**
     * Set by AndroidInjection.inject in onCreate, before any search can run.
     */
    @Inject
    lateinit var contactRepo: ContactRepo

    /**
     * The adapter keeps this list object, so rows must be changed in place through show and never
     * by assigning a new list.
     */
    private val items = mutableListOf<Any>()
    private val adapter = MultiTypeAdapter(items)
    /**
     * The request under way; search disposes it first, so an answer for an older key cannot
     * overwrite the rows of a newer one.
     */
    private var searching: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        adapter.register(EmptyData::class.java, EmptyViewHolder())
        // The click gets the tapped DeptUnit, whose id is the user's id set when rows are built in
        // search.
        adapter.register(DeptUnit::class.java, DeptViewHolder { Router.openContactCardByUserId(it.id) })
        binding.userRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.userRecyclerView.adapter = adapter
        // Refresh and load more are both turned off, because a search shows a single answer and
        // nothing is paged.
        binding.smartRefreshLayout.setEnableRefresh(false)
        binding.smartRefreshLayout.setEnableLoadMore(false)
        binding.searchProgressLayout.setVisible(false)
        binding.userIbSearchClose.setVisible(false)
        binding.userTvSearchCancel.setOnClickListener { finish() }
        // Clearing the text fires doAfterTextChanged, so search("") then empties the list.
        binding.userIbSearchClose.setOnClickListener { binding.userEtSearchKey.setText("") }
        // The text is trimmed, so input made only of spaces counts as empty and clears the list.
        binding.userEtSearchKey.doAfterTextChanged { search(it?.toString()?.trim().orEmpty()) }
    }

    private fun search(key: String) {
        // This also runs for an empty key, so clearing the box drops a request still in flight.
        searching?.dispose()
        binding.userIbSearchClose.setVisible(key.isNotEmpty())
        if (key.isEmpty()) {
            binding.searchProgressLayout.setVisible(false)
            show(emptyList())
            return
        }
        binding.searchProgressLayout.setVisible(true)
        // AutoDispose ends the subscription with the activity's scope, even if nothing disposes
        // searching.
        searching = contactRepo.searchUsersByName(key)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ page ->
                binding.searchProgressLayout.setVisible(false)
                // For example, three users found give three DeptUnit rows, and zero users give one
                // EmptyData row with the no-result text.
                show(page.list.map { DeptUnit(id = it.id, name = it.name, image = it.avatar, dataType = DeptUnitType.user) }
                    .ifEmpty { listOf(EmptyData(R.drawable.icon_no_data, "无搜索结果")) })
            }, { error ->
                binding.searchProgressLayout.setVisible(false)
                // On failure only the progress is hidden, and the rows of the previous key stay
                // shown.
                toast(error.message ?: "搜索失败")
            })
    }

    private fun show(rows: List<Any>) {
        items.clear()
        items.addAll(rows)
        // The whole list may have changed, so the adapter redraws every row.
        adapter.notifyDataSetChanged()
    }
}
