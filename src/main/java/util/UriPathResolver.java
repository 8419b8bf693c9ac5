/*
 * Turns an Android document, content or file Uri into a filesystem path string. getPathFromUri
 * sorts document URIs by provider authority, maps external-storage ids onto the storage root, and
 * resolves downloads and media ids through content queries. Plain content URIs are queried as they
 * are. getDataColumn runs those queries for the _data column and falls back to the Uri's own path
 * when it cannot query.
 */
package util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public final class UriPathResolver {

    public static final String getPathFromUri(Context context, Uri uri) {
        String path = null;

        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // Ids have the form volume:relative/path; only the primary volume is mapped, so
                // primary:DCIM/a.jpg yields the storage root plus /DCIM/a.jpg, while other volumes
                // leave path null.
                String[] split = docId.split(":", -1);
                if ("primary".equalsIgnoreCase(split[0])) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(Environment.getExternalStorageDirectory().toString());
                    sb.append('/');
                    sb.append(split[1]);
                    path = sb.toString();
                }
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                Uri contentUri = Uri.parse("content://downloads/public_downloads");
                // The document id must be numeric, since Long.valueOf throws NumberFormatException
                // otherwise.
                Uri uri2 = ContentUris.withAppendedId(contentUri, java.lang.Long.valueOf(id));
                path = getDataColumn(context, uri2, null, null);
            } else if (isMediaDocument(uri)) {
                String docId2 = DocumentsContract.getDocumentId(uri);
                String[] split2 = docId2.split(":", -1);
                String type = split2[0];
                // Only image ids get a content URI; for other types uri2 is null, and
                // getDataColumn then returns an empty string.
                Uri uri2 = "image".equals(type)
                        ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : null;
                path = getDataColumn(context, uri2, "_id=?", new String[]{split2[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            path = getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }

        return path;
    }

    /**
     * Returns the _data value of the first row, or null when there is no row. Without a context,
     * resolver or cursor it falls back to the uri's path, or "" when that is null.
     */
    public static final String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = new String[]{"_data"};

        if (context == null) {
            String uriPath = uri != null ? uri.getPath() : null;
            if (uriPath == null) {
                uriPath = "";
            }

            return uriPath;
        } else {
            if (uri != null) {
                ContentResolver resolver = context.getContentResolver();
                if (resolver == null) {
                    String resolverlessPath = uri.getPath();
                    return resolverlessPath != null ? resolverlessPath : "";
                }

                Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, (String) null);
                if (cursor != null) {
                    try {
                        // A missing _data column makes getColumnIndexOrThrow throw; the finally
                        // block closes the cursor either way, and an empty result gives null
                        // rather than the fallback path.
                        int index = cursor.getColumnIndexOrThrow("_data");
                        return cursor.moveToFirst() ? cursor.getString(index) : null;
                    } finally {
                        cursor.close();
                    }
                }
            }

            // Reached when uri is null or the query returned no cursor.
            String fallbackPath = uri != null ? uri.getPath() : null;
            if (fallbackPath == null) {
                fallbackPath = "";
            }

            return fallbackPath;
        }
    }

    /**
     * Exact authority comparison; a null authority gives false.
     */
    public static final boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static final boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static final boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static final UriPathResolver instance = new UriPathResolver();
}
