package cn.meldeno.sigap.module.document.signing

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.module.document.DocumentRepo
import com.google.gson.Gson

/** The paper page's presenter; the page itself talks to the server through its bridges. */
class DocSignPresenter @javax.inject.Inject constructor(
    private val repo: DocumentRepo,
    view: DocSignContract.View,
    private val gson: Gson
) : BasePresenter<DocSignContract.View>(view)
