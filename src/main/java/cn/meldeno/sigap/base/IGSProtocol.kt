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

    /** An id that is one of the app's links (sz://… or http…) rather than a user's id. */
    fun isSpecialId(id: String): Boolean = Uri.parse(id).scheme.let { isIgsProtocol(it) || isHttpProtocol(it) }

    /** An id that names no user: empty, or the placeholders "0" and "-1" the app gives for none. */
    fun isReservedId(id: String): Boolean = id.isBlank() || id == "0" || id == "-1"

    /** The share record path that an sz://share?url=… link carries, "" for any other link. */
    fun parseShareUrl(uri: Uri): String =
        if (isIgsUri(uri) && "share".equals(uri.host, ignoreCase = true)) uri.getQueryParameter("url") ?: "" else ""
}
