package cn.meldeno.sigap.ui.vlayout

import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelperEx
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/** The layout helpers the picture grids of the circles' feeds lay their cells out with. */
open class SingleLayoutHelperFix : SingleLayoutHelper()

open class GridLayoutHelperFix(spanCount: Int) : GridLayoutHelper(spanCount)

open class OnePlusNLayoutHelperFix : OnePlusNLayoutHelper()

open class OnePlusNLayoutHelperExFix(itemCount: Int) : OnePlusNLayoutHelperEx(itemCount)
