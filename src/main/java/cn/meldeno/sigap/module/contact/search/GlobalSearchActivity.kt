/*
 * Hosts a six-tab search pager and pushes every change of the search box text to all of the tab
 * fragments. Typing fires onTextChanged, which toggles the clear button and calls updateFragments;
 * applySearchKey and clearSearchKey feed the same path. updateFragments fetches each page's
 * fragment from the pager adapter. It then either searches at once, if that fragment is resumed,
 * or stores the search as the fragment's pendingAction. contactRepo backs the saved search
 * history, and tabType holds the type last passed to selectTab.
 */
package cn.meldeno.sigap.module.contact.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import cn.meldeno.sigap.base.component.BaseFragment
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingActivity
import cn.meldeno.sigap.base.extensions.showSoftKeyboard
import cn.meldeno.sigap.common.databinding.ActivityGlobalSearchLayoutBinding
import cn.meldeno.sigap.module.contact.ContactRepo
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.EmptyFragment
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.setVisible
import com.alibaba.android.arouter.facade.annotation.Route
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import com.gyf.immersionbar.ImmersionBar
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * 全局搜索：搜索框输入变化时将关键词分发给各 Tab 对应的 Fragment。
 */
@Route(path = "/contact/global_search")
class GlobalSearchActivity : BaseViewBindingActivity<ActivityGlobalSearchLayoutBinding>() {

    @Inject
    lateinit var contactRepo: ContactRepo

    //当前选中的 Tab 类型。
    var tabType: String = "all_index"


    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger injection runs before super.onCreate, so contactRepo is already set for anything
        // that uses it during or after super.onCreate.
        AndroidInjection.inject(this)
        Router.injectObject(this)
        super.onCreate(savedInstanceState)
        initView()
        initViewPager()
    }

    private fun initViewPager() {
        // A limit of 6 with 6 pages keeps every tab's fragment alive, so updateFragments can reach
        // all of them and not only the neighbours of the current page.
        binding.vpSearch.offscreenPageLimit = 6
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab reaches the resumed
        // state, which is why updateFragments defers the search for the other tabs.
        binding.vpSearch.adapter = object : FragmentPagerAdapter(
            supportFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount() = 6

            override fun getItem(position: Int): Fragment {
                // Tabs and pages are paired by position, so this order has to match the tab order
                // in tabLayoutSearch and the indices passed to selectTab.
                return when (position) {
                    0 -> AllFragment.newInstance()
                    1 -> ContactSearchFragment.newInstance()
                    2 -> ImGroupFragment.newInstance()
                    3 -> DepartmentSearchFragment.newInstance()
                    4 -> WorkFragment.create()
                    5 -> TalkFragment.newInstance()
                    else -> EmptyFragment()
                }

            }

        }
        ViewPager1Delegate.install(binding.vpSearch, binding.tabLayoutSearch)
    }

    private fun clearSearchKey() {
        // setText("") already fires onTextChanged, so the fragments first receive "" and then
        // receive null from the next line.
        binding.userEtSearchKey.setText("")
        updateFragments(null)
    }

    private fun initView() {
        clicks(binding.userIbSearchClose, scopeProvider()).subscribe { clearSearchKey() }
        clicks(binding.ivBack, scopeProvider()).subscribe { finish() }
        showSoftKeyboard(this, binding.userEtSearchKey)
        binding.userEtSearchKey.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Fires on every keystroke, so each fragment's search runs once per character typed,
            // with no debounce.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val k = s.toString()
                binding.userIbSearchClose.setVisible(k.isNotEmpty())
                updateFragments(k)
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        binding.userEtSearchKey.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Consuming the IME search action stops the keyboard's default handling; searching
                // is driven only by text changes.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    return true
                }
                return false
            }

        })
    }

    /**
     * 向各 Tab Fragment 下发最新检索词；尚未 resume 的 Fragment 延后执行。
     */
    fun updateFragments(k: String?) {
        val adapter = binding.vpSearch.adapter
        val count = adapter?.count ?: 0
        for (index in 0 until count) {
            // instantiateItem returns the fragment the fragment manager already holds for that
            // position and creates one only if none exists, so this reaches the live tab
            // instances.
            val fragment = adapter?.instantiateItem(binding.vpSearch, index) as BaseFragment
            when (fragment) {
                is ContactSearchFragment -> {
                    // A fragment that is not resumed gets the search stored instead. A later
                    // keystroke overwrites that stored search, so each fragment keeps only the
                    // latest keyword.
                    if (fragment.isResumed) {
                        fragment.search(k)
                    } else {
                        fragment.pendingAction = { fragment.search(k) }
                    }
                }
                is DepartmentSearchFragment -> {
                    if (fragment.isResumed) {
                        fragment.search(k)
                    } else {
                        fragment.pendingAction = { fragment.search(k) }
                    }
                }
                is AllFragment -> {
                    if (fragment.isResumed) {
                        fragment.search(k)
                    } else {
                        fragment.pendingAction = { fragment.search(k) }
                    }
                }
                is WorkFragment -> {
                    if (fragment.isResumed) {
                        fragment.search(keyword = k)
                    } else {
                        fragment.pendingAction = { fragment.search(keyword = k) }
                    }
                }
                is TalkFragment -> {
                    if (fragment.isResumed) {
                        fragment.search(k)
                    } else {
                        fragment.pendingAction = { fragment.search(k) }
                    }
                }
                is ImGroupFragment -> {
                    if (fragment.isResumed) {
                        fragment.search(k)
                    } else {
                        fragment.pendingAction = { fragment.search(k) }
                    }
                }
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).apply {
            statusBarColor(cn.meldeno.sigap.common.R.color.common_color_ffffff)
            statusBarDarkFont(true)
            fitsSystemWindows(true)
            init()
        }

    }

    //填入搜索词，光标移到末尾并刷新各 Tab。
    fun applySearchKey(searchKey: String) {
        binding.userEtSearchKey.setText(searchKey)
        // Puts the cursor after the last character. setText has already fired onTextChanged, so
        // the fragments are updated twice with the same key.
        binding.userEtSearchKey.setSelection(searchKey.length)
        updateFragments(searchKey)
    }

    //若历史中没有该关键词，则插到首位并最多保留 8 条。
    fun saveSearchHistory(key: String) {
        val history = contactRepo.findHistorySearch()
        val exist = history.indexOfFirst { it == key }
        // A key that is already saved returns early, so it keeps its current position and is not
        // moved to the front.
        if (exist != -1) return
        val k: MutableList<String> = ArrayList()
        val size = history.size
        k.add(key)
        // Example: with 8 saved entries, a new key gives the key followed by the first 7 entries,
        // which is still 8; with 3 saved entries the result has 4.
        if (size < 8) {
            k.addAll(history)
        } else {
            k.addAll(history.subList(0, 7))
        }
        contactRepo.saveHistorySearch(k)
    }

    //记录 Tab 类型并切换 ViewPager 卡片。
    fun selectTab(index: Int, jType: String) {

        tabType = jType
        // The second argument makes the pager animate to the page; tabType is only stored here and
        // is not read inside this class.
        binding.vpSearch.setCurrentItem(index, true)
    }

}
