/*
 * Extends the reader contract with viewer-level actions: reaching the hosting activity, showing
 * attachments, signatures, settings, thumbnails and navigation, choosing the current item and
 * scroll direction, updating signing status, starting annotation and taking a password.
 */
package com.evtania.app.pdf.viewer;

import com.evtania.app.base.view.UICompatActivity;

public interface RhPDFViewerApi extends RhPDFReaderApi {
    UICompatActivity getViewerActivity();

    void showAttachments();

    void showNavigation(boolean show);

    void closeViewer(boolean close);

    void updateSignStatus(boolean unsigned);

    void startAnnotation(boolean newAnnot, String username);

    void showSignatures();

    void showSettings();

    void setCurrentItem(int currentItem);

    void showThumbnails();

    void setHorizontalScroll(boolean horizontal);

    /**
     * Opens the document again with the password that the user entered.
     */
    void onPasswordEntered(String password);
}
