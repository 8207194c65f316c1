package cn.meldeno.sigap.ui.scorllpicker.adapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.ui.extensions.dp

/**
 * The rows of a ScrollPickerView: the data, with [selectedItemOffset] blank rows before and after
 * so that the first and last items can reach the selection row, [visibleItemNumber] rows high.
 * Built with [ScrollPickerAdapterBuilder].
 */
class ScrollPickerAdapter<T> private constructor(
    context: Context,
    private val dataList: List<T>,
    val selectedItemOffset: Int,
    val visibleItemNumber: Int,
    val divideLineColor: Int,
    private val itemViewProvider: ItemViewProvider<T>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Builds the row views instead of the default one-line text. */
    interface ItemViewProvider<T> {
        fun createView(parent: ViewGroup): View
        fun bindView(view: View, item: T?)
    }

    /** The height of one row in pixels. */
    val itemHeight = context.dp(40)

    override fun getItemCount(): Int = dataList.size + 2 * selectedItemOffset

    /** The item of adapter row [position], null for the blank rows. */
    fun getItem(position: Int): T? = dataList.getOrNull(position - selectedItemOffset)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = itemViewProvider?.createView(parent) ?: TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setTextColor(Color.rgb(0x33, 0x33, 0x33))
        }
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (itemViewProvider != null) {
            itemViewProvider.bindView(holder.itemView, item)
        } else {
            (holder.itemView as TextView).text = item?.toString() ?: ""
        }
    }

    class ScrollPickerAdapterBuilder<T>(private val context: Context) {
        private var dataList: List<T> = emptyList()
        private var selectedItemOffset = 1
        private var visibleItemNumber = 3
        private var divideLineColor = Color.LTGRAY
        private var itemViewProvider: ItemViewProvider<T>? = null

        fun setDataList(dataList: List<T>) = apply { this.dataList = dataList }

        /** Blank rows above (and below) the data; the selection row is the one after them. */
        fun selectedItemOffset(offset: Int) = apply { selectedItemOffset = offset }

        fun visibleItemNumber(number: Int) = apply { visibleItemNumber = number }

        /** The colour of the lines around the selection row, as "#RRGGBB". */
        fun setDivideLineColor(color: String) = apply { divideLineColor = Color.parseColor(color) }

        fun setItemViewProvider(provider: ItemViewProvider<T>?) = apply { itemViewProvider = provider }

        fun build() = ScrollPickerAdapter(
            context, dataList, selectedItemOffset, visibleItemNumber, divideLineColor, itemViewProvider
        )
    }
}
