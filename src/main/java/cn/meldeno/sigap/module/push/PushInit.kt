/*
 * Sets up Android notification channels for push messages and is found through ARouter at
 * "/pushInit/init". initPush creates one channel group and one high-importance channel with lights
 * and vibration enabled. It does this only on Android O and later, where channels exist, and on
 * older versions it does nothing. init only stores the given context.
 */
package cn.meldeno.sigap.module.push

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import cn.meldeno.sigap.service.IgsSdkInitPushProvider
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * PushInit的实现
 */
@Route(path = "/pushInit/init")
class PushInit : IgsSdkInitPushProvider {

    private var appContext : android.content.Context? = null

    private fun createNotificationChannels(application: Application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The as? cast gives null instead of throwing, and in that case no channel is created.
            val mNotificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

            if (null != mNotificationManager) {
                val group = NotificationChannelGroup("NotificationGroup", "工作通知")
                mNotificationManager.createNotificationChannelGroup(group)
                // Notifications must be posted with this channel id to use these settings.
                // Creating a channel again with the same id updates it instead of making a
                // duplicate.
                val channel = NotificationChannel("igs_notification_channel", "新消息通知", NotificationManager.IMPORTANCE_HIGH)
                channel.description = "示例应用收到新消息时使用的通知类别"
                // Assigning the group's id places the channel under the "工作通知" group created
                // above.
                channel.group = group.id
                channel.enableLights(true)
                channel.enableVibration(true)
                mNotificationManager.createNotificationChannel(channel)
            }
        }
    }

    /**
     * 初始化推送
     */
    override fun initPush(application: Application) {
        createNotificationChannels(application)
    }

    override fun init(context: android.content.Context) {
        appContext = context
    }
}
