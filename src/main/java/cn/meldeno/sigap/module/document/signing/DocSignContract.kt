package cn.meldeno.sigap.module.document.signing

import cn.meldeno.sigap.base.component.BaseView

/** The paper page (处理签) of a document, which the hybrid page draws and signs. */
interface DocSignContract {
    interface View : BaseView
}

/** Provides the paper page wherever its view is injected. */
@dagger.Module
abstract class DocPaperModule {
    @dagger.Binds
    abstract fun bindView(view: DocPaperFragment): DocSignContract.View
}
