package cn.meldeno.sigap.module.meeting

import cn.meldeno.sigap.di.DaggerComposer
import cn.meldeno.sigap.module.meeting.di.MeetingComponentHolder
import com.sankuai.erp.component.appinit.api.SimpleAppInit
import com.sankuai.erp.component.appinit.common.AppInit

/** Registers the meeting graph at app start, so the meeting screens can be injected. */
@AppInit(description = "Meeting", priority = 210)
class MeetingInit : SimpleAppInit() {

    override fun onCreate() {
        super.onCreate()
        DaggerComposer.register(MeetingComponentHolder)
    }
}
