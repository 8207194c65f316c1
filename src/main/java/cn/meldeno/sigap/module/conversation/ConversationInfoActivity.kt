/*
 * Shows a conversation's information screen, started from ConversationActivity with the type value
 * and target as extras. Injection runs before super.onCreate. Only a group type gets
 * GroupConversationInfoFragment in the container; any other type leaves it empty. The fragment is
 * added only on first creation, since the fragment manager restores it on recreation.
 */
package cn.meldeno.sigap.module.conversation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.module.group.GroupConversationInfoFragment
import cn.meldeno.sigap.module.igsim.R
import cn.wildfirechat.model.Conversation
import dagger.android.AndroidInjection

/** A conversation's information; a group chat's is shown by [GroupConversationInfoFragment]. */
class ConversationInfoActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_conversation_info

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val target = intent.getStringExtra(KEY_TARGET).orEmpty()
        // The type defaults to 0 when the extra is missing. Only the value equal to Group's adds
        // the fragment.
        if (savedInstanceState == null && intent.getIntExtra(KEY_TYPE, 0) == Conversation.ConversationType.Group.value) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.conversationInfoContainer, GroupConversationInfoFragment.newInstance(target))
                .commit()
        }
    }

    companion object {
        private const val KEY_TYPE = "conversation_type"
        private const val KEY_TARGET = "conversation_target"

        /**
         * Started without a result; ConversationActivity rereads the group name in onRestart
         * instead.
         */
        fun start(context: Context, conversation: Conversation) {
            context.startActivity(Intent(context, ConversationInfoActivity::class.java)
                .putExtra(KEY_TYPE, conversation.type.value)
                .putExtra(KEY_TARGET, conversation.target))
        }
    }
}
