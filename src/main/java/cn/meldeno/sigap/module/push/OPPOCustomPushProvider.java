/*
 * Plugs OPPO/HeyTap push into MixPush. isSupport decides from the device brand or manufacturer
 * whether the platform applies. register initialises HeyTap, registers with a callback service,
 * and reports success to MixPush when a registration ID can already be read.
 */
package cn.meldeno.sigap.module.push;

import android.content.Context;
import android.os.Build;

import com.heytap.msp.push.HeytapPushManager;
import com.mixpush.core.BaseMixPushProvider;
import com.mixpush.core.MixPushClient;
import com.mixpush.core.MixPushPlatform;
import com.mixpush.core.RegisterType;

public class OPPOCustomPushProvider extends BaseMixPushProvider {

    public static final String PLATFORM_NAME = "oppo";
    /**
     * getPlatformName returns this key, while register builds its MixPushPlatform with
     * PLATFORM_NAME; both are currently "oppo".
     */
    public static final String PLATFORM_KEY="oppo";

    @Override
    public String getRegisterId(Context context) {
        return HeytapPushManager.getRegisterID();
    }

    @Override
    public boolean isSupport(Context context) {
        String brand = android.os.Build.BRAND.toLowerCase();
        String manufacturer = android.os.Build.MANUFACTURER.toLowerCase();
        // Only OnePlus or OPPO manufacturers, or OPPO or Realme brands, are checked further. init
        // must run before isSupportPush, which gives the final answer.
        if (manufacturer.equals("oneplus") || manufacturer.equals("oppo") || brand.equals("oppo") || brand.equals("realme")) {
            HeytapPushManager.init(context, true);
            return HeytapPushManager.isSupportPush(context);
        }
        return false;
    }

    @Override
    public void register(Context context, RegisterType registerType) {
        HeytapPushManager.init(context, true);
        HeytapPushManager.register(context, "YOUR_OPPO_APP_KEY",
                "YOUR_OPPO_APP_SECRET", new OPPOCallBackResultService(context.getApplicationContext()));

        // The ID is read right after register returns. A null value means no ID is available yet,
        // and nothing is reported from here in that case.
        String registrationID = HeytapPushManager.getRegisterID();
        if (registrationID != null) {
            MixPushPlatform platform = new MixPushPlatform(PLATFORM_NAME, registrationID);
            MixPushClient.getInstance().getHandler().getPushReceiver().onRegisterSucceed(context, platform);
        }
    }

    @Override
    public String getPlatformName() {
        return PLATFORM_KEY;
    }

    @Override
    public void unRegister(Context context) {
        //do nothing
    }
}
