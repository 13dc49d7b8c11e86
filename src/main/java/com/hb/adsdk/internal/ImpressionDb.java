/*
 * Keeps shown impressions in one SQLite table. Each static helper opens a new helper instance,
 * runs one query or write, and closes it, so no database stays open between calls. Rows are
 * matched by request id and platform together. ImpressionRecord converts between cursor rows and
 * ContentValues.
 */
package com.hb.adsdk.internal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import com.hb.adsdk.core.ImpressionRecord;

/**
 * The impressions that are shown and not yet taken by the ad server, in SQLite; a record is known by
 * its request id and platform.
 */
public class ImpressionDb extends SQLiteOpenHelper {
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_PLATFORM = "platform";
    public static final String COLUMN_CHANNEL_ID = "channel_id";
    public static final String COLUMN_PLACEMENT_ID = "placement_id";
    public static final String COLUMN_PARAMS = "params";
    public static final String COLUMN_PLACEMENT = "placement";
    public static final String COLUMN_AD_TYPE = "ad_type";
    public static final String COLUMN_REQUEST_ID = "request_id";
    public static final String COLUMN_SHOW_COUNT = "show_count";

    private static final String TABLE = "impression";
    /**
     * Both values are bound as arguments, never spliced into the SQL. Every row with the same pair
     * is updated or deleted together.
     */
    private static final String WHERE_RECORD = COLUMN_REQUEST_ID + " = ? AND " + COLUMN_PLATFORM + " = ?";

    private ImpressionDb(Context context) {
        // Schema version 1; onUpgrade is empty, so raising this number leaves the existing table
        // as it is.
        super(context, "hb_impression.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With AUTOINCREMENT, SQLite never reuses an _id after a delete, so loadImpressions' keys
        // stay unique over time.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_TIME + " INTEGER, " + COLUMN_PLATFORM + " TEXT, " + COLUMN_CHANNEL_ID + " TEXT, "
                + COLUMN_PLACEMENT_ID + " TEXT, " + COLUMN_PARAMS + " TEXT, " + COLUMN_PLACEMENT + " TEXT, "
                + COLUMN_AD_TYPE + " TEXT, " + COLUMN_REQUEST_ID + " TEXT, " + COLUMN_SHOW_COUNT + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Every saved impression, by row id. */
    public static SparseArray<ImpressionRecord> loadImpressions(Context context) {
        SparseArray<ImpressionRecord> items = new SparseArray<>();
        ImpressionDb db = new ImpressionDb(context);
        // All columns and all rows, in no stated order.
        Cursor cursor = db.getReadableDatabase().query(TABLE, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // Each record is keyed by its _id read as an int; fromCursor reads the current row.
            items.put(cursor.getInt(cursor.getColumnIndex("_id")), new ImpressionRecord().fromCursor(cursor));
        }
        cursor.close();
        db.close();
        return items;
    }

    public static ImpressionRecord findImpression(Context context, String requestId, String platform) {
        ImpressionDb db = new ImpressionDb(context);
        Cursor cursor = db.getReadableDatabase().query(TABLE, null, WHERE_RECORD,
                new String[]{requestId, platform}, null, null, null);
        // Only the first matching row is read; null when nothing matches.
        ImpressionRecord record = cursor.moveToFirst() ? new ImpressionRecord().fromCursor(cursor) : null;
        cursor.close();
        db.close();
        return record;
    }

    public static void insertImpression(Context context, ImpressionRecord record) {
        ImpressionDb db = new ImpressionDb(context);
        // Adds a new row even when the same request id and platform are already stored;
        // SQLiteDatabase.insert returns -1 on failure rather than throwing.
        db.getWritableDatabase().insert(TABLE, null, record.toCntValues());
        db.close();
    }

    public static void updateImpression(Context context, ImpressionRecord record) {
        ImpressionDb db = new ImpressionDb(context);
        // Rewrites every column of the rows matching the record's request id and platform; nothing
        // is inserted when none match.
        db.getWritableDatabase().update(TABLE, record.toCntValues(), WHERE_RECORD,
                new String[]{record.requestId, record.platform});
        db.close();
    }

    public static void deleteImpression(Context context, ImpressionRecord record) {
        ImpressionDb db = new ImpressionDb(context);
        // Removes every row with this request id and platform; a missing row is not an error.
        db.getWritableDatabase().delete(TABLE, WHERE_RECORD, new String[]{record.requestId, record.platform});
        db.close();
    }
}
