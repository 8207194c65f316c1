package com.evtania.app.pdf.viewer.component.sign;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.evtania.app.pdf.viewer.RhPDFReaderApi;
import com.evtania.app.pdf.viewer.api.SubView;
import com.evtania.app.signserver.NtkoSignServerAddStampTask;
import com.evtania.app.support.SignServer;
import com.evtania.app.support.appcompat.Credentials;
import com.evtania.app.support.appcompat.SignServerRegisteredStamp;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A signing panel that works with the sign server of the settings: showing it logs in with the
 * user's login (intent extra "SignServerLogin") and loads the user's stamps; without a login the
 * login counts as cancelled.
 */
public abstract class BaseDigitalSignView extends SubView {

    protected Credentials mSignServerCredentials;
    protected List<SignServerRegisteredStamp> mSignServerStamps;

    protected BaseDigitalSignView(RhPDFReaderApi reader) {
        super(reader);
    }

    public abstract void doLoginSignServer(Activity context, Credentials credentials);

    public abstract void onLoginSignServerCanceled();

    @Override
    public void show() {
        final SignServer signServer = getSettings() == null ? null : getSettings().getSignServer();
        final String login = reader.getExtraString("SignServerLogin", null);
        if (signServer == null || login == null) {
            // after the subclass's show has gone on, so that the cancel closes what it opened
            new Handler(Looper.getMainLooper()).post(this::onLoginSignServerCanceled);
            return;
        }
        mSignServerCredentials = new Credentials(login);
        doLoginSignServer(reader.getActivity(), mSignServerCredentials);
        new Thread(() -> onLoadStamps(NtkoSignServerAddStampTask.loadStamps(signServer.getServerAddress(), login),
                Collections.emptyMap()), "sign-server-login").start();
    }

    @Override
    public void hide() {
    }

    public void onLoadStamps(List<SignServerRegisteredStamp> signServerStamps, Map<String, List<String>> requestHeaders) {
        mSignServerStamps = signServerStamps;
    }
}
