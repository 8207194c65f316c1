package cn.meldeno.sigap.module.annotation

import cn.wildfirechat.model.Conversation

/** The conversations (type and line) that a conversation-list row holder shows. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ConversationInfoType(val type: Conversation.ConversationType, val line: Int)

/** A conversation-list row holder whose rows open the conversation menu on a long press. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class EnableContextMenu
