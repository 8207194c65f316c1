package cn.meldeno.sigap.module.timeline

import android.content.Context
import cn.meldeno.sigap.module.timeline.di.TimelineComponentHolder
import cn.meldeno.sigap.service.TimeLineServiceProvider
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * The work circle's service: closes its database when the app ends.
 */
@Route(path = "/timeline/service")
class TimeLineServiceImpl : TimeLineServiceProvider {

    override fun init(context: Context?) = Unit

    override fun destroy() {
        TimelineComponentHolder.timelineComponent.database.close()
    }
}
