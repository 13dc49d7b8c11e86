package com.prirarel.common.db;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * A row of the SDK's database, stamped with the time it was made.
 */
public abstract class DbItem {
    /**
     * Milliseconds since the epoch, taken when the object is constructed. The field is public and
     * can be overwritten, for example after parsing.
     */
    public long time = System.currentTimeMillis();

    public abstract Object parse(Cursor cursor);

    public abstract <T> T parse(JSONObject jsonObject);

    public abstract ContentValues toCntValues();

    public abstract JSONObject toJson();
}
