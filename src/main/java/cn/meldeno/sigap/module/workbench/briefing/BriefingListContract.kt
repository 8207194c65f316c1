package cn.meldeno.sigap.module.workbench.briefing

import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.base.http.ApiPage

interface BriefingListContract {
    interface View : BaseView {
        /** A loaded page: page 1 replaces the list, later pages add to it. */
        fun onBriefingsLoaded(page: ApiPage<Briefing>)
    }
}
