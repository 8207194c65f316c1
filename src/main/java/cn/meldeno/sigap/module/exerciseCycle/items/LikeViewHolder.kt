/*
 * Holder for one liker name, passed as the scope to autoDisposeClicks.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.view.View

import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder

class LikeViewHolder(itemView: View) : AutoDisposeViewHolder(itemView)
