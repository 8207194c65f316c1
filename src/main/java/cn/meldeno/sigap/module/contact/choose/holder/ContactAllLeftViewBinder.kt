/*
 * Binds department rows in a left-hand list. The row whose DepartmentInformation reports
 * isSelected() is drawn as the current one, and the other rows respond to taps. onBindViewHolder
 * sets the name, passes the constructor callbacks to ViewHolder.bind, and then shows or hides the
 * select button using selectDepartment. Row taps go to itemClick, select-button taps go to
 * selectClick, and showResourceId sets the button background before and after each tap.
 */
package cn.meldeno.sigap.module.contact.choose.holder

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatTextView
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.ui.extensions.autoDisposeClicks
import cn.meldeno.sigap.ui.extensions.setVisible
import com.drakeet.multitype.ItemViewBinder

class ContactAllLeftViewBinder(
    private val itemClick: (DepartmentInformation) -> Unit,
    private val selectClick: (DepartmentInformation) -> Unit,
    private val selectDepartment: (Any) -> Boolean,
    private val showResourceId: (DepartmentInformation) -> Int
) : ItemViewBinder<DepartmentInformation, ContactAllLeftViewBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : AutoDisposeViewHolder(itemView) {
        val titleName: AppCompatTextView = itemView.findViewById(R.id.title_name)
        val selectLine: View = itemView.findViewById(R.id.contact_view_select_line)
        fun getView(): View = itemView
        val selectButton: ImageButton = itemView.findViewById(R.id.department_ib_select)

        fun bind(
            data: DepartmentInformation,
            itemClick: (DepartmentInformation) -> Unit,
            selectClick: (DepartmentInformation) -> Unit,
            showResourceId: (DepartmentInformation) -> Int
        ) {
            selectLine.setVisible(data.isSelected())
            // The selected row is made non-clickable and gets no click subscription below, so
            // tapping the current department does nothing.
            itemView.isClickable = !data.isSelected()
            if (data.isSelected()) {
                titleName.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                itemView.setBackgroundColor(Color.parseColor("#f8f8f8"))
            } else {
                titleName.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                itemView.setBackgroundColor(Color.parseColor("#eeeeee"))
                itemView.autoDisposeClicks(this).subscribe { itemClick(data) }
            }
            selectButton.setBackgroundResource(showResourceId(data))
            selectButton.autoDisposeClicks(this).subscribe {
                selectClick(data)
                // Reads showResourceId again after selectClick has run, so the button shows the
                // new state at once without waiting for the list to rebind this row.
                selectButton.setBackgroundResource(showResourceId(data))
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DepartmentInformation) {
        holder.titleName.text = item.name
        holder.bind(item, itemClick, selectClick, showResourceId)
        // This runs after bind, so it sets the button's visibility last. selectDepartment is
        // always called with false here, whatever the item.
        holder.selectButton.setVisible(selectDepartment(false))
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.common_department_item_left_layout, parent, false))
    }
}
