/*
 * Stores and reads the reader settings as a single row with id 1 in the pdf_viewer_preference
 * table that SQLiteDbHelper creates. Saving replaces the whole row. Loading starts from a new
 * PdfViewerPreference and copies the columns over it only when the row exists. The column names in
 * both methods must match the CREATE TABLE statement.
 */
package com.evtania.app.database.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtania.app.support.appcompat.PdfViewerPreference;

/**
 * Keeps the user's reader settings: one row, id 1.
 */
public class PdfViewerPreferenceDbHelper {

    private final SQLiteDbHelper dbHelper;

    public PdfViewerPreferenceDbHelper(SQLiteDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public void savePreference(PdfViewerPreference p) {
        ContentValues values = new ContentValues();
        // The fixed id with CONFLICT_REPLACE makes each save overwrite the one row instead of
        // adding new rows.
        values.put("id", 1);
        values.put("page_scroll_direction", p.getPageScrollDirection());
        values.put("page_fit_type", p.getPageFitType());
        values.put("page_scale_type", p.getPageScaleType());
        // Booleans land in INTEGER columns and are read back by comparing the stored integer with
        // 0.
        values.put("immersive_view_onclick", p.isImmersiveViewOnclick());
        values.put("immersive_action_type", p.getImmersiveActionType());
        values.put("highlight_signature", p.isHighlightSignature());
        values.put("verify_signature_cert", p.isVerifyDigitalSignatureCert());
        values.put("grayscale_invalid_signature", p.isGrayscaleSignatureWhenValidationFailed());
        values.put("gps_request_allowed", p.isGpsRequestAllowed());
        values.put("developer_debug_output", p.isDeveloperDebugOutput());
        // Runs synchronously on the calling thread and opens the database for writing if it is not
        // open yet.
        dbHelper.getWritableDatabase().insertWithOnConflict("pdf_viewer_preference", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The saved settings, or the defaults when none were saved.
     */
    public PdfViewerPreference loadPreference() {
        // Fields keep whatever the no-argument constructor sets until a saved row overrides them.
        PdfViewerPreference p = new PdfViewerPreference();
        // Try-with-resources closes the cursor even when a column lookup throws.
        try (Cursor c = dbHelper.getReadableDatabase().query("pdf_viewer_preference", null, "id = ?",
                new String[]{"1"}, null, null, null)) {
            // With no saved row, the defaults are returned unchanged.
            if (c.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
                // so a schema that lacks a column fails loudly instead of reading a wrong value.
                p.setPageScrollDirection(c.getString(c.getColumnIndexOrThrow("page_scroll_direction")));
                p.setPageFitType(c.getString(c.getColumnIndexOrThrow("page_fit_type")));
                p.setPageScaleType(c.getInt(c.getColumnIndexOrThrow("page_scale_type")));
                // Any non-zero integer reads as true.
                p.setImmersiveViewOnclick(c.getInt(c.getColumnIndexOrThrow("immersive_view_onclick")) != 0);
                p.setImmersiveActionType(c.getInt(c.getColumnIndexOrThrow("immersive_action_type")));
                p.setHighlightSignature(c.getInt(c.getColumnIndexOrThrow("highlight_signature")) != 0);
                p.setVerifyDigitalSignatureCert(c.getInt(c.getColumnIndexOrThrow("verify_signature_cert")) != 0);
                p.setGrayscaleSignatureWhenValidationFailed(c.getInt(c.getColumnIndexOrThrow("grayscale_invalid_signature")) != 0);
                p.setGpsRequestAllowed(c.getInt(c.getColumnIndexOrThrow("gps_request_allowed")) != 0);
                p.setDeveloperDebugOutput(c.getInt(c.getColumnIndexOrThrow("developer_debug_output")) != 0);
            }
        }
        return p;
    }
}
