/*
 * A picture section that adds no rows. It reports zero items and binds nothing, yet it still
 * supplies a single-item vlayout helper, so it can sit in a delegate list with the other picture
 * adapters.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

import android.content.Context
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class EmptyPicsAdapter(context: Context,
                       exerciseCycle: ExerciseCycle?) :
        BasePicsAdapter(context, exerciseCycle) {
    override fun bindPicture(holder: PicsViewHolder, position: Int, count: Int) {
        super.bindPicture(holder, position, count)
    }

    override fun onBindViewHolder(holder: PicsViewHolder, position: Int) {
    }

    /**
     * With a count of zero, RecyclerView never asks this adapter to bind a row.
     */
    override fun getItemCount(): Int = 0

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()
}
