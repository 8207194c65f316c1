package cn.meldeno.sigap.module.document.detail

import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.module.document.data.DocDetail

/** A draft's (拟制) detail screen: the loaded detail and attachments once downloaded. */
interface DocDetailContract {
    interface View : BaseView {
        fun updateView(doc: DocDetail)

        fun onAttachmentLoaded(attachment: Attachment)
    }
}

/** Provides the draft detail screen wherever its view is injected. */
@dagger.Module
abstract class DocDetailModule {
    @dagger.Binds
    abstract fun bindView(view: cn.meldeno.sigap.module.document.nizhi.detail.DocNiZhiDetailActivity): DocDetailContract.View
}
