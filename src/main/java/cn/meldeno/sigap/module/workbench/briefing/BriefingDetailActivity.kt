/*
 * Shows one briefing: the file button opens a preview of its file, and the title and summary come
 * from DeskRepo.briefing, looked up by the id extra. The link and file name start as the extras
 * the list passed, so the button works before the load answers. When the briefing arrives, its own
 * link and name replace them. On failure the error message is shown as a toast and the extras stay
 * in use.
 */
package cn.meldeno.sigap.module.workbench.briefing

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.module.workbench.DeskRepo
import cn.meldeno.sigap.module.workbench.R
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.titlebar.TitleBar
import com.alibaba.android.arouter.facade.annotation.Route
import com.uber.autodispose.AutoDispose
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * One briefing (extras briefingId, originalName, link): its title and summary, loaded by id, and
 * its file, opened in the file preview.
 */
@Route(path = RoutingTable.Workbench.BRIEFING_DETAIL)
class BriefingDetailActivity : BaseActivity() {

    @Inject
    lateinit var deskRepo: DeskRepo

    override fun getLayoutId(): Int = R.layout.workbench_activity_briefing_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so deskRepo is set before anything below uses it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val titleBar = findViewById<TitleBar>(R.id.workbench_titlebar_briefing_detail)
        var link = intent.getStringExtra(RoutingTable.WorkbenchParams.LINK_KEY).orEmpty()
        var name = intent.getStringExtra(RoutingTable.WorkbenchParams.ORIGINAL_NAME_KEY).orEmpty()
        // The listener reads link and name when tapped, not when set, so it picks up the values
        // the load writes later.
        findViewById<Button>(R.id.workbench_btn_briefing_detail_file).setOnClickListener {
            Router.openFilePreview(link, name)
        }
        deskRepo.briefing(intent.getStringExtra(RoutingTable.WorkbenchParams.BRIEFING_ID_KEY).orEmpty())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ briefing ->
                titleBar.setTitle(briefing.title)
                findViewById<TextView>(R.id.workbench_tv_briefing_detail_title).text = briefing.title
                findViewById<TextView>(R.id.workbench_tv_briefing_detail_summary).text = briefing.summary
                link = briefing.link
                name = briefing.originalName
            }, { error -> toast(error.message.orEmpty()) })
    }
}
