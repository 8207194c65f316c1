/*
 * Shows a file attachment that belongs to a chat message and closes itself once that message is
 * recalled. start stores the attachment and message id in Args, keyed by this activity's class
 * name. onCreate reads the id back before the base class initializes, and it registers for recall
 * events until onDestroy. Image links are passed to IMImagePreviewActivity along with the same
 * message id, so that screen also closes when the message is recalled.
 */
package cn.meldeno.sigap.module.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.meldeno.sigap.base.extras.Args
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.common.preview.AttachmentPreviewActivity
import cn.wildfirechat.message.Message
import cn.wildfirechat.remote.ChatManager
import cn.wildfirechat.remote.OnRecallMessageListener
import dagger.android.AndroidInjection

class IMFilePreviewActivity : AttachmentPreviewActivity(), OnRecallMessageListener {

    /**
     * 所预览附件对应的IM消息ID
     */
    private var messageId: Long = -1

    override fun isMultiAttachment(): Boolean = true

    override fun isMediaAttachment(): Boolean = true

    override fun handleLinks(links: ArrayList<String>) {
        // 跳转到多种图片预览界面
        IMImagePreviewActivity.open(this, links, 0, this.messageId)
    }

    override fun onRecallMessage(message: Message) {
        // 这条消息被撤回，提示后关闭页面
        if (message.messageUid == this.messageId) {
            val dialog = ReCallMessageHintDialog(this)
            dialog.showWithAction {
                this@IMFilePreviewActivity.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        // This is read before super.onCreate, so the id is already set while the base class
        // initializes. The cast throws if the stored value is missing or is not a Number.
        this.messageId = (Args.get(this, "messageId") as Number).toLong()
        super.onCreate(savedInstanceState)
        // This registration is paired with the removal in onDestroy, so the manager does not keep
        // calling into a destroyed activity.
        ChatManager.Instance().addRecallMessageListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ChatManager.Instance().removeRecallMessageListener(this)
    }

    companion object {
        /**
         * 附件文件预览
         */
        @JvmStatic
        fun start(context: Context, attachment: Attachment, messageId: Long) {
            val intent = Intent(context, IMFilePreviewActivity::class.java)
            // The Intent constructor sets the component, so both values are stored under the class
            // name that the activity later reads them with.
            Args.put(intent.component?.className, "attachment", attachment)
            Args.put(intent.component?.className, "messageId", messageId)
            context.startActivity(intent)
        }
    }
}
