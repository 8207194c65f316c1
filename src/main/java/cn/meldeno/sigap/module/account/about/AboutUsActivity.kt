/*
 * Builds the about screen: footer text with two policy links, a hidden tap counter on the app
 * name, a debug-only logo shortcut and a recommend row. Tapping the recommend row opens a dialog
 * with a download QR code, and its share icon opens a share panel. Choosing a panel entry
 * registers a WebJsControl for URL_DOWNLOAD and then hands the same URL to CoreShareHelper.
 * SaOnEvent tracks each click before its dialog opens.
 */
package cn.meldeno.sigap.module.account.about

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import cn.meldeno.sigap.base.BuildConfig
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.core.CoreShareHelper
import cn.meldeno.sigap.module.account.R
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.sa.SaOnEvent
import cn.meldeno.sigap.ui.AppControlManager
import cn.meldeno.sigap.ui.ItemClickForShareControl
import cn.meldeno.sigap.ui.WebJsControl
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.setVisible
import cn.meldeno.sigap.ui.widget.AsyncImageView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.engineer.linktextview.Linker
import com.engineer.linktextview.internal.OnLinkClickListener

@Route(path = "/account/about")
class AboutUsActivity : BaseActivity() {
	/**
	 * Counts app-name taps toward the hidden package page; it resets only when that page opens and
	 * lasts as long as the activity instance.
	 */
	private var clickCount = 0
	override fun getLayoutId(): Int = R.layout.m_account_activity_about
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		findViewById<AppCompatTextView>(R.id.tvAppName).text = "迅映"
		// The two policy names are formatted into the footer text and also passed as link strings
		// below, so onPolicyClick compares clicks against the same resources.
		val contentResource = resources.getString(R.string.m_account_policy, getString(R.string.m_account_user_policy_name), getString(R.string.m_account_privacy_policy_name))
		Linker.Builder()
				.content(contentResource)
				.textView(findViewById<AppCompatTextView>(R.id.tvFooterDesc))
				.links(arrayOf(getString(R.string.m_account_user_policy_name), getString(R.string.m_account_privacy_policy_name)))
				.linkColor(ContextCompat.getColor(this, R.color.common_color_2D508D))
				.addOnLinkClickListener(object : OnLinkClickListener {
					override fun onClick(view: View, content: String) {
						onPolicyClick(content)
					}
				})
				.apply()

		// Tapping the logo opens the web test page only in debug builds.
		if (BuildConfig.debugMode) {
			findViewById<AppCompatImageView>(R.id.ivLogo).clicks(clickInterval)
					.subscribe {
						Router.openWebTest()
					}
		}

		// 连续点击应用名称超过 13 次后进入安装包页面
		findViewById<AppCompatTextView>(R.id.tvAppName)
				.clicks(clickInterval)
				.subscribe {
					// The counter starts at 0 and goes up on taps 1 to 14; the 15th tap sees 14 >
					// 13, opens the package page and resets to 0.
					if (clickCount > 13) {
						clickCount = 0
						ARouter.getInstance().build("/account/apk").navigation()
					} else {
						clickCount++
					}
				}
		findViewById<RelativeLayout>(R.id.recommend_layout)
				.clicks(clickInterval)
				.subscribe {
					SaOnEvent("gtzw_AboutUs_ClickShare").track()
					showRecommendDialog()
				}

		val isExchangeOaOrConversation = "szoa" == "szoa"
		findViewById<AppCompatTextView>(R.id.tvFooterDesc).setVisible(isExchangeOaOrConversation)
	}

	/**
	 * Maps a clicked link string back to its URL by comparing it with the policy name resources;
	 * text matching neither name does nothing.
	 */
	fun onPolicyClick(content: String) {
		if (content == getString(R.string.m_account_user_policy_name)) {
			Router.routeUri(this, URL_USER_AGREEMENT)
		} else if (content == getString(R.string.m_account_privacy_policy_name)) {
			Router.routeUri(this, URL_PRIVACY_POLICY)
		}
	}

	private fun showShareDialog() {
		AppControlManager.getInstance().showSharePanel(this, "关于我们", object : ItemClickForShareControl {
			override fun trackShareEvent(key: String, map: Map<String, Any>?) {
				SaOnEvent(key, map).track()
			}

			override fun getFunctionControls(): List<AppControlManager.FunctionControl> {
				// Only forward and the two WEI_XIN targets are offered, and each has a branch in
				// onFunctionSelected.
				return listOf(AppControlManager.FunctionControl.FORWARD, AppControlManager.FunctionControl.WEI_XIN_FRIEND, AppControlManager.FunctionControl.WEI_XIN_CIRCLE)
			}

			override fun getHiddenFunctions(): List<AppControlManager.FunctionControl> {
				return emptyList()
			}

			override fun onFunctionSelected(shareType: AppControlManager.FunctionControl) {
				when (shareType) {
					AppControlManager.FunctionControl.FORWARD -> {
						// Forward passes an image, title, slogan, larger image and URL; the
						// WEI_XIN branch passes nulls for the images and puts the slogan last.
						val ds =
								WebJsControl("https://static.app-portal.example/system/icon/download_share.png",
									"下载迅映APP",
									SLOGAN,
									"https://static.app-portal.example/system/icon/download_share_l.png",
									URL_DOWNLOAD
								)
						// Registered under URL_DOWNLOAD, the same key that is handed to the
						// forward call just after.
						AppControlManager.getInstance().putWebJsControl(URL_DOWNLOAD, ds)
						CoreShareHelper.getInstance().forward(this@AboutUsActivity, "迅映", URL_DOWNLOAD)
					}
					AppControlManager.FunctionControl.WEI_XIN_FRIEND, AppControlManager.FunctionControl.WEI_XIN_CIRCLE -> {
						val ds =
								WebJsControl(
									null,
									"下载迅映APP",
									null,
									null,
									URL_DOWNLOAD,
									SLOGAN
								)
						AppControlManager.getInstance().putWebJsControl(URL_DOWNLOAD, ds)
						CoreShareHelper.getInstance().shareToWeiXin(this@AboutUsActivity, "迅映", URL_DOWNLOAD, shareType)
					}
					else -> {
					}
				}
			}

			// Both overrides return null, so the panel gets no title or extra parameters.
			override fun getShareTitle(): String? {
				return null
			}

			override fun getShareParams(): Map<String, Any>? {
				return null
			}
		})
	}

	/**
	 * A new dialog is built on each tap of the recommend row; its share icon leads to
	 * showShareDialog.
	 */
	private fun showRecommendDialog() {
		val recommendDialog = MaterialDialog(this).customView(R.layout.dialog_recommend_layout)
		recommendDialog.findViewById<AppCompatTextView>(R.id.tvDialogName).text = "迅映"
		recommendDialog.findViewById<AsyncImageView>(R.id.ivQrcode)
				.loadImage("https://static.app-portal.example/qrcode/download-app.png")
		recommendDialog.findViewById<AppCompatTextView>(R.id.tv_qr_describe).text = "扫一扫上方的二维码图案,下载迅映"

		recommendDialog.findViewById<AppCompatImageView>(R.id.ivShare)
				.clicks(clickInterval)
				.subscribe {
					SaOnEvent("gtzw_AboutUs_Share_Forward").track()
					showShareDialog()
				}

		recommendDialog.show()
	}

	companion object {
		const val URL_USER_AGREEMENT = "https://oa.app-portal.example/h5/agree/agree-serve/"
		const val URL_PRIVACY_POLICY = "https://oa.app-portal.example/h5/agree/agree-privacy-policy/"
		const val URL_DOWNLOAD = "https://oa.app-portal.example/h5/download/?source=app"
		const val SLOGAN = "懂政府、可信赖"
	}
}
