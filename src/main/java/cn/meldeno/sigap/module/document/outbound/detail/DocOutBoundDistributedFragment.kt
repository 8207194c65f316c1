/*
 * Lists the units a document was distributed to in a RecyclerView and lets the user filter them by
 * status from a bottom picker popup. One shared `items` list backs the MultiTypeAdapter. loadItems
 * fills it from `doc.heFaItems`, filtered by the label shown in `tvFilter`. Expanding a unit
 * inserts its log rows after it, and collapsing removes every row tagged with that unit's depId.
 * `doc` comes from the activity extras in onCreate and can be swapped through updateDoc, which
 * rebuilds the list.
 */
package cn.meldeno.sigap.module.document.outbound.detail

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.meldeno.sigap.base.component.BaseFragment
import cn.meldeno.sigap.base.extensions.toast
import cn.meldeno.sigap.base.extras.Args
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.data.DispatchLog
import cn.meldeno.sigap.module.document.data.DistributeLogPayload
import cn.meldeno.sigap.module.document.data.DocDetail
import cn.meldeno.sigap.module.document.data.DocHeFaItem
import cn.meldeno.sigap.module.document.data.DocHeMoreItem
import cn.meldeno.sigap.module.document.detail.action.DocProcessActivity
import cn.meldeno.sigap.module.document.helper.DocDispatchManager
import cn.meldeno.sigap.module.document.openOutboundsDetailLog
import cn.meldeno.sigap.module.document.openStatistical
import cn.meldeno.sigap.module.document.outbound.detail.viewbinder.DocHeFaItemBinder
import cn.meldeno.sigap.module.document.outbound.detail.viewbinder.DocHeFaItemChildBinder
import cn.meldeno.sigap.module.document.outbound.detail.viewbinder.DocHeFaMoreTagBinder
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.visibleIf
import cn.meldeno.sigap.ui.recyclerview.flexibledivider.HorizontalDividerItemDecoration
import cn.meldeno.sigap.ui.scorllpicker.adapter.ScrollPickerAdapter
import cn.meldeno.sigap.ui.scorllpicker.view.ScrollPickerView
import cn.meldeno.sigap.ui.widget.DrawableCenterTextView

import com.drakeet.multitype.MultiTypeAdapter

class DocOutBoundDistributedFragment : BaseFragment() {

    /**
     * These are the picker labels. The confirm handler passes the chosen label to toFilterCode, so
     * any label without a case there, "全部" included, falls to -2 and shows every unit.
     */
    private val filterOptions = arrayListOf<String>("全部","未签收","已签收","已退回","已撤回")

    /**
     * These are the activity window attributes. Their alpha is set to 0.3 while the popup shows
     * and back to 1 when it hides, which dims the screen behind the popup.
     */
    private var windowParams: WindowManager.LayoutParams? = null
    private var popupWindow: PopupWindow? = null
    /**
     * This flag stops showPopup from dimming twice and makes hidePopup act only on a popup that is
     * actually visible.
     */
    private var popupShowing: Boolean = false

    private lateinit var doc: DocDetail
    private lateinit var recycleView: RecyclerView
    private lateinit var statisticalTv: DrawableCenterTextView
    private lateinit var llFilter: LinearLayoutCompat
    private lateinit var ivFilter: AppCompatImageView
    private lateinit var tvFilter: AppCompatTextView
    private lateinit var backLayout: RelativeLayout
    /**
     * onCreate overwrites this default with the "from_document" argument, which may be null.
     */
    private var fromDocument: String? = "others_path"
    private var tabIndex: Int = -1
    private val adapter = MultiTypeAdapter()
    /**
     * initView assigns this same instance to `adapter.items`. All later updates change it in place
     * and then call notifyDataSetChanged, so replacing the reference would cut it off from the
     * adapter.
     */
    private var items: MutableList<Any> = mutableListOf()

    companion object {
        @JvmStatic
        fun newInstance(args: Bundle?): DocOutBoundDistributedFragment {
            return DocOutBoundDistributedFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * After dismissing, the popup reference is dropped, so the next showPopup builds a new popup
     * and picker through createPopup.
     */
    private fun hidePopup(){
        popupWindow?.let {
            if(popupShowing){
                it.dismiss()
                popupShowing = false
                windowParams?.alpha = 1f
                activity?.window?.attributes = windowParams
                popupWindow = null
            }
        }
    }

    /**
     * The popup is built on first use, and the `!!` holds because createPopup has just assigned
     * popupWindow.
     */
    private fun showPopup(){
        if(popupWindow == null){
            createPopup()
            windowParams = activity?.window?.attributes
        }
        if(!popupShowing){
            windowParams?.alpha = 0.3f
            activity?.window?.attributes = windowParams
            popupWindow!!.showAtLocation(requireView(), Gravity.BOTTOM, 0, 0)
            popupShowing = true
        }
    }

    /**
     * The withdraw control shows only when `doc.canWithdraw` is true. The click lambda reads the
     * `doc` property when the click happens, so after updateDoc it uses the newest document.
     */
    private fun setupBackButton() {
        backLayout.visibleIf(doc.canWithdraw)
        backLayout.clicks(untilDestroyScopeProvider).subscribe {
            DocProcessActivity.startWithdraw(requireActivity(), doc, fromDocument)
        }
    }

    /**
     * Items are appended, not replaced. Callers start from an empty list, as in initView, or clear
     * it first, as in updateDoc. The filter is read from tvFilter's text, so a reload keeps the
     * filter the user chose.
     */
    private fun loadItems(){
        doc.heFaItems?.let { list -> items.addAll(filterItems(toFilterCode(tvFilter.text.toString()),list)) }
    }

    /**
     * This expands the first unit row with a matching depId. If none is found, the list is only
     * redrawn.
     */
    private fun selectItem(depId: String){
        val docHeFaItem = items.find { it is DocHeFaItem && it.depId == depId }
        if(docHeFaItem is DocHeFaItem){
            docHeFaItem.expanded = true
            expandItem(docHeFaItem,depId, items.indexOf(docHeFaItem))
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Code -2 returns the input unchanged and gives the filter a neutral icon and grey text. Any
     * other code highlights the filter and returns a new list. Because of this, calling the method
     * also changes the filter views.
     */
    private fun filterItems(code:Int,docHeFaItemList: List<DocHeFaItem>?) : List<DocHeFaItem>{
        if(docHeFaItemList == null) return listOf()
        if(code == -2) {
            ivFilter.setBackgroundResource(R.drawable.icon_select)
            tvFilter.setTextColor(ContextCompat.getColor(requireContext(),R.color.common_color_666666))
            return docHeFaItemList
        }
        ivFilter.setBackgroundResource(R.drawable.icon_select_r)
        tvFilter.setTextColor(ContextCompat.getColor(requireContext(),R.color.common_color_1845bf))
        val list = mutableListOf<DocHeFaItem>()
        when(code){
            0->{
                for(item in docHeFaItemList){
                    if(item.status == 0 && item.signState == 0 ) list.add(item)
                }
            }
            1->{
                for(item in docHeFaItemList){
                    // Because `&&` binds tighter than `||`, the rule reads (status 0 and signState
                    // 1) or status 1. A unit with status 1 and signState 0 is therefore kept.
                    if(item.status == 0 && item.signState == 1 || item.status == 1) list.add(item)
                }
            }
            2->{
                for(item in docHeFaItemList){
                    // Code 2 keeps both status 2 and status 3.
                    if( item.status == 2 || item.status == 3) list.add(item)
                }
            }
            else->{
                for(item in docHeFaItemList){
                    // The only code reaching this branch from toFilterCode is -1, so it keeps
                    // units whose status is -1.
                    if(item.status == code) list.add(item)
                }
            }
        }

        return list;
    }

    /**
     * Any text without a case, including the initial filter text and "全部", maps to -2, meaning no
     * filtering.
     */
    private fun toFilterCode(value:String) : Int {
        return when(value){
            "未签收"-> 0
            "已签收"-> 1
            "已退回"-> -1
            "已撤回"-> 2
            else->-2
        }
    }

    /**
     * This collapses the unit and removes every DispatchLog and DocHeMoreItem carrying its depId.
     * The rows are gathered first and removed afterwards, so `items` is not changed while it is
     * being iterated.
     */
    private fun deselectItem(depId: String){
        val docHeFaItem = items.find { it is DocHeFaItem && it.depId == depId }
        if(docHeFaItem is DocHeFaItem){
            docHeFaItem.expanded = false
        }
        val list = mutableListOf<Any>()
        for(item in items){
            val b = when(item){
                is DispatchLog->{
                    item.depId == depId
                }
                is DocHeMoreItem->{
                    item.depId == depId
                }
                else -> false
            }
            if(b) list.add(item)
        }
        items.removeAll(list)
        adapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.document_fragment_doc_outbound_distributed
    }

    override fun getLoadingTargetView(): View? = recycleView

    /**
     * The filter views must be found before loadItems, because filterItems styles ivFilter and
     * tvFilter. The empty layout's visibility is set only here, while updates after this use
     * showEmptyView.
     */
    override fun initView(rootView: View) {
        statisticalTv = rootView.findViewById(R.id.document_tv_statistical)
        statisticalTv.clicks(untilDestroyScopeProvider).subscribe { Router.openStatistical(doc) }
         llFilter = rootView.findViewById(R.id.document_ll_filter)
         ivFilter = rootView.findViewById(R.id.document_iv_filter)
         tvFilter = rootView.findViewById(R.id.document_tv_filter)

        llFilter.clicks(untilDestroyScopeProvider).subscribe {
            showPopup()
        }
        backLayout = rootView.findViewById(R.id.document_rel_distributed_back)

        recycleView = rootView.findViewById(R.id.document_recycle_distributed)
        recycleView.addItemDecoration(
            HorizontalDividerItemDecoration
                .Builder(requireContext())
                .colorResId(R.color.common_color_f2f2f2)
                .sizeResId(R.dimen.common_dp_1)
                .marginResId(R.dimen.common_dp_20, R.dimen.common_dp_20)
                .build()
        )

        // The binder reports a depId and whether that unit is now selected, which chooses between
        // expanding and collapsing it.
        adapter.register(DocHeFaItem::class,DocHeFaItemBinder { depId,select->
            if(select){
                selectItem(depId)
            }else{
                deselectItem(depId)
            }
        })

        adapter.register(DispatchLog::class,DocHeFaItemChildBinder{msg->
            toast(msg)
        })

        // The "more" row looks up its unit in `doc.heFaItems`. For dispatchType 0 with at least
        // one log, it also passes the first log's user id, name and avatar. Otherwise it passes
        // only the document, unit id and unit name.
        adapter.register(DocHeMoreItem::class, DocHeFaMoreTagBinder{ depId,depName,documentId->
             doc.heFaItems!!.find { it.depId==depId}?.let {
                if(it.dispatchType == 0&&it.logs.isNotEmpty()) Router.openOutboundsDetailLog(
                    DistributeLogPayload(documentId,depId,depName,
                        it.logs[0].user!!.id,it.logs[0].user!!.name,it.logs[0].user!!.avatar)
                )else Router.openOutboundsDetailLog(DistributeLogPayload(documentId,depId,depName))
            }
        })

        loadItems()

        adapter.items = items

        recycleView.adapter = adapter

        setupBackButton()

        rootView.findViewById<View>(R.id.layoutEmpty).visibleIf(items.isEmpty())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The document is read from the hosting activity's extras under "oa_document", not from
        // the fragment's arguments.
        doc = Args.getExtra(requireActivity(), "oa_document")
        tabIndex = arguments?.getInt("tab", -1)!!
        fromDocument = arguments?.getString("from_document")
        // When a dispatch finishes, the host is asked to reload, but only if it is a
        // DocOutBoundDetailActivity.
        DocDispatchManager.observeFinish(untilDestroyScopeProvider) {
            val activity1 = requireActivity()
            if (activity1 is DocOutBoundDetailActivity) activity1.loadDetail()
        }

    }

    /**
     * The list is rebuilt under the current filter. When no unit matches, the empty view shows;
     * otherwise loading is hidden and the adapter redrawn.
     */
    fun updateDoc(doc: DocDetail){
        this.doc = doc
        setupBackButton()
        items.clear()
        loadItems()
        if (items.isEmpty()) {
            showEmptyView("暂无符合的单位")
        } else {
            hideLoading()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The picker shows 7 rows with the selected item at offset 3.
     */
    private fun setupPicker(scrollPickerView: ScrollPickerView) {
        scrollPickerView.setAdapter(
            ScrollPickerAdapter.ScrollPickerAdapterBuilder<String>(requireContext())
                .setDataList(filterOptions)
                .selectedItemOffset(3)
                .visibleItemNumber(7)
                .setDivideLineColor("#DDDDDD")
                .setItemViewProvider(null).build()
        )
    }

    private fun createPopup(){
        val inflate = View.inflate(requireContext(), R.layout.document_pop_bottom, null)
        val pickerView = inflate.findViewById<ScrollPickerView>(R.id.picker_view)
        setupPicker(pickerView)
        inflate.findViewById<AppCompatTextView>(R.id.picker_cancel).clicks(untilDestroyScopeProvider).subscribe {
            hidePopup()
        }
        inflate.findViewById<AppCompatTextView>(R.id.picker_confirm).clicks(untilDestroyScopeProvider).subscribe {
            // A selection that is not a String becomes "", which maps to -2 and shows every unit.
            // The local `items` here shadows the field, so `this.items` is the adapter's list.
            val itemSelectObject = pickerView.getItemSelectObject()
            itemSelectObject?.let {
                val text = it as? String ?: ""
                tvFilter.text = text
                val items = filterItems(toFilterCode(text), doc.heFaItems)
                if(items.isEmpty()){
                    showEmptyView("暂无符合的单位")
                }else{
                    hideLoading()
                    this.items.clear()
                    // The log and "more" rows are not carried over, so expanded flags are reset to
                    // keep them matching the collapsed rows.
                    items.forEach {item->  item.expanded = false}
                    this.items.addAll(items)
                    adapter.notifyDataSetChanged()
                }
            }
            hidePopup()
        }
        // The popup is full width and wraps its height. Outside touches do not dismiss it, so
        // cancel and confirm are the only ways to close it.
        popupWindow = PopupWindow(inflate, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        popupWindow!!.isTouchable = true
        popupWindow!!.isOutsideTouchable = false
        popupWindow!!.setAnimationStyle(R.style.anim_menu_bottombar)
        popupShowing = false
    }

    // Shows at most three logs under the item, followed by a "more" entry when there are more
    private fun expandItem(item: DocHeFaItem,depId:String,p:Int) {
        // For example, with 5 logs the first three go to rows p+1 to p+3. With 2 logs both are
        // inserted and no "more" row is added.
        val children = if (item.logs.size > 3) item.logs.subList(0,3) else item.logs
        // Each log is tagged with the unit's depId so deselectItem can find and remove it.
        children.forEach {it.depId = depId}
        items.addAll(p + 1, children)
        if (item.logs.size > 3) {
            val tag = DocHeMoreItem("所有操作记录",item.depId,item.depName,doc.id)
            // p+4 is the row right after the three inserted logs.
            items.add(p + 4,tag)
        }
    }

    override fun onDestroyView() {
        // The popup is dismissed and the window alpha restored before the view goes away.
        hidePopup()
        super.onDestroyView()
    }
}
