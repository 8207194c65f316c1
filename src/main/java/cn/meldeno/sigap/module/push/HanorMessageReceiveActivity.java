/*
 * Acts as a short-lived trampoline for Honor push clicks. It reads the intent action, closes
 * itself, and sends the user either to the notification home page or to the app home page. If the
 * home activity is found in the activity tracker, the URI is opened through Router. Otherwise the
 * app's launch intent is started as a VIEW with the same URI. Any other action, or none at all,
 * only closes the activity.
 */
package cn.meldeno.sigap.module.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.meldeno.sigap.base.common.ActivityTracker;
import cn.meldeno.sigap.router.Router;

import com.quick.core.util.common.RuntimeUtil;

import timber.log.Timber;

public class HanorMessageReceiveActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String action = intent.getAction();
        // The activity is finished first so that it never stays on the back stack; the rest of
        // onCreate still runs after this call.
        finish();

        if ("cn.meldeno.sigap.honor.push.action.notication.index".equals(action)) {
            Timber.i("----------荣耀接收推送通知中心的action："+action);
            // A non-null result means the home screen is already alive, so routing inside the
            // running app is enough.
            Activity activity = ActivityTracker.Companion.getInstance().findActivity("module.home.HomeActivity");
            if(activity!=null){
                Router.openUri(this,"sz://page/notification/home");

            }else {
                // Home is not running: launch the app and let it route to the page
                Intent home = RuntimeUtil.getLaunchIntent(this);
                home.setAction(Intent.ACTION_VIEW);
                home.setData(Uri.parse("sz://page/notification/home"));
                startActivity(home);
            }

        } else if ("cn.meldeno.sigap.honor.push.action.im.index".equals(action)) {

            Timber.i("----------荣耀接收推送IM的action："+action);
            // This uses the same home check as the notification branch, but it routes to the app
            // home URI instead.
            Activity activity = ActivityTracker.Companion.getInstance().findActivity("module.home.HomeActivity");
            if(activity!=null){
                Router.openUri(this,"sz://page/app/home");
            }else {
                Intent home = RuntimeUtil.getLaunchIntent(this);
                home.setAction(Intent.ACTION_VIEW);
                home.setData(Uri.parse("sz://page/app/home"));
                startActivity(home);
            }

        }
    }
}
