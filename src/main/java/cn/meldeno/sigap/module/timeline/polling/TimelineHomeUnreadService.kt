package cn.meldeno.sigap.module.timeline.polling

import android.content.Context
import cn.meldeno.sigap.service.HomeUnreadServiceProvider
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Keeps the work circle tab's unread counts (new posts, new notices) and hands each change to the
 * callback that shows the tab's badge.
 */
@Route(path = "/timeline/service/unread/message")
class TimelineHomeUnreadService : HomeUnreadServiceProvider {
    private var callback: ((Int, Int) -> Unit)? = null
    private var primary = 0
    private var notice = 0

    override fun init(context: Context?) = Unit

    override fun updateUnread(primary: Int, notice: Int) {
        this.primary = primary
        this.notice = notice
        callback?.invoke(primary, notice)
    }

    /** The callback gets the current counts at once, then every change. */
    override fun setUnreadCallback(callback: ((primary: Int, notice: Int) -> Unit)?) {
        this.callback = callback
        callback?.invoke(primary, notice)
    }
}
