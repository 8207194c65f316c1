/*
 * Lets the user browse a department's people and sub-departments, search inside the current
 * department, and, in selection mode, pick contacts into the shared ContactPicker selection.
 * ARouter fills the starting department, the payload and the uni-app flag; onCreate then seeds the
 * department path, binds views, wires the buttons, configures the picker and loads data. Moving
 * through crumbs or back steps adds to or cuts departmentPath, and each change is sent to the two
 * pager fragments, or stored as their pendingAction when they are not resumed. Typed text passes
 * through a debounced subject to the presenter, whose results fill personList in the search list.
 * Picker changes return through its callback, which refreshes the count label, the selected strip
 * and both fragments.
 */
package cn.meldeno.sigap.module.contact.choose.department

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.base.component.BaseFragment
import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.module.contact.choose.ContactChooseActivity
import cn.meldeno.sigap.module.contact.choose.ContactPicker
import cn.meldeno.sigap.module.contact.choose.holder.PersonItemViewHold
import cn.meldeno.sigap.module.contact.choose.view.CrumbView
import cn.meldeno.sigap.module.contact.choose.view.UserListHorizontalView
import cn.meldeno.sigap.module.contact.data.ContactPlayLoad
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.module.contact.data.SearchProperty
import cn.meldeno.sigap.module.contact.data.SelectType
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.EmptyFragment
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.gone
import cn.meldeno.sigap.ui.extensions.isVisible
import cn.meldeno.sigap.ui.extensions.setVisible
import cn.meldeno.sigap.ui.extensions.setVisibleOrGone
import cn.meldeno.sigap.ui.extensions.visible
import cn.meldeno.sigap.ui.widget.DrawableCenterTextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import com.drakeet.multitype.MultiTypeAdapter
import com.lihang.ShadowLayout
import com.uber.autodispose.AutoDispose
import dagger.android.AndroidInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Implements the contract View, so the presenter reports back through showManagerEntry,
 * onSearchResult, finishLoading and onLoadingStart.
 */
@Route(path = "/contact/department_person")
class ContactResultSelectActivity :
    BaseMVPActivity<ContactDepPerContract.View, ContactResultSelectPresenter>(),
    ContactDepPerContract.View {

    /**
     * Filled by ARouter.inject in onCreate; it must run before pushCurrentDepartment and bindViews
     * read this field, or Kotlin throws UninitializedPropertyAccessException.
     */
    @Autowired(name = DEPT_KEY)
    lateinit var deptInformation: DepartmentInformation


    /**
     * selectType NONE means browse-only: no confirm button, no picker setup, and row taps open
     * contact cards. A maxCount of -1 means no limit.
     */
    @Autowired(name = SELECT_TYPE_KEY)
    lateinit var contactPlayLoad: ContactPlayLoad

    @Autowired(name = UNI_APP_KEY)
    @JvmField
    var uniApp: Boolean = false

    companion object {
        const val DEPT_KEY = "key_dept"

        const val SELECT_TYPE_KEY = "key_select_type"

        const val UNI_APP_KEY = "uni_app"

        /**
         * Carries a parcelable list of UserInformation, read only in initContactPicker.
         */
        const val UNI_APP_DATA_KEY = "uni_app_data"

    }

    /**
     * Stack running from the starting department to the current one, whose last element is the
     * current one. pushCurrentDepartment adds the first element, and navigateTo only cuts it to
     * index + 1, so it keeps at least one element.
     */
    private var departmentPath: MutableList<DepartmentInformation> = mutableListOf()
    /**
     * Serves only the search-result RecyclerView; the pager fragments build their own lists.
     */
    private val adapter = MultiTypeAdapter()
    /**
     * The same object is assigned to adapter.items, so it is changed in place with clear/addAll
     * and never replaced.
     */
    private var personList: MutableList<UserInformation> = mutableListOf()

    /**
     * Receives the trimmed text on every edit; initSearchSubject debounces it.
     */
    private val searchSubject: PublishSubject<String> = PublishSubject.create()


    private lateinit var tvBackPreView: DrawableCenterTextView
    private lateinit var tvClosePage: AppCompatTextView
    private lateinit var tvConfirm: AppCompatTextView
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var llContent: LinearLayoutCompat


    private lateinit var llManager: LinearLayoutCompat
    private lateinit var hvSelectLayout: UserListHorizontalView
    private lateinit var searchProgressBarLayout: RelativeLayout
    private lateinit var crumbLayout: CrumbView
    private lateinit var etEdtInput: AppCompatEditText
    private lateinit var iconIcClean: ImageView
    private lateinit var searchLayout: ShadowLayout;

    override fun getLayoutId(): Int = R.layout.contact_activity_department_person_layout

    override fun getContentView(): View = llContent


    /**
     * A tap shows the given info, or a fallback message, when there is no manager; otherwise it
     * opens that user's card.
     */
    override fun showManagerEntry(user: User?, info: String?) {
        visible(llManager)
        clicks(llManager, scopeProvider)
            .subscribe { _ ->
                if (user == null) {
                    showMessage(info ?: "该机构暂无管理员")
                } else {
                    Router.openContactCardByUserId(user.id)
                }

            }
    }

    /**
     * The divider follows the strip's visibility, so both hide together when nothing is selected;
     * scrolling to the end keeps the newest pick in view.
     */
    private fun updateSelectLayoutVisibility(count: Int) {
        setVisible(hvSelectLayout, count > 0)
        setVisible(findViewById<View>(R.id.view_line_layout), hvSelectLayout.isVisible())
        if (count > 0) {
            hvSelectLayout.scrollToEnd()
        }
    }

    /**
     * For a fragment that is already added, instantiateItem hands back the existing instance;
     * otherwise it builds one through getItem. Only the visible page is resumed, so the other page
     * gets the change stored as pendingAction instead of having it applied now.
     */
    private fun updateFragmentData(information: DepartmentInformation) {
        val adapter = findViewById<ViewPager>(R.id.viewpager).adapter
        adapter?.let {
            for (i in 0 until it.count) {
                val fragment = it.instantiateItem(findViewById<ViewPager>(R.id.viewpager), i) as BaseFragment
                when (fragment) {
                    is PersonListFragment -> {
                        if (fragment.isResumed) {
                            fragment.setDepartment(information)
                        } else {
                            fragment.pendingAction = { fragment.setDepartment(information) }
                        }
                    }

                    is DepartmentFragment -> {
                        if (fragment.isResumed) {
                            fragment.department = information
                        } else {
                            fragment.pendingAction = { fragment.department = information }
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty page shows the empty state and hides the list. Otherwise it replaces personList's
     * contents and redraws the whole adapter.
     */
    override fun onSearchResult(data: ApiPage<UserInformation>, total: Int) {
        if (data.list.isEmpty()) {
            showEmptyState("暂无搜索结果")
            gone(recyclerView)
            return
        }
        visible(recyclerView)
        showContentView()
        personList.clear()
        personList.addAll(data.list)
        adapter.notifyDataSetChanged()
    }

    /**
     * Dagger must inject before super.onCreate, and ARouter before anything reads the autowired
     * fields. initContactPicker comes after bindViews because updateConfirmCount writes to
     * tvConfirm and hvSelectLayout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        pushCurrentDepartment()
        bindViews()
        initButtons()
        initContactPicker()
        loadInitialData()
    }

    /**
     * Sends the hardware back key to the on-screen back handler, so clearing the search and
     * stepping up a department behave the same; returning true consumes the key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tvBackPreView.performClick()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun pushCurrentDepartment() {
        departmentPath.add(deptInformation)
    }

    /**
     * initRecycleView and initSearchInput run right after the views they use are assigned, since
     * each of them touches those views at once.
     */
    private fun bindViews() {
        llManager = findViewById(R.id.ll_manager_query)
        llContent = findViewById(R.id.contact_ll_data_content)
        recyclerView = findViewById(R.id.contact_recycle_search)
        initRecycleView()

        tvBackPreView = findViewById(R.id.tv_back_preview)
        tvClosePage = findViewById(R.id.tv_close_page)
        tvConfirm = findViewById(R.id.tv_confirm)
        tvTitle = findViewById(R.id.tv_title)
        searchProgressBarLayout = findViewById(R.id.search_progress_layout)
        searchLayout = findViewById(R.id.slSearch)
        etEdtInput = findViewById(R.id.edtInput)
        iconIcClean = findViewById(R.id.ivClean)
        initSearchInput()

        hvSelectLayout = findViewById(R.id.hv_select_layout)
        crumbLayout = findViewById(R.id.contact_crumb_layout)
        // Tapping a crumb calls navigateTo with a department already in the path, which cuts the
        // path back to it.
        crumbLayout.setup(scopeProvider, schedulersProvider) { data: DepartmentInformation ->
            navigateTo(
                data
            )
        }
        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        // With this behaviour only the shown page reaches resumed, hence the isResumed checks
        // elsewhere. Page 0 lists people and page 1 lists sub-departments, both first built for
        // the starting department; later departments arrive through updateFragmentData.
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = 2
            override fun getItem(position: Int): Fragment = when (position) {
                0 -> PersonListFragment.newInstance(deptInformation, contactPlayLoad)
                1 -> DepartmentFragment.newInstance(deptInformation, contactPlayLoad)
                else -> EmptyFragment()
            }
        }
        ViewPager1Delegate.install(viewPager, findViewById<DslTabLayout>(R.id.tabLayout))
    }

    /**
     * Locked users ignore taps. In selection mode a tap toggles the user, with a capacity check,
     * then redraws that row and the count; in browse mode it opens the user's card when the id is
     * not empty.
     */
    private fun initRecycleView() {
        val deptId = deptInformation.id
        val isSelectable = contactPlayLoad.selectType != SelectType.NONE
        adapter.register(UserInformation::class.java, PersonItemViewHold(deptId, isSelectable,
            onItemSelectClick = { user ->
                if (!ContactPicker.isLocked(user!!)) {//锁定状态
                    if (contactPlayLoad.selectType != SelectType.NONE) {
                        if (ContactPicker.isSelected(user)) {//被选中则取消
                            ContactPicker.setSelected(user, false)
                        } else {

                            if (contactPlayLoad.maxCount == -1) {//不限制人数
                                ContactPicker.addPerson(user)
                            } else {
                                // With maxCount 3 and three already chosen, len is 4 > 3, so the
                                // message shows and nothing is added.
                                val len = ContactPicker.selectedCount() + 1;
                                if (len > contactPlayLoad.maxCount) {
                                    showMessage("不能选择超过${contactPlayLoad.maxCount}人")
                                } else {
                                    ContactPicker.addPerson(user)
                                }
                            }

                        }
                        // The callback passes the user, not a position, so the row is found by id;
                        // -1 means the user is not in the current results and no row is redrawn.
                        val index = this@ContactResultSelectActivity.personList.indexOfFirst { it.id == user.id }
                        if (index != -1) {
                            adapter.notifyItemChanged(index)
                        }
                        updateConfirmCount()
                    } else {
                        if (user.id.isNotEmpty()) {   //进入名片
                            Router.openContactCardByUserId(user.id)
                        }
                    }

                }
            }, isSelected = { ContactPicker.checkState(it!!) }))

        // This binds the same list object as personList, which onSearchResult later fills.
        adapter.items = personList
        recyclerView.adapter = adapter
    }

    /**
     * The subject is subscribed before the watcher is attached, because a PublishSubject drops
     * items that arrive with no subscriber. The stroke colour and the clear icon follow whether
     * the field is empty.
     */
    private fun initSearchInput() {
        initSearchSubject()
        etEdtInput.hint = "搜索：" + deptInformation.name
        etEdtInput.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    searchLayout.setStrokeColor(ContextCompat.getColor(this@ContactResultSelectActivity, R.color.common_color_f5f6f7))
                    gone(iconIcClean)
                } else {
                    searchLayout.setStrokeColor(ContextCompat.getColor(this@ContactResultSelectActivity, R.color.common_color_1845bf))
                    visible(iconIcClean)
                }
                // Every edit is emitted, including clearing; whitespace-only text trims to "" and
                // is handled as a cleared search.
                searchSubject.onNext(s.toString().trim())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Emptying the field fires onTextChanged, which sends "" and so clears the results.
        clicks(iconIcClean, scopeProvider)
            .subscribe { _ ->
                etEdtInput.setText("")
            }
    }

    private fun initSearchSubject() {
        // Typing "abc" quickly gives one search for "abc" after a 500 ms pause. debounce delivers
        // on a background scheduler, so observeOn moves the result to the main thread before views
        // and the presenter are touched; AutoDispose ends the subscription with scopeProvider.
        searchSubject.debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ keyword ->
                if (keyword.isNotEmpty()) {

                    // deptIds always holds the starting department's id, while the organization
                    // code comes from the current end of departmentPath.
                    val learn = listOf(deptInformation.id)
                    val orgs = departmentPath.get(departmentPath.size - 1).code
                    // When the current department has no code, organizationIds is left out of the
                    // query.
                    if (orgs.isNotEmpty()) {
                        val searchProperty = SearchProperty(
                            organizationIds = listOf(orgs),
                            deptIds = learn, keyword = keyword, searchType = 1
                        )
                        presenter.searchByProperty(searchProperty, 1)
                    } else {
                        val searchProperty = SearchProperty(
                            deptIds = learn, keyword = keyword, searchType = 1
                        )
                        presenter.searchByProperty(searchProperty, 1)
                    }
                    // A second call records the keyword under a fixed label, passing whether
                    // selection mode is on.
                    presenter.searchKeyword(
                        "机构内AnOrg",
                        keyword,
                        contactPlayLoad.selectType != SelectType.NONE
                    )
                } else {
                    // An empty keyword clears the presenter results, hides the progress overlay
                    // and hides the search list, leaving the normal content.
                    presenter.clearResults()
                    finishLoading()
                    showContentView()
                    gone(this.recyclerView)
                }


            }, this::logError)
    }

    private fun logError(e: Throwable) {
        e.printStackTrace()
    }

    /**
     * The title comes from the current department, and the close button shows only when the user
     * is deeper than the start. The confirm button exists only in selection mode.
     */
    private fun initButtons() {
        if (departmentPath.size > 0) {
            tvTitle.text = departmentPath.get(departmentPath.size - 1).name
            setVisible(tvClosePage, departmentPath.size > 1)
        }
        setVisibleOrGone(tvConfirm, contactPlayLoad.selectType != SelectType.NONE)
        clicks(tvConfirm, scopeProvider)
            .subscribe { _ ->
                if (uniApp) {
                    // In uni-app mode the selection is copied into a "persons" array extra before
                    // the picker is reset with setPersons(null), then the activity returns
                    // RESULT_OK.
                    val intent = Intent().apply {
                        // 将 selectedPersons 转换为数组作为参数
                        val list = ContactPicker.selectedPersons()
                        putExtra("persons", list.toTypedArray())
                    }
                    ContactPicker.setPersons(null)
                    // 设置结果并返回
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing ContactChooseActivity in the task
                    // to the front and finishes the activities above it, this one included.
                    startActivity(Intent(this@ContactResultSelectActivity, ContactChooseActivity::class.java).apply {
                        putExtra("confirm", true)
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    })
                }

            }
        clicks(tvClosePage, scopeProvider)
            .subscribe { _ ->
                finish()

            }


        // Back first clears any search text, then steps to the parent department, and finishes
        // only at the starting department.
        clicks(tvBackPreView, scopeProvider)
            .subscribe { _ ->
                // 优先处理搜索输入状态
                if ((etEdtInput.text?.toString()?.length ?: 0) > 0) {
                    etEdtInput.setText("")
                    return@subscribe
                }

                // 其次处理部门导航
                when {
                    // Path [A, B, C] calls navigateTo(B), which finds index 1 and cuts the path to
                    // [A, B].
                    departmentPath.size > 1 -> navigateTo(departmentPath[departmentPath.size - 2])
                    else -> finish()
                }
            }
    }

    /**
     * Browse mode skips the picker entirely. Uni-app mode seeds it with the preselected list, or
     * an empty list when the extra is missing.
     */
    private fun initContactPicker() {
        if (contactPlayLoad.selectType == SelectType.NONE) {
            return
        }
        if (uniApp) {
            val list = intent?.getParcelableArrayListExtra<UserInformation>(UNI_APP_DATA_KEY) ?: ArrayList()
            ContactPicker.setPersons(list)
        }
        updateConfirmCount()
        ContactPicker.setUpdateCallback(object : ContactPicker.UpdateCallback {
            override fun onChange() {
                // The search list is redrawn only while a search is typed, since only then is it
                // shown.
                if ((etEdtInput.text?.toString()?.length ?: 0) > 0) {
                    adapter.notifyDataSetChanged()
                }
                updateConfirmCount()
                val adapter = findViewById<ViewPager>(R.id.viewpager).adapter
                adapter?.let {
                    for (i in 0 until it.count) {
                        val fragment = it.instantiateItem(findViewById<ViewPager>(R.id.viewpager), i) as BaseFragment
                        when (fragment) {
                            is PersonListFragment -> {
                                if (fragment.isResumed) {
                                    fragment.refreshPersonList()
                                } else {
                                    fragment.pendingAction = { fragment.refreshPersonList() }
                                }
                            }

                            is DepartmentFragment -> {
                                if (fragment.isResumed) {
                                    fragment.refreshDepartmentList()
                                } else {
                                    fragment.pendingAction = { fragment.refreshDepartmentList() }
                                }
                            }
                        }
                    }
                }
            }
        })

    }

    /**
     * The department is loaded here only in browse mode.
     */
    private fun loadInitialData() {
        if (contactPlayLoad.selectType == SelectType.NONE) {
            presenter.loadDepartment(deptInformation.id)
        }
    }

    /**
     * Shows, for example, "确定(2)" for two selected, and updates the selected strip.
     */
    fun updateConfirmCount() {
        val count = ContactPicker.selectionCount()
        tvConfirm.text = "确定($count)"
        updateSelectLayoutVisibility(count)
    }

    /**
     * Switches the pager to the people tab.
     */
    fun showFirstPage() {
        findViewById<ViewPager>(R.id.viewpager).setCurrentItem(0)
    }


    /**
     * Hides the close button again once back at the starting department.
     */
    private fun setTitle(text: String) {
        tvTitle.text = text
        setVisible(tvClosePage, departmentPath.size > 1)
    }

    /**
     * Matches by id or by code, as data.useId() selects. An unknown department is pushed; a known
     * one cuts the path back to it. Crumbs show only when the path holds more than one entry, and
     * the end department is then sent to the fragments.
     */
    fun navigateTo(data: DepartmentInformation) {

        // Path [Root, Sales]: tapping Root gives index 0, so the path becomes [Root]; opening a
        // new department X gives [Root, Sales, X].
        val existingIndex = departmentPath.indexOfFirst { if (data.useId()) data.id == it.id else data.code == it.code }
        if (existingIndex == -1) {
            departmentPath.add(data)
        } else {
            // 回溯操作：截取到目标下标（包含当前项）
            departmentPath = departmentPath.subList(0, existingIndex + 1)
        }
        setVisible(crumbLayout, departmentPath.size > 1)
        if (crumbLayout.isVisible()) {
            crumbLayout.setCrumbs(departmentPath)
        }

        if (departmentPath.size > 0) {
            setTitle(departmentPath[departmentPath.size - 1].name)
        }
        updateFragmentData(departmentPath[departmentPath.size - 1])
    }

    /**
     * Hides the progress overlay shown by onLoadingStart.
     */
    override fun finishLoading() {
        gone(searchProgressBarLayout)
    }

    /**
     * The search list stays hidden until onSearchResult shows it or the search is cleared.
     */
    override fun onLoadingStart() {
        visible(searchProgressBarLayout)
        gone(recyclerView)
    }


}
