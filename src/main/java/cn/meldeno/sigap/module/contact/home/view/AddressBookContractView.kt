/*
 * Builds a row of contact items and rebuilds it whole each time contracts is set.
 */
package cn.meldeno.sigap.module.contact.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import cn.meldeno.sigap.common.databinding.AddressBookContractItemViewBinding

/** A horizontal row of frequent contacts (avatar and name); a tap reports the contact. */
class AddressBookContractView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    /**
     * Implemented by the host to receive the tapped contact.
     */
    interface OnItemClick {
        fun onItemClick(contract: ContractModel)
    }

    /**
     * HorizontalScrollView takes a single child, so every item goes into this row.
     */
    private val row = LinearLayout(context).also { addView(it) }

    var onItemClickListener: OnItemClick? = null

    /**
     * Setting the same list again still drops and reinflates every item.
     */
    var contracts: List<ContractModel> = emptyList()
        set(value) {
            field = value
            row.removeAllViews()
            for (contract in value) {
                // attachToParent true adds the item to the row during inflation.
                val item = AddressBookContractItemViewBinding.inflate(LayoutInflater.from(context), row, true)
                item.avatar.load(contract.avatar)
                item.nameText.text = contract.name
                // Each listener captures its own loop contract.
                item.root.setOnClickListener { onItemClickListener?.onItemClick(contract) }
            }
        }
}
