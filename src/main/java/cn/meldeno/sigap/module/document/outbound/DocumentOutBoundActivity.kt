/*
 * Activity at route /document/outbounds that shows outbound document lists in a ViewPager linked
 * to a tab layout. After injection, it loads the module's menu config. If a visible, enabled
 * written menu exists, or the config load fails, it shows four list pages; otherwise it shows two
 * and trims the tab views to match. A keyword change reloads every list page the adapter holds.
 */
package cn.meldeno.sigap.module.document.outbound

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.module.document.DocSearchBaseActivity
import cn.meldeno.sigap.module.document.R
import cn.meldeno.sigap.module.document.outbound.list.DocumentOutBoundListFragment
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.EmptyFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import com.uber.autodispose.AutoDispose
import dagger.android.AndroidInjection
import io.reactivex.functions.Consumer
import javax.inject.Inject
import kotlinx.android.synthetic.main.document_activity_home_outbounds.*
import unnamed.DocumentMenu
import unnamed.DocumentWrittenMenu

/**
 * 发文管理
 */
@Route(path = "/document/outbounds")
class DocumentOutBoundActivity : DocSearchBaseActivity(){

    /**
     * Filled by AndroidInjection in onCreate, which runs before loadMenus reads it.
     */
    @Inject
    lateinit var configManager: ConfigManager

    override fun getLayoutId(): Int {
        return R.layout.document_activity_home_outbounds
    }

    override fun onKeywordChanged() {
        // The adapter is null until bindView runs, so a keyword change before the menus load
        // reloads nothing.
        val size = vpOutBounds.adapter?.count ?: 0
        for (index in 0 until size) {
            // instantiateItem returns the fragment for that position, and the safe cast skips any
            // page that is not a list fragment, such as EmptyFragment.
            val fragment = vpOutBounds.adapter?.instantiateItem(vpOutBounds,index) as? DocumentOutBoundListFragment
            fragment?.reloadData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        loadMenus()
    }

    private fun bindView(hasDraft: Boolean) {
        vpOutBounds.adapter =
            object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount(): Int {
                    // This count must equal the number of tab views left after the trimming in
                    // bindView.
                    return if (hasDraft) 4 else 2
                }

                override fun getItem(position: Int): Fragment {
                    if (hasDraft){
                        return when (position) {
                            0 -> DocumentOutBoundListFragment.newDraftList()
                            1 -> DocumentOutBoundListFragment.newTodoList()
                            2 -> DocumentOutBoundListFragment.newDoneList()
                            3 -> DocumentOutBoundListFragment.newWrittenList()
                            else -> EmptyFragment()
                        }
                    } else {
                        return when (position) {
                            0 -> DocumentOutBoundListFragment.newTodoList()
                            1 -> DocumentOutBoundListFragment.newDoneList()
                            else -> EmptyFragment()
                        }
                    }

                }

            }
        if (!hasDraft) {
            tabLayoutOutBounds.removeViewAt(0)
            tabLayoutOutBounds.removeViewAt(tabLayoutOutBounds.childCount - 1)
        }
        // Installed only after the adapter is set and the tabs are trimmed, so pages and tabs line
        // up.
        ViewPager1Delegate.install(vpOutBounds, tabLayoutOutBounds)
    }

    private fun loadMenus() {
        configManager.configMenus(DocumentMenu.moduleCode)
            .observeOn(schedulersProvider.ui())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(Consumer {
                bindView(it.find {
                    // A menu counts only if its code matches and it is both visible and enabled;
                    // any other result gives the two-page layout.
                    it.code == DocumentWrittenMenu.menuCode && it.isVisible && it.isEnabled()
                } != null)
            }, Consumer {
                // A config failure falls back to the full four-page layout.
                bindView(true)
            })
    }
}
/**
 * 跳转到发文管理
 */
fun Router.openOutBounds() {
    getRouter().build("/document/outbounds").navigation()
}
