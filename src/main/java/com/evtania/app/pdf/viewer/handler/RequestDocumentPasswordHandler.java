/*
 * Turns messages from a password prompt into actions on a PDF viewer. Message 0 passes the entered
 * password to the viewer, and message 1 closes the viewer's activity. The viewer is held only
 * weakly, so messages that arrive after it is gone are dropped.
 */
package com.evtania.app.pdf.viewer.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evtania.app.pdf.viewer.RhPDFViewerApi;

import java.lang.ref.WeakReference;

public class RequestDocumentPasswordHandler extends Handler {

    private WeakReference<RhPDFViewerApi> viewerRef;
    public RequestDocumentPasswordHandler(RhPDFViewerApi viewer) {
        viewerRef = new WeakReference<>(viewer);
    }

    @Override
    public void handleMessage(Message msg) {
        if(viewerRef != null) {
            RhPDFViewerApi immediatelyViewer = viewerRef.get();

            if(immediatelyViewer != null) {
                switch (msg.what) {
                    // 已输入密码
                    case 0:
                        Bundle bundle = msg.getData();
                        // A missing Bundle or a missing Password key both give an empty string, so
                        // onPasswordEntered never gets null from here.
                        String password = bundle != null ?
                                bundle.getString("Password", "") : "";
                        immediatelyViewer.onPasswordEntered(password);
                        break;

                    // 取消输入密码
                    case 1:
                        // Cancelling ends the whole activity, not just the prompt.
                        immediatelyViewer.getActivity().finish();
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
