/*
 * Shows a single bar row whose picture view calls back into the host when clicked. Each bind
 * subscribes to clicks on `picView` through a holder-scoped AutoDispose stream and forwards each
 * click to the `onClick` callback given to the constructor.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit

import android.view.LayoutInflater
import android.view.ViewGroup

import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.items.ExerciseCycleItemType
import cn.meldeno.sigap.ui.extensions.autoDisposableClicks

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/**
 * `onClick` is run once for each click on the picture view.
 */
class ExerciseCyclePicTagBarAdapter(
    private val onClick: () -> Unit
) : DelegateAdapter.Adapter<PicTagBarViewHolder>() {


    public var tag = ""

    override fun onBindViewHolder(holder: PicTagBarViewHolder, position: Int): Unit = with(holder) {
        // Each bind subscribes again. The holder's scope disposes the old subscription, so clicks
        // are not forwarded twice after the holder's scope ends.
        picView.autoDisposableClicks(holder).subscribe { onClick() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicTagBarViewHolder =
        PicTagBarViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.exercise_item_submit_pic_tag_bar, parent, false)
        )


    override fun getItemViewType(position: Int): Int =
        ExerciseCycleItemType.SUBMIT_PIC_TAG_BAR.value

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()

    /**
     * The bar is always exactly one row.
     */
    override fun getItemCount(): Int = 1
}
