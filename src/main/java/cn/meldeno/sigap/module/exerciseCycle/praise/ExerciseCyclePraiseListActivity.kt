/*
 * Shows a paged list of exercise-cycle notifications, one row adapter per item, with divider rows
 * marking where new notifications end and where the list stops. The activity asks the presenter's
 * loadCycles for a page number and a lastTime, and pages come back through onApiPageLoaded.
 * updateItems then rebuilds the adapters list and hands a copy to the DelegateAdapter. lastTime is
 * taken from the first loaded item and sent with every later request. hasDivider keeps the
 * new-items divider to at most one placement per first-page load.
 */
package cn.meldeno.sigap.module.exerciseCycle.praise

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.meldeno.sigap.base.component.BaseMVPListActivity
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.http.IApiPage
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.module.exerciseCycle.items.BaseExerciseCycleAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleDivisionContentAdapter
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleNotifyItemAdapter
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.util.DateUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import dagger.android.AndroidInjection

import java.util.LinkedList

@Route(path = "/exerciseCycle/notify")
class ExerciseCyclePraiseListActivity :
    BaseMVPListActivity<ExerciseCyclePraiseListContract.View, ExerciseCyclePraiseListPresenter>(), ExerciseCyclePraiseListContract.View {
    override fun onApiPageLoaded(apiPage: ApiPage<ExerciseCycle>, page: Int) {
        onPagedDataLoaded(apiPage, page)
    }

    /**
     * Set once insertNewDivider has placed the divider or found that the first item already
     * qualifies; only loadFirstPage resets it.
     */
    private var hasDivider: Boolean = false
    private val virtualLayoutManager: VirtualLayoutManager by lazy { VirtualLayoutManager(this) }
    private val delegateAdapter: DelegateAdapter by lazy { DelegateAdapter(virtualLayoutManager, true) }
    private val adapters = ArrayList<BaseExerciseCycleAdapter<*>>()
    /**
     * Stays empty until a non-empty page arrives. onCreate clears it but loadData does not, so a
     * refresh reuses the first timestamp.
     */
    private var lastTime = ""
    fun getEmptyView(): View {
        return recyclerView
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return virtualLayoutManager
    }


    override fun getLayoutId(): Int {
        return R.layout.exercise_activity_parise_list
    }

    override fun isListEmpty(): Boolean {
        // Counts the adapters last passed to setAdapters, including divider rows.
        return delegateAdapter.getAdaptersCount() == 0
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // setAdapters receives a copy, so later edits to adapters only show after another
        // setAdapters call.
        delegateAdapter.setAdapters(adapters.toList())
        return delegateAdapter
    }

    override fun updateItems(data: IApiPage<out Any>, page: Int, hasMore: Boolean) {
        val list = data.list as List<ExerciseCycle>
        // Only the first item of the first non-empty page sets lastTime; later pages never change
        // it.
        if (lastTime.isEmpty() && !list.isNullOrEmpty()) {
            lastTime = list[0].logTime ?: ""
        }
        if (page == 1) {
            // Page 1 replaces the whole list, while later pages append to it.
            adapters.clear()
            appendCycles(list, hasMore)
            delegateAdapter.setAdapters(adapters.toList())
        } else {
            appendCycles(list, hasMore)
            delegateAdapter.setAdapters(adapters.toList())
        }
    }

    override fun initView() {
        refreshLayout = findViewById<SmartRefreshLayout>(R.id.exerciseCycle_srl_list)
        recyclerView = findViewById<RecyclerView>(R.id.exerciseCycle_rv_notify)
        refreshLayout.setEnableRefresh(true)
    }

    override fun loadData() {
        loadFirstPage()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        Router.injectObject(this)
        lastTime = ""
        loadFirstPage()
    }

    override fun onLoadMore(page: Int) {
        presenter.loadCycles(lastTime, page)
    }

    private fun loadFirstPage() {
        hasDivider = false
        presenter.loadCycles(lastTime, 1)
    }

    /**
     * Returns true when the divider was inserted or the first item already qualifies, and false
     * when no item qualifies, so a later page tries again. An item qualifies when its logTime is
     * later than its notify createTimeValue, and a value that fails to parse counts as 0. Example:
     * rows [new, new, qualifying] give index 2, so the divider goes between the second and third
     * rows.
     */
    private fun insertNewDivider(): Boolean {
        // 需要先找到第一条已读通知
        val cycles = adapters.map { it.exerciseCycle }
        val newItemsIndex = cycles.indexOfFirst {
            val notifyCreateTime = try {
                DateUtils.stringToDate(it!!.notify!!.createTimeValue!!, "yyyy-MM-dd HH:mm:ss")?.time
                        ?: 0
            } catch (ex: Exception) {
                0L
            }
            val cycleLogTime = try {
                DateUtils.stringToDate(it!!.logTime!!, "yyyy-MM-dd HH:mm:ss")?.time ?: 0
            } catch (ex: Exception) {
                0L
            }
            cycleLogTime > notifyCreateTime
        }

        // 然后在新通知后面插入分界线
        if (newItemsIndex > 0) {
            adapters.add(newItemsIndex, ExerciseCycleDivisionContentAdapter("以上为新通知"))
            return true
        }
        // Index 0 inserts nothing but reports true, so later pages skip the search; -1 gives
        // false.
        return newItemsIndex == 0
    }

    private fun appendCycles(cycles: List<ExerciseCycle>, hasMore: Boolean) {
        val items2add = cycles.flatMap { buildItemAdapters(it) }
        adapters.addAll(items2add)

        if (!hasDivider && !adapters.isNullOrEmpty()) {
            hasDivider = insertNewDivider()
        }
        // The last page ends with a closing divider. After an earlier divider it reads as no more
        // notifications; otherwise it marks every shown item as new.
        if (!hasMore && !adapters.isNullOrEmpty()) {
            adapters.add(ExerciseCycleDivisionContentAdapter(if (hasDivider) "没有更多通知了" else "以上为新通知"))
        }
    }

    /**
     * Yields one notify row when notify is set, otherwise an empty list.
     */
    private fun buildItemAdapters(it: ExerciseCycle): List<BaseExerciseCycleAdapter<*>> {
        val adapter by lazy { LinkedList<BaseExerciseCycleAdapter<*>>() }
        if (it.notify != null) {
            adapter.add(ExerciseCycleNotifyItemAdapter(it))
        }
        return adapter
    }
}
