package cn.meldeno.sigap.module.push

import android.content.Context
import android.os.Build
import com.mixpush.core.BaseMixPushProvider
import com.mixpush.core.RegisterType
import com.xiaomi.mipush.sdk.MiPushClient

/**
 * Push provider for Xiaomi devices, backed by MiPushClient.
 */
class MiCustomPushProvider : BaseMixPushProvider() {

    override fun register(context: Context, type: RegisterType) {
        MiPushClient.enablePush(context)
    }

    override fun unRegister(context: Context) {
    }

    /** Xiaomi push issues no id here; MixPush then reports no platform. */
    override fun getRegisterId(context: Context): String? = null

    override fun isSupport(context: Context): Boolean =
        Build.MANUFACTURER.equals("xiaomi", ignoreCase = true) || Build.BRAND.equals("xiaomi", ignoreCase = true)

    override fun getPlatformName(): String = PLATFORM_NAME

    companion object {
        const val PLATFORM_NAME = "mi"
    }
}
