/*
 * A holder with no looked-up views, so any content is reached only through its itemView.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.View
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder

class TopViewHolder(itemView: View) : AutoDisposeViewHolder(itemView)
