/*
 * Holds one cached file's record: id, placement, absolute file path and creation time in
 * milliseconds. Most setters return this for chaining, but setPlacement returns nothing. The file
 * can be decoded into a Bitmap or a Drawable.
 */
package com.bravivia.adsdk.core.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bravivia.adsdk.core.Veo;

import java.io.File;
import java.io.FileInputStream;

public class CacheEntry {

    String id;
    long createTs;
    String file;
    private String placementId;

    public long getCreateTs() {
        return createTs;
    }

    /**
     * Throws a NullPointerException if the path was never set.
     */
    public File getFile() {
        return new File(file);
    }

    public String getId() {
        return id;
    }

    public String getPlacementId() {
        return placementId;
    }

    public Uri getUri() {
        return Uri.fromFile(getFile());
    }

    /**
     * Returns null on any failure, such as a missing file or undecodable content. The stream is
     * closed in every case.
     */
    public Bitmap loadAsBitmap() {

        Bitmap bitmap = null;
        FileInputStream fis = null;

        try {
            bitmap = BitmapFactory.decodeStream(fis = new FileInputStream(getFile()));

        } catch (Exception ignored) {

        } finally {
            Veo.closeQuietly(fis);
        }

        return bitmap;
    }

    /**
     * Wraps the bitmap with resources from Veo.context(). It returns null when decoding failed.
     */
    public Drawable loadAsDrawable() {

        Bitmap bitmap = loadAsBitmap();
        return bitmap != null ? new BitmapDrawable(Veo.context().getResources(), bitmap) : null;
    }

    public CacheEntry setCreateTs(long createTs) {
        this.createTs = createTs;
        return this;
    }

    public CacheEntry setFile(String file) {
        this.file = file;
        return this;
    }

    public CacheEntry setId(String id) {
        this.id = id;
        return this;
    }

    public void setPlacement(String placementId) {
        this.placementId = placementId;
    }
}
