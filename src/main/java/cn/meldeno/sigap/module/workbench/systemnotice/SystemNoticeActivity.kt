/*
 * Hosts SystemNoticeFragment, which does all the loading and display. The fragment is added only
 * on a fresh start. After a recreation the fragment manager restores the fragment it had, so it is
 * not created again.
 */
package cn.meldeno.sigap.module.workbench.systemnotice

import android.os.Bundle
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.module.workbench.databinding.WorkbenchActivitySystemNoticeBinding
import com.alibaba.android.arouter.facade.annotation.Route
import dagger.android.AndroidInjection

/**
 * The system notices screen: holds [SystemNoticeFragment].
 */
@Route(path = RoutingTable.Workbench.SYSTEM_NOTICE)
class SystemNoticeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(WorkbenchActivitySystemNoticeBinding.inflate(layoutInflater).root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SystemNoticeFragment())
                .commit()
        }
    }
}
