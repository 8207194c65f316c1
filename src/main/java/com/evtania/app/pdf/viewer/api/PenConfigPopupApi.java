package com.evtania.app.pdf.viewer.api;

import com.evtania.app.pdf.viewer.component.PenConfigurationView;

/**
 * The pen bar of hand signatures: palette, width, pen or pencil, eraser.
 */
public interface PenConfigPopupApi {

    void createPenEraserView();

    void resetPenEraserMode();

    void togglePenEraser();

    void togglePenEraser(boolean active);

    PenConfigurationView getPenSetupView();
}
