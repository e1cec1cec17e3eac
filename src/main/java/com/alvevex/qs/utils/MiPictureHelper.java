/*
 * Resolves a picked file's Uri to a file-system path through the DATA column. Media-provider
 * documents are mapped to the images, video or audio table and looked up by id. Other content Uris
 * are queried directly, file Uris return their own path, and anything else gives null.
 */
package com.alvevex.qs.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * File path of a picked picture.
 */
public class MiPictureHelper {

    private static final String MEDIA_DOCUMENTS = "com.android.providers.media.documents";

    /**
     * file:// gives its path; content:// is looked up in the provider's DATA column, and a document
     * of the media provider ("image:12") in the matching media table. Null when nothing is found.
     */
    public static String getPath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri) && MEDIA_DOCUMENTS.equals(uri.getAuthority())) {
            // The document id has the form type:id, e.g. "image:12" splits into "image" and "12".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            Uri contentUri = null;
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            // An unknown type, or an id with no part after the colon, returns null before any
            // query.
            if (contentUri == null || split.length < 2) {
                return null;
            }
            // Selects the row whose _ID equals the id part in the chosen table.
            return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // Only the first row is read; a null cursor or an empty result falls through to null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } finally {
            // Closed in finally so the cursor is released on every return path and when
            // getColumnIndexOrThrow throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
