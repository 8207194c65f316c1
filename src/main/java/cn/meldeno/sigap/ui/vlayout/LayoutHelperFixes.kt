package cn.meldeno.sigap.ui.vlayout

import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelperEx
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/**
 * The layout helpers the picture grids of the circles' feeds lay their cells out with; each can
 * paint its area with a drawable or colour resource ([setBackgroundRes]).
 */
open class SingleLayoutHelperFix : SingleLayoutHelper() {
    fun setBackgroundRes(res: Int) = paintBackground(this, res)
}

open class GridLayoutHelperFix(spanCount: Int) : GridLayoutHelper(spanCount) {
    fun setBackgroundRes(res: Int) = paintBackground(this, res)
}

open class OnePlusNLayoutHelperFix : OnePlusNLayoutHelper() {
    fun setBackgroundRes(res: Int) = paintBackground(this, res)
}

open class OnePlusNLayoutHelperExFix(itemCount: Int) : OnePlusNLayoutHelperEx(itemCount) {
    fun setBackgroundRes(res: Int) = paintBackground(this, res)
}

/** vlayout adds a background view behind a helper's area when it has a bind listener. */
private fun paintBackground(helper: BaseLayoutHelper, res: Int) {
    helper.setLayoutViewBindListener { view, _ -> view.setBackgroundResource(res) }
}
