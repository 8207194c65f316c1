/*
 * Opens the database file "mosdk_viewer.db" at schema version 1 and creates the preference table
 * when the file is first made. Its columns are exactly the ones PdfViewerPreferenceDbHelper reads
 * and writes.
 */
package com.evtania.app.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The viewer SDK's database.
 */
public class SQLiteDbHelper extends SQLiteOpenHelper {

    public SQLiteDbHelper(Context context) {
        // A null factory means the default cursors are used; the version number decides whether
        // onUpgrade is called for an existing file.
        super(context, "mosdk_viewer.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the INTEGER PRIMARY KEY, so the fixed id 1 identifies the single row. Boolean
        // settings are kept as INTEGER columns.
        db.execSQL("CREATE TABLE pdf_viewer_preference (id INTEGER PRIMARY KEY, page_scroll_direction TEXT,"
                + " page_fit_type TEXT, page_scale_type INTEGER, immersive_view_onclick INTEGER,"
                + " immersive_action_type INTEGER, highlight_signature INTEGER, verify_signature_cert INTEGER,"
                + " grayscale_invalid_signature INTEGER, gps_request_allowed INTEGER, developer_debug_output INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
