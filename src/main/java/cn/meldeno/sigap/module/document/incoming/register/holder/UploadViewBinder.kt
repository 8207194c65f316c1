/*
 * Binds one upload field row: it shows the title and required marker, lists the field's existing
 * attachments looked up by the field id, and shows an add button. Tapping add reads the upload
 * settings from the field's operateAttribute JSON and passes the allowed file types and max size
 * to addFile, together with a callback. When a file is picked, the callback appends it. Removing a
 * file first asks for confirmation. After either change, the add button's visibility is recomputed
 * and selectChange receives a RequestDocument built from the current list.
 */
package cn.meldeno.sigap.module.document.incoming.register.holder

import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingItemBinder
import cn.meldeno.sigap.base.extensions.toast
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.common.attachment.withType
import cn.meldeno.sigap.module.document.data.OperateAttribute
import cn.meldeno.sigap.module.document.data.RequestDocument
import cn.meldeno.sigap.module.document.data.SignatureField
import cn.meldeno.sigap.module.document.databinding.DocumentItemUploadOperaterLayoutBinding
import cn.meldeno.sigap.module.document.incoming.register.field.RegisterActivity
import cn.meldeno.sigap.module.document.viewbinder.DocFileViewHolder
import cn.meldeno.sigap.ui.extensions.clicksWithThrottler
import cn.meldeno.sigap.ui.extensions.visibleOrGone
import com.afollestad.materialdialogs.MaterialDialog
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.Gson

/**
 * The host supplies the lambdas: addFile opens a file picker, attachment returns a field's saved
 * files, and selectChange receives every edit.
 */
class UploadViewBinder(
    /**
     * 添加附件
     */
    private val addFile: (
        fileTypes: MutableList<String>,
        operateAttribute: String,
        attachmentCallBack: RegisterActivity.AttachmentCallBack
    ) -> Unit,

    /**文件信息*/
    val attachment: (String) -> List<Attachment>,
    /**
     * 文件修改后，选择修改发生变化
     */
    private val selectChange: (RequestDocument) -> Unit,
    val gson: Gson,

    ) : BaseViewBindingItemBinder<SignatureField, DocumentItemUploadOperaterLayoutBinding>() {

    /**
     * Hides the add button once the list reaches the upload maxCount, so with maxCount 3 and 3
     * files it is gone. If operateAttribute is null or has no upload section, visibility is left
     * as it was.
     */
    private fun updateAddVisibility(
        attachments: MutableList<Attachment>,
        item: SignatureField,
        binding: DocumentItemUploadOperaterLayoutBinding
    ) {
        item.operateAttribute?.let {
            val operateAttribute = gson.fromJson(
                it,
                OperateAttribute::class.java
            ).upload
            operateAttribute?.let {
                //最大值的判断
                binding.ivUploadAdd.visibleOrGone(attachments.size < operateAttribute.maxCount)
            }
        }
    }

    override fun onBindViewHolder(
        holder: AutoDisposeBindingViewHolder<DocumentItemUploadOperaterLayoutBinding>,
        item: SignatureField
    ) {
        val adapter = MultiTypeAdapter()
        // A new list is made on each bind. The adapter, the remove dialog and the picker callback
        // all share it, so their changes reach each other.
        val attachments = mutableListOf<Attachment>()
        val binding = holder.binding
        binding.tvUploadRequires.visibleOrGone(!item.allowEmpty)
        // An empty label falls back to the field name, and this title is also sent in every
        // RequestDocument.
        val titleName = item.label.ifEmpty { item.name }

        binding.tvUploadTitle.text = titleName
        attachments.addAll(
            attachment(
                item.id
            )

        )

        // Passed to every attachment row and run when the row's operate action is tapped.
        val handleClickOperate: (Attachment) -> Unit = { attachment ->
            MaterialDialog(binding.root.context)
                .message(text = "确定移除${attachment.name}?")
                .positiveButton(text = "确定") {
                    it.dismiss()
                    // Removes the first element equal to the tapped attachment.
                    attachments.remove(attachment)
                    adapter.notifyDataSetChanged()
                    updateAddVisibility(attachments, item, binding)
                    val requestDocument = RequestDocument(
                        item.key,
                        titleName,
                        allowEmpty = item.allowEmpty,
                        attachments = attachments
                    )
                    selectChange.invoke(requestDocument)
                }//确定
                .negativeButton(text = "取消") {
                    it.dismiss()
                }//取消
                .show()
        }

        adapter.register(
            Attachment::class.java,
            DocFileViewHolder(handleClickOperate)
        )
        // The adapter shows this same list, so later adds and removes only need
        // notifyDataSetChanged.
        adapter.items = attachments
        binding.rvUploadFiles.adapter = adapter
        updateAddVisibility(attachments, item, binding)
        // Clicks are throttled and tied to the holder, so rapid taps do not open several pickers.
        binding.ivUploadAdd.clicksWithThrottler(holder).subscribe {
            // A fixed cap of 25 that is checked apart from maxCount. At 25 files a toast is shown
            // and the picker is not opened.
            if (attachments.size >= 25) {
                binding.root.context.toast("附件数量不能超过25个")
                return@subscribe
            }
            // These keep their empty defaults when the field has no upload settings.
            val OperateAttributes = mutableListOf<String>()
            var fileName = ""
            var operateAttributeName = ""
            item.operateAttribute?.let {
                val operateAttribute = gson.fromJson(
                    it,
                    OperateAttribute::class.java
                ).upload
                operateAttribute?.let {
                    OperateAttributes.addAll(it.fileTypes)
                    operateAttributeName = it.maxSize
                    // The upload type is turned into a string and later applied to each picked
                    // file.
                    fileName = "${it.type}"
                }
            }
            addFile.invoke(
                OperateAttributes,
                operateAttributeName,
                object : RegisterActivity.AttachmentCallBack {
                    override fun onAttachmentSelected(attachment: Attachment) {
                        // Tags the picked file with the type read when the button was tapped,
                        // before adding it to the list.
                        val attachmentUpdate = attachment.withType(fileName)
                        attachments.add(attachmentUpdate)
                        adapter.notifyDataSetChanged()
                        updateAddVisibility(attachments, item, holder.binding)
                        val requestDocument = RequestDocument(
                            item.key,
                            titleName,
                            allowEmpty = item.allowEmpty,
                            attachments = attachments
                        )
                        selectChange.invoke(requestDocument)
                    }
                }
            )
        }
    }

}
