/*
 * Shows an announcement's full text, taken from the "content" extra, under a fixed title.
 */
package cn.meldeno.sigap.module.announcement.ui.detail

import android.os.Bundle
import android.widget.TextView
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.module.announcement.R
import dagger.android.AndroidInjection

/** The whole text of an announcement, handed in as "content". */
class AContentDetailActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.announcement_content_detail_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, as dagger-android requires for activities.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        title = getString(R.string.announcement_content)
        // A missing extra gives an empty text rather than null.
        findViewById<TextView>(R.id.tvContent).text = intent.getStringExtra("content").orEmpty()
    }
}
