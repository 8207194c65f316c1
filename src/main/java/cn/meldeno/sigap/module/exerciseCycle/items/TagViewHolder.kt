/*
 * A holder for one tag row with no looked-up views; the adapter reaches the text through itemView
 * itself.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.View
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder

class TagViewHolder(itemView: View) : AutoDisposeViewHolder(itemView)
