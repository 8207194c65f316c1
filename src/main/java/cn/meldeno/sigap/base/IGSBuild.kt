package cn.meldeno.sigap.base

/**
 * The app's version, set by the application at start (IGSApp.initBuildInfo).
 */
object IGSBuild {
    var versionCode: Int = 0
    var versionName: String = ""
}
