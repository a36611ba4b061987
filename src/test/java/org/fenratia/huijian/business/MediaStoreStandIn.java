/*
 * A content provider that answers every query with the paths given to its constructor, one row
 * each, under the single column MediaStore.Images.Media.DATA, whatever the uri, projection,
 * selection or sort order; insert, delete and update change nothing.
 */
package org.fenratia.huijian.business;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

/** The device's media store, holding the pictures of a test. */
public class MediaStoreStandIn extends ContentProvider {
    private final String[] paths;

    public MediaStoreStandIn(String... paths) {
        this.paths = paths;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // With no paths given the cursor is empty; a new cursor is built for each query, so each
        // one starts before its first row.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        for (String path : paths) {
            cursor.addRow(new Object[]{path});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
