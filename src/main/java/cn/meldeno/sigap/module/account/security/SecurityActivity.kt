/*
 * Security settings screen that shows SettingLayoutItem rows through a MultiTypeAdapter, each row
 * holding a click action that opens a route. initViews binds the adapter to the items list,
 * subscribes to user updates, builds the rows and then applies any cached user straight away. The
 * first row is a placeholder phone row, which onUserMeLoaded swaps for one showing the masked
 * number or a bind prompt. The subscription is tied to scopeProvider through AutoDispose.
 */
package cn.meldeno.sigap.module.account.security

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.auth.AuthManager
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.BuildConfig
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.module.account.R
import cn.meldeno.sigap.module.account.viewbinder.SettingLayoutItem
import cn.meldeno.sigap.module.account.viewbinder.SettingLayoutItemViewBinder
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.recyclerview.flexibledivider.FlexibleDividerDecoration
import cn.meldeno.sigap.ui.recyclerview.flexibledivider.HorizontalDividerItemDecoration
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import com.uber.autodispose.AutoDispose
import dagger.android.AndroidInjection
import kotlinx.android.synthetic.main.m_account_activity_security.*
import javax.inject.Inject

@Route(path = "/account/security")
class SecurityActivity : BaseActivity() {
    private lateinit var recyclerView: RecyclerView

    @Inject
    lateinit var authManager: AuthManager
    private val adapter = MultiTypeAdapter()
    private val items: MutableList<Any> = arrayListOf()

    private fun initLayout() {
        adapter.register(SettingLayoutItem::class, SettingLayoutItemViewBinder(scopeProvider))

        // The phone row, replaced by onUserMeLoaded with the user's number.
        items.add(SettingLayoutItem(name = "绑定手机号", action = { Router.openBindPhone(1) }))
        // 密码管理
        items.add(SettingLayoutItem(name = "修改密码", action = {
            Router.openPasswordModification(false)
        }))
        //注销账户
        items.add(SettingLayoutItem(name = "账户注销", action = {
            Router.openHybridBrowserHome("https://app.example/h5/account/account-logout")
        }))
        // 开启微信登录时才显示第三方快捷登录
        if (BuildConfig.isWeChatEnable)
            items.add(SettingLayoutItem(name = "第三方快捷登录", action = {
                Router.openLoginThirdPart()
            }))

        // The guard stops the two dividers from being added a second time if initLayout runs
        // again.
        if (recyclerView.itemDecorationCount == 0) {
            //分隔线
            recyclerView.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this)
                    .visibilityProvider(object : FlexibleDividerDecoration.VisibilityProvider {
                        // A transparent 10dp gap, drawn only after position 0, which sets the
                        // phone row apart from the rows below.
                        override fun shouldShowDivider(position: Int, parent: RecyclerView): Boolean {
                            return position < 1
                        }
                    })
                    .showLastDivider()
                    .marginResId(R.dimen.common_dp_10)
                    .color(Color.TRANSPARENT)
                    .sizeResId(R.dimen.common_dp_10)
                    .build()
            )

            recyclerView.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this)
                    .visibilityProvider(object : FlexibleDividerDecoration.VisibilityProvider {
                        override fun shouldShowDivider(position: Int, parent: RecyclerView): Boolean {
                            // A thin grey line, visible only for positions above 1; with four rows
                            // that is positions 2 and 3.
                            return position > 1
                        }
                    })
                    .colorResId(R.color.common_color_F4F4F4)
                    .sizeResId(R.dimen.common_dp_0_5)
                    .build()
            )
        }
    }

    private fun observeUserMe() {
        // Each emitted user rebuilds the phone row, and errors go to an empty handler, so the
        // current rows stay as they are.
        authManager.observeUserMe()
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ onUserMeLoaded(it) }) { onUserMeError(it) }
    }

    private fun onUserMeLoaded(user: UserMe) {
        // Removing and re-inserting at index 0 keeps exactly one phone row however many users
        // arrive, and notifyItemChanged(0) redraws only that row.
        items.removeAt(0)
        //构建手机账户设置。
        val item1 = SettingLayoutItem(
            name = "绑定手机号",
            subTitle = if (user.maskedPhone.isNotEmpty()) user.maskedPhone else "点击绑定",
            action = {
                //账号绑定。
                if (user.maskedPhone.isNotEmpty()) {
                    Router.openBindPhoneResult()
                } else {
                    Router.openBindPhone(1)
                }
            })
        items.add(0, item1)
        adapter.notifyItemChanged(0)
    }

    private fun onUserMeError(e: Throwable) {}

    private fun initViews() {
        recyclerView = m_account_rv_security
        recyclerView.adapter = adapter
        adapter.items = items
        observeUserMe()
        initLayout()
        // A cached user, if present, fills the phone row now instead of waiting for the
        // observable.
        authManager.userMe?.let { onUserMeLoaded(it) }
    }

    override fun getLayoutId(): Int = R.layout.m_account_activity_security

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so authManager is set before initViews uses it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        initViews()
    }
}
