/*
 * Lists the sub-units of one unit inside the department picker. A tap either moves into the unit
 * or picks it, depending on the picker's select type. The arguments carry the start unit and the
 * play load. lazyLoad sets department, and its setter fetches the children into the shared list
 * the adapter reads. Picks go straight into ContactPicker, and the host calls
 * refreshDepartmentList to redraw the select images after a change.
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
import cn.meldeno.sigap.module.contact.choose.holder.DepartmentViewHolder
import cn.meldeno.sigap.module.contact.data.ContactPlayLoad
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.module.contact.data.SelectType
import com.drakeet.multitype.MultiTypeAdapter
import com.uber.autodispose.AutoDispose
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The department picker's units tab: the sub-units of the unit shown. Picking units, a tap picks
 * one; otherwise it goes down into it.
 */
class DepartmentFragment : BaseFragment() {

    companion object {
        /**
         * onAttach fails without the play load. A missing unit leaves department null, so lazyLoad
         * loads nothing.
         */
        fun newInstance(department: DepartmentInformation, playLoad: ContactPlayLoad) = DepartmentFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ContactResultSelectActivity.DEPT_KEY, department)
                putParcelable(ContactResultSelectActivity.SELECT_TYPE_KEY, playLoad)
            }
        }
    }

    @Inject
    lateinit var contactRepo: ContactRepo

    private lateinit var playLoad: ContactPlayLoad
    private val adapter = MultiTypeAdapter()
    private val units = mutableListOf<DepartmentInformation>()

    /** The unit whose sub-units are listed; setting it loads them. */
    var department: DepartmentInformation? = null
        set(value) {
            field = value
            value?.let { load(it) }
        }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        playLoad = requireArguments().getParcelable(ContactResultSelectActivity.SELECT_TYPE_KEY)!!
    }

    override fun getLayoutId(): Int = R.layout.contact_fragment_choose_list_layout

    override fun initView(view: View) {
        // Select buttons show only when units are being picked. Outside UNIT mode a tap moves the
        // host activity into the unit and back to its first page.
        adapter.register(DepartmentInformation::class.java, DepartmentViewHolder(playLoad.selectType == SelectType.UNIT, { unit ->
            if (playLoad.selectType != SelectType.UNIT) {
                (activity as? ContactResultSelectActivity)?.apply {
                    navigateTo(unit)
                    showFirstPage()
                }
            } else if (!ContactPicker.isDisabled(unit)) {
                when {
                    ContactPicker.isSelected(unit) -> ContactPicker.setSelected(unit, false)
                    // Only picked units count toward this limit. With maxCount 3 and 3 units
                    // picked, 3 + 1 > 3 blocks the pick with a toast. A maxCount of -1 means no
                    // limit.
                    playLoad.maxCount != -1 && ContactPicker.departmentCount() + 1 > playLoad.maxCount ->
                        showToast("不能选择超过${playLoad.maxCount}个机构")
                    else -> ContactPicker.select(unit)
                }
            }
        }) { ContactPicker.selectState(it!!) })
        // The adapter holds this very list, so load only needs to refill it and notify.
        adapter.items = units
        view.findViewById<RecyclerView>(R.id.contact_choose_list).adapter = adapter
    }

    override fun lazyLoad() {
        department = requireArguments().getParcelable(ContactResultSelectActivity.DEPT_KEY)
    }

    private fun load(information: DepartmentInformation) {
        // Asks for the units whose tree parent is the given unit. AutoDispose drops the reply once
        // the fragment is destroyed.
        contactRepo.findDepartmentInformation(deptTreeId = information.id)
            .`as`(AutoDispose.autoDisposable(untilDestroyScopeProvider))
            .subscribe({ list ->
                units.clear()
                units.addAll(list)
                adapter.notifyDataSetChanged()
                // An empty result shows the empty view with its own message instead of a blank
                // list.
                if (list.isEmpty()) showEmptyView("暂无下级部门") else showContent()
            }, { showErrorView(it.message) })
    }

    fun refreshDepartmentList() {
        adapter.notifyDataSetChanged()
    }
}
