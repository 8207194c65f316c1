/*
 * A plain holder that wraps a divider row and keeps no view references.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
