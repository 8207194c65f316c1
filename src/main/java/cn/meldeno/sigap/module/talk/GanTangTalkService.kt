package cn.meldeno.sigap.module.talk

import android.content.SharedPreferences
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.service.TalkServiceProvider
import javax.inject.Inject
import javax.inject.Named

/**
 * The talk tab (a web page of the talk entry URL that the menus configure): each start is noted
 * with the URL it opened and when, in the user's preferences.
 */
class GanTangTalkService @Inject constructor(
    @Named("user-preferences") private val userPreferences: SharedPreferences,
    private val configManager: ConfigManager
) : TalkServiceProvider {

    override fun startTalk() {
        val url = configManager.getTalkEntryUrl()
        if (url.isEmpty()) return
        userPreferences.edit()
            .putString(LAST_TALK_URL_KEY, url)
            .putLong(LAST_TALK_TIME_KEY, System.currentTimeMillis())
            .apply()
    }

    companion object {
        const val LAST_TALK_URL_KEY = "talk_last_url"
        const val LAST_TALK_TIME_KEY = "talk_last_time"
    }
}
