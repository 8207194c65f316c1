package cn.meldeno.sigap.common.preview.igs

import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.common.data.PreviewResult
import com.uber.autodispose.ScopeProvider

interface PreviewContract {
    interface View : BaseView {
        fun showPreview(result: PreviewResult?)

        fun isContentEmpty(): Boolean

        fun showLoading()

        fun hideLoading()
    }

    interface Presenter {
        /** Looks up the file that the share link [shareUrl] stands for. */
        fun requestPreview(shareUrl: String, scopeProvider: ScopeProvider)
    }
}
