package cn.meldeno.sigap.module.workbench

import android.app.Activity
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.core.data.AppMenu
import cn.meldeno.sigap.router.Router

/**
 * Opens a workbench menu entry: its url is an app route (sz://...), an open link or a web page.
 */
object WorkbenchRouter {

    fun navigate(activity: Activity, item: AppMenu, userMe: UserMe?) {
        Router.openUri(activity, item.url)
    }
}
