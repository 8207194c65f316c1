/*
 * Turns an OPPO notification click, which arrives as a data URI, into a MixPushMessage and passes
 * it to MixPush's click handler. With no URI it just opens the app. The activity finishes itself
 * at once, so it shows nothing.
 */
package cn.meldeno.sigap.module.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mixpush.core.MixPushClient;
import com.mixpush.core.MixPushMessage;

public class OPPOCustomMessageReceiveActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Uri data = intent.getData();
        //注意销毁activity
        finish();

        if (data != null) {
            MixPushMessage message = new MixPushMessage();
            message.setPlatform(OPPOCustomPushProvider.PLATFORM_KEY);
            // getQueryParameter returns null for a missing parameter, so any of title, description
            // or payload may be null in the message.
            message.setTitle(data.getQueryParameter("title"));
            message.setDescription(data.getQueryParameter("description"));
            message.setPayload(data.getQueryParameter("payload"));

            MixPushClient.getInstance().getHandler().getLogger().log( OPPOCustomPushProvider.PLATFORM_KEY, "url is " + data.toString());

            MixPushClient.getInstance().getHandler().getPushReceiver().onNotificationMessageClicked(
                    getApplicationContext(), message);

        } else {
            // No URI means there is no message to build, so it falls back to simply opening the
            // app.
            MixPushClient.getInstance().openApp(this);
        }

    }
}
