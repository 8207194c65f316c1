/*
 * Shows a two-pane department browser: the left pane holds sibling department nodes with at most
 * one checked, and the right pane shows the host-supplied children plus an optional header row.
 * The host pushes content through setLeftData and setRightData and learns about focus and check
 * changes through ItemListener. Selection toggles in either pane write straight to ContactPicker
 * and enforce the payload's maxCount on organisations. setSelectType has to run before any toggle
 * or header tap, because those handlers read the payload with !!.
 */
package cn.meldeno.sigap.module.contact.choose.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.module.contact.choose.ContactPicker
import cn.meldeno.sigap.module.contact.choose.holder.ContactAllLeftViewBinder
import cn.meldeno.sigap.module.contact.choose.holder.ContactAllRightDepViewBinder
import cn.meldeno.sigap.module.contact.choose.holder.ContactRightTopViewBinder
import cn.meldeno.sigap.module.contact.data.ContactPlayLoad
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.module.contact.data.SelectType
import cn.meldeno.sigap.module.contact.data.ShowType
import cn.meldeno.sigap.module.contact.openDepartmentNode
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.recyclerview.flexibledivider.HorizontalDividerItemDecoration
import com.drakeet.multitype.MultiTypeAdapter

class ContactListView : LinearLayoutCompat {

    private lateinit var leftRecyclerView: RecyclerView
    private lateinit var rightRecyclerView: RecyclerView

    private var listener: ItemListener? = null

    private val leftAdapter = MultiTypeAdapter()
    private var leftItems = mutableListOf<DepartmentInformation>()

    private val rightAdapter = MultiTypeAdapter()
    private var rightItems = mutableListOf<Any>()

    /**
     * Supplies selectType, showType and maxCount to every handler below; it stays null until
     * setSelectType is called.
     */
    private var playLoad: ContactPlayLoad? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        super(context, attrs, defStyleAttr) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.contact_list_view_layout, null)
        bindViews(view)
        addView(view)
    }

    /**
     * Returns the checked left node, or null when none is checked; the header row uses it to
     * decide where to navigate.
     */
    fun getLeftSelectNode() = leftItems.firstOrNull { it.checked }

    private fun bindViews(view: View) {
        leftRecyclerView = view.findViewById(R.id.contact_recy_left)
        leftAdapter.register(DepartmentInformation::class.java, ContactAllLeftViewBinder({
            // The row is looked up by id in leftItems, so the stored instance is the one marked
            // checked; an id that is not in the list is ignored.
            val data = leftItems.firstOrNull { v -> v.id == it.id } ?: return@ContactAllLeftViewBinder
            // Tapping a row that is already checked does nothing, so the listener is not told
            // twice about the same node.
            if (!data.checked) {
                // All left checks are cleared first, which keeps at most one left node checked.
                resetSelections(true)
                data.checked = true
                leftAdapter.notifyDataSetChanged()
                listener?.onDepartmentChecked(data)
                listener?.onDepartmentFocused(data)
            }
        }, {
            // Unselectable items cannot be toggled either way.
            if (ContactPicker.isUnselectable(it)) {
                return@ContactAllLeftViewBinder
            }
            if (ContactPicker.isSelected(it)) {
                ContactPicker.setSelected(it, false)
            } else {
                // A maxCount of -1 means no cap. Otherwise, with maxCount 3 and three
                // organisations already selected, 3 + 1 > 3 shows the limit message and nothing is
                // added.
                if (playLoad!!.maxCount == -1) {
                    ContactPicker.select(it)
                } else {
                    if (ContactPicker.selectedOrgCount() + 1 > playLoad!!.maxCount) {
                        listener?.showMessage("不能选择超过${playLoad!!.maxCount}个机构")
                    } else {
                        ContactPicker.select(it)
                    }
                }
            }
        },{
            // This flag is true only when choosing units while the org view is shown.
            return@ContactAllLeftViewBinder playLoad?.selectType == SelectType.UNIT && playLoad?.showType==ShowType.ORG
        }) { v ->
            ContactPicker.iconResId(v!!)
        })
        leftAdapter.items = leftItems
        leftRecyclerView.adapter = leftAdapter

        rightRecyclerView = view.findViewById(R.id.contact_recy_right)
        val horizontalDividerItemDecoration = HorizontalDividerItemDecoration.Builder(context)
            .colorResId(R.color.common_color_eeeeee)
            .sizeResId(R.dimen.common_dp_0_5)
            .build()
        rightRecyclerView.addItemDecoration(horizontalDividerItemDecoration)
        // The only String row is the header that setRightData inserts.
        rightAdapter.register(String::class.java, ContactRightTopViewBinder {
            val data = getLeftSelectNode() ?: return@ContactRightTopViewBinder
            // Connected nodes open a deeper page with the same payload, unconnected ones show a
            // notice, and any other node ignores the tap.
            if (data.isConnected) {
                Router.openDepartmentNode(data, playLoad!!)
            } else if (data.isUnconnected) {
                listener?.showMessage("该机关暂未接入星河平台")
            }
        })
        rightAdapter.register(DepartmentInformation::class.java, ContactAllRightDepViewBinder({
            // Only the right pane's checks are cleared; the left node stays checked. The listener
            // then receives unchecked and checked for the same department, in that order.
            resetSelections(false)
            listener?.onDepartmentUnchecked(it)
            listener?.onDepartmentChecked(it)
        },{
            if (ContactPicker.isUnselectable(it)) {
                return@ContactAllRightDepViewBinder
            }
            if (ContactPicker.isSelected(it)) {
                ContactPicker.setSelected(it, false)
            } else {
                if (playLoad!!.maxCount == -1) {
                    ContactPicker.select(it)
                } else {
                    if (ContactPicker.selectedOrgCount() + 1 > playLoad!!.maxCount) {
                        listener?.showMessage("不能选择超过${playLoad!!.maxCount}个机构")
                    } else {
                        ContactPicker.select(it)
                    }
                }
            }
        },{
            // Unlike the left flag, this depends on selectType alone.
            return@ContactAllRightDepViewBinder playLoad?.selectType == SelectType.UNIT
        }){ v->
            ContactPicker.iconResId(v!!)
        })
        rightAdapter.items = rightItems
        rightRecyclerView.adapter = rightAdapter
    }

    private fun resetSelections(left: Boolean) {
        if (left) {
            leftItems.forEach {
                it.checked = false
            }
        } else {
            rightItems.forEach {
                if (it is DepartmentInformation) {
                    it.checked = false
                }
            }
        }
    }

    /**
     * Rebinds the right rows without changing rightItems, so selection changes made in
     * ContactPicker become visible.
     */
    fun refreshRightList() {
        rightAdapter.notifyDataSetChanged()
    }

    fun setLeftData(data: List<DepartmentInformation>) {
        leftItems.clear()
        leftItems.addAll(data)
        // The first department that arrives already checked is reported as focused; if none is
        // checked, no callback fires.
        val department = leftItems.firstOrNull { it.checked }
        department?.let { listener?.onDepartmentFocused(department) }
        leftAdapter.notifyDataSetChanged()
    }

    fun setRightData(data: List<DepartmentInformation>, head: Boolean) {
        rightItems.clear()
        // The header appears only when head is true and selectType is not UNIT. For example, head
        // = true in UNIT mode yields just the departments.
        if (head) {
            if (playLoad?.selectType != SelectType.UNIT) {
                rightItems.add("查看当前机构下的部门或人")
            }
        }
        rightItems.addAll(data)
        rightAdapter.notifyDataSetChanged()
    }

    fun setListener(listener: ItemListener) {
        this.listener = listener
    }

    fun setSelectType(contactPlayLoad: ContactPlayLoad?) {
        this.playLoad = contactPlayLoad
    }
}
