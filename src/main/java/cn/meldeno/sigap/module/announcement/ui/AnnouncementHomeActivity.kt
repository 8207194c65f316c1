/*
 * Shows two text tabs over one container. Selecting a tab colours it and puts a fresh
 * AnnouncementListFragment for that tab's kind into the container. A tab's index is its kind, so
 * the received tab must stay first and the sent tab second.
 */
package cn.meldeno.sigap.module.announcement.ui

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.module.announcement.R
import cn.meldeno.sigap.ui.titlebar.TitleBar
import com.alibaba.android.arouter.facade.annotation.Route
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * The announcements: two tabs, those the user received (kind "0") and those the user sent ("1"),
 * each an [AnnouncementListFragment].
 */
@Route(path = RoutingTable.Announcement.HOME)
class AnnouncementHomeActivity : BaseActivity() {

    @Inject
    lateinit var configManager: ConfigManager

    private lateinit var tabs: List<TextView>

    override fun getLayoutId(): Int = R.layout.announcement_home_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        findViewById<TitleBar>(R.id.titleBar).setTitle(getString(R.string.announcement_home))
        tabs = listOf(findViewById(R.id.tvReceived), findViewById(R.id.tvSent))
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { select(index) } }
        // Runs on every onCreate, including after a configuration change, so the received tab is
        // shown again each time.
        select(0)
    }

    private fun select(index: Int) {
        tabs.forEachIndexed { i, tab -> tab.setTextColor(if (i == index) Color.parseColor("#1E6FFF") else Color.DKGRAY) }
        // A new fragment replaces the old one on every tap, even on the tab already shown, so its
        // list reloads from page 1.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, AnnouncementListFragment.newInstance(index.toString()))
            .commit()
    }
}
