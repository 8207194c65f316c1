/*
 * Declares the full contract of a PDF reader component by merging the preference, visibility,
 * resource, theme and UI-context interfaces, and adds document loading and reloading, page modes,
 * signing, annotation, saving, cache control, outlines and attachments. The viewer activity in
 * this document calls methods of the same names on its reader. It passes in the launch intent
 * through handleIntent and registers itself through setPageViewTypeChangeCallback. It reads
 * getSettings and getPageViewType to lay out its buttons, and calls saveSignature from the
 * hand-signature save action.
 */
package com.evtania.app.pdf.viewer;

import android.content.Intent;
import android.graphics.Bitmap;

import com.evtania.app.base.event.InternalMessagePoster;
import com.evtania.app.base.event.InternalMessageReceiver;
import com.evtania.app.database.helper.PdfViewerPreferenceDbHelper;
import com.evtania.app.database.helper.SQLiteDbHelper;
import com.evtania.app.jni.PdfDocument;
import com.evtania.app.pdf.params.PDFSettings;
import com.evtania.app.pdf.params.UserKeyStore;
import com.evtania.app.pdf.task.RhPdfTaskParameters;
import com.evtania.app.pdf.viewer.page.PDFReader;
import com.evtania.app.pdf.viewer.page.RhPDFPageContext;
import com.evtania.app.pdf.viewer.page.RhPDFPageViewType;
import com.evtania.app.pdf.viewer.page.RhPDFPageViewTypeChanged;
import com.evtania.app.support.Params;
import com.evtania.app.support.appcompat.Attachment;
import com.evtania.app.support.appcompat.PdfViewerPreference;

import java.io.File;
import java.util.List;

public interface RhPDFReaderApi extends RhPreferenceApi,
        RhPDFVisibilityApi, RhPDFResourceApi, RhPDFThemeApi, RhPDFUIContextApi {

    /**
     * Passed to reload and reloadDocument to say what kind of change prompted the reload.
     */
    enum ReloadType {STAMP, SIGN, TEXT_MARKUP, FORCE, CONFIGURATION_CHANGED, VIEW_SETTINGS_CHANGED, ANNOTATION_TYPE_SET, ATTACHMENT }

    SQLiteDbHelper getDbHelper();

    PdfViewerPreferenceDbHelper getPreferenceDb();

    boolean isDocumentLoaded();

    void reload(ReloadType reloadType);

    /**
     * The activity calls this with HAND_SIGNATURE, STAMPING or TEXT_NOTE from its mode buttons,
     * and with VIEW to leave editing from the home button.
     */
    void setPageViewType(RhPDFPageViewType type);

    void sign(String username, boolean multipleSign);

    void handleIntent(Intent intent);

    void applyTextMarkup(RhPdfTaskParameters.TextMarkup textMarkup);

    void addComment(String comment);

    void setCurrentTitle(String title);

    void setModified(String documentId);

    File getWorkingDirectory();

    void redraw();

    void saveChanges();

    boolean isModified();

    void destroy();

    /**
     * The activity's home-button chain checks this last, after popups, sidebar, dialogs, editing
     * and the page list, and then calls closeSubView.
     */
    boolean isSubViewShown();

    String getDocumentPassword();

    void showOutline();

    void setCheckIcon(final Bitmap checkIcon);

    void setUserKeyStore(UserKeyStore userKeyStore);

    InternalMessagePoster getMessagePoster();

    Params getParams();

    InternalMessageReceiver getMessageReceiver();

    /**
     * RhPDFUIContextApi declares the same method, so both parents agree on the PDFReader return
     * type.
     */
    @Override
    PDFReader getReaderView();

    PDFSettings getSettings();

    void reloadDocument(File documentFile, ReloadType type);

    RhPDFPageViewType getPageViewType();

    void refresh();

    void showMessage(String s);

    void clearCache();

    boolean hasAnnotations();

    void setUnsigned(boolean unsigned);

    void cancelEditing();

    PdfViewerPreference getLastPreference();

    String getDocumentId();

    /**
     * The activity registers itself here and reacts in onPageViewTypeChanged by swapping its
     * toolbar buttons.
     */
    void setPageViewTypeChangeCallback(RhPDFPageViewTypeChanged pageViewTypeChanged);

    long getCacheSizeInMb();

    String getDocumentFile();

    String getDocumentSourceFile();
    String getEventPrefix();
    List<PdfDocument.Bookmark> getOutlines();

    String getCurrentTitle();

    void closeSubView();
    List<Attachment> getAttachments();

    void openAttachment(Attachment attachment);

    /**
     * Bound to the single text action that the activity shows while in hand-signature mode.
     */
    void saveSignature();

    RhPDFPageContext getPageContext();
}
