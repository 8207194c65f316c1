/*
 * Lets the user pick group members to mention. It hosts a contacts page and a search page in one
 * container and keeps a shared list of picked users, shown as a five-column strip of heads. Typing
 * in the search box is debounced through a subject, then switches to or refreshes the search page;
 * clearing the box returns to contacts. The selection count, through its observable delegate,
 * drives the select mode, which sets the done-button label and empties the selection whenever the
 * mode is set to SINGLE or MULTI. Changes made here reach the current fragment and, while search
 * is shown, the contacts fragment too, through IMentionSelectedActor.
 */
package cn.meldeno.sigap.module.conversation.mention

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingActivity
import cn.meldeno.sigap.module.conversation.mention.viewbinder.MentionedHeadOnlyItemBinder
import cn.meldeno.sigap.module.group.data.SimpleUserInfo
import cn.meldeno.sigap.module.igsim.R
import cn.meldeno.sigap.module.igsim.databinding.ActivityGroupMentionedBinding
import cn.meldeno.sigap.ui.extensions.getCompatColor
import cn.meldeno.sigap.ui.extensions.gone
import cn.meldeno.sigap.ui.extensions.goneIf
import cn.meldeno.sigap.ui.extensions.visible
import cn.meldeno.sigap.ui.extensions.visibleIf
import cn.meldeno.sigap.ui.util.FragmentNavigator
import cn.wildfirechat.model.Conversation.ConversationType

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.drakeet.multitype.MultiTypeAdapter
import com.uber.autodispose.AutoDispose

import dagger.android.AndroidInjection

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlin.properties.Delegates

import org.jetbrains.anko.startActivityForResult

import timber.log.Timber

@Route(path = "/im/group/mention")
class GroupMentionedActivity : BaseViewBindingActivity<ActivityGroupMentionedBinding>() {
    companion object {
        const val PAGE_CONTACTS = 0

        // 搜索页码
        const val PAGE_SEARCH = 1
        /**
         * Any count above this switches the mode to NONE and shows the selected strip.
         */
        private const val DEFAULT_SELECTED_COUNT = 0
        /**
         * Sets the columns of the selected-heads grid and the count above which the "more" link
         * appears: 6 selected shows it, 5 hides it.
         */
        private const val SPAN_COUNT = 5
        const val REQUEST_MORE_MEMBERS = 100

    }

    /**
     * ARouter.inject in onCreate fills this field, which is also passed to the fragment adapter.
     */
    @JvmField
    @Autowired(name = "targetId")
    var targetId: String = ""

    @JvmField
    @Autowired(name = "conversationType")
    var conversationTypeValue = ConversationType.Group.value

    private lateinit var conversationType: ConversationType

    private lateinit var mNavigator: FragmentNavigator

    /**
     * Holds the trimmed text of the last non-blank input; nothing in this class reads it back.
     */
    var searchText = ""

    // 选人模式
    var selectMode by Delegates.observable(SelectMode.SINGLE) { _, old, new ->
        refreshSelectMode()
        // Fragments are told only when SINGLE is entered or left, so a swap between MULTI and NONE
        // stays local. The delegate calls back on every assignment, even one with an unchanged
        // value.
        if (old == SelectMode.SINGLE || new == SelectMode.SINGLE) {
            notifySelectModeChanged()
        }
    }

    // 已选择的人
    var selectedUsers = mutableListOf<SimpleUserInfo>()
    /**
     * Every assignment runs onSelectedCountChanged, even one that repeats the value;
     * refreshSelectMode in initViews replaces the -1 start with 0.
     */
    private var selectedCount: Int by Delegates.observable(-1) { _, _, new ->
        onSelectedCountChanged(new)
    }

    private val mTextChangeSubject = PublishSubject.create<String>()
    private var searchDisposable: Disposable? = null


    /**
     * Runs after mNavigator is built, because the click and text callbacks set up here use it.
     * refreshSelectMode comes first because the delegate does not fire for the initial SINGLE
     * value.
     */
    private fun initViews() {
        refreshSelectMode()
        initSearchInput()
        bindSelectedAdapter()
        setOnClickListeners(binding.tvGetMore, binding.tvDone, binding.ivBack)
    }
    private fun bindSelectedAdapter(): Unit = binding.rvHasSelected
        .run {
            // Tapping a head deselects that user and tells the current page, and also the contacts
            // page when search is shown, so both lists drop the check.
            setAdapter(MultiTypeAdapter(selectedUsers).also { adapter ->
                adapter.register(SimpleUserInfo::class.java, MentionedHeadOnlyItemBinder { _, user ->
                    updateSelectedUser(user, false)
                    (mNavigator.getCurrentFragment() as? IMentionSelectedActor)?.onUserUnselected(user)
                    if (mNavigator.getCurrentPosition() == 1) {
                        (mNavigator.getFragment(0) as? IMentionSelectedActor)?.onUserUnselected(user)
                    }
                })
            })
            // Scrolling is disabled in both directions, and past five users the "more" link offers
            // the full selection instead.
            layoutManager = object :
                GridLayoutManager(this@GroupMentionedActivity, SPAN_COUNT) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }

                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        }

    private fun subscribeSearch() {
        // A burst of keystrokes within 500 ms leads to one performSearch call on the main thread;
        // AutoDispose ends the stream with the activity's scope.
        searchDisposable = mTextChangeSubject
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({
                performSearch()
            }) {
                it.printStackTrace()
            }
    }

    private fun initSearchInput() {
        subscribeSearch()

        binding.edtInput
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                // The border colour and clear icon follow whether the raw text is empty, so text
                // made only of whitespace still shows the active border.
                override fun onTextChanged(cs: CharSequence?, start: Int, before: Int, count: Int) {
                    if (cs.isNullOrEmpty()) {
                        binding.slSearch.setStrokeColor(binding.slSearch.getCompatColor(R.color.common_color_f5f6f7))
                        binding.ivClean.gone()
                    } else {
                        binding.slSearch.setStrokeColor(binding.slSearch.getCompatColor(R.color.common_color_1845bf))
                        binding.ivClean.visible()
                    }
                    // Empty input, or input whose trimmed form is empty, drops any pending search by
                    // disposing the subscription and returns to contacts.
                    if ((cs.toString().isNotEmpty() && cs.toString().trim().toString().isEmpty()) || cs.isNullOrEmpty()) {
                        searchDisposable?.dispose()
                        mNavigator.showFragment(PAGE_CONTACTS)
                    } else {
                        // A null disposable counts as not disposed, so no resubscribe happens in
                        // that case.
                        if (searchDisposable?.isDisposed ?: false) {
                            subscribeSearch()
                        }
                        searchText = cs.toString().trim().toString()
                        mTextChangeSubject.onNext(searchText)
                    }

                }

                override fun afterTextChanged(s: Editable?) = Unit
            })

        binding.ivClean
            .setOnClickListener {
                // Emptying the text fires onTextChanged with empty input, which drops any pending
                // search and shows contacts.
                binding.edtInput.setText("")
            }
    }

    private fun performSearch() {
        // The first debounced query switches from contacts to the search page; later queries, with
        // search already shown, ask SearchMemberFragment to search again.
        if (mNavigator.getCurrentPosition() == PAGE_CONTACTS) {
            mNavigator.showFragment(PAGE_SEARCH, true)
        } else {
            (mNavigator.getCurrentFragment() as? SearchMemberFragment)?.search()
        }
    }

    /**
     * Example: picking a third user in MULTI sets the count to 3, which moves to NONE, shows
     * "确定(3)" and the strip, and hides "more" since 3 ≤ 5. Dropping to 0 while in NONE sets MULTI,
     * whose refresh empties the list and resets the count.
     */
    private fun onSelectedCountChanged(count: Int) {
        if (count > DEFAULT_SELECTED_COUNT) {
            selectMode = SelectMode.NONE
        }
        if (selectMode == SelectMode.NONE) {
            // Setting MULTI re-enters this method with 0 through refreshSelectMode, but that
            // nested call does nothing because the mode is no longer NONE. The visibility lines
            // below still run with the outer count.
            if (count <= DEFAULT_SELECTED_COUNT) {
                selectMode = SelectMode.MULTI
            } else {
                binding.tvDone.text = "确定($count)"
                binding.tvHasSelected.text = "已选($count)"
            }

            binding.tvGetMore.goneIf(count <= SPAN_COUNT)

            binding.layoutHasSelected.visibleIf(count > DEFAULT_SELECTED_COUNT)
        }
    }

    private fun notifySelectModeChanged() {
        (mNavigator.getCurrentFragment() as? IMentionSelectedActor)?.onSelectModeChanged(selectMode)
        // Position 1 is PAGE_SEARCH; in that case the contacts page is told as well.
        if (mNavigator.getCurrentPosition() == 1) {
            (mNavigator.getFragment(0) as? IMentionSelectedActor)?.onSelectModeChanged(selectMode)
        }
    }

    /**
     * The label names the mode a tap switches to. Any SINGLE or MULTI assignment empties the
     * selection and resets the count to 0, while NONE keeps it.
     */
    private fun refreshSelectMode() {
        when (selectMode) {
            SelectMode.SINGLE -> binding.tvDone.text = "多选"
            SelectMode.MULTI -> binding.tvDone.text = "单选"
            else -> Timber.d("noop")
        }
        if (selectMode != SelectMode.NONE) {
            selectedUsers.clear()
            selectedCount = DEFAULT_SELECTED_COUNT
            binding.rvHasSelected.adapter?.notifyDataSetChanged()
        }
    }


    /**
     * In SINGLE or MULTI the done button toggles the mode; in NONE, with users picked, it asks the
     * current page to confirm.
     */
    override fun onViewClick(view: View) {
        when (view) {
            binding.ivBack -> {
                onBackPressed()
            }
            binding.tvGetMore -> {
                startActivityForResult<MentionMoreActivity>(REQUEST_MORE_MEMBERS, "data" to selectedUsers)
            }
            binding.tvDone -> {
                when (selectMode) {
                    SelectMode.SINGLE -> selectMode = SelectMode.MULTI
                    SelectMode.MULTI -> selectMode = SelectMode.SINGLE
                    else -> (mNavigator.getCurrentFragment() as? IMentionSelectedActor)?.onConfirm()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_MORE_MEMBERS -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // The returned list replaces the selection entirely. Assigning the count
                        // reruns the mode and label logic before the adapter and pages refresh.
                        // Any result other than RESULT_OK finishes this activity.
                        data?.getParcelableArrayListExtra<SimpleUserInfo>("data")?.let {
                            selectedUsers.clear()
                            selectedUsers.addAll(it)
                            selectedCount = selectedUsers.size
                            binding.rvHasSelected.adapter?.notifyDataSetChanged()
                            (mNavigator.getCurrentFragment() as? IMentionSelectedActor)?.onSelectedUsersChanged()
                            if (mNavigator.getCurrentPosition() == 1) {
                                (mNavigator.getFragment(0) as? IMentionSelectedActor)?.onSelectedUsersChanged()
                            }
                        }
                    }
                    else -> finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before conversationTypeValue and targetId are read below.
        ARouter.getInstance().inject(this)
        AndroidInjection.inject(this)
        conversationType = ConversationType.type(conversationTypeValue)

        mNavigator = FragmentNavigator(
            supportFragmentManager,
            MentionedFragmentAdapter(2, targetId),
            R.id.container
        )
        mNavigator.setDefaultPosition(PAGE_CONTACTS)
        // The navigator restores its state before initViews and before the first showFragment.
        mNavigator.onCreate(savedInstanceState)
        initViews()
        mNavigator.showFragment(PAGE_CONTACTS)
    }

    /**
     * 修改选中状态
     */
    fun updateSelectedUser(userInfo: SimpleUserInfo, select: Boolean=true) {
        // Deselecting matches by indexOf, so it follows SimpleUserInfo equality; a user missing
        // from the list only has its flag cleared. Selecting appends and reports an insertion at
        // the last index.
        userInfo.setSelected(select)
        if (select) {
            selectedUsers.add(userInfo)
            binding.rvHasSelected.adapter?.notifyItemInserted(selectedUsers.size - 1)
        } else {
            val pos = selectedUsers.indexOf(userInfo)
            if (pos != -1) {
                selectedUsers.removeAt(pos)
                binding.rvHasSelected.adapter?.notifyItemRemoved(pos)
            }
        }
        // Assigning the count after each change drives the mode switch and labels in
        // onSelectedCountChanged.
        selectedCount = selectedUsers.size


    }
}
