/*
 * Shows the notification centre as a pager of NotificationFragment pages, one per category type,
 * under a hand-built row of tabs. The category names and types come from two parallel string
 * arrays, so both must have the same length and order. The chosen read filter is kept in
 * readFilter and copied into every fragment created so far, and fragments created later pick it up
 * as they are made. The presenter is injected through AndroidInjection and reports back through
 * setUnreadVisible.
 */
package cn.meldeno.sigap.module

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.module.notification.R
import cn.meldeno.sigap.module.notification.databinding.ActivitiyNotificationHomeBinding
import cn.meldeno.sigap.module.notification.databinding.NotificationItemSelectBinding
import cn.meldeno.sigap.module.ui.NotificationContract
import cn.meldeno.sigap.module.ui.NotificationFragment
import cn.meldeno.sigap.module.ui.NotificationPresenter
import cn.meldeno.sigap.ui.extensions.setVisible
import com.alibaba.android.arouter.facade.annotation.Route
import dagger.android.AndroidInjection

/**
 * The notification centre (/notification/home): a tab per category, each a
 * [NotificationFragment]; the all / read / unread filter; and "clear unread", shown while the user
 * has unread notifications, which marks them all read.
 */
@Route(path = "/notification/home")
class NotificationCenterHomeActivity : BaseMVPActivity<NotificationContract.View, NotificationPresenter>(),
    NotificationContract.View {

    /**
     * Fragments are keyed by pager position and filled only as the adapter creates them, so pages
     * not yet shown are missing.
     */
    private lateinit var binding: ActivitiyNotificationHomeBinding
    private val fragments = mutableMapOf<Int, NotificationFragment>()
    /**
     * null shows all notifications, true only the read ones and false only the unread ones.
     */
    private var readFilter: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, the order dagger.android asks of activities, so
        // the presenter exists when the base class starts.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivitiyNotificationHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backIcon.setOnClickListener { finish() }

        // Pages come from the types and tabs from the names, so tab index i opens the page of
        // types[i].
        val types = resources.getStringArray(R.array.notification_category_types)
        val names = resources.getStringArray(R.array.notification_category_names)
        names.forEachIndexed { index, name ->
            val tab = NotificationItemSelectBinding.inflate(layoutInflater, binding.tabLayout, false).root
            tab.text = name
            binding.tabLayout.addView(tab)
            tab.setOnClickListener { binding.contentPager.currentItem = index }
        }
        binding.contentPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = types.size
            override fun createFragment(position: Int): Fragment =
                NotificationFragment.newInstance(types[position]).also {
                    // A page built after the user picked a filter starts with that filter, not the
                    // default.
                    it.readFilter = readFilter
                    // A position that is created again replaces its earlier entry in the map.
                    fragments[position] = it
                }
        }
        binding.contentPager.registerOnPageChangeCallback(object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps the tab row in step when the user swipes instead of tapping a tab.
                binding.tabLayout.setCurrentItem(position, false)
            }
        })

        binding.btnAll.setOnClickListener { filter(null) }
        binding.btnRead.setOnClickListener { filter(true) }
        binding.btnUnread.setOnClickListener { filter(false) }
        binding.clearUnReadLayout.setOnClickListener {
            // Once every notification is marked read, each fragment created so far reloads from
            // page 1 to show the new state.
            presenter.markAllRead(scopeProvider) { fragments.values.forEach { it.load(1) } }
        }
        // Sets the starting state: only the All underline is visible and readFilter is null.
        filter(null)
        presenter.loadNotice(scopeProvider)
    }

    /** Shows only the read (true), the unread (false) or all (null) notifications. */
    private fun filter(read: Boolean?) {
        readFilter = read
        binding.btnAllLine.visibility = if (read == null) View.VISIBLE else View.INVISIBLE
        binding.btnReadLine.visibility = if (read == true) View.VISIBLE else View.INVISIBLE
        binding.btnUnreadLine.visibility = if (read == false) View.VISIBLE else View.INVISIBLE
        // Only the fragments' property changes; whether a fragment reloads is up to
        // NotificationFragment. For example, tapping Unread sets false, shows only btnUnreadLine
        // and passes false to each page.
        fragments.values.forEach { it.readFilter = read }
    }

    override fun setUnreadVisible(visible: Boolean) {
        binding.clearUnReadLayout.setVisible(visible)
    }
}
