/*
 * Each SignatureField row holds an EditText. On bind, the row first removes the watcher the last
 * bind left in the EditText's tag. It then loads the stored text for the field's dataKey and adds
 * a new watcher that reports every later edit to textChange as a RequestDocument. Gaining focus
 * passes the EditText to focusChange. The tag stores the new watcher so that the next bind of this
 * recycled row can remove it.
 */
package cn.meldeno.sigap.module.document.incoming.register.holder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingItemBinder
import cn.meldeno.sigap.module.document.data.RequestDocument
import cn.meldeno.sigap.module.document.data.SignatureField
import cn.meldeno.sigap.module.document.databinding.DocumentItemFieldOperaterLayoutBinding
import cn.meldeno.sigap.ui.extensions.gone
import cn.meldeno.sigap.ui.extensions.visibleOrGone
import com.google.gson.Gson

/** A text field of the register form: each edit becomes the field's value. */
class TxtViewBinder(
    private val textChange: (RequestDocument) -> Unit,
    private val focusChange: (View) -> Unit,
    private val value: (String) -> String?,
    private val gson: Gson
) : BaseViewBindingItemBinder<SignatureField, DocumentItemFieldOperaterLayoutBinding>() {

    override fun onBindViewHolder(holder: AutoDisposeBindingViewHolder<DocumentItemFieldOperaterLayoutBinding>, item: SignatureField) {
        val binding = holder.binding
        val title = item.title.ifEmpty { item.name }
        binding.tvFieldValue.gone()
        binding.tvFieldRequires.visibleOrGone(item.required)
        binding.tvFieldTitle.text = title
        // A recycled row drops the watcher of the field it showed before.
        (binding.etFieldValue.tag as? TextWatcher)?.let { binding.etFieldValue.removeTextChangedListener(it) }
        // setText runs while no watcher from this code is attached, so loading the stored value
        // reports no change.
        binding.etFieldValue.setText(value(item.dataKey).orEmpty())
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each edit sends a new RequestDocument carrying the full current text, with a
                // null Editable sent as empty text. The code and title come from the item captured
                // at this bind.
                textChange(RequestDocument(item.code, title, s?.toString().orEmpty(), item.required))
            }
        }
        binding.etFieldValue.tag = watcher
        binding.etFieldValue.addTextChangedListener(watcher)
        // Only gaining focus is reported. Each bind replaces the previous focus listener.
        binding.etFieldValue.setOnFocusChangeListener { view, hasFocus -> if (hasFocus) focusChange(view) }
    }
}
