package cn.meldeno.sigap.module.contact.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.router.payload.AddressBookBreadcrumbItem

/**
 * The path from the address book's root to the level shown, as "A > B > C"; the last crumb is the
 * current level. A tap reports the crumb and its index.
 */
class AddressBookBreadcrumbView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    private val row = LinearLayout(context).also { addView(it) }

    var action: ((AddressBookBreadcrumbItem, Int) -> Unit)? = null

    var items: List<AddressBookBreadcrumbItem> = emptyList()
        set(value) {
            field = value
            row.removeAllViews()
            value.forEachIndexed { index, item ->
                val last = index == value.size - 1
                row.addView(TextView(context).apply {
                    text = if (last) item.name else "${item.name} > "
                    setTextColor(ContextCompat.getColor(context, if (last) R.color.common_color_999999 else R.color.common_color_1845bf))
                    setOnClickListener { action?.invoke(item, index) }
                })
            }
        }
}
