/*
 * Each SignatureField row shows its title, falling back to the field name, plus a required mark.
 * The value shown is the stored code for the field's dataKey, turned into a label through the
 * select settings parsed from operateAttribute. A tap opens a menu, a date or an API-fed menu
 * through the constructor callbacks. The chosen label then goes through choose, which shows it and
 * reports it to selectChange as a RequestDocument.
 */
package cn.meldeno.sigap.module.document.incoming.register.holder

import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingItemBinder
import cn.meldeno.sigap.module.document.data.ApiRsponse
import cn.meldeno.sigap.module.document.data.OperateAttribute
import cn.meldeno.sigap.module.document.data.RequestDocument
import cn.meldeno.sigap.module.document.data.SignatureField
import cn.meldeno.sigap.module.document.databinding.DocumentItemFieldOperaterLayoutBinding
import cn.meldeno.sigap.module.document.incoming.register.field.RegisterActivity
import cn.meldeno.sigap.ui.extensions.gone
import cn.meldeno.sigap.ui.extensions.visibleOrGone
import com.google.gson.Gson

/**
 * A select field of the register form: a tap offers the field's options (type 1, 4, 6), a date
 * (type 2) or the options an API gives (type 3); the choice's label is the field's value.
 */
class SelectViewBinder(
    private val showMenus: (List<String>, RegisterActivity.MenuCallBack?) -> Unit,
    private val showDate: (String, RegisterActivity.MenuCallBack?) -> Unit,
    private val requestApi: (String, RegisterActivity.ApiCallBack?) -> Unit,
    private val selectChange: (RequestDocument) -> Unit,
    private val value: (String) -> String?,
    private val gson: Gson
) : BaseViewBindingItemBinder<SignatureField, DocumentItemFieldOperaterLayoutBinding>() {

    override fun onBindViewHolder(holder: AutoDisposeBindingViewHolder<DocumentItemFieldOperaterLayoutBinding>, item: SignatureField) {
        val binding = holder.binding
        val title = item.title.ifEmpty { item.name }
        // A null or unparsable operateAttribute makes select null. Every tap then falls into the
        // else branch and shows an empty menu.
        val select = item.operateAttribute?.let { runCatching { gson.fromJson(it, OperateAttribute::class.java).select }.getOrNull() }
        binding.etFieldValue.gone()
        binding.tvFieldRequires.visibleOrGone(item.required)
        binding.tvFieldTitle.text = title
        val code = value(item.dataKey).orEmpty()
        // The label of the option whose value equals the stored code is shown; with no match the
        // code itself is shown. For example, an option with label "Yes" and value "1" and a stored
        // code of "1" displays "Yes".
        binding.tvFieldValue.text = select?.options?.find { it.value == code }?.label ?: code

        fun choose(label: String, options: List<ApiRsponse>?) {
            binding.tvFieldValue.text = label
            // The value is looked up by label, so with duplicate labels the first one wins. A date
            // pick has no matching option, which leaves chosen null.
            val chosen = options?.find { it.label == label }?.value
            // The label, not the option value, is the third argument. checked is true only when
            // the chosen option's value is exactly "1".
            selectChange(RequestDocument(item.code, title, label, item.required, checked = chosen == "1"))
        }

        val callBack = object : RegisterActivity.MenuCallBack {
            override fun onSelected(content: String) = choose(content, select?.options)
        }
        binding.root.setOnClickListener {
            when (select?.type) {
                // The date picker receives the text currently shown in the value view.
                2 -> showDate(binding.tvFieldValue.text.toString(), callBack)
                // The API is called on every tap, and its options exist only inside this callback.
                // That is why choose looks labels up in this response instead of in
                // select.options.
                3 -> requestApi(select.api, object : RegisterActivity.ApiCallBack {
                    override fun onApiResult(data: List<ApiRsponse>) {
                        showMenus(data.map { it.label.orEmpty() }, object : RegisterActivity.MenuCallBack {
                            override fun onSelected(content: String) = choose(content, data)
                        })
                    }
                })
                else -> showMenus(select?.options.orEmpty().map { it.label.orEmpty() }, callBack)
            }
        }
    }
}
