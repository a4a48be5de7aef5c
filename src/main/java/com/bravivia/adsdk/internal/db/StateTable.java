/*
 * Persists state per placement. Each row holds the placement id as key, a blob of Parcel bytes and
 * a write time in milliseconds. The blob contains write time, an extras Bundle and the raw text of
 * a Data object, which is parsed again with AdLoader.parseData on read. save replaces any row with
 * the same key, and CacheTable.cleanup deletes rows by the write column.
 */
package com.bravivia.adsdk.internal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;

import com.bravivia.adsdk.core.model.BaseTable;
import com.bravivia.adsdk.internal.impl.Data;
import com.bravivia.adsdk.internal.loader.AdLoader;

import java.io.IOException;

public class StateTable extends BaseTable<StateTable.StateRecord, String> {

    /**
     * Package-visible so CacheTable.cleanup can query the write column.
     */
    final static String TABLE_NAME = "veo_state";
    final static String COLUMN_ID = "id";
    final static String COLUMN_DATA = "data";
    final static String COLUMN_WRITE = "write";

    public StateTable() {
        super(TABLE_NAME, COLUMN_ID, MakeTable.create(TABLE_NAME)
                        .column(COLUMN_ID, "TEXT PRIMARY KEY NOT NULL")
                        .column(COLUMN_DATA, "BLOB")
                        .column(COLUMN_WRITE, "INTEGER")
                        .build());
    }

    public static StateTable getInstance() {
        return DatabaseHelper.getInstance().getTable(StateTable.class);
    }

    /**
     * The write column always gets the current time, independently of record.writeTime. The Parcel
     * is recycled only after marshall has produced its bytes.
     */
    protected ContentValues toContentValues(StateRecord model) {

        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, model.key);
        Parcel par = model.marshal();
        values.put(COLUMN_DATA, par.marshall());
        values.put(COLUMN_WRITE, System.currentTimeMillis());
        par.recycle();

        return values;
    }

    /**
     * Deletes then inserts without a transaction, so a failed insert leaves no row for the
     * placement.
     */
    public void save(String placementId, Data data, Bundle extras) {

        StateRecord record = new StateRecord();
        record.key = placementId;
        record.data = data;
        record.extras = extras;
        record.writeTime = System.currentTimeMillis();

        delete(placementId);
        insert(record);
    }

    @Override
    protected StateRecord fromCursor(Cursor cursor) {
        return recordFromCursor(cursor);
    }

    /**
     * The key and writeTime come from the columns, and the column time overwrites the writeTime
     * read from the blob.
     */
    protected StateRecord recordFromCursor(Cursor cursor) {

        StateRecord record = new StateRecord(cursor.getBlob(cursor.getColumnIndex(COLUMN_DATA)));
        record.key = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
        record.writeTime = cursor.getLong(cursor.getColumnIndex(COLUMN_WRITE));
        return record;
    }

    /**
     * In-memory form of one row. The Parcel constructor and marshal must read and write fields in
     * the same order: long, Parcelable, then String.
     */
    public static class StateRecord {
        String key;
        long writeTime;
        Bundle extras;
        Data data;

        StateRecord() {
        }

        /**
         * The data position is reset to 0 after unmarshall, because unmarshall leaves it at the
         * end.
         */
        StateRecord(byte[] blob) {

            Parcel par = Parcel.obtain();
            par.unmarshall(blob, 0, blob.length);
            par.setDataPosition(0);
            writeTime = par.readLong();
            // Uses Bundle's class loader to recreate the extras.
            extras = par.readParcelable(Bundle.class.getClassLoader());

            try {
                // On IOException the record keeps null data instead of failing the whole read.
                data = AdLoader.parseData(par.readString());

            } catch (IOException e) {
                data = null;
            }

            par.recycle();
        }

        /**
         * The caller owns the returned Parcel and must recycle it, as toContentValues does.
         */
        Parcel marshal() {

            Parcel par = Parcel.obtain();
            par.writeLong(writeTime);
            par.writeParcelable(extras, 0);
            // Null data is stored as an empty string.
            par.writeString(data != null ? data.getRaw() : "");
            return par;
        }

        public String getKey() {
            return key;
        }

        public Data getData() {
            return data;
        }

        public Bundle getExtras() {
            return extras;
        }
    }
}
