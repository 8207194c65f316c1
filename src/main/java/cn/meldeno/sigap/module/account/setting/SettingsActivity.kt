/*
 * Runs the account settings screen, with a presenter injected by Dagger. onCreate injects fields,
 * looks up the views in the layout from getLayoutId, and then setupContent shows the version text
 * and binds taps for logout, the update check, the privacy page, notification settings and cache
 * clearing. The cache label shows Fresco's disk cache size. Clearing runs inside an Observable
 * with the activity's schedulers and disposal scope, and after success the size is read again two
 * seconds later. initView must run before setupContent, since the lateinit views would otherwise
 * throw when read.
 */
package cn.meldeno.sigap.module.account.setting

import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import cn.meldeno.sigap.auth.AuthManager
import cn.meldeno.sigap.base.component.BaseApplication
import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.module.account.R
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.ui.extensions.click
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.facebook.drawee.backends.pipeline.Fresco
import com.uber.autodispose.AutoDispose
import dagger.android.AndroidInjection
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

@Route(path = "/account/setting")
class SettingsActivity : BaseMVPActivity<SettingsContract.View, SettingsPresenter>(), SettingsContract.View {

    override fun getLayoutId(): Int {
        return R.layout.m_account_activity_settings
    }

    /**
     * All of these are assigned only in initView; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cardView: CardView
    private lateinit var versionTv: AppCompatTextView
    private lateinit var tvClearCache: AppCompatTextView
    private lateinit var layoutCache: ViewGroup
    private lateinit var layoutVersionCheck: View
    private lateinit var layoutPrivateCheck: View

    private fun initView() {
        cardView = this.findViewById(R.id.account_cv_setting_quit)
        versionTv = this.findViewById(R.id.account_tv_setting_version)
        tvClearCache = this.findViewById(R.id.account_tv_setting_cache)
        layoutCache = this.findViewById(R.id.account_rl_setting_cache)
        layoutVersionCheck = this.findViewById(R.id.account_rl_setting_update)
        layoutPrivateCheck = this.findViewById(R.id.account_rl_setting_privacy)
    }


    @Inject
    lateinit var authManager: AuthManager

    private fun bindLogout() {
        click(cardView, scopeProvider())
            .subscribe(Consumer(::showLogoutDialog))
    }

    /**
     * The dialog is built on each tap, so repeated taps create new dialogs; only the positive
     * button calls authManager.logout.
     */
    private fun showLogoutDialog(unit: Unit) {
        val radialDialog = MaterialDialog(this)
            .message(null, "是否退出登录", null)
            .negativeButton(null, "取消") { it.dismiss() }
            .positiveButton(null, "退出登录") { authManager.logout("",true) }
        radialDialog.show()
    }

    private fun bindPrivacy() {
        click(layoutPrivateCheck, scopeProvider())
            .subscribe(Consumer(::openPrivacyPolicy))
    }

    private fun openPrivacyPolicy(unit: Unit) {
        Router.openBrowserGreenChannel("https://privacy.example/h5/agree/agree-privacy-policy/")
    }

    private fun bindVersionCheck() {
        click(layoutVersionCheck, scopeProvider())
            .subscribe(Consumer(::checkAppUpdate))
    }

    private fun checkAppUpdate(unit: Unit) {
        Router.getAppUpdateService()?.checkUpdate(this@SettingsActivity, true)
    }

    private fun setupContent() {
        // Shows an empty string when the presenter cannot find the package info.
        versionTv.text = presenter.getAppVersion(this)
        val layoutMessage = this.findViewById<RelativeLayout>(R.id.account_rl_setting_message)
        click(layoutMessage, scopeProvider())
            .subscribe(Consumer(::onMessageClicked))

        refreshCacheSize()

        bindLogout()
        bindVersionCheck()
        bindPrivacy()
    }

    private fun onMessageClicked(unit: Unit) {
        Router.openAccountNotificationSetting()
    }

    private fun refreshCacheSize() {
        // The size is in bytes, read from Fresco's image pipeline each time this runs, including
        // after a clear.
        var totalSize = Fresco.getImagePipeline().usedDiskCacheSize
        // A -2 result is turned into 0, so the label shows a zero size and not a negative number.
        if (totalSize == -2L)
            totalSize = 0L
        // formatFileSize gives a short, locale-aware text with units, such as a value in KB or MB.
        val formattedSize = Formatter.formatFileSize(this, totalSize)
        tvClearCache.text = formattedSize
        // The tap target is the text view's parent, so the whole cache row takes the tap, not just
        // the label.
        click(tvClearCache.parent as View, scopeProvider())
            .subscribe(Consumer(::onClearCacheClicked))
    }

    private fun onClearCacheClicked(unit: Unit) {
        // Wrapping clearCache in an Observable sends any exception to onError, where logCacheError
        // handles it, so it does not crash the app; AutoDispose ends the subscription with the
        // activity's scope.
        Observable.create<Boolean> { emit ->
            try {
                (application as BaseApplication).clearCache()
                emit.onNext(true)
                emit.onComplete()
            } catch (e: Exception) {
                emit.onError(e)
            }
        }.applySchedulers(schedulerProvider())
            .`as`(AutoDispose.autoDisposable<Boolean>(scopeProvider()))
            .subscribe(Consumer(::onCacheCleared), Consumer(::logCacheError))


    }

    private fun onCacheCleared(b: Boolean) {
        // Posting on the label delays the re-read by 2000 ms and runs it on the main thread, where
        // the text view may be updated.
        tvClearCache.postDelayed({ refreshCacheAfterDelay() }, 2000)
    }

    private fun refreshCacheAfterDelay() {
        refreshCacheSize()
    }

    /**
     * Failures are only printed, so the label keeps its old size.
     */
    private fun logCacheError(ex: Throwable) {
        ex.printStackTrace()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so authManager and the presenter are set before setupContent
        // reads presenter.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        initView()
        setupContent()
    }
}
