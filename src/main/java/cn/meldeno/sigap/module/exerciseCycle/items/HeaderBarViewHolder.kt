/*
 * Holds the header bar row view and exposes no child views.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class HeaderBarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
