/*
 * Lists the contacts currently picked in ContactPicker and lets the user toggle each person or
 * department row. Every tap changes the selection in ContactPicker and then rebuilds the whole
 * list from it, so the screen never keeps its own selection state. The adapter must be registered
 * and attached in initView before refreshData first fills the shared list.
 */
package cn.meldeno.sigap.module.contact.choose.result

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.module.contact.choose.ContactPicker
import cn.meldeno.sigap.module.contact.choose.holder.DepartmentItemDeleteViewHold
import cn.meldeno.sigap.module.contact.choose.holder.PersonItemDeleteViewHold
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.widget.DrawableCenterTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter

@Route(path = "/contact/result")
class ContactResultActivity : BaseActivity() {

    private val adapter = MultiTypeAdapter()
    /**
     * The adapter is given this exact list instance, so refreshData clears and refills it in place
     * rather than assigning a new list.
     */
    private var items: MutableList<Any> = arrayListOf()
    private lateinit var backPreviewButton: DrawableCenterTextView
    private lateinit var resultRecyclerView: RecyclerView

    override fun getLayoutId(): Int {
        return R.layout.contact_activity_choose_result_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.injectObject(this)
        initView()
        refreshData()
    }

    /**
     * When nothing is selected, the screen falls back to every item ContactPicker holds rather
     * than showing an empty list.
     */
    private fun refreshData() {
        items.clear()
        if (ContactPicker.selectedCount() > 0) {
            items.addAll(ContactPicker.selectedItems())
        } else {
            items.addAll(ContactPicker.allItems())
        }
        // A full notify is used because the list is rebuilt from scratch, so item positions cannot
        // be matched to the old contents.
        adapter.notifyDataSetChanged()
    }

    private fun initView() {
        backPreviewButton = findViewById(R.id.tv_back_preview)
        // The button's click stream is bound to scopeProvider(), and each click simply closes the
        // screen.
        backPreviewButton.clicks(scopeProvider())
                .subscribe {
                    finish()
                }
        resultRecyclerView = findViewById(R.id.contact_recycler_result_list)

        // A tapped person is deselected if it is already picked and selected otherwise, so a tap
        // on a row flips its state.
        adapter.register(UserInformation::class.java, PersonItemDeleteViewHold { it ->
            it?.let {
                if (ContactPicker.isSelected(it)) {
                    ContactPicker.setSelected(it, false)
                } else {
                    ContactPicker.select(it)
                }
            }
            // The list is rebuilt after every tap, even when a null person left the selection
            // unchanged.
            refreshData()
        })

        // Departments follow the same toggle rule as persons, then the list is rebuilt.
        adapter.register(DepartmentInformation::class.java, DepartmentItemDeleteViewHold { it ->
            it.let {
                if (ContactPicker.isSelected(it)) {
                    ContactPicker.setSelected(it, false)
                } else {
                    ContactPicker.select(it)
                }
            }
            refreshData()
        })
        adapter.items = items
        resultRecyclerView.adapter = adapter
    }

}
