/*
 * Stand-in for DingTalk open-auth's DDAuthApiFactory (com.android.dingtalk.openauth, shipped by
 * DingTalk as a download, not through a registry). DingTalk sign-in is an outside sign-in service:
 * this plain stand-in opens the DingTalk app, when it is installed, with the request's fields as
 * extras, and reports whether it could.
 */
package com.android.dingtalk.openauth

import android.content.Context
import android.content.Intent
import com.android.dingtalk.openauth.utils.DDAuthUtil

object DDAuthApiFactory {

    @JvmStatic
    fun createDDAuthApi(context: Context, param: AuthLoginParam): IDDAuthApi = IDDAuthApi {
        val intent = context.packageManager.getLaunchIntentForPackage(DDAuthUtil.DINGTALK_PACKAGE)
            ?: return@IDDAuthApi false
        intent.putExtra("appId", param.appId)
            .putExtra("redirectUri", param.redirectUri)
            .putExtra("responseType", param.responseType)
            .putExtra("scope", param.scope)
            .putExtra("prompt", param.prompt)
            .putExtra("state", param.state)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        true
    }
}
