package cn.meldeno.sigap.module.update

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import cn.meldeno.sigap.R
import cn.meldeno.sigap.base.IGSBuild
import cn.meldeno.sigap.base.annotation.SkipVersionUpdatePopupPage
import cn.meldeno.sigap.base.common.ActivityTracker
import cn.meldeno.sigap.base.http.extractData
import cn.meldeno.sigap.core.api.ConfigApi
import cn.meldeno.sigap.core.data.AppVersion
import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.service.AppUpdateServiceProvider
import com.alibaba.android.arouter.facade.annotation.Route
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The app update check: the organisation's app versions (alamo-base/app-version/org) name the
 * newest Android release; one newer than this build is told with its notice, whose button opens
 * the download. [showUpdateTips] (the splash's, then each screen's) checks quietly until a check
 * succeeds; a newer version found then is told on the next screen that allows it.
 */
@Route(path = "/update/service/check")
class AppUpdateServiceImpl : AppUpdateServiceProvider {

    private var checked = false
    private var pending: AppVersion? = null

    override fun init(context: Context?) {}

    override fun checkUpdate(activity: Activity, manual: Boolean) {
        checked = true
        CoreComponentHolder.coreComponent.retrofitBuilder().baseUrl("https://office.example/api/").build()
            .create(ConfigApi::class.java).moduleVersion().extractData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ versions ->
                val newer = versions.android?.takeIf { it.versionCode > IGSBuild.versionCode }
                if (newer != null) {
                    pending = newer
                    showUpdateTips()
                } else if (manual) {
                    Toast.makeText(activity, R.string.update_up_to_date, Toast.LENGTH_SHORT).show()
                }
            }, { error ->
                // e.g. not signed in yet: a later screen checks again
                checked = false
                if (manual) Toast.makeText(activity, error.localizedMessage ?: activity.getString(R.string.update_check_failed), Toast.LENGTH_SHORT).show()
            })
    }

    override fun showUpdateTips() {
        val activity = ActivityTracker.instance.topActivity() ?: return
        val version = pending
        if (version == null) {
            if (!checked) checkUpdate(activity, false)
            return
        }
        if (activity.isFinishing || activity.javaClass.isAnnotationPresent(SkipVersionUpdatePopupPage::class.java)) return
        pending = null
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.update_found, version.versionName))
            .setMessage(version.content)
            .setPositiveButton(R.string.update_now) { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(version.downloadUrl)))
            }
            .setNegativeButton(R.string.update_later, null)
            .show()
    }
}
