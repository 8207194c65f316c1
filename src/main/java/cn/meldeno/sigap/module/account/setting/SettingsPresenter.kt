/*
 * Presenter for the settings screen. getAppVersion looks up this app's package through
 * PackageManager and prefixes its versionName with V, so 2.3.1 becomes V2.3.1. If the package
 * lookup throws NameNotFoundException, it returns an empty string.
 */
package cn.meldeno.sigap.module.account.setting

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import javax.inject.Inject

class SettingsPresenter @Inject constructor(view: SettingsContract.View) :
    SettingsContract.Presenter<SettingsContract.View>(view) {
    override fun getAppVersion(cxt: Context): String {
        val packageManager = cxt.packageManager
        val packInfo: PackageInfo
        try {
            packInfo = packageManager.getPackageInfo(cxt.packageName, 0)
            return "V${packInfo.versionName}"
        } catch (e: PackageManager.NameNotFoundException) {
            return ""
        }
    }


}
