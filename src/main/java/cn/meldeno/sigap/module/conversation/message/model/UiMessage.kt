package cn.meldeno.sigap.module.conversation.message.model

import cn.wildfirechat.message.Message

/** A message as the conversation screen shows it; [isChecked] while messages are being picked. */
class UiMessage(@JvmField val message: Message) {
    var isChecked: Boolean = false
}
