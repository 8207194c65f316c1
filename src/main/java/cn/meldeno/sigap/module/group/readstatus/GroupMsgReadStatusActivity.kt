/*
 * Hosts the read status fragment and passes it the group id and message id from its start intent.
 * A missing message id becomes 0.
 */
package cn.meldeno.sigap.module.group.readstatus

import android.os.Bundle
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.module.igsim.R
import com.alibaba.android.arouter.facade.annotation.Route
import dagger.android.AndroidInjection

/** Who has read a message the user sent to a group chat (extras im_group_id, message_id). */
@Route(path = "/im/group/read_status")
class GroupMsgReadStatusActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_group_msg_read_status

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, so it is added only
        // on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.readStatusContainer, GroupMsgReadStatusFragment.newInstance(
                    intent.getStringExtra("im_group_id").orEmpty(), intent.getLongExtra("message_id", 0L)))
                .commit()
        }
    }
}
