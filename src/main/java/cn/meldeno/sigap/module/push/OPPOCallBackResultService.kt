/*
 * Bridges OPPO's registration callback into MixPush and tags the id with OPPOCustomPushProvider's
 * platform name.
 */
package cn.meldeno.sigap.module.push

import android.content.Context
import com.heytap.msp.push.callback.ICallBackResultService
import com.mixpush.core.MixPushClient
import com.mixpush.core.MixPushPlatform

/**
 * OPPO push's registration result: a successful one is handed to MixPush's receiver.
 */
class OPPOCallBackResultService(private val context: Context) : ICallBackResultService {

    override fun onRegister(responseCode: Int, registerID: String?) {
        // Only code 0 with a non-empty id counts. Any other result is dropped without a report.
        if (responseCode == 0 && !registerID.isNullOrEmpty()) {
            MixPushClient.getInstance().getHandler().getPushReceiver()
                .onRegisterSucceed(context, MixPushPlatform(OPPOCustomPushProvider.PLATFORM_NAME, registerID))
        }
    }
}
