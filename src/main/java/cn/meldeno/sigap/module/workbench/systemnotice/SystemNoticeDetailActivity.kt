/*
 * Loads one system notice by the "id" extra from the workbench repository and shows its title,
 * publisher, time and HTML content; a failure shows the error message as a toast. It runs no
 * Android injection and has no injected field; it takes the repository from
 * WorkbenchComponentHolder.
 */
package cn.meldeno.sigap.module.workbench.systemnotice

import android.os.Bundle
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.module.workbench.databinding.WorkbenchActivitySystemNoticeDetailBinding
import cn.meldeno.sigap.module.workbench.di.WorkbenchComponentHolder
import com.alibaba.android.arouter.facade.annotation.Route
import com.uber.autodispose.AutoDispose

/**
 * One system notice (intent extra "id"): its title, publisher, time and HTML content.
 */
@Route(path = RoutingTable.Workbench.SYSTEM_NOTICE_DETAIL)
class SystemNoticeDetailActivity : BaseActivity() {

    private lateinit var binding: WorkbenchActivitySystemNoticeDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WorkbenchActivitySystemNoticeDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        WorkbenchComponentHolder.workbenchComponent.deskRepo().systemNotice(intent.getStringExtra("id").orEmpty())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ notice ->
                binding.titleBar.setTitle(notice.title)
                binding.titleText.text = notice.title
                // The avatar shows the first character of the publisher's name; an empty name
                // leaves it blank.
                binding.avatarText.text = notice.createUser.take(1)
                binding.createTimeText.text = "${notice.createUser}  ${notice.createTime}"
                // The HTML is handed to the WebView as data, with UTF-8 encoding and no base URL.
                binding.contentWebView.loadDataWithBaseURL(null, notice.content, "text/html", "utf-8", null)
            }, { error -> toast(error.message.orEmpty()) })
    }
}
