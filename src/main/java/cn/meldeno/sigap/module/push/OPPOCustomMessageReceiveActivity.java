package cn.meldeno.sigap.module.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mixpush.core.MixPushClient;
import com.mixpush.core.MixPushMessage;

/**
 * Receives OPPO notification clicks and rebuilds a push message from the click URI.
 */
class OPPOCustomMessageReceiveActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Uri data = intent.getData();
        //注意销毁activity
        finish();

        // Missing query parameters leave the matching message fields null. A click without a URI
        // takes the else branch instead.
        if (data != null) {
            MixPushMessage message = new MixPushMessage();
            message.h(OPPOCustomPushProvider.PLATFORM_KEY);
            message.i(data.getQueryParameter("title"));
            message.e(data.getQueryParameter("description"));
            message.g(data.getQueryParameter("payload"));

            MixPushClient.d().c().a().b( OPPOCustomPushProvider.PLATFORM_KEY, "url is " + data.toString());

            MixPushClient.d().c().c().b(
                    getApplicationContext(), message);

        } else {
            MixPushClient.d().g(this);
        }

    }
}
