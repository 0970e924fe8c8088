package utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

/**
 * Turns what a file picker hands back into a file path: a file under a mount point, or a column
 * of the first row a content query gives.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /**
     * The file name under folder, or null when it does not exist.
     */
    public static File fileIfExists(String folder, String name) {
        File file = new File(folder, name);
        return file.exists() ? file : null;
    }

    /**
     * The "_data" column (the file path) of the first row, or null.
     */
    public static String queryPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        return queryColumn(context, uri, "_data", selection, selectionArgs);
    }

    /**
     * The named column of the first row, or null when the query gives no row.
     */
    public static String queryColumn(Context context, Uri uri, String column, String selection, String[] selectionArgs) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(column)) : null;
        } finally {
            cursor.close();
        }
    }
}
