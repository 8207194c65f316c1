/*
 * Defines the contract between the register screen and its presenter: the presenter loads
 * templates, signature fields, uploads and API data, and reports each outcome back only through
 * the View callbacks declared here.
 */
package cn.meldeno.sigap.module.document.incoming.register.field

import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.module.document.data.Template
import com.google.gson.JsonObject
import java.io.File

interface RegisterContract {
    interface View : BaseView {
        fun showTemplate(template: Template)
        fun showEmptyTemplates()
        /**
         * attachment is null whenever success is false.
         */
        fun showUploadResult(success: Boolean, message: String, attachment: Attachment?)
        fun showSelectedTemplate(template: Template)
        /**
         * The callback given to requestApi comes back unchanged alongside the JSON response, so
         * the view can route the result.
         */
        fun showApiResult(callBack: RegisterActivity.ApiCallBack, json: JsonObject)
    }

    abstract class Presenter<T : View>(view: T) : BasePresenter<T>(view) {
        abstract fun loadDeptTemplates(receivingDeptId: String, templateId: String?)
        abstract fun loadTemplates(templateId: String?)
        abstract fun loadSharedTemplates(templateId: String?)
        abstract fun getTemplateNames(): List<String>
        abstract fun selectTemplateByName(name: String)
        abstract fun loadSignatureFields(template: Template)
        abstract fun uploadFile(file: File)
        abstract fun requestApi(url: String, category: String, callBack: RegisterActivity.ApiCallBack)
    }
}
