/*
 * View holder for the content edit row, with an AutoDispose lifecycle scope.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit

import android.view.View

import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewHolder

class ContentEditViewHolder(itemView: View) : AutoDisposeViewHolder(itemView)
