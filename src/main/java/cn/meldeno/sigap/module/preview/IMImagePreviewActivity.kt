/*
 * Image gallery preview that shows a recall hint and closes when its source message is recalled.
 * open puts the image list, the start position and the message id into intent extras, and the base
 * ImagePreviewActivity reads the first two. onCreate registers for recall events and onDestroy
 * removes the registration.
 */
package cn.meldeno.sigap.module.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.meldeno.sigap.common.preview.ImagePreviewActivity
import cn.wildfirechat.message.Message
import cn.wildfirechat.remote.ChatManager
import cn.wildfirechat.remote.OnRecallMessageListener

class IMImagePreviewActivity : ImagePreviewActivity(), OnRecallMessageListener {
    private var messageId:Long = -1

    override fun onRecallMessage(message: Message) {
        if (message.messageUid == this.messageId) {
            val dialog = ReCallMessageHintDialog(this)
            dialog.showWithAction {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ChatManager.Instance().addRecallMessageListener(this)
        val intent = this.intent
        // The id is read only after super.onCreate and after registering, and a missing extra
        // leaves it at -1.
        messageId = intent.getLongExtra("messageId", -1)
    }

    override fun onDestroy() {
        super.onDestroy()
        ChatManager.Instance().removeRecallMessageListener(this)
    }

    companion object {
        /**
         * messageId comes after the defaulted position, so you must name it to skip position, e.g.
         * open(ctx, list, messageId = 42L).
         */
        fun open(context: Context, images: ArrayList<String>, position: Int = 0, messageId: Long) {
            val intent = Intent(context, IMImagePreviewActivity::class.java)
            intent.putStringArrayListExtra("images", images)
            intent.putExtra("default_position", position)
            intent.putExtra("messageId", messageId)
            context.startActivity(intent)
        }
    }
}
