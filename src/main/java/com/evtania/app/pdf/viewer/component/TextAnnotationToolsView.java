/*
 * Wires the text annotation toolbar's buttons to edits on whichever text entity the reader view
 * currently has selected. Each edit re-reads the selection through getSelectedTextEntity, changes
 * the entity layer's font or text, calls updateEntity and then invalidates the reader view so the
 * change is redrawn. Color and text edits arrive later through the two callback interfaces this
 * class implements, so they look up the selection when the result comes back, not when the dialog
 * opened. createInternal must run before show or isVisible, because it resolves the container they
 * use without a null check.
 */
package com.evtania.app.pdf.viewer.component;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.evtania.app.R;
import com.evtania.app.base.view.compat.AppCompatAlertDialog;
import com.evtania.app.pdf.params.PDFSettings;
import com.evtania.app.pdf.viewer.RhPDFReaderApi;
import com.evtania.app.pdf.viewer.api.SubView;
import com.evtania.app.pdf.viewer.page.PDFReader;
import com.evtania.app.pdf.viewer.page.RhPDFPageViewType;
import com.evtania.app.pdf.viewer.page.adapter.FontsAdapter;
import com.evtania.app.pdf.viewer.page.model.TextLayer;
import com.evtania.app.pdf.viewer.page.util.FontProvider;
import com.evtania.app.pdf.viewer.page.widget.TextWidgetColorDialogFragment;
import com.evtania.app.pdf.viewer.page.widget.entity.TextEntity;
import com.evtania.app.support.callback.OnTextChangedCallback;

import java.util.List;

/**
 * 文本批注工具栏
 */
public class TextAnnotationToolsView extends SubView implements OnTextChangedCallback, TextWidgetColorDialogFragment.OnTextColorCallback {

    /**
     * Scrollable bar holding every tool button; null until createInternal runs, which is why hide
     * and applyRootViewTheme check it first.
     */
    private HorizontalScrollView toolsContainer;

    public TextAnnotationToolsView(RhPDFReaderApi reader) {
        super(reader);
    }

    @Override
    protected void createInternal() {
        // The container is found through the reader, and each button is then looked up inside the
        // container.
        toolsContainer = (HorizontalScrollView) reader.findViewById(R.id.text_options_layout_container);

        AppCompatImageButton deleteButton = (AppCompatImageButton) toolsContainer.findViewById(R.id.text_delete_button);
        ImageButton fontSizePlusButton = (AppCompatImageButton) toolsContainer.findViewById(R.id.text_size_increase_button);
        ImageButton fontSizeMinusButton = (AppCompatImageButton) toolsContainer.findViewById(R.id.text_size_decrease_button);
        ImageButton colorPickerButton = (AppCompatImageButton) toolsContainer.findViewById(R.id.text_color_picker);
        ImageButton imageNoteButton = (AppCompatImageButton) toolsContainer.findViewById(R.id.image_note_button);
        ImageButton fontPickerButton = (AppCompatImageButton) toolsContainer.findViewById(R.id.mosdk_text_font_picker);
        ImageButton editTextButton = (AppCompatImageButton) toolsContainer.findViewById(R.id.text_edit_button);
        TextView returnButton = (AppCompatTextView) toolsContainer.findViewById(R.id.mosdk_text_done_button);

        fontSizePlusButton.setOnClickListener(v -> {
            increaseFontSize();
        });

        fontSizeMinusButton.setOnClickListener(v -> {
            decreaseFontSize();
        });

        colorPickerButton.setOnClickListener(v -> {
            showColorPicker();
        });

        fontPickerButton.setOnClickListener(v -> {
            showFontPicker();
        });

        editTextButton.setOnClickListener(v -> editTextContent());

        deleteButton.setOnClickListener(v -> {
            deleteSelectedEntity();
        });

        imageNoteButton.setOnClickListener(v -> {
            reader.setPageViewType(RhPDFPageViewType.IMAGE_NOTE);
        });

        // The done button does not just hide the bar; it hands control to reader.saveSignature.
        returnButton.setOnClickListener(v -> {
            reader.saveSignature();
        });
        // The bar starts hidden, and hide also sets the off-screen offset and low alpha that show
        // animates from.
        hide();
    }

    /**
     * Grows the selected text's font by a fixed step of 0.008 per tap; with nothing selected, or a
     * non-text selection, the tap does nothing.
     */
    private void increaseFontSize() {
        TextEntity textEntity = getSelectedTextEntity();
        if (textEntity != null) {
            textEntity.getLayer().getFont().increaseSize(0.008f);
            // The entity is updated from its changed layer before the view is invalidated; every
            // edit path below keeps this same order.
            textEntity.updateEntity();
            reader.getReaderView().invalidate();
        }
    }

    /**
     * Mirror of increaseFontSize, shrinking by the same 0.008 step.
     */
    private void decreaseFontSize() {
        TextEntity textEntity = getSelectedTextEntity();
        if (textEntity != null) {
            textEntity.getLayer().getFont().decreaseSize(0.008f);
            textEntity.updateEntity();
            reader.getReaderView().invalidate();
        }
    }

    /**
     * Unlike the other actions this skips the TextEntity check, so whatever entity type is
     * selected goes to the reader view's own delete.
     */
    private void deleteSelectedEntity() {
        PDFReader pdfReaderCompatPageListView = reader.getReaderView();
        if (pdfReaderCompatPageListView != null) {
            pdfReaderCompatPageListView.deleteSelectedEntity();
        }
    }

    /**
     * The dialog opens with the entity's current color, and because this class registers as its
     * callback, the choice comes back through onTextColorSelected.
     */
    private void showColorPicker() {
        TextEntity textEntity = getSelectedTextEntity();
        if (textEntity == null) {
            return;
        }
        TextWidgetColorDialogFragment textWidgetColorDialogFragment = TextWidgetColorDialogFragment.newInstance(textEntity.getLayer().getFont().getColor());
        textWidgetColorDialogFragment.setOnTextColorCallback(this);
        textWidgetColorDialogFragment.show(reader.getFragmentManager(), TextWidgetColorDialogFragment.class.getName());
    }

    /**
     * The same fonts list feeds the adapter and the click handler, so a tapped row's position
     * indexes the matching name in fonts.
     */
    private void showFontPicker() {
        FontProvider fontsProvider = reader.getFontProvider();
        final List<String> fonts = fontsProvider.getFontNames();
        FontsAdapter fontsAdapter = new FontsAdapter(reader.getActivity(), fonts, fontsProvider);
        new AlertDialog.Builder(reader.getActivity())
            .setTitle(R.string.mosdk_select_font)
            .setAdapter(fontsAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int position) {
                    // The selection is read again at click time, so a choice made after the
                    // selection was cleared is ignored.
                    TextEntity colorWidgetEntity = getSelectedTextEntity();
                    if (colorWidgetEntity != null) {
                        colorWidgetEntity.getLayer().getFont().setTypeface(fonts.get(position));
                        colorWidgetEntity.updateEntity();
                        reader.getReaderView().invalidate();
                    }
                }
            }).show();
    }

    /**
     * The edit dialog is prefilled with the entity's current text, and the edited text comes back
     * through onTextChanged.
     */
    private void editTextContent() {
        TextEntity textEntity = getSelectedTextEntity();
        if (textEntity != null) {
            AppCompatAlertDialog.showTextEditDialog(getContext(), "编辑批注", textEntity.getLayer().getText(), this);
        }
    }

    /**
     * Returns null when there is no reader view or when the selection is not a TextEntity; an
     * empty selection also fails the instanceof test and gives null.
     */
    @Nullable
    private TextEntity getSelectedTextEntity() {
        PDFReader pdfReaderCompatPageListView = reader.getReaderView();
        if (pdfReaderCompatPageListView != null) {
            if (pdfReaderCompatPageListView.getSelectedEntity() instanceof TextEntity) {
                return (TextEntity) pdfReaderCompatPageListView.getSelectedEntity();
            }
        }
        return null;
    }

    @Override
    public void onTextColorSelected(int color) {
        TextEntity textEntity = getSelectedTextEntity();
        if (textEntity != null) {
            textEntity.getLayer().getFont().setColor(color);
            textEntity.updateEntity();
            reader.getReaderView().invalidate();
        }
    }

    /**
     * newText is non-null, so equals is safe; identical text skips both the update and the redraw.
     */
    @Override
    public void onTextChanged(@NonNull String newText) {
        TextEntity textEntity = getSelectedTextEntity();
        if (textEntity != null) {
            TextLayer textSetting = textEntity.getLayer();
            String oldText = textSetting.getText();
            if (!newText.equals(oldText)) {
                textSetting.setText(newText);
                textEntity.updateEntity();
                reader.getReaderView().invalidate();
            }
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public SubViewType getViewType() {
        return SubViewType.TEXT_ANNOTATION_TOOLS;
    }

    /**
     * Snaps the bar up by its own height and sets alpha to 0.2 before hiding it, so a 120 px tall
     * bar sits at translationY -120; clearing the selection means later edits cannot hit an entity
     * the user no longer sees.
     */
    @Override
    public void hide() {
        if (toolsContainer != null) {
            toolsContainer.setTranslationY(0 - toolsContainer.getHeight());
            toolsContainer.setAlpha(0.2f);
            visibilityGone(toolsContainer);
            if (reader != null) {
                PDFReader pdfReaderCompatPageListView = reader.getReaderView();
                if (pdfReaderCompatPageListView != null) {
                    pdfReaderCompatPageListView.clearSelection();
                }
            }
        }
    }

    /**
     * In night mode the background uses the mosdk_canvas color, otherwise getPrimaryControlColor;
     * both are passed to ContextCompat.getColor as resource ids, and nothing changes when settings
     * are null.
     */
    private void applyRootViewTheme() {
        if (toolsContainer != null) {
            PDFSettings pdfSettings = reader.getSettings();
            if (pdfSettings != null) {
                int publicPrimaryControlColor = getPrimaryControlColor();
                int primaryControlColor = pdfSettings.isNightMode() ? R.color.mosdk_canvas : publicPrimaryControlColor;
                int backgroundColor = ContextCompat.getColor(getContext(), primaryControlColor);
                toolsContainer.setBackgroundColor(backgroundColor);
            }
        }
    }

    @Override
    public boolean isVisible() {
        return toolsContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * The theme is reapplied on every show, so a night mode change takes effect; the bar then
     * slides to translationY 0 and fades to full alpha over 300 ms, slowing as it arrives.
     */
    @Override
    public void show() {
        applyRootViewTheme();
        visibilityShow(toolsContainer);
        toolsContainer.animate()
            .translationY(0)
            .alpha(1f)
            .setDuration(300)
            .setInterpolator(new DecelerateInterpolator())
            .start();
    }
}
