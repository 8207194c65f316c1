package com.evtania.app.pdf.viewer.page;

/**
 * What a touch on the page does: nothing but reading, drawing a hand signature, placing a stamp or
 * adding a text or image note.
 */
public enum RhPDFPageViewType {
    VIEW, READ_ONLY, HAND_SIGNATURE, STAMPING, TEXT_NOTE, IMAGE_NOTE;

    /**
     * Null for null or an unknown name.
     */
    public static RhPDFPageViewType fromName(String name) {
        for (RhPDFPageViewType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
