/*
 * Tracks the chat's send results: the lazily created IMChatSA records an AppIMSendMessage event,
 * with result true and the conversation type on success, or false and the error code on failure.
 */
package cn.meldeno.sigap.module

import cn.meldeno.sigap.sa.SaOnEvent
import cn.wildfirechat.message.Message

/**
 * IM settings shared by the IM screens.
 */
object IGSIMConfig {

    /** Analytics events of the chat. */
    class IMChatSA private constructor() {

        fun reportMessageSendSuccess(message: Message) {
            SaOnEvent("AppIMSendMessage", mapOf("result" to true, "conversation_type" to message.conversation.type.value)).track()
        }

        fun reportMessageSendFail(errorCode: Int) {
            SaOnEvent("AppIMSendMessage", mapOf("result" to false, "error_code" to errorCode)).track()
        }

        companion object {
            val instance by lazy { IMChatSA() }
        }
    }
}
