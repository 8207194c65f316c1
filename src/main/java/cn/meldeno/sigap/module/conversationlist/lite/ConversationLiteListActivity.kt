/*
 * Hosts ConversationLiteFragment inside the R.id.container view, adding a new instance from
 * onCreate after the base setup has run.
 */
package cn.meldeno.sigap.module.conversationlist.lite

import android.os.Bundle
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingActivity
import cn.meldeno.sigap.module.igsim.R
import cn.meldeno.sigap.module.igsim.databinding.ActivitySimpleConversationInfoLayoutBinding

class ConversationLiteListActivity: BaseViewBindingActivity<ActivitySimpleConversationInfoLayoutBinding>() {

    private fun showConversationFragment() {
        supportFragmentManager.r()
            .C(R.id.container, ConversationLiteFragment())
            .q()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, including when savedInstanceState is non-null.
        showConversationFragment()
    }
}
