/*
 * Shows the signed-in user's avatar and a three-row list of name, account and phone, all read from
 * the injected UserMe. onCreate injects before super.onCreate, then initViews finds the views,
 * binds the adapter, loads the avatar and sends avatar taps to the avatar page. It then fills the
 * list through initList, which needs recyclerView to be assigned first. onResume reloads the
 * avatar from UserMe each time the screen comes to the front.
 */
package cn.meldeno.sigap.module.account.home

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.module.account.R
import cn.meldeno.sigap.module.account.viewbinder.UserInfoItem
import cn.meldeno.sigap.module.account.viewbinder.UserInfoItemViewBinder
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.recyclerview.flexibledivider.HorizontalDividerItemDecoration
import cn.meldeno.sigap.ui.widget.AsyncImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import dagger.android.AndroidInjection
import javax.inject.Inject

@Route(path = "/account/userinfo")
class UserInfoActivity : BaseActivity() {
    private lateinit var vgAvatar: View
    private lateinit var ivAvatar: AsyncImageView
    private lateinit var recyclerView: RecyclerView

    @Inject
    lateinit var userMe: UserMe

    private val adapter = MultiTypeAdapter()

    private val items = mutableListOf<Any>()

    override fun getLayoutId(): Int = R.layout.m_account_activity_user_info

    private fun initList() {
        adapter.register(
            UserInfoItem::class,
            UserInfoItemViewBinder()
        )
        // Rows appear in the order they are added: name, account, phone.
        items.add(UserInfoItem("姓名", userMe.name))
        items.add(UserInfoItem("账号", userMe.account))
        items.add(UserInfoItem("手机", userMe.phone))

        // The guard keeps a repeated call from stacking a second divider on the list.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this)
                    .colorResId(R.color.common_color_F4F4F4)
                    .sizeResId(R.dimen.common_dp_0_5)
                    .build()
            )
        }
    }

    private fun initViews() {
        vgAvatar = findViewById<ConstraintLayout>(R.id.m_account_vg_user_info_avatar)
        ivAvatar = findViewById(R.id.m_account_aiv_user_info_avatar)
        recyclerView = findViewById(R.id.m_account_rv_user_info)

        recyclerView.adapter = adapter
        adapter.items = items


        ivAvatar.load(userMe.avatar)

        // The click stream is taken with scopeProvider, and each tap opens the avatar page.
        vgAvatar.clicks(scopeProvider)
            .subscribe {
                Router.openAccountAvatar()
            }

        // Runs last because initList uses recyclerView, which is assigned above.
        initList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, the avatar is read from UserMe again, for example
        // after returning from the avatar page.
        ivAvatar.load(userMe.avatar)
    }
}
