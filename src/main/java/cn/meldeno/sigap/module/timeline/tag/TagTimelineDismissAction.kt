/*
 * Dismisses the delete confirmation dialog when its cancel button is tapped.
 */
package cn.meldeno.sigap.module.timeline.tag

import com.afollestad.materialdialogs.MaterialDialog

/**
 * 删除确认对话框的取消点击事件
 *
 * 用于工作圈模块时间线标签页面，处理用户取消删除操作时的行为
 */
object TagTimelineDismissAction : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        dialog.dismiss()
    }
}
