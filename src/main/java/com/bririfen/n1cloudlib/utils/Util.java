package com.bririfen.n1cloudlib.utils;

import android.content.ContentResolver;
import android.os.Bundle;

import java.util.UUID;

public class Util {

    /**
     * A random version 4 UUID: 36 characters including hyphens.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * The query Bundle of ContentResolver.query(Uri, String[], Bundle, CancellationSignal) for a
     * plain SQL selection, its arguments and sort order.
     */
    public static Bundle createSqlQueryBundle(String selection, String[] selectionArgs, String sortOrder) {
        // selectionArgs fill the ? placeholders of selection, in order.
        Bundle bundle = new Bundle();
        bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
        bundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
        bundle.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
        return bundle;
    }
}
