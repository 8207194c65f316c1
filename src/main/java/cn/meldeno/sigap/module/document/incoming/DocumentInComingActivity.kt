/*
 * Hosts the incoming-document screen: a four-page ViewPager of DocumentInComingListFragment
 * instances, each built with a different type code and linked to a tab layout. A change to the
 * search keyword from the base activity reloads every page. A new intent delivered to this
 * activity broadcasts a full refresh through DocDispatchManager.
 */
package cn.meldeno.sigap.module.document.incoming

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import cn.meldeno.sigap.module.document.DocSearchBaseActivity
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.helper.DocDispatchManager
import cn.meldeno.sigap.module.document.incoming.list.DocumentInComingListFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import dagger.android.AndroidInjection
import kotlinx.android.synthetic.main.document_activity_home_incoming.*

@Route(path = "/document/incoming")
class DocumentInComingActivity : DocSearchBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.document_activity_home_incoming
    }

    private fun setupViewPager() {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the visible page to the resumed state,
        // and the other pages stay started.
        vpInComing.adapter = object : FragmentPagerAdapter(
            supportFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getItem(position: Int): Fragment {
                // tab position -> document type shown by the list
                return DocumentInComingListFragment.newInstance(
                    when (position) {
                        0 -> 9
                        1 -> 10
                        2 -> 11
                        else -> 15
                    }
                )
            }

            override fun getCount(): Int {
                // This count must match getItem, whose else branch gives 15 to position 3, the
                // last page.
                return 4
            }

        }
        ViewPager1Delegate.install(vpInComing, tabLayoutInComing)
    }

    override fun onKeywordChanged() {
        // instantiateItem returns the fragment the pager already holds for a position, or creates
        // one, so every page reloads with the new keyword. If the adapter is null, the loop runs
        // zero times.
        for (position in 0 until (vpInComing.adapter?.count ?: 0)) {
            (vpInComing.adapter?.instantiateItem(vpInComing, position) as? DocumentInComingListFragment)?.reloadData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger Android injection runs before super.onCreate, so injected fields are set before
        // the base class onCreate runs.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        setupViewPager()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Runs when this activity is reused instead of recreated, so subscribed lists refresh even
        // though onCreate is not called again.
        DocDispatchManager.refreshAll()
    }
}
