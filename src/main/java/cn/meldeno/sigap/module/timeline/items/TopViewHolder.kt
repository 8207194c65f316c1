/*
 * A view holder with no view references, adding nothing to AutoDisposeViewHolder.
 */
package cn.meldeno.sigap.module.timeline.items

import android.view.View
import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder

class TopViewHolder(
    itemView: View
) : AutoDisposeViewHolder(itemView) {

}
