/*
 * Looks up the ApkInformationProvider service through ARouter, turns each entry of its information
 * into a UserInfoItem row, and shows the rows in a MultiTypeAdapter list. It reuses the security
 * screen's layout and list id. Everything happens once in onCreate, and the list is never
 * refreshed afterwards.
 */
package cn.meldeno.sigap.module.account.about

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.module.account.R
import cn.meldeno.sigap.module.account.viewbinder.UserInfoItem
import cn.meldeno.sigap.module.account.viewbinder.UserInfoItemViewBinder
import cn.meldeno.sigap.service.ApkInformationProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.drakeet.multitype.MultiTypeAdapter

/** The installed build's facts (ApkInformation), opened by tapping the app name on the about page. */
@Route(path = "/account/apk")
class ApkActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.m_account_activity_security

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the provider can't be found, or returns null, orEmpty yields an empty collection, so
        // the screen shows an empty list instead of crashing.
        val info = ARouter.getInstance().navigation(ApkInformationProvider::class.java)?.getApkInfo().orEmpty()
        val adapter = MultiTypeAdapter()
        adapter.register(UserInfoItem::class, UserInfoItemViewBinder())
        // Each key/value entry becomes one row, in the order the provider's collection iterates.
        adapter.items = info.map { (key, value) -> UserInfoItem(key, value) }
        findViewById<RecyclerView>(R.id.m_account_rv_security).adapter = adapter
    }
}
