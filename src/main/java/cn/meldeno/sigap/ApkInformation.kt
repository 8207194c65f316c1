/*
 * Registered as a routed provider, this reports fixed build and source-control metadata as a
 * string map. Init does nothing, so getApkInfo can be called with or without initialization and
 * returns identical literals on every call.
 */
package cn.meldeno.sigap

import android.content.Context
import cn.meldeno.sigap.service.ApkInformationProvider
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/app/apk/information", name = "采集应用程序的静态信息")
class ApkInformation : ApkInformationProvider {
    override fun init(context: Context?) {
    }

    override fun getApkInfo(): Map<String, String> {
        return mapOf(
            "ci_build_number" to "213",
            "ci_build_id" to "2025年9月5日 下午3:03:47",
            "git_commit" to "fadc69",
            "git_branch" to "origin/master",
            "application_id" to "cn.meldeno.sigap",
            "build_type" to "release",
            "flavor" to "Prod",
            "version_code" to "233",
            "version_name" to "1.2.2.213",
        )
    }
}
