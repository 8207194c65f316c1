/*
 * Shows one opened document inside the viewer activity. handleIntent reads the file, password,
 * title, event prefix and settings from the intent, registers a receiver on the internal message
 * channel of that prefix and posts openDocument to the main looper. openDocument opens the file
 * through PdfDocument, builds a new RhPDFPageContext from the stored preference, hands it to the
 * page view, creates the tools once and replays events that came before them. Modes change through
 * setPageViewType, which hides the editing tools, shows the one the mode needs and posts the mode
 * on the channel. saveChanges writes pending ink, text and markups into a copy in the working
 * folder and reopens that copy, so documentFile moves to the copy while sourceFile keeps the
 * intent's file.
 */
package com.evtania.app.pdf.viewer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtania.app.R;
import com.evtania.app.base.event.InternalMessageListener;
import com.evtania.app.base.event.InternalMessagePoster;
import com.evtania.app.base.event.InternalMessageReceiver;
import com.evtania.app.base.view.UICompatActivity;
import com.evtania.app.base.view.compat.AppCompatAlertDialog;
import com.evtania.app.database.helper.PdfViewerPreferenceDbHelper;
import com.evtania.app.database.helper.SQLiteDbHelper;
import com.evtania.app.jni.PdfDocument;
import com.evtania.app.pdf.params.PDFPageFit;
import com.evtania.app.pdf.params.PDFPageLayout;
import com.evtania.app.pdf.params.PDFPageOrientation;
import com.evtania.app.pdf.params.PDFSettings;
import com.evtania.app.pdf.params.UserKeyStore;
import com.evtania.app.pdf.params.navigation.CustomNavigationTabCreator;
import com.evtania.app.pdf.task.RhPdfTaskParameters;
import com.evtania.app.pdf.viewer.api.SubView;
import com.evtania.app.pdf.viewer.component.AssistiveTouchButton;
import com.evtania.app.pdf.viewer.component.CustomTabNavigation;
import com.evtania.app.pdf.viewer.component.PenConfigurationView;
import com.evtania.app.pdf.viewer.component.PreferencesView;
import com.evtania.app.pdf.viewer.component.SearchView;
import com.evtania.app.pdf.viewer.component.TextAnnotationToolsView;
import com.evtania.app.pdf.viewer.component.search.OnSearchQueryUpdateListener;
import com.evtania.app.pdf.viewer.component.search.SearchHighlight;
import com.evtania.app.pdf.viewer.component.search.SearchQuery;
import com.evtania.app.pdf.viewer.component.sign.SignServerStampView;
import com.evtania.app.pdf.viewer.handler.RequestDocumentPasswordHandler;
import com.evtania.app.pdf.viewer.listener.OnDocumentClosedListener;
import com.evtania.app.pdf.viewer.listener.OnDocumentReadyListener;
import com.evtania.app.pdf.viewer.listener.OnDocumentSavedListener;
import com.evtania.app.pdf.viewer.listener.OnDocumentTitleSetListener;
import com.evtania.app.pdf.viewer.listener.RhPDFToolbarApi;
import com.evtania.app.pdf.viewer.options.BuildInOptionsMenuAdapter;
import com.evtania.app.pdf.viewer.page.PDFReader;
import com.evtania.app.pdf.viewer.page.RhPDFPageContext;
import com.evtania.app.pdf.viewer.page.RhPDFPageViewType;
import com.evtania.app.pdf.viewer.page.RhPDFPageViewTypeChanged;
import com.evtania.app.pdf.viewer.page.util.FontProvider;
import com.evtania.app.pdf.viewer.page.widget.entity.TextEntity;
import com.evtania.app.support.Params;
import com.evtania.app.support.RhLogger;
import com.evtania.app.support.appcompat.Attachment;
import com.evtania.app.support.appcompat.PdfViewerPreference;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The reader view of the viewer screen. handleIntent takes the document from the intent
 * ("DocumentFile", or the intent's file URI; "DocumentPassword", "DocumentTitle", "events.prefix",
 * "settings") and opens it on the next turn of the main loop, asking for a password when the file
 * needs one. It holds the page view and the tools, switches them with the page view type, and
 * passes the internal events of its channel to the tools.
 */
public class RhPDFReader extends FrameLayout implements RhPDFViewerApi, OnSearchQueryUpdateListener {

    /**
     * The constructor casts the given Activity to UICompatActivity, so a host activity of any
     * other type fails with ClassCastException at construction; the cast gives access to the
     * action bar, the visibility helpers and both fragment managers used below.
     */
    private final UICompatActivity activity;
    /**
     * Bound to the main looper: handleIntent uses it to defer opening until the current turn ends,
     * and getOutlines uses it to show its error on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Tools keyed by the type each one reports; EnumMap iterates in enum order, and a second tool
     * reporting the same type would replace the first. The map stays empty until the first
     * successful open, and that emptiness is what marks an incoming event as early.
     */
    private final Map<SubView.SubViewType, SubView> subViews = new EnumMap<>(SubView.SubViewType.class);
    /**
     * Events received before the tools exist, in arrival order; openDocument replays them and then
     * clears the list.
     */
    private final List<Pair<String, Bundle>> earlyEvents = new ArrayList<>();
    /**
     * Backing store for putParcelable and getParcelable; it lives only as long as this view and
     * nothing here writes it to disk.
     */
    private final Bundle state = new Bundle();
    private final PDFReader pageView;
    private final View readerContent;
    private final SQLiteDbHelper dbHelper;
    private final PdfViewerPreferenceDbHelper preferenceDb;
    private final FontProvider fontProvider = new FontProvider();

    private Params params;
    private PDFSettings settings;
    /**
     * Empty until handleIntent runs; messagePoster and messageReceiver are null until then as
     * well, so openDocument and setPageViewType, which post through messagePoster, need
     * handleIntent to have run first.
     */
    private String eventPrefix = "";
    private InternalMessagePoster messagePoster;
    private InternalMessageReceiver messageReceiver;
    /**
     * The open engine document; openDocument closes it before opening the next one.
     */
    private PdfDocument document;
    /**
     * Non-null only after a successful open; isDocumentLoaded and the guards in search, paging and
     * thumbnails test it.
     */
    private RhPDFPageContext pageContext;
    /**
     * The file currently open. After a save it points at the working copy, while sourceFile keeps
     * the intent's file, and getDocumentId and the copy's name are taken from sourceFile.
     */
    private String documentFile;
    private String sourceFile;
    private String password;
    private String currentTitle;
    /**
     * Set by setModified after a save; nothing in this class clears it.
     */
    private boolean modified;
    private boolean unsigned;
    private Bitmap checkIcon;
    private UserKeyStore userKeyStore;
    private RhPDFPageViewType pageViewType = RhPDFPageViewType.VIEW;
    private CustomNavigationTabCreator customTabCreator;
    /**
     * Loaded from the database on first use and cached, so later changes in the database are not
     * seen through getLastPreference.
     */
    private PdfViewerPreference lastPreference;
    private PopupWindow popup;
    private Dialog dialog;
    private Dialog pageListDialog;
    private Dialog sidebarDialog;
    private RhPDFPageViewTypeChanged pageViewTypeChanged;
    private OnDocumentReadyListener readyListener;
    private OnDocumentSavedListener savedListener;
    private OnDocumentClosedListener closedListener;
    private OnDocumentTitleSetListener titleListener;

    /**
     * Inflates the content layout into this frame and adds the page view to the page container,
     * where it fills the container; the page view gets this reader as its API. The database
     * helpers are made here, before any intent arrives, so getLastPreference works as soon as
     * openDocument runs.
     */
    public RhPDFReader(Activity activity) {
        super(activity);
        this.activity = (UICompatActivity) activity;
        LayoutInflater.from(activity).inflate(R.layout.mosdk_pdf_reader_content, this, true);
        readerContent = findViewById(R.id.viewer_activity_content);
        pageView = new PDFReader(activity, this);
        ((FrameLayout) findViewById(R.id.mosdk_pdf_page_container)).addView(pageView,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dbHelper = new SQLiteDbHelper(activity);
        preferenceDb = new PdfViewerPreferenceDbHelper(dbHelper);
    }

    // ---- the document ----

    @Override
    public void handleIntent(Intent intent) {
        // Missing extras become an empty bundle, so the lookups below return null or their
        // defaults instead of failing.
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String file = extras.getString("DocumentFile");
        // The DocumentFile extra wins; the intent's data URI is the fallback, e.g. a file URI
        // whose path is /sdcard/a.pdf gives file /sdcard/a.pdf when there is no extra.
        if (file == null && intent.getData() != null) {
            file = intent.getData().getPath();
        }
        params = new Params(extras, file, extras.getString("DocumentTitle"));
        PDFSettings given = extras.getParcelable("settings");
        // Without a settings extra the defaults of PDFSettings apply.
        settings = given != null ? given : new PDFSettings();
        eventPrefix = extras.getString("events.prefix", "");
        password = extras.getString("DocumentPassword");
        sourceFile = file;
        documentFile = file;
        // The title falls back to the file's name, e.g. /data/x/report.pdf gives report.pdf, and
        // to an empty string when there is no file at all.
        currentTitle = params.getTitle() != null ? params.getTitle() : (file == null ? "" : new File(file).getName());

        // Poster and receiver share the prefix, so this reader also receives the events it posts
        // itself, PageViewTypeSet among them.
        messagePoster = new InternalMessagePoster(eventPrefix);
        messageReceiver = new InternalMessageReceiver(eventPrefix);
        messageReceiver.register(activity, new InternalMessageListener() {
            @Override
            public boolean accept(String action, String eventName) {
                // Every event on the channel is taken; any filtering is up to each tool's
                // handleInternalEvent.
                return true;
            }

            @Override
            public void onReceiveInternalMessage(String action, String contextName, String eventName, Bundle eventData) {
                // Before the first open the event is stored for replay, and the loop below then
                // runs over an empty map and does nothing.
                if (subViews.isEmpty()) {
                    // the tools take it once the document is open
                    earlyEvents.add(Pair.create(eventName, eventData));
                }
                // Iterates over a copy, so a change to the tool map while a tool handles the event
                // does not disturb this loop.
                for (SubView subView : new ArrayList<>(subViews.values())) {
                    subView.handleInternalEvent(eventName, eventData);
                }
            }
        });
        // Opening is posted rather than run here, so handleIntent returns first and listeners set
        // right after it are in place before onDocumentReady fires.
        mainHandler.post(this::openDocument);
    }

    private void openDocument() {
        if (documentFile == null) {
            // With neither an extra nor a URI there is no file: an error is shown and the reader
            // stays unloaded.
            showError("没有文档");
            return;
        }
        try {
            // The page shown before a reopen is kept; on the first open it is 0.
            int page = pageContext != null ? pageContext.getCurrentPage() : 0;
            if (document != null) {
                // Closing first means a reopen for reload, save or password never holds two engine
                // documents.
                document.close();
            }
            // A PasswordException from here leads to the password dialog below, whose handler
            // comes back through onPasswordEntered.
            document = PdfDocument.open(new File(documentFile), password);
            PdfViewerPreference preference = getLastPreference();
            // Page fit comes from the stored preference, not from settings.pageFit; a null or
            // unknown name gives AUTO.
            pageContext = new RhPDFPageContext(document, PDFPageFit.fromName(preference.getPageFitType()));
            // Clamps the kept page to the new page count, e.g. page 9 of a document reopened with
            // 5 pages becomes 4.
            pageContext.setCurrentPage(Math.min(page, document.getPageCount() - 1));
            pageContext.setHighlightSignatures(preference.isHighlightSignature());
            pageContext.setVerifyDigitalSignatures(preference.isVerifyDigitalSignatureCert());
            pageContext.setGrayscaleInvalidSignatures(preference.isGrayscaleSignatureWhenValidationFailed());
            // Each open builds a new context; of the earlier one only the current page is carried
            // over, taken above.
            pageView.setPageContext(pageContext);
            // Tools are made only on the first successful open; later opens reuse them.
            createSubViews();
            // Events queued before the tools existed are delivered now, in arrival order, each to
            // every tool.
            for (Pair<String, Bundle> event : earlyEvents) {
                for (SubView subView : subViews.values()) {
                    subView.handleInternalEvent(event.first, event.second);
                }
            }
            earlyEvents.clear();
            // Announces the current mode so tools created just now start in step with it.
            postPageViewType();
            setToolbarTitle(currentTitle, false);
            if (readyListener != null) {
                readyListener.onDocumentReady();
            }
        } catch (PdfDocument.PasswordException e) {
            // Entering a password in this dialog calls onPasswordEntered on this reader, which
            // tries openDocument again.
            AppCompatAlertDialog.showPasswordDialog(activity, "请输入文档密码", currentTitle,
                    new RequestDocumentPasswordHandler(this));
        } catch (IOException e) {
            RhLogger.e("打开文档失败", e);
            showError("打开文档失败: " + e.getMessage());
        }
    }

    /**
     * The guard makes this run once per reader. Each tool is put under the type it reports before
     * its create runs, so during create a tool can already be found through getSubView. Search
     * results come back to this reader through the listener set on SearchView.
     */
    private void createSubViews() {
        if (!subViews.isEmpty()) {
            return;
        }
        SearchView searchView = new SearchView(this);
        searchView.setSearchUpdateListener(this);
        // This array fixes the order of create calls; the map itself orders by enum, not by this
        // array.
        SubView[] tools = {searchView, new PreferencesView(this), new PenConfigurationView(this),
                new TextAnnotationToolsView(this), new SignServerStampView(this), new CustomTabNavigation(this),
                new AssistiveTouchButton(this)};
        for (SubView tool : tools) {
            subViews.put(tool.getViewType(), tool);
            tool.create();
        }
    }

    /** The tool of a type, once the document is open. */
    public SubView getSubView(SubView.SubViewType type) {
        // Null before the first open or for a type with no tool.
        return subViews.get(type);
    }

    @Override
    public void onPasswordEntered(String password) {
        // Keeps the password so later reopens, such as reload or the reopen after a save, use it
        // too.
        this.password = password;
        openDocument();
    }

    @Override
    public boolean isDocumentLoaded() {
        return pageContext != null;
    }

    @Override
    public void reload(ReloadType reloadType) {
        // Reopens the current documentFile at the kept page and redraws, whatever the reload type.
        openDocument();
        redraw();
    }

    @Override
    public void reloadDocument(File documentFile, ReloadType type) {
        // Switches the open file; later reloads open this path, while sourceFile stays unchanged.
        this.documentFile = documentFile.getAbsolutePath();
        reload(type);
    }

    @Override
    public void refresh() {
        redraw();
    }

    @Override
    public void redraw() {
        pageView.invalidate();
    }

    @Override
    public PdfViewerPreference getLastPreference() {
        if (lastPreference == null) {
            lastPreference = preferenceDb.loadPreference();
        }
        return lastPreference;
    }

    // ---- page view types and tools ----

    @Override
    public void setPageViewType(RhPDFPageViewType type) {
        // The three editing tools (pen, text annotation, stamp) are hidden first, so afterwards at
        // most the one the new mode needs is visible; search, preferences and the other tools keep
        // their state.
        pageViewType = type;
        for (SubView subView : subViews.values()) {
            SubView.SubViewType t = subView.getViewType();
            if (t == SubView.SubViewType.DRAW_CONTROLLER || t == SubView.SubViewType.TEXT_ANNOTATION_TOOLS
                    || t == SubView.SubViewType.STAMP_CONTROLLER) {
                if (subView.isVisible()) {
                    subView.hide();
                }
            }
        }
        // Ink input is on only in HAND_SIGNATURE; every other mode, TEXT_NOTE and STAMPING
        // included, turns it off.
        pageView.setInkEnabled(type == RhPDFPageViewType.HAND_SIGNATURE);
        if (type == RhPDFPageViewType.HAND_SIGNATURE) {
            showTool(SubView.SubViewType.DRAW_CONTROLLER);
        } else if (type == RhPDFPageViewType.TEXT_NOTE) {
            showTool(SubView.SubViewType.TEXT_ANNOTATION_TOOLS);
        } else if (type == RhPDFPageViewType.STAMPING) {
            showTool(SubView.SubViewType.STAMP_CONTROLLER);
        }
        // Tools learn the mode through the channel, the host through pageViewTypeChanged.
        postPageViewType();
        if (pageViewTypeChanged != null) {
            pageViewTypeChanged.onPageViewTypeChanged(type);
        }
        redraw();
    }

    /** Tells the tools (the navigation tabs among them) the page view type. */
    private void postPageViewType() {
        // The event carries the enum name, e.g. HAND_SIGNATURE, under PageViewTypeName; the
        // receiver registered in handleIntent gets it back and passes it to every tool.
        Bundle data = new Bundle();
        data.putString("PageViewTypeName", pageViewType.name());
        messagePoster.post(activity, "InternalEvent.PageViewTypeSet", data);
    }

    /**
     * Does nothing before the tools exist or for a type with no tool.
     */
    private void showTool(SubView.SubViewType type) {
        SubView subView = subViews.get(type);
        if (subView != null) {
            subView.show();
        }
    }

    @Override
    public RhPDFPageViewType getPageViewType() {
        return pageViewType;
    }

    public boolean isEditing() {
        // Every mode except VIEW and READ_ONLY counts as editing; handleBackPressed uses this to
        // decide what back does.
        return pageViewType != RhPDFPageViewType.VIEW && pageViewType != RhPDFPageViewType.READ_ONLY;
    }

    @Override
    public void cancelEditing() {
        // Unsaved ink and text widgets are dropped before returning to VIEW; nothing is written to
        // the document.
        pageView.clearPageWidgets();
        setPageViewType(RhPDFPageViewType.VIEW);
    }

    @Override
    public void sign(String username, boolean multipleSign) {
        // Only switches to hand signature mode; the user name and the multiple-sign flag do not
        // change what happens.
        setPageViewType(RhPDFPageViewType.HAND_SIGNATURE);
    }

    @Override
    public void startAnnotation(boolean newAnnot, String username) {
        // Only switches to text note mode, whatever the arguments.
        setPageViewType(RhPDFPageViewType.TEXT_NOTE);
    }

    /**
     * Writes the ink strokes, text notes and text markups into a copy of the document in the
     * working folder, opens that copy and goes back to reading.
     */
    @Override
    public void saveSignature() {
        // saveChanges reopens but does not change the mode, so VIEW is set afterwards; that also
        // ends editing when there was nothing to save.
        saveChanges();
        setPageViewType(RhPDFPageViewType.VIEW);
    }

    @Override
    public void saveChanges() {
        // Returns with no document or when hasAnnotations is false, so no copy is written for an
        // empty edit.
        if (document == null || !hasAnnotations()) {
            return;
        }
        try {
            float scale = 1f;
            // Each stroke becomes one ink annotation on its page; the stroke's point list is
            // copied element by element, in order, into the float array the engine takes.
            for (PDFReader.InkStroke stroke : pageView.getStrokes()) {
                float[] points = new float[stroke.getPoints().size()];
                for (int i = 0; i < points.length; i++) {
                    points[i] = stroke.getPoints().get(i);
                }
                document.addInk(stroke.getPage(), Collections.singletonList(points), stroke.getColor(), stroke.getWidth() * scale);
            }
            for (TextEntity entity : pageView.getEntities()) {
                // Each text entity is written at its page position with its text, paint size and
                // font colour.
                document.addText(entity.getPageIndex(), entity.getX(), entity.getY(), entity.getLayer().getText(),
                        entity.getPaint().getTextSize(), entity.getLayer().getFont().getColor());
            }
            for (RhPdfTaskParameters.TextMarkup markup : pageContext.getMarkups()) {
                // Each rectangle fills four slots as left, top, right, bottom, so two rectangles
                // give an 8-element array with the second starting at index 4.
                float[] boxes = new float[markup.getRects().size() * 4];
                for (int i = 0; i < markup.getRects().size(); i++) {
                    RectF rect = markup.getRects().get(i);
                    System.arraycopy(new float[]{rect.left, rect.top, rect.right, rect.bottom}, 0, boxes, i * 4, 4);
                }
                // The markup type is passed by enum name; every markup gets the same fixed colour
                // value.
                document.addMarkup(markup.getPageIndex(), markup.getType().name(), boxes, 0xFFEB3B);
            }
            // The copy is named after the original, e.g. sourceFile /x/a.pdf gives signed_a.pdf in
            // the working folder. When that copy is the file open now (a second save), one more
            // prefix gives signed_signed_a.pdf, so the open file is not overwritten; a third save
            // goes back to signed_a.pdf and the two names alternate.
            File saved = new File(getWorkingDirectory(), "signed_" + new File(sourceFile).getName());
            if (saved.getAbsolutePath().equals(documentFile)) {
                saved = new File(getWorkingDirectory(), "signed_" + saved.getName());
            }
            // Saving comes before clearing the widgets, so when the save throws, the user's
            // strokes and text stay on screen.
            document.save(saved);
            pageView.clearPageWidgets();
            // Marks the reader modified, then opens the copy, which reloadDocument makes the
            // documentFile.
            setModified(saved.getAbsolutePath());
            reloadDocument(saved, ReloadType.SIGN);
            if (savedListener != null) {
                savedListener.onDocumentSaved(saved.getAbsolutePath());
            }
        } catch (IOException | IllegalArgumentException e) {
            RhLogger.e("保存失败", e);
            showError("保存失败: " + e.getMessage());
        }
    }

    @Override
    public void applyTextMarkup(RhPdfTaskParameters.TextMarkup textMarkup) {
        // Needs an open document, since pageContext is used directly. The markup joins the
        // context's list, and saveChanges writes it at once together with any pending ink and
        // text.
        pageContext.getMarkups().add(textMarkup);
        // written into the working copy, which is then opened again
        saveChanges();
    }

    @Override
    public void addComment(String comment) {
        // Same as startAnnotation: switches to text note mode.
        startAnnotation(true, null);
    }

    @Override
    public boolean hasAnnotations() {
        // Markups count only when a context exists, so before the first open only page widgets
        // decide.
        return pageView.hasPageWidgets() || (pageContext != null && !pageContext.getMarkups().isEmpty());
    }

    public void showSearch() {
        showTool(SubView.SubViewType.SEARCH);
    }

    @Override
    public void showSettings() {
        showTool(SubView.SubViewType.PREFERENCES);
    }

    @Override
    public boolean isSubViewShown() {
        SubView search = subViews.get(SubView.SubViewType.SEARCH);
        SubView preferences = subViews.get(SubView.SubViewType.PREFERENCES);
        // Only search and preferences count as shown sub views; editing tools are left out, so
        // back ends editing through isEditing instead.
        return (search != null && search.isVisible()) || (preferences != null && preferences.isVisible());
    }

    @Override
    public void closeSubView() {
        // Closes only the two sub views that isSubViewShown checks.
        for (SubView.SubViewType type : new SubView.SubViewType[]{SubView.SubViewType.SEARCH, SubView.SubViewType.PREFERENCES}) {
            SubView subView = subViews.get(type);
            if (subView != null && subView.isVisible()) {
                subView.hide();
            }
        }
    }

    // ---- search results ----

    @Override
    public void onSearchResults(@NonNull Map<Integer, SearchQuery> queries) {
        // Needs an open document, since pageContext is used directly. Results are keyed by page
        // index and copied into a HashMap, any earlier highlight is cleared, and the reader jumps
        // to the lowest page with a match, e.g. keys 7, 2 and 12 go to page 2.
        pageContext.setSearchResults(new java.util.HashMap<>(queries));
        pageContext.setSearchHighlight(null);
        if (!queries.isEmpty()) {
            setCurrentItem(Collections.min(queries.keySet()));
        }
        redraw();
    }

    @Override
    public void onHighlightMatch(SearchHighlight highlight) {
        // A highlight moves to its query's page; null only clears the highlight.
        pageContext.setSearchHighlight(highlight);
        if (highlight != null) {
            setCurrentItem(highlight.getQuery().getPage());
        }
        redraw();
    }

    @Override
    public void onSearchClosed() {
        // Guarded because search can close before any document is open.
        if (pageContext != null) {
            pageContext.setSearchResults(Collections.emptyMap());
            pageContext.setSearchHighlight(null);
        }
        redraw();
    }

    // ---- pages, outline, menus ----

    @Override
    public void setCurrentItem(int currentItem) {
        // Calls before an open and out-of-range pages are ignored, e.g. 5 on a 5-page document
        // does nothing, since pages run 0 to 4.
        if (pageContext != null && currentItem >= 0 && currentItem < pageContext.getPageCount()) {
            pageContext.setCurrentPage(currentItem);
            redraw();
        }
    }

    @Override
    public List<PdfDocument.Bookmark> getOutlines() {
        try {
            // A read failure gives an empty list; the error is posted to the main handler because
            // the toast needs the UI thread.
            return document == null ? Collections.emptyList() : document.getTableOfContents();
        } catch (IOException e) {
            RhLogger.e("读取目录失败", e);
            mainHandler.post(() -> showError("读取目录失败: " + e.getMessage()));
            return Collections.emptyList();
        }
    }

    @Override
    public void showOutline() {
        // The outline tree is flattened depth first into two parallel lists, so the index the
        // dialog reports picks the bookmark at the same index.
        final List<PdfDocument.Bookmark> flat = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        addBookmarks(getOutlines(), "", flat, titles);
        if (flat.isEmpty()) {
            toast("没有目录");
            return;
        }
        // Kept in dialog so isDialogShown and dismissDialog can reach it.
        dialog = new AlertDialog.Builder(activity).setTitle(R.string.mosdk_file_outline_desc)
                .setItems(titles.toArray(new String[0]), (d, which) -> setCurrentItem(flat.get(which).getPageIdx()))
                .show();
    }

    /**
     * Each level adds two spaces of indent, e.g. a grandchild shows four spaces before its title;
     * recursion depth follows the outline's nesting.
     */
    private void addBookmarks(List<PdfDocument.Bookmark> bookmarks, String indent, List<PdfDocument.Bookmark> flat, List<String> titles) {
        for (PdfDocument.Bookmark bookmark : bookmarks) {
            flat.add(bookmark);
            titles.add(indent + bookmark.getTitle());
            addBookmarks(bookmark.getChildren(), indent + "  ", flat, titles);
        }
    }

    public void showBookmarks() {
        showOutline();
    }

    @Override
    public void showThumbnails() {
        if (pageContext == null) {
            return;
        }
        // One entry per page, numbered from 1 for the user, while the click index passed on is the
        // 0-based page.
        String[] pages = new String[pageContext.getPageCount()];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = "第 " + (i + 1) + " 页";
        }
        pageListDialog = new AlertDialog.Builder(activity).setTitle(R.string.mosdk_thumbnails_desc)
                .setItems(pages, (d, which) -> setCurrentItem(which)).show();
    }

    @Override
    public void showAttachments() {
        // With no attachments the dialog opens with an empty list.
        final List<Attachment> attachments = getAttachments();
        String[] names = new String[attachments.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = attachments.get(i).getName();
        }
        sidebarDialog = new AlertDialog.Builder(activity).setTitle(R.string.mosdk_file_attachment_desc)
                .setItems(names, (d, which) -> openAttachment(attachments.get(which))).show();
    }

    /** The engine stand-in reads no embedded files. */
    @Override
    public List<Attachment> getAttachments() {
        return Collections.emptyList();
    }

    @Override
    public void openAttachment(Attachment attachment) {
        // Hands a file URI of the attachment to startActivity; when no activity can show it,
        // startActivity throws ActivityNotFoundException.
        launchIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(attachment.getFile())));
    }

    @Override
    public void showSignatures() {
        toast("文档中没有数字签名");
    }

    /** The built-in options menu. */
    public void showMoreActions() {
        // Builds the options list in a focusable popup half as wide as this view, or wrapping its
        // content while the view has no width yet. It drops down from the host's toolbar when the
        // activity implements RhPDFToolbarApi, and from this view otherwise.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setBackgroundColor(ContextCompat.getColor(activity, isNightModeEnabled() ? R.color.mosdk_canvas : R.color.mosdk_barely_white));
        BuildInOptionsMenuAdapter adapter = new BuildInOptionsMenuAdapter(this);
        adapter.setClickListener(item -> {
            // Every click closes the popup before acting; ids not listed do nothing, and 14 and 7
            // both open the page list.
            dismissPopup();
            switch (item.getId()) {
                case 1: toggleFullScreen(); break;
                // Flips between horizontal and vertical; each flip reopens the document through
                // setPageLayout.
                case 10: setHorizontalScroll(getSettings().getOrientation() != PDFPageOrientation.HORIZONTAL); break;
                case 11: showSearch(); break;
                case 13: showBookmarks(); break;
                case 14: case 7: showThumbnails(); break;
                case 4: showOutline(); break;
                case 9: showAttachments(); break;
                case 8: showSettings(); break;
                // This entry reads the page count, so it needs an open document.
                case 5: showInfo(getString(R.string.mosdk_pdf_about_desc) + ": " + currentTitle + ", " + pageContext.getPageCount() + " 页"); break;
                default: break;
            }
        });
        list.setAdapter(adapter);
        popup = new PopupWindow(list, getWidth() / 2 > 0 ? getWidth() / 2 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        View anchor = activity instanceof RhPDFToolbarApi ? ((RhPDFToolbarApi) activity).getToolbarView() : this;
        popup.showAsDropDown(anchor);
    }

    public boolean isPopupShown() {
        return popup != null && popup.isShowing();
    }

    public void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    public boolean isDialogShown() {
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public boolean isSidebarShown() {
        return sidebarDialog != null && sidebarDialog.isShowing();
    }

    public void closeSidebar() {
        sidebarDialog.dismiss();
    }

    public boolean isPageListShown() {
        return pageListDialog != null && pageListDialog.isShowing();
    }

    public void closePageList() {
        pageListDialog.dismiss();
    }

    /** Closes the topmost tool first; true when something was closed. */
    public boolean handleBackPressed() {
        // Closes one layer per press: popup, then search or preferences, then editing mode.
        // Leaving editing this way keeps unsaved widgets, unlike cancelEditing.
        if (isPopupShown()) {
            dismissPopup();
        } else if (isSubViewShown()) {
            closeSubView();
        } else if (isEditing()) {
            setPageViewType(RhPDFPageViewType.VIEW);
        } else {
            // At the last layer the reader releases itself and returns false, so the activity
            // handles back itself.
            destroy();
            return false;
        }
        return true;
    }

    @Override
    public void destroy() {
        // Unregistering comes first, so no event reaches tools being destroyed; the closed
        // listener fires even when closing the document fails.
        if (messageReceiver != null) {
            messageReceiver.unregister(activity);
        }
        for (SubView subView : subViews.values()) {
            subView.destroy();
        }
        try {
            if (document != null) {
                document.close();
            }
        } catch (IOException e) {
            RhLogger.e("关闭文档失败", e);
        }
        if (closedListener != null) {
            closedListener.onDocumentClosed();
        }
    }

    @Override
    public void closeViewer(boolean close) {
        // False does nothing.
        if (close) {
            destroy();
            activity.finish();
        }
    }

    // ---- layout and screen ----

    @Override
    public void setHorizontalScroll(boolean horizontal) {
        // Orientation and layout change together: horizontal pairs with MULTI_PAGES, vertical with
        // SINGLE_PAGE.
        getSettings().setOrientation(horizontal ? PDFPageOrientation.HORIZONTAL : PDFPageOrientation.VERTICAL);
        setPageLayout(horizontal ? PDFPageLayout.MULTI_PAGES : PDFPageLayout.SINGLE_PAGE);
    }

    @Override
    public void setPageLayout(PDFPageLayout newPageLayout) {
        getSettings().setPageLayout(newPageLayout);
        // A layout change reopens the document in full, at the kept page.
        reload(ReloadType.VIEW_SETTINGS_CHANGED);
    }

    @Override
    public void enterFullScreen() {
        hideActionBar();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void exitFullScreen() {
        showActionBar();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void toggleFullScreen() {
        // A showing action bar is taken as normal mode; with no action bar at all the toggle
        // always exits full screen.
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null && actionBar.isShowing()) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    @Override
    public void hideActionBar() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void showActionBar() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    @Override
    public void showNavigation(boolean show) {
        SubView navigation = subViews.get(SubView.SubViewType.NAVIGATION_MENU);
        if (navigation != null) {
            if (show) {
                navigation.show();
            } else {
                navigation.hide();
            }
        }
    }

    @Override
    public void refreshMenu() {
        activity.invalidateOptionsMenu();
    }

    @Override
    public void setToolbarTitle(String title, boolean changed) {
        // A title listener replaces the activity title; without one the activity's own title is
        // set.
        if (titleListener != null) {
            titleListener.onDocumentTitleSet(title, changed);
        } else {
            activity.setTitle(title);
        }
    }

    @Override
    public void hideOptionsBar() {
        // setPageViewType below also hides the text and stamp tools and turns ink input off.
        SubView pen = subViews.get(SubView.SubViewType.DRAW_CONTROLLER);
        if (pen != null) {
            pen.hide();
        }
        setPageViewType(RhPDFPageViewType.VIEW);
    }

    @Override
    public void hideToolbarMenu() {
        if (activity instanceof RhPDFToolbarApi) {
            ((RhPDFToolbarApi) activity).hideToolbar();
        }
    }

    @Override
    public void restoreToolbarMenu() {
        if (activity instanceof RhPDFToolbarApi) {
            ((RhPDFToolbarApi) activity).clearToolbarActions();
        }
    }

    @Override
    public void hideReaderContent() {
        // Only the page view is hidden; the tools and the rest of the content stay.
        pageView.setVisibility(View.GONE);
    }

    @Override
    public void showReaderContent() {
        pageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void visibilityGone(View... views) {
        activity.visibilityGone(views);
    }

    @Override
    public void visibilityShow(View... views) {
        activity.visibilityShow(views);
    }

    @Override
    public void showLoading() {
        findViewById(R.id.mosdk_loading_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        findViewById(R.id.mosdk_loading_progress).setVisibility(View.GONE);
    }

    @Override
    public void toast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(int msg) {
        toast(activity.getString(msg));
    }

    @Override
    public void showMessage(String s) {
        toast(s);
    }

    @Override
    public void showInfo(String text) {
        toast(text);
    }

    @Override
    public void showError(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showWarning(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void runOnUiThread(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    @Override
    public void launchIntent(Intent intent) {
        activity.startActivity(intent);
    }

    // ---- accessors ----

    @Override
    public UICompatActivity getViewerActivity() {
        return activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public android.app.FragmentManager getFragmentManager() {
        return activity.getFragmentManager();
    }

    @Override
    public androidx.fragment.app.FragmentManager getSupportFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    @Override
    public PDFReader getReaderView() {
        return pageView;
    }

    @Override
    public RhPDFPageContext getPageContext() {
        return pageContext;
    }

    @Override
    public PDFSettings getSettings() {
        return settings;
    }

    @Override
    public boolean isNightModeEnabled() {
        return settings != null && settings.isNightMode();
    }

    @Override
    public CustomNavigationTabCreator getCustomTabCreator() {
        return customTabCreator;
    }

    @Override
    public void setCustomTabCreator(CustomNavigationTabCreator creator) {
        customTabCreator = creator;
    }

    @Override
    public SQLiteDbHelper getDbHelper() {
        return dbHelper;
    }

    @Override
    public PdfViewerPreferenceDbHelper getPreferenceDb() {
        return preferenceDb;
    }

    @Override
    public InternalMessagePoster getMessagePoster() {
        return messagePoster;
    }

    @Override
    public InternalMessageReceiver getMessageReceiver() {
        return messageReceiver;
    }

    @Override
    public Params getParams() {
        return params;
    }

    @Override
    public String getEventPrefix() {
        return eventPrefix;
    }

    @Override
    public String getDocumentPassword() {
        return password;
    }

    @Override
    public String getDocumentFile() {
        return documentFile;
    }

    @Override
    public String getDocumentSourceFile() {
        return sourceFile;
    }

    @Override
    public String getDocumentId() {
        // The original file's name, unchanged by saves to working copies.
        return sourceFile == null ? null : new File(sourceFile).getName();
    }

    @Override
    public String getCurrentTitle() {
        return currentTitle;
    }

    @Override
    public void setCurrentTitle(String title) {
        // The toolbar gets the new title marked as unchanged.
        currentTitle = title;
        setToolbarTitle(title, false);
    }

    @Override
    public void setModified(String documentId) {
        modified = true;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void setUnsigned(boolean unsigned) {
        this.unsigned = unsigned;
    }

    @Override
    public void updateSignStatus(boolean unsigned) {
        setUnsigned(unsigned);
    }

    @Override
    public void setCheckIcon(Bitmap checkIcon) {
        this.checkIcon = checkIcon;
    }

    @Override
    public void setUserKeyStore(UserKeyStore userKeyStore) {
        this.userKeyStore = userKeyStore;
    }

    @Override
    public File getWorkingDirectory() {
        // The working folder for saved copies, under the app's files folder; mkdirs runs on each
        // call so callers always get a folder that exists.
        File dir = new File(activity.getFilesDir(), "mosdk");
        dir.mkdirs();
        return dir;
    }

    @Override
    public void clearCache() {
        // Deletes each file in the working folder except the one open, so a copy being read is
        // kept; File.delete fails on a folder that still holds files.
        File[] files = getWorkingDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.getAbsolutePath().equals(documentFile)) {
                    file.delete();
                }
            }
        }
    }

    @Override
    public long getCacheSizeInMb() {
        long size = 0;
        File[] files = getWorkingDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        // Integer division rounds down, e.g. 1.5 MB of files reports 1, and anything under 1 MB
        // reports 0.
        return size / (1024 * 1024);
    }

    @Override
    public void setPageViewTypeChangeCallback(RhPDFPageViewTypeChanged pageViewTypeChanged) {
        this.pageViewTypeChanged = pageViewTypeChanged;
    }

    public void setOnDocumentReadyListener(OnDocumentReadyListener listener) {
        readyListener = listener;
    }

    public void setOnDocumentSavedListener(OnDocumentSavedListener listener) {
        savedListener = listener;
    }

    public void setOnDocumentClosedListener(OnDocumentClosedListener listener) {
        closedListener = listener;
    }

    public void setOnDocumentTitleSetListener(OnDocumentTitleSetListener listener) {
        titleListener = listener;
    }

    // ---- preferences and resources ----

    @Override
    public SharedPreferences getUiSharedPreferences() {
        // Every put and get helper below goes through this one private preferences file; the put
        // methods use apply, which writes in the background.
        return activity.getSharedPreferences("mosdk_ui_configs", Context.MODE_PRIVATE);
    }

    @Override
    public int getConfigInt(String key, int defaultValue) {
        return getUiSharedPreferences().getInt(key, defaultValue);
    }

    @Override
    public void putConfigInt(String key, int value) {
        getUiSharedPreferences().edit().putInt(key, value).apply();
    }

    @Override
    public String getString(int resId) {
        return activity.getString(resId);
    }

    @Override
    public FontProvider getFontProvider() {
        return fontProvider;
    }

    @Override
    public int getPrimaryColor() {
        // Returns the colour resource id, while getNormalTextColor and getDisabledTextColor return
        // resolved colours.
        return R.color.mosdk_primary;
    }

    @Override
    public int getPrimaryDarkColor() {
        return R.color.mosdk_primary_dark;
    }

    @Override
    public int getPrimaryControlColor() {
        return R.color.mosdk_primary_control;
    }

    @Override
    public int getNormalTextColor() {
        return ContextCompat.getColor(activity, R.color.mosdk_text_normal);
    }

    @Override
    public int getDisabledTextColor() {
        return ContextCompat.getColor(activity, R.color.mosdk_text_disabled);
    }

    @Override
    public Bundle getExtras() {
        // An empty bundle before handleIntent, so the getExtra helpers return their defaults.
        return params == null ? new Bundle() : params.getExtras();
    }

    @Override
    public void putParcelable(String key, Parcelable value) {
        state.putParcelable(key, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T getParcelable(String key, T defaultValue) {
        // The default covers both a missing key and a stored null.
        T value = (T) state.getParcelable(key);
        return value != null ? value : defaultValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T getExtraParcelable(String key) {
        // Unchecked cast: a value of another type fails only where the caller uses it as T.
        return (T) getExtras().getParcelable(key);
    }

    @Override
    public void putString(@NonNull String key, String value) {
        getUiSharedPreferences().edit().putString(key, value).apply();
    }

    @Override
    public String getString(@NonNull String key, String defaultValue) {
        return getUiSharedPreferences().getString(key, defaultValue);
    }

    @Override
    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return getUiSharedPreferences().getBoolean(key, defaultValue);
    }

    @Override
    public void putBoolean(@NonNull String key, boolean value) {
        getUiSharedPreferences().edit().putBoolean(key, value).apply();
    }

    @Override
    public boolean getExtraBoolean(String key, boolean value) {
        return getExtras().getBoolean(key, value);
    }

    @Override
    public float getFloat(@NonNull String key, float defaultValue) {
        return getUiSharedPreferences().getFloat(key, defaultValue);
    }

    @Override
    public void putFloat(@NonNull String key, float value) {
        getUiSharedPreferences().edit().putFloat(key, value).apply();
    }

    @Override
    public int getExtraInt(String key, int value) {
        return getExtras().getInt(key, value);
    }

    @Override
    public void putInt(@NonNull String key, int value) {
        getUiSharedPreferences().edit().putInt(key, value).apply();
    }

    @Override
    public int getInt(@NonNull String key, int defaultValue) {
        return getUiSharedPreferences().getInt(key, defaultValue);
    }

    @Override
    public String getExtraString(String key, String value) {
        return getExtras().getString(key, value);
    }

    @Override
    public long getLong(@NonNull String key, long defaultValue) {
        return getUiSharedPreferences().getLong(key, defaultValue);
    }

    @Override
    public void putLong(@NonNull String key, long value) {
        getUiSharedPreferences().edit().putLong(key, value).apply();
    }
}
