/*
 * Lists the people of one unit in the department picker. Each tap either opens the person's
 * contact card or picks or unpicks them in ContactPicker, following the play load's select type
 * and limit. The unit and play load arrive as arguments, read in onAttach. lazyLoad fetches the
 * people into the list the adapter shares, and setDepartment can switch units later. The host
 * calls refreshPersonList to redraw the select images after the pick changes elsewhere.
 */
package cn.meldeno.sigap.module.contact.choose.department

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.component.BaseFragment
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.module.contact.ContactRepo
import cn.meldeno.sigap.module.contact.choose.ContactPicker
import cn.meldeno.sigap.module.contact.choose.holder.PersonItemViewHold
import cn.meldeno.sigap.module.contact.data.ContactPlayLoad
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.module.contact.data.SelectType
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.router.Router
import com.drakeet.multitype.MultiTypeAdapter
import com.uber.autodispose.AutoDispose
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/** The department picker's people tab: the people of the unit shown, to pick or to open. */
class PersonListFragment : BaseFragment() {

    companion object {
        fun newInstance(department: DepartmentInformation, playLoad: ContactPlayLoad) = PersonListFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ContactResultSelectActivity.DEPT_KEY, department)
                putParcelable(ContactResultSelectActivity.SELECT_TYPE_KEY, playLoad)
            }
        }
    }

    @Inject
    lateinit var contactRepo: ContactRepo

    private lateinit var department: DepartmentInformation
    private lateinit var playLoad: ContactPlayLoad
    private val adapter = MultiTypeAdapter()
    private val people = mutableListOf<UserInformation>()

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // Both arguments are required here, so a fragment not built by newInstance fails on
        // attach.
        department = requireArguments().getParcelable(ContactResultSelectActivity.DEPT_KEY)!!
        playLoad = requireArguments().getParcelable(ContactResultSelectActivity.SELECT_TYPE_KEY)!!
    }

    override fun getLayoutId(): Int = R.layout.contact_fragment_choose_list_layout

    override fun initView(view: View) {
        // The unit id, captured once here, lets each row show the person's post in that unit.
        // Select buttons show unless the select type is NONE.
        adapter.register(UserInformation::class.java, PersonItemViewHold(department.id, playLoad.selectType != SelectType.NONE,
            onItemSelectClick = { it?.let { user -> onPersonClick(user) } },
            isSelected = { ContactPicker.checkState(it!!) }))
        adapter.items = people
        view.findViewById<RecyclerView>(R.id.contact_choose_list).adapter = adapter
    }

    override fun lazyLoad() {
        setDepartment(department)
    }

    /**
     * Records the unit, then fetches its people. On success the shared list is refilled, and the
     * empty view shows if there is no one.
     */
    fun setDepartment(information: DepartmentInformation) {
        department = information
        contactRepo.findDepartmentUsers(information)
            .`as`(AutoDispose.autoDisposable(untilDestroyScopeProvider))
            .subscribe({ users ->
                people.clear()
                people.addAll(users)
                adapter.notifyDataSetChanged()
                if (users.isEmpty()) showEmptyView("暂无人员") else showContent()
            }, { showErrorView(it.message) })
    }

    fun refreshPersonList() {
        adapter.notifyDataSetChanged()
    }

    /** The same rules as the picker's search rows: locked people stay, the limit holds. */
    private fun onPersonClick(user: UserInformation) {
        // Locked people (preset and not cancelable) ignore taps in every mode, including opening
        // the card.
        if (ContactPicker.isLocked(user)) return
        when {
            // In NONE mode a tap opens the contact card, and only when the person has an id.
            playLoad.selectType == SelectType.NONE -> if (user.id.isNotEmpty()) Router.openContactCardByUserId(user.id)
            ContactPicker.isSelected(user) -> ContactPicker.setSelected(user, false)
            // This limit counts everything picked, units and people alike. With maxCount 5 and 5
            // picked, 5 + 1 > 5 shows a toast. A maxCount of -1 means no limit.
            playLoad.maxCount != -1 && ContactPicker.selectedCount() + 1 > playLoad.maxCount ->
                showToast("不能选择超过${playLoad.maxCount}人")
            else -> ContactPicker.addPerson(user)
        }
    }
}
