package cn.meldeno.sigap.module.hybrid

import android.os.Bundle
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.router.Router
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quick.jsbridge.bridge.HybridParams
import dagger.android.AndroidInjection

/**
 * 内置浏览器: shows the web page [url] in a [HybridWebFragment], with a title bar when
 * [showNavigator]. Opened from a notice or link with [gotoHome], leaving it goes to the home screen.
 */
@Route(path = "/app/hybrid/browser")
class HybridWebActivity : BaseActivity() {

    @Autowired(name = "url")
    @JvmField
    var url: String? = ""

    @Autowired(name = "show_navigator")
    @JvmField
    var showNavigator: Boolean = false

    @Autowired(name = "goto_home")
    @JvmField
    var gotoHome: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        if (savedInstanceState == null) {
            val params = HybridParams(url = url ?: "", hasHeader = showNavigator)
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, HybridWebFragment.newInstance(params))
                .commit()
        }
    }

    override fun onBackPressed() {
        if (gotoHome) {
            Router.openHomeWithActionAndClose(this)
        } else {
            super.onBackPressed()
        }
    }
}
