/*
 * Shows the viewer's settings screen as a sub-view. createInternal looks up each control and
 * attaches a listener to it. Each listener writes its change into the reader's last preference
 * record and saves that record to the preference database. createInternal then fills the controls
 * from the same record. show refills the controls, hides the toolbar menu and the reader content,
 * and reveals the settings panel; hide reverses this. Changes to scroll direction and page fit
 * also edit the reader's settings and set a pending-reload flag, so the document is force-reloaded
 * once when the screen is hidden. Signature options are pushed straight to the page context when
 * one exists.
 */
package com.evtania.app.pdf.viewer.component;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.util.ObjectsCompat;

import com.evtania.app.R;
import com.evtania.app.pdf.params.PDFPageFit;
import com.evtania.app.pdf.params.PDFPageLayout;
import com.evtania.app.pdf.params.PDFPageOrientation;
import com.evtania.app.pdf.params.PDFSettings;
import com.evtania.app.pdf.params.RhPDFViewDirection;
import com.evtania.app.pdf.viewer.RhPDFReaderApi;
import com.evtania.app.pdf.viewer.api.PreferencesApi;
import com.evtania.app.pdf.viewer.api.SubView;
import com.evtania.app.pdf.viewer.page.RhPDFPageContext;
import com.evtania.app.support.RhLogger;
import com.evtania.app.support.appcompat.PdfViewerPreference;

/**
 * Keep tells shrinking tools not to remove or rename this class.
 */
@Keep
public class PreferencesView extends SubView implements PreferencesApi {

    /**
     * Set by the scroll-direction and page-fit listeners and cleared by hide. Several such changes
     * in one visit therefore cause a single forced reload.
     */
    private boolean mPendingReload = false;

    /**
     * Root of the settings panel; isVisible reports its visibility.
     */
    private ScrollView mPreferencesView;
    private RadioGroup pageScrollGroup;
    private RadioGroup pageFitGroup;
    /**
     * Checked stands for scale type 2 (manual), unchecked for type 1 (automatic).
     */
    private CheckBox pageScaleManual;
    private AppCompatCheckBox immersiveOnClick;
    /**
     * Shown only while immersiveOnClick is checked.
     */
    private RadioGroup immersiveActionMode;
    /**
     * Its bottom margin is switched between 0 and 32 together with immersiveOnClick.
     */
    private TextView immersiveInstruction;
    private AppCompatCheckBox signatureHighlight;
    /**
     * Controls whether the grayscale option and its description are visible.
     */
    private AppCompatCheckBox signatureValidate;
    private AppCompatCheckBox signatureGrayscale;
    private SwitchCompat gpsAllowed;
    private AppCompatCheckBox debugChecked;

    public PreferencesView(final RhPDFReaderApi viewer) {
        super(viewer);
    }

    /**
     * Copies the stored preference record into the controls. Any scroll direction other than the
     * exact string HORIZONTAL, null included, selects vertical. Any action type other than 1
     * selects long press. The listeners are attached before this runs, so a control whose state
     * actually changes fires its listener and saves the value again.
     */
    private void populatePreferences() {
        final PdfViewerPreference viewer = reader.getLastPreference();

        if ("HORIZONTAL".equals(viewer.getPageScrollDirection())) {
            pageScrollGroup.check(R.id.preference_page_scroll_horizontal);
        } else {
            pageScrollGroup.check(R.id.preference_page_scroll_vertical);
        }

        // scale type 2: manual, 1: automatic
        pageScaleManual.setChecked(viewer.getPageScaleType() == 2);
        immersiveOnClick.setChecked(viewer.isImmersiveViewOnclick());
        // action type 1: on touch, 2: on long press
        if (1 == viewer.getImmersiveActionType()) {
            immersiveActionMode.check(R.id.preference_fullscreen_mode_on_touch);
        } else {
            immersiveActionMode.check(R.id.preference_fullscreen_mode_on_long_press);
        }

        signatureHighlight.setChecked(viewer.isHighlightSignature());
        signatureValidate.setChecked(viewer.isVerifyDigitalSignatureCert());
        signatureGrayscale.setChecked(viewer.isGrayscaleSignatureWhenValidationFailed());
        gpsAllowed.setChecked(viewer.isGpsRequestAllowed());
        debugChecked.setChecked(viewer.isDeveloperDebugOutput());

        // A fit value outside the three cases below leaves the group's current selection
        // untouched.
        PDFPageFit fit = PDFPageFit.fromName(viewer.getPageFitType());
        switch (fit) {
            case SCREEN_WIDTH:
                pageFitGroup.check(R.id.mosdk_viewer_preference_page_fit_sw);
                break;
            case SCREEN_HEIGHT:
                pageFitGroup.check(R.id.mosdk_viewer_preference_page_fit_sh);
                break;
            case AUTO:
                pageFitGroup.check(R.id.mosdk_viewer_preference_page_fit_auto);
                break;
            default:
                break;
        }
    }

    @Override
    protected void createInternal() {
        // Every view is found through the reader, and the listeners below are attached to these
        // references.
        mPreferencesView = reader.findViewById(R.id.viewer_activity_preferences);
        pageScrollGroup = reader.findViewById(R.id.preference_page_scroll_group);
        pageFitGroup = reader.findViewById(R.id.preference_page_fit_group);
        pageScaleManual = reader.findViewById(R.id.preference_page_scale_manual);
        immersiveOnClick = reader.findViewById(R.id.preference_page_click_immersive);
        immersiveActionMode = reader.findViewById(R.id.preference_page_fullscreen_mode);
        immersiveInstruction = reader.findViewById(R.id.preference_page_immersive_instruction);
        signatureHighlight =  reader.findViewById(R.id.preference_sig_stamp_highlighted);
        signatureValidate = reader.findViewById(R.id.preference_signature_verification);
        signatureGrayscale =  reader.findViewById(R.id.preference_signature_grayscale);
        gpsAllowed = reader.findViewById(R.id.preference_gps_request);
        debugChecked = reader.findViewById(R.id.preference_debug_checked);


        // Maps the checked button to a direction name and saves it. It then rewrites orientation
        // and page layout in the reader's settings: vertical gets single-page layout and
        // horizontal gets multi-page. An unknown id changes nothing and does not flag a reload.
        pageScrollGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String scrollName = null;

                if (checkedId == R.id.preference_page_scroll_horizontal) {
                    scrollName ="HORIZONTAL";

                } else if(checkedId == R.id.preference_page_scroll_vertical) {
                    scrollName ="VERTICAL";
                }

                if(null != scrollName) {
                    PdfViewerPreference viewer = reader.getLastPreference();
                    viewer.setPageScrollDirection(scrollName);
                    reader.getPreferenceDb().savePreference(viewer);

                    PDFSettings settings = reader.getSettings();
                    // Any direction other than VERTICAL falls into the horizontal branch below.
                    final RhPDFViewDirection viewDirection = RhPDFViewDirection.fromName(scrollName);
                    // Read before the settings are overwritten, so the comparison below is against
                    // the value in force before this change.
                    final PDFPageOrientation previousOrientation = settings.getOrientation();

                    if(RhPDFViewDirection.VERTICAL.equals(viewDirection)) {
                        settings.setOrientation(PDFPageOrientation.VERTICAL);
                        settings.setPageLayout(PDFPageLayout.SINGLE_PAGE);

                    } else {
                        settings.setOrientation(PDFPageOrientation.HORIZONTAL);
                        settings.setPageLayout(PDFPageLayout.MULTI_PAGES);
                    }

                    // Logs a warning when the chosen direction and the orientation held in
                    // settings before this change differ.
                    if(!scrollName.equals(previousOrientation.name())) {
                        RhLogger.w("已覆盖第三方应用的调用设定");
                    }

                    // The new layout takes effect only at the forced reload in hide.
                    mPendingReload = true;
                }
            }
        });

        // Any id other than the two screen-fit buttons maps to AUTO. The fit goes into the
        // settings, is saved by enum name (populatePreferences reads it back through fromName),
        // and is pushed to the page context if one exists.
        pageFitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                PDFPageFit fit;

                if(checkedId == R.id.mosdk_viewer_preference_page_fit_sh) {
                    fit = PDFPageFit.SCREEN_HEIGHT;

                } else if(checkedId == R.id.mosdk_viewer_preference_page_fit_sw) {
                    fit = PDFPageFit.SCREEN_WIDTH;

                } else {
                    fit = PDFPageFit.AUTO;
                }

                reader.getSettings().setPageFit(fit);
                PdfViewerPreference viewer = reader.getLastPreference();
                viewer.setPageFitType(fit.name());
                reader.getPreferenceDb().savePreference(viewer);
                RhPDFPageContext pageContext = reader.getPageContext();
                if(null != pageContext) {
                    pageContext.setPageFit(fit);
                }

                mPendingReload = true;
            }
        });

        // Stores 2 when checked and 1 when unchecked, the same codes populatePreferences reads. No
        // reload is requested.
        pageScaleManual.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                final PdfViewerPreference viewer = reader.getLastPreference();

                if(isChecked) {
                    viewer.setPageScaleType(2);
                } else {
                    viewer.setPageScaleType(1);
                }

                reader.getPreferenceDb().savePreference(viewer);
            }
        });

        // Tapping the description text toggles the checkbox through performClick, so the listener
        // above runs exactly as for a direct tap.
        reader.findViewById(R.id.preference_page_scale_fit_desc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                pageScaleManual.performClick();
            }
        });

        // Besides saving, shows the action-mode choices only while this option is on. The
        // instruction's bottom margin becomes 0 when they are visible and 32 when they are hidden.
        immersiveOnClick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                final PdfViewerPreference viewer = reader.getLastPreference();

                viewer.setImmersiveViewOnclick(isChecked);
                reader.getPreferenceDb().savePreference(viewer);

                immersiveActionMode.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) immersiveInstruction.getLayoutParams();
                params.bottomMargin = isChecked ? 0 : 32;
            }
        });

        // Long press stores 2 and touch stores 1. Any other id saves the record without changing
        // the type.
        immersiveActionMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                final PdfViewerPreference viewer = reader.getLastPreference();

                if(checkedId == R.id.preference_fullscreen_mode_on_long_press) {
                    viewer.setImmersiveActionType(2);

                } else if(checkedId == R.id.preference_fullscreen_mode_on_touch) {
                    viewer.setImmersiveActionType(1);
                }

                reader.getPreferenceDb().savePreference(viewer);
            }
        });

        signatureHighlight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                final PdfViewerPreference viewer = reader.getLastPreference();
                viewer.setHighlightSignature(isChecked);
                reader.getPreferenceDb().savePreference(viewer);

                // Compares the new state with the value in the reader's settings and logs a
                // warning when they differ. The settings object itself is not changed here.
                if(!ObjectsCompat.equals(isChecked, reader.getSettings().isHighlightSignatures())) {
                    RhLogger.w("已覆盖第三方应用的调用设定");
                }

                // Applied to the live page context at once, so no reload is flagged.
                final RhPDFPageContext pageContext = reader.getPageContext();
                if(null != pageContext) {
                    pageContext.setHighlightSignatures(isChecked);
                }
            }
        });

        // Verification also gates the grayscale option: turning it off hides that checkbox and its
        // description, and turning it on shows them again.
        signatureValidate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                final PdfViewerPreference viewer = reader.getLastPreference();
                viewer.setVerifyDigitalSignatureCert(isChecked);
                reader.getPreferenceDb().savePreference(viewer);

                final View gra= reader.findViewById(R.id.preference_signature_grayscale_desc);

                if(isChecked) {
                    reader.visibilityShow(signatureGrayscale, gra);
                } else {
                    reader.visibilityGone(signatureGrayscale, gra);
                }

                final RhPDFPageContext pageContext = reader.getPageContext();
                if(null != pageContext) {
                    pageContext.setVerifyDigitalSignatures(isChecked);
                }
            }
        });

        // Saved and pushed to the page context directly; it has an effect only while verification
        // is on, which is why it is hidden otherwise.
        signatureGrayscale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                final PdfViewerPreference viewer = reader.getLastPreference();
                viewer.setGrayscaleSignatureWhenValidationFailed(isChecked);
                reader.getPreferenceDb().savePreference(viewer);

                final RhPDFPageContext pageContext = reader.getPageContext();
                if(null != pageContext) {
                    pageContext.setGrayscaleInvalidSignatures(isChecked);
                }
            }
        });

        // Only stored; no view or page state changes here.
        gpsAllowed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                final PdfViewerPreference viewer = reader.getLastPreference();
                viewer.setGpsRequestAllowed(isChecked);
                reader.getPreferenceDb().savePreference(viewer);
            }
        });

        // Only stored, like the GPS option above.
        debugChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                final PdfViewerPreference viewer = reader.getLastPreference();
                viewer.setDeveloperDebugOutput(isChecked);
                reader.getPreferenceDb().savePreference(viewer);
            }
        });
        // Runs after the listeners exist, so initial values that change a control's state pass
        // through the same save path.
        populatePreferences();
    }

    /**
     * Nothing is held here that needs releasing; the views come from the reader's layout.
     */
    @Override
    public void destroy() {
    }

    @Override
    public SubViewType getViewType() {
        return SubViewType.PREFERENCES;
    }

    /**
     * Undoes show: it restores the toolbar menu and the reader content, hides the panel and resets
     * the title to the document's current title. The flag is cleared before the forced reload so
     * the reload runs once per visit.
     */
    @Override
    public void hide() {
        reader.restoreToolbarMenu();
        reader.showReaderContent();
        reader.visibilityGone(mPreferencesView);

        String currentTitle = reader.getCurrentTitle();
        reader.setToolbarTitle(currentTitle, false);

        if(mPendingReload) {
            mPendingReload = false;
            reader.reload(RhPDFReaderApi.ReloadType.FORCE);
        }
    }

    @Override
    public boolean isVisible() {
        return mPreferencesView.getVisibility() == View.VISIBLE;
    }

    /**
     * Refills the controls on every visit so they match the current stored record. It then swaps
     * the reader content for the panel and sets the settings title with its flag set to true.
     */
    @Override
    public void show() {
        populatePreferences();
        reader.hideToolbarMenu();
        reader.hideReaderContent();
        reader.visibilityShow(mPreferencesView);

        String title = reader.getActivity().getString(R.string.mosdk_app_settings_toolbar_title);
        reader.setToolbarTitle(title,true);
    }
}
