/*
 * Holds the display title and icon address for the work-circle source.
 */
package cn.meldeno.sigap.module.timeline

class TimelineConst {

    companion object{
        const val workCircleTitle = "工作圈"
        const val iconUrl = "https://storage.example/system/icon/icon_tail_gongzuoquan.png"
    }
}
