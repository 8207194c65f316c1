package cn.meldeno.sigap.ui.widget

import android.content.Context
import android.util.AttributeSet
import cn.meldeno.sigap.ui.widget.drop.DropFake

/**
 * The unread badge under the name the exercise layouts use; see [DropFake].
 */
class DropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DropFake(context, attrs, defStyleAttr)
