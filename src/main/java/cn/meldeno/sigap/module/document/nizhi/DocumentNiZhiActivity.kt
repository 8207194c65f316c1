/*
 * A four-page ViewPager of DocumentNiZhiListFragment instances, linked to the DslTabLayout through
 * ViewPager1Delegate. The search keyword is held by DocSearchBaseActivity. When it changes,
 * onKeywordChanged makes every page reload.
 */
package cn.meldeno.sigap.module.document.nizhi

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.meldeno.sigap.module.document.DocSearchBaseActivity
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.nizhi.list.DocumentNiZhiListFragment
import cn.meldeno.sigap.router.Router
import com.alibaba.android.arouter.facade.annotation.Route
import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import dagger.android.AndroidInjection

fun Router.openNiZhiHome() {
    getRouter().build("/document/nizhi").navigation()
}

/**
 * The drafts home (/document/nizhi): to handle, handled, finished and copied drafts, each list
 * filtered by the searched keyword.
 */
@Route(path = "/document/nizhi")
class DocumentNiZhiActivity : DocSearchBaseActivity() {

    private lateinit var viewPager: ViewPager

    override fun getLayoutId(): Int = R.layout.document_activity_home_nizhi

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        viewPager = findViewById(R.id.vpNiZhi)
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state; the other pages stay started.
        viewPager.adapter = object : FragmentPagerAdapter(
            supportFragmentManager,
            BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getItem(position: Int): Fragment = when (position) {
                0 -> DocumentNiZhiListFragment.newTodoInstance()
                1 -> DocumentNiZhiListFragment.newDoneInstance()
                2 -> DocumentNiZhiListFragment.newOngoingInstance()
                else -> DocumentNiZhiListFragment.newFinishedInstance()
            }

            override fun getCount(): Int = 4
        }
        ViewPager1Delegate.install(viewPager, findViewById<DslTabLayout>(R.id.tabLayoutNiZhi))
    }

    override fun onKeywordChanged() {
        // For a position that already has a fragment, instantiateItem returns that fragment, so
        // the existing pages are reloaded rather than replaced. Any page that is not a
        // DocumentNiZhiListFragment is skipped.
        for (position in 0 until (viewPager.adapter?.count ?: 0)) {
            (viewPager.adapter?.instantiateItem(viewPager, position) as? DocumentNiZhiListFragment)?.reloadData()
        }
    }
}
