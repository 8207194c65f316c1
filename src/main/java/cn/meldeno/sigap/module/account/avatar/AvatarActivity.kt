/*
 * Shows the signed-in user's current picture, then asks UserRepo for a list of picture URLs and
 * adds one 56dp image per URL to a container. Tapping an image sends that URL to the server along
 * with the user's account, id and name. Only when the server accepts does it update AuthManager,
 * show a toast and close. Every subscription here is bound to the activity's scopeProvider, so
 * each one is disposed with the activity.
 */
package cn.meldeno.sigap.module.account.avatar

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.meldeno.sigap.auth.AuthManager
import cn.meldeno.sigap.auth.UserRepo
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.module.account.R
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.dp
import cn.meldeno.sigap.ui.widget.AsyncImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.uber.autodispose.AutoDispose
import dagger.android.AndroidInjection
import javax.inject.Inject

/** The user's picture: the server's default pictures to choose from; a tap saves the choice. */
@Route(path = "/account/avatar")
class AvatarActivity : BaseActivity() {

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var userRepo: UserRepo

    override fun getLayoutId(): Int = R.layout.m_account_activity_avatar

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before the first read of the lateinit fields below; reading one
        // earlier throws UninitializedPropertyAccessException.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // userMe may be null, and in that case null is passed straight to load.
        findViewById<AsyncImageView>(R.id.ivCurrentAvatar).load(authManager.userMe?.avatar)
        // The list this emits is passed to showChoices as picture URLs. An error shows its message
        // in a toast, or the fixed fallback text when the message is null.
        userRepo.listUserIds()
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ showChoices(it) }, { toast(it.message ?: "加载头像失败") })
    }

    private fun showChoices(urls: List<String>) {
        val choices = findViewById<LinearLayout>(R.id.llAvatars)
        for (url in urls) {
            val view = AsyncImageView(this)
            // The URL doubles as the accessibility description, so a screen reader can tell the
            // choices apart.
            view.contentDescription = url
            view.load(url)
            choices.addView(view, ViewGroup.LayoutParams(dp(56), dp(56)))
            // Each click subscription captures its own url, so a tap saves the picture that was
            // tapped.
            view.clicks(scopeProvider).subscribe { save(url) }
        }
    }

    private fun save(url: String) {
        // Without a signed-in user the tap does nothing and shows nothing.
        val me = authManager.userMe ?: return
        userRepo.updateUserAvatar(me.account, me.id, url, me.name)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({
                // The local user is updated only after the server accepts, so a failed save leaves
                // both the cached user and this screen unchanged.
                authManager.updateAvatar(url)
                toast("头像已更新")
                finish()
            }, { toast(it.message ?: "头像更新失败") })
    }
}
