package cn.meldeno.sigap.base

import android.net.Uri

/**
 * The app's own links: sz://page/<route>?... opens a screen, sz://open/<action>?... runs an
 * action.
 */
object IGSProtocol {
    const val SCHEME = "sz"
    private const val ACTION_HOST = "open"

    fun isIgsProtocol(scheme: String?): Boolean = SCHEME.equals(scheme, ignoreCase = true)

    fun isHttpProtocol(scheme: String?): Boolean =
        "http".equals(scheme, ignoreCase = true) || "https".equals(scheme, ignoreCase = true)

    fun isIgsUri(uri: Uri): Boolean = isIgsProtocol(uri.scheme)

    fun isActionUri(uri: Uri): Boolean = ACTION_HOST.equals(uri.host, ignoreCase = true)

    /** The action of an sz://open link, e.g. "/openUniApp". */
    fun getActionPath(uri: Uri): String? = uri.path

    /** The share record path that an sz://share?url=… link carries, "" for any other link. */
    fun parseShareUrl(uri: Uri): String =
        if (isIgsUri(uri) && "share".equals(uri.host, ignoreCase = true)) uri.getQueryParameter("url") ?: "" else ""
}
