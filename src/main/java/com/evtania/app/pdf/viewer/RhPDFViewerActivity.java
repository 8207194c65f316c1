/*
 * Hosts a PDF reader that fills the screen, with a row of mode buttons and a single text save
 * action that are kept in step with the reader's mode. onCreateView inflates the layout, makes the
 * toolbar the action bar and binds the action views. It then builds the reader, hands it the
 * launch intent and registers the activity for mode-change, ready, saved, closed and title events.
 * Mode callbacks show or hide buttons and move the highlight, while back and home presses let the
 * reader close its own open states first. The static searchVisible and starVisible flags are read
 * once, when the action views are bound.
 */
package com.evtania.app.pdf.viewer;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.evtania.app.R;
import com.evtania.app.base.view.UICompatActivity;
import com.evtania.app.pdf.params.PDFSettings;
import com.evtania.app.pdf.viewer.listener.OnDocumentClosedListener;
import com.evtania.app.pdf.viewer.listener.OnDocumentReadyListener;
import com.evtania.app.pdf.viewer.listener.OnDocumentSavedListener;
import com.evtania.app.pdf.viewer.listener.OnDocumentTitleSetListener;
import com.evtania.app.pdf.viewer.listener.RhPDFToolbarApi;
import com.evtania.app.pdf.viewer.page.RhPDFPageViewType;
import com.evtania.app.pdf.viewer.page.RhPDFPageViewTypeChanged;

public class RhPDFViewerActivity extends UICompatActivity implements RhPDFToolbarApi,
        RhPDFPageViewTypeChanged, OnDocumentReadyListener, OnDocumentSavedListener ,
        OnDocumentClosedListener, OnDocumentTitleSetListener{

    /**
     * Read only in initActionViews, so it must be set before this activity is created to take
     * effect on that screen.
     */
    public static boolean searchVisible;
    /**
     * Read only in initActionViews, like searchVisible, and it controls the star row the same way.
     */
    public static boolean starVisible;

    /**
     * Created in initReaderView, which runs inside onCreateView before any button can be clicked.
     */
    private RhPDFReader readerView;
    private Toolbar toolbar;
    private View rootView;

    private LinearLayout annotationView;
    private LinearLayout stampView;
    private LinearLayout noteView;
    private LinearLayout searchView;
    private LinearLayout starView;
    /**
     * One slot only: each addToolbarAction call overwrites its text and listener.
     */
    private AppCompatTextView saveActionView;
    /**
     * Also returned by getToolbarView.
     */
    private AppCompatImageButton moreActionView;

    @Override
    protected void setupDeviceAsPhone(Configuration newConfig) {

    }

    @Override
    protected void setupDeviceAsTablet(Configuration newConfig) {

    }

    /**
     * Replaces whatever the document container holds with a new reader that matches the container
     * in both directions. It then gives the reader the launch intent and registers this activity
     * for the reader's callbacks.
     */
    private void initReaderView() {
        final FrameLayout documentViewGroup = findViewById(R.id.mosdk_doc_view);
        // Clearing first keeps a repeated call from stacking two readers in the container.
        documentViewGroup.removeAllViews();

        readerView = new RhPDFReader(this);
        documentViewGroup.addView(readerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        readerView.handleIntent(getIntent());

        readerView.setPageViewTypeChangeCallback(this);

        readerView.setOnDocumentReadyListener(this);

        readerView.setOnDocumentSavedListener(this);

        readerView.setOnDocumentClosedListener(this);

        readerView.setOnDocumentTitleSetListener(this);

    }

    /**
     * Looks up the mode rows and buttons, applies the static search and star flags, wires each
     * button to a reader mode or panel, and ends with the editing rows hidden.
     */
    private void initActionViews() {
        annotationView = findViewById(R.id.mosdk_annotation_view);
        stampView = findViewById(R.id.mosdk_stamp_view);
        noteView = findViewById(R.id.mosdk_note_view);

        searchView = findViewById(R.id.mosdk_search_view);
        starView = findViewById(R.id.mosdk_star_view);

        // The search and star rows follow only these flags, because hideToolbar and
        // clearToolbarActions never touch them.
        if (searchVisible) {
            searchView.setVisibility(View.VISIBLE);
        } else {
            searchView.setVisibility(View.GONE);
        }

        if (starVisible) {
            starView.setVisibility(View.VISIBLE);
        } else {
            starView.setVisibility(View.GONE);
        }

        final ImageButton annotationActionView = (AppCompatImageButton) findViewById(R.id.mosdk_annotation_action_view);
        final ImageButton stampActionView = (AppCompatImageButton) findViewById(R.id.mosdk_stamp_action_view);
        final ImageButton noteActionView = (AppCompatImageButton) findViewById(R.id.mosdk_note_action_view);
        moreActionView = findViewById(R.id.mosdk_more_action_view);
        saveActionView = findViewById(R.id.mosdk_save_action_view);

        annotationActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the reader reports HAND_SIGNATURE back through onPageViewTypeChanged, the
                // row is replaced by the save-signature action.
                if (null != readerView) {
                    readerView.setPageViewType(RhPDFPageViewType.HAND_SIGNATURE);
                    highlightAnnotationAction();
                }
            }
        });
        stampActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readerView.setPageViewType(RhPDFPageViewType.STAMPING);
                highlightStampAction();
            }
        });
        noteActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readerView.setPageViewType(RhPDFPageViewType.TEXT_NOTE);
                highlightNoteAction();
            }
        });
        moreActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readerView.showMoreActions();
            }
        });

        findViewById(R.id.mosdk_search_action_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readerView.showSearch();
            }
        });

        findViewById(R.id.mosdk_star_action_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readerView.showBookmarks();
            }
        });

        // Editing controls start hidden, and onDocumentReady decides whether to show them.
        hideToolbar();
    }


    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * Hides the annotation, stamp and note rows plus the more and save actions, and leaves the
     * search and star rows as the flags set them.
     */
    @Override
    public void hideToolbar() {
        visibilityGone(annotationView, stampView, noteView, moreActionView, saveActionView);
    }

    @Override
    public View getToolbarView() {
        return moreActionView;
    }

    /**
     * A READ_ONLY document keeps every editing control hidden, and any other mode gets the default
     * view-mode row.
     */
    @Override
    public void onDocumentReady() {
        if (readerView.getPageViewType() == RhPDFPageViewType.READ_ONLY) {
            hideToolbar();
        } else {
            clearToolbarActions();
        }
    }

    /**
     * A later call replaces the text and action of an earlier one. A click arrives on the UI
     * thread, so runOnUiThread runs the action at once.
     */
    @Override
    public void addToolbarAction(String text, final Runnable action) {
        saveActionView.setText(text);
        saveActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(action);
            }
        });
        visibilityShow(saveActionView);
    }

    /**
     * Restores the view-mode row: the save action is hidden, annotation and more are shown and
     * highlights are cleared, then settings decide the note and stamp rows. For example, settings
     * with text notes disabled and a null sign server leave only annotation and more visible. If
     * the reader or its settings are null, the note and stamp rows keep their previous visibility.
     */
    @Override
    public void clearToolbarActions() {
        visibilityGone(saveActionView);
        visibilityShow(annotationView, moreActionView);

        clearActionHighlights();

        if (null != readerView) {
            final PDFSettings settings = readerView.getSettings();
            if (null != settings) {
                if (settings.isDisableTextNote()) {
                    noteView.setVisibility(View.GONE);
                } else {
                    noteView.setVisibility(View.VISIBLE);
                }
                // The stamp row needs a sign server in the settings, and a null one hides it.
                if (null == settings.getSignServer()) {
                    stampView.setVisibility(View.GONE);
                } else {
                    stampView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * HAND_SIGNATURE hides the row and shows only the save-signature action, VIEW restores the
     * default row, and any other mode hides the row entirely. A null value changes nothing.
     */
    @Override
    public void onPageViewTypeChanged(RhPDFPageViewType newViewType) {
        if (null != newViewType) {
            if (newViewType == RhPDFPageViewType.HAND_SIGNATURE) {
                hideToolbar();
                // This label becomes the save action's text, and pressing it asks the reader to
                // save the signature.
                addToolbarAction("保存签名", new Runnable() {
                    @Override
                    public void run() {
                        readerView.saveSignature();
                    }
                });
            } else {
                if (newViewType == RhPDFPageViewType.VIEW) {
                    clearToolbarActions();
                } else {
                    hideToolbar();
                }
            }
        }
    }

    /**
     * The action views are bound before the reader is built, so they already exist if the reader
     * calls back, for example onDocumentReady touching the note and stamp rows, while it is being
     * set up.
     */
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.mosdk_pdf_reader_viewer);

        rootView = findViewById(R.id.pdf_reader_root_view);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        initActionViews();
        initReaderView();

        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onBackPressed() {
        // The reader gets the first chance to consume back, and only a false result lets the
        // activity's normal back handling run.
        if (readerView.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // close the topmost open reader state first, leave the screen only when none is open
            if (readerView.isPopupShown()) {
                readerView.dismissPopup();
            }
            else if (readerView.isSidebarShown()) {
                readerView.closeSidebar();
            }
            else if (readerView.isDialogShown()) {
                readerView.dismissDialog();
            }
            else if (readerView.isEditing()) {
                // Leaving editing means switching to VIEW, and the VIEW branch of
                // onPageViewTypeChanged then shows the view-mode row.
                readerView.setPageViewType(RhPDFPageViewType.VIEW);
            }
            else if (readerView.isPageListShown()) {
                // The home button is turned off here and on again in onDocumentTitleSet.
                readerView.closePageList();
                ActionBar actionBar = getSupportActionBar();
                if (null != actionBar) {
                    actionBar.setDisplayHomeAsUpEnabled(false);
                    actionBar.setHomeButtonEnabled(false);
                }
            }
            else if (readerView.isSubViewShown()) {
                readerView.closeSubView();
            }
            else {
                // With nothing open, home behaves as back, so the reader's handleBackPressed still
                // gets its turn.
                onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This runnable already runs on the UI thread, so the clearActionHighlights call inside it
     * runs at once and clears all three frames before the note frame is coloured. At most one mode
     * button stays highlighted.
     */
    public void highlightNoteAction() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clearActionHighlights();
                final FrameLayout highlightView = noteView.findViewById(R.id.mosdk_note_highlight_view);
                highlightView.setBackgroundColor(getPrimaryControlColorInt());
            }
        });
    }

    /**
     * Same clear-then-colour order as highlightNoteAction, applied to the annotation frame.
     */
    public void highlightAnnotationAction() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clearActionHighlights();
                final FrameLayout highlightView = annotationView.findViewById(R.id.mosdk_annotation_highlight_view);
                highlightView.setBackgroundColor(getPrimaryControlColorInt());
            }
        });
    }

    /**
     * Same clear-then-colour order as highlightNoteAction, applied to the stamp frame.
     */
    public void highlightStampAction() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clearActionHighlights();
                final FrameLayout highlightView = stampView.findViewById(R.id.mosdk_stamp_highlight_view);
                highlightView.setBackgroundColor(getPrimaryControlColorInt());
            }
        });
    }

    /**
     * Can be called from any thread because the work is posted to the UI thread, and it removes
     * the background of all three highlight frames.
     */
    public void clearActionHighlights() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((FrameLayout)(annotationView.findViewById(R.id.mosdk_annotation_highlight_view))).setBackground(null);
                ((FrameLayout)(stampView.findViewById(R.id.mosdk_stamp_highlight_view))).setBackground(null);
                ((FrameLayout)(noteView.findViewById(R.id.mosdk_note_highlight_view))).setBackground(null);
            }
        });
    }

    @Override
    public void onDocumentSaved(String documentPath) {

    }

    /**
     * The screen finishes as soon as the reader reports its document closed.
     */
    @Override
    public void onDocumentClosed() {
        finish();
    }

    /**
     * Shows the title and turns the home button on; the page list branch in onOptionsItemSelected
     * turns it off.
     */
    @Override
    public void onDocumentTitleSet(String title, boolean hasOutline) {
        setTitle(title);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }
}
