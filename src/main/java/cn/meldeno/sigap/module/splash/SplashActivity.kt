/*
 * Runs the app's launch screen. It first diverts share intents and bare brought-to-front launches,
 * then shows the policy dialog. After the user agrees it waits one second, then shows a cached
 * splash ad or opens home. The ad settings are reread from global preferences under key_ad_config
 * each time they are used, and the ad image is loaded only from Fresco's caches. A countdown
 * updates the skip label each second and opens home when it ends, while tapping the image opens
 * the ad link and sets clickedAd. Errors while choosing or loading the ad fall back to goToHome.
 */
package cn.meldeno.sigap.module.splash

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager

import cn.meldeno.sigap.R
import cn.meldeno.sigap.base.annotation.NoNeedLoginActivity
import cn.meldeno.sigap.base.annotation.SkipVersionUpdatePopupPage
import cn.meldeno.sigap.base.common.getObject
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.base.event.EventManager
import cn.meldeno.sigap.common.image.ImagePrefetcher
import cn.meldeno.sigap.core.data.AdConfig
import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.module.account.IGSPolicyDialog
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.sa.SaOnEvent
import cn.meldeno.sigap.service.AppUpdateServiceProvider
import cn.meldeno.sigap.ui.extensions.clickThrottle
import cn.meldeno.sigap.ui.extensions.gone
import cn.meldeno.sigap.ui.extensions.visible

import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

import jonathanfinerty.once.Once

@NoNeedLoginActivity
@SkipVersionUpdatePopupPage
class SplashActivity : BaseActivity() {

    /**
     * Bound in onCreate only after the early-exit checks pass; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewPager: ViewPager
    /**
     * Assigned only by initGuidePager, which runs only when shouldShowGuide returns true.
     */
    private lateinit var pagerAdapter: GuideAdapter
    lateinit var appTopLayout: RelativeLayout
    lateinit var appLogo: AppCompatImageView
    lateinit var appAdLayout: RelativeLayout
    lateinit var appAdImage: AppCompatImageView
    lateinit var appAdTv: AppCompatTextView

    /**
     * Kept so onDestroy can cancel it; otherwise onFinish could still call goToHome after the
     * screen is gone.
     */
    private var countDownTimer: CountDownTimer? = null
    
    // 标记用户是否已点击广告跳转
    private var clickedAd = false
    
    private val policyDialog by lazy { IGSPolicyDialog(this) }
    /**
     * Main-looper handler that moves Fresco callbacks, which arrive on whatever thread delivers
     * the result, onto the UI thread.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Hides both status and navigation bars for the full-screen launch.
     */
    override fun setupImmersiveBar() {
        val bar = ImmersionBar.with(this)
        bar.hideBar(BarHide.FLAG_HIDE_BAR)
        bar.init()
    }

    override fun getLayoutResId(): Int = R.layout.activity_splash

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // A share intent is forwarded and finishes this activity, so the isFinishing check stops
        // the rest of setup.
        handleSendIntent()
        if (isFinishing) return
        // A launch that only brought an existing task to the front and carries no data URI closes
        // this screen without showing anything.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            if (intent.data == null) {
                finish()
                return
            }
        }

        val appUpdateService: AppUpdateServiceProvider? = Router.getAppUpdateService()
        appUpdateService?.showUpdateTips()

        appTopLayout = findViewById(R.id.app_ll_splash_top)
        appLogo = findViewById(R.id.app_iv_splash_logo)
        viewPager = findViewById(R.id.app_vp_guide)
        appAdLayout = findViewById(R.id.ad_rel_layout)
        appAdImage = findViewById(R.id.ad_iv_info)
        // Ad tap: the config is read at click time, defaulting to a fresh AdConfig; any exception
        // is swallowed, so a failed tap does nothing.
        appAdImage.clickThrottle(scopeProvider()).subscribe {
            try {
                val preferences = CoreComponentHolder.coreComponent().globalPreferences
                val adConfig = preferences.getObject("key_ad_config", AdConfig::class, AdConfig())
                SaOnEvent(
                    "gtzw_startup_splashscreen_click_jump", mapOf(
                        "splashscreen_url" to adConfig.outsideLinkOrEmpty,
                        "splashscreen_name" to adConfig.titleOrEmpty
                    )
                ).track()
                // With an empty link nothing opens and clickedAd stays false, so the countdown
                // still leads home; with a link, the login flag picks the hybrid browser route
                // over the direct one.
                if (adConfig.outsideLinkOrEmpty.isNotEmpty()) {
                    clickedAd = true
                    if (adConfig.isLoginRequired) {
                        Router.openHybridBrowserHome(adConfig.outsideLinkOrEmpty)
                    } else {
                        Router.openBrowserHomeGreenChannel(adConfig.outsideLinkOrEmpty)
                    }
                }
            } catch (ignored: Exception) {
            }
        }

        appAdTv = findViewById(R.id.ad_tv_duration)
        // Skip label: tracking errors are ignored, and goToHome runs after the tracking step
        // either way.
        appAdTv.clickThrottle(scopeProvider()).subscribe {
            try {
                val preferences = CoreComponentHolder.coreComponent().globalPreferences
                val adConfig = preferences.getObject("key_ad_config", AdConfig::class, AdConfig())
                SaOnEvent(
                    "gtzw_startup_splashscreen_click_skip", mapOf(
                        "splashscreen_url" to adConfig.outsideLinkOrEmpty,
                        "splashscreen_name" to adConfig.titleOrEmpty
                    )
                ).track()
            } catch (ignored: Exception) {
            }
            goToHome()
        }

        // The guide pager is set up before the launch sequence, so its adapter exists if the
        // delayed step shows the pager.
        if (shouldShowGuide()) {
            initGuidePager()
        }
        
        startLaunchSequence()
    }

    private fun shouldShowGuide(): Boolean {
        return false
    }

    /**
     * Inflates the same item layout three times without a parent, giving three separate page
     * views.
     */
    private fun createGuideViews(): List<View> {
        val list = ArrayList<View>()
        val first = View.inflate(this@SplashActivity, R.layout.guide_view_item, null)
        val second = View.inflate(this@SplashActivity, R.layout.guide_view_item, null)
        val third = View.inflate(this@SplashActivity, R.layout.guide_view_item, null)
        list.add(first)
        list.add(second)
        list.add(third)
        return list
    }

    fun goToHome() {
        // 如果用户已点击广告跳转，则不跳转首页，直接关闭
        if (clickedAd) {
            finish()
            return
        }

        // Forwards the launch intent's data and action so the home route can act on them.
        Router.openHomeWithActionAndClose(this, intent.data, intent.action)
    }

    private fun handleSendIntent() {
        val action = intent.action
        val type = intent.type
        // Only ACTION_SEND with a MIME type counts; a stream URI, when present, replaces the text
        // extra, e.g. a shared image sends its content URI string instead of any caption.
        if (action != null && type != null && action == Intent.ACTION_SEND) {
            var sharing: String? = intent.getStringExtra(Intent.EXTRA_TEXT)
            val file: Uri? = intent.getParcelableExtra(Intent.EXTRA_STREAM)
            if (file != null) {
                sharing = file.toString()
            }
            Router.openHomeWithShare(this@SplashActivity, Uri.parse("sz://page/im/forward"), intent.action, type, sharing)
            finish()
        }
    }

    private fun startLaunchSequence() {
        noOp()
        showPolicyThenNext()
    }

    private fun showPolicyThenNext() {
        // Runs `finish` when the policy dialog invokes its callback (the user refuses).
        val cb =  {
            finish()
        }
        
        // The next step waits until the user agrees (it is scheduled at once when agreed before).
        policyDialog.show(cb) {
            // The one-second delay is posted on the first child of the content view; the ?. calls
            // mean nothing is scheduled when that child is absent.
            val contentView = findViewById<View>(android.R.id.content)
            (contentView as? ViewGroup)?.getChildAt(0)?.postDelayed({
                // With the guide, the logo header hides and the pager shows, and the pager's
                // completion callback later calls showSplashAd.
                if (shouldShowGuide()) {
                    appTopLayout.gone()
                    appLogo.gone()
                    viewPager.visible()
                } else {
                    showSplashAd()
                }
            }, 1000L)
        }
    }

    private fun initGuidePager() {
        val viewList = createGuideViews()
        // The completion callback marks the once-tag done, then moves on to the splash ad.
        pagerAdapter = GuideAdapter(scopeProvider()) {
            Once.markDone("1.0.0")
            showSplashAd()
        }
        pagerAdapter.setData(viewList)
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            // Only page selection is used; the adapter is told the new position.
            override fun onPageSelected(position: Int) {
                pagerAdapter.onPageChanged(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun showSplashAd() {
        try {
            val preferences = CoreComponentHolder.coreComponent().globalPreferences
            val adConfig = preferences.getObject("key_ad_config", AdConfig::class, AdConfig())
            // The ad shows only when its period is valid and its image is already cached;
            // otherwise, or on any exception while reading the config, home opens at once.
            if (adConfig.isWithinValidPeriod() && ImagePrefetcher.isCached(adConfig.imageUrlOrEmpty)) {
                loadSplashImage(adConfig.imageUrlOrEmpty, adConfig.titleOrEmpty, adConfig.outsideLinkOrEmpty, adConfig.durationOrZero)
            } else {
                goToHome()
            }
        } catch (e: Exception) {
            goToHome()
        }
    }

    private fun loadSplashImage(url: String, title: String, targetUrl: String, duration: Int) {
        try {
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build()
            // DISK_CACHE as the lowest request level keeps Fresco from going to the network, so an
            // image missing from the caches ends in onFailureImpl.
            val ds = Fresco.getImagePipeline().fetchDecodedImage(request, "splash", ImageRequest.RequestLevel.DISK_CACHE)
            ds.subscribe(object : BaseBitmapDataSubscriber() {
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    // The bitmap is copied because Fresco guarantees the subscriber's bitmap only
                    // during this callback, and the posted UI work runs later; a null result leads
                    // to startCountdown(0), which opens home.
                    val bitmap = bitmap?.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
                    handler.post {
                        if (bitmap == null) {
                            startCountdown(0)
                        } else {
                            appAdLayout.visible()
                            appAdImage.setImageBitmap(bitmap)
                            // The label starts with the full duration, e.g. 5 becomes "5s 跳过",
                            // until the first tick replaces it.
                            appAdTv.text = duration.toString() + "s 跳过"
                            startCountdown(duration)
                            SaOnEvent(
                                "gtzw_startup_splashscreen_view", mapOf(
                                    "splashscreen_url" to targetUrl, "splashscreen_name" to title
                                )
                            ).track()
                        }
                    }
                }

                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    handler.post { goToHome() }
                }
            }, CallerThreadExecutor.getInstance())
        } catch (e: Exception) {
            handler.post { goToHome() }
        }
    }

    private fun startCountdown(second: Int) {
        // Zero seconds means go home at once, without creating a timer.
        if (0L == second.toLong()) {
            goToHome()
            return
        }
        // Counts second*1000 ms in one-second ticks; a negative value makes the timer finish at
        // once, which also goes home.
        countDownTimer = object : CountDownTimer(second.toLong() * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds left, wrapped at 60: with 5 s the first tick near 4999 ms shows 4;
                // with 90 s the first shows 89 % 60 = 29.
                appAdTv.text = (millisUntilFinished / 1000 % 60).toString() + "s 跳过"
            }

            override fun onFinish() {
                goToHome()
            }
        }.apply { start() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops a pending onFinish from calling goToHome on a destroyed activity.
        EventManager.unregister(this)
        countDownTimer?.cancel()
    }

    private fun noOp() {}
}
