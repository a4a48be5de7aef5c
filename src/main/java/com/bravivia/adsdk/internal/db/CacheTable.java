/*
 * Caches downloaded streams as files in a veo_cache folder under the app cache directory. Each
 * file is recorded in the veo_cache table, keyed by a Base64 form of the source URL and placement
 * id. saveStream copies a stream into a new temp file, removes any previous entry with the same
 * key and inserts the new row. removeUnlisted drops a placement's entries that are absent from a
 * given list. cleanup deletes old rows here and in StateTable, then removes old files on a
 * background executor. Deletion through delete or removeEntry removes both the row and, in the
 * background, its file. getInstance works only after DatabaseHelper.init and
 * registerTable(CacheTable.class).
 */
package com.bravivia.adsdk.internal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.WorkerThread;
import android.util.Base64;

import com.bravivia.adsdk.BraviViaLog;
import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.core.model.BaseTable;
import com.bravivia.adsdk.core.model.CacheEntry;
import com.bravivia.adsdk.internal.AdConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class CacheTable extends BaseTable<CacheEntry, String> {

    /**
     * Package-visible so DeleteEntryTask logs under the same tag.
     */
    static BraviViaLog LOG = new BraviViaLog("Cache");

    private final static String TABLE_NAME = "veo_cache";

    private final static String COLUMN_ID = "id";
    private final static String COLUMN_PLACEMENT = "placement";
    private final static String COLUMN_FILE = "file";
    private final static String COLUMN_DATE = "date";

    public CacheTable() {
        // The schema has id as a TEXT primary key, placement and file path as TEXT, and creation
        // time as INTEGER milliseconds.
        super(TABLE_NAME, COLUMN_ID, MakeTable.create(TABLE_NAME)
                .column(COLUMN_ID, "TEXT PRIMARY KEY NOT NULL")
                .column(COLUMN_PLACEMENT, "TEXT")
                .column(COLUMN_FILE, "TEXT")
                .column(COLUMN_DATE, "INTEGER")
                .build()
        );
    }

    @WorkerThread
    void deleteOlderThan(long tsMs) {
        for (File f : cacheDir().listFiles()){
            if (f.lastModified() < tsMs){
                if(f.delete()){
                    LOG.v("Removed: " + f.getAbsolutePath());
                }
            }
        }
    }

    public static CacheTable getInstance() {
        // Returns null if CacheTable was never registered with the helper.
        return DatabaseHelper.getInstance().getTable(CacheTable.class);
    }

    /**
     * The same pair always yields the same key. For example, "a" with "p" encodes "a:p" as "YTpw".
     * The "=" padding is stripped because NO_PADDING is not set. getBytes uses the platform
     * default charset.
     */
    private String makeId(String id, String placementId) {
        byte[] bytes = (id + ":" + placementId).getBytes();
        String encoded = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_CLOSE);
        return encoded.replace("=", "").replace(" ", "");
    }

    /**
     * Each call creates a new, uniquely named veo_*.bin file, so concurrent saves never share a
     * file.
     */
    private File newTempFile() throws IOException {
        return File.createTempFile("veo_", ".bin", cacheDir());
    }

    private File cacheDir() {
        // mkdirs runs on every call, and its result is ignored when the folder already exists.
        File dir = new File(Veo.context().getCacheDir(), "veo_cache");
        dir.mkdirs();
        return dir;
    }

    /**
     * The row is deleted at once and the file is deleted later on the background executor. It
     * returns the number of rows removed. It calls super.delete because delete is overridden to
     * call back into this method.
     */
    public synchronized long removeEntry(String id) {

        CacheEntry obj = get(id);

        if (obj != null)
            Veo.onBg().execute(DeleteEntryTask.create(obj));

        return super.delete(id);
    }

    protected ContentValues toContentValues(CacheEntry entry) {

        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, entry.getId());
        values.put(COLUMN_PLACEMENT, entry.getPlacementId());
        values.put(COLUMN_FILE, entry.getFile().getAbsolutePath());
        values.put(COLUMN_DATE, entry.getCreateTs());

        return values;
    }

    /**
     * Returns null when nothing is cached for that URL and placement pair.
     */
    public synchronized CacheEntry findEntry(String sourceUrl, String placementId) {
        return super.get(makeId(sourceUrl, placementId));
    }

    @WorkerThread
    public void saveStream(String sourceUrl, String placementId, InputStream input) throws IOException {

        File temp = newTempFile();
        OutputStream fos = new FileOutputStream(temp);
        byte[] buffer = new byte[8192];
        int len;

        try {
            while ((len = input.read(buffer)) != -1)
                fos.write(buffer, 0, len);
        } finally {
            Veo.closeQuietly(input);
            Veo.close(fos);
        }

        CacheEntry entry = new CacheEntry();
        entry.setPlacement(placementId);
        entry.setId(makeId(sourceUrl, placementId));
        entry.setFile(temp.getAbsolutePath());
        entry.setCreateTs(System.currentTimeMillis());
        // The old row must go first, because the id is the primary key and insert would fail on a
        // duplicate. This also queues deletion of the previous file.
        removeEntry(entry.getId());

        insert(entry);
        LOG.v(sourceUrl + " -> " + entry.getId() + " -> " + temp.getAbsolutePath());
    }

    /**
     * An empty sourceUrls list removes every entry of the placement. Matching is done on the
     * encoded id, not on the file.
     */
    public synchronized void removeUnlisted(String placementId, List<String> sourceUrls) {

        List<CacheEntry> cachedEntries = getWhere(COLUMN_PLACEMENT + " = ?", new String[]{placementId});
        List<String> cachedIds = new ArrayList<>();

        for (String source : sourceUrls){
            cachedIds.add(makeId(source, placementId));
        }

        for(CacheEntry entry : cachedEntries){
            if (!cachedIds.contains(entry.getId())){
                removeEntry(entry.getId());
            }
        }
    }

    @Override
    protected CacheEntry fromCursor(Cursor cursor) {
        return entryFromCursor(cursor);
    }

    protected CacheEntry entryFromCursor(Cursor cursor) {

        CacheEntry entry = new CacheEntry();
        entry.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
        entry.setPlacement(cursor.getString(cursor.getColumnIndex(COLUMN_PLACEMENT)));
        entry.setFile(cursor.getString(cursor.getColumnIndex(COLUMN_FILE)));
        entry.setCreateTs(cursor.getLong(cursor.getColumnIndex(COLUMN_DATE)));
        return entry;
    }

    /**
     * The cutoff is now minus 12 hours. For example, now = 100,000,000 gives a cutoff of
     * 56,800,000. Rows are removed with deleteWhere, which skips the per-entry file deletion, so
     * CleanupFilesTask then removes old files by modification time.
     */
    public void cleanup(){

        long tsMs = System.currentTimeMillis() - AdConstants.MAX_AGE_MS;

        long removedStates = StateTable.getInstance().deleteWhere(StateTable.COLUMN_WRITE + " < ? ", new String[]{String.valueOf(tsMs)});
        long removedItems = getInstance().deleteWhere(CacheTable.COLUMN_DATE + " < ? ", new String[]{String.valueOf(tsMs)});

        LOG.i("Cleanse performed, removed %d states and %d individual cache entries", removedStates, removedItems);

        Veo.onBg().execute(CleanupFilesTask.create(this, tsMs));
    }

    @Override
    public long delete(String id) {
        return removeEntry(id);
    }
}
