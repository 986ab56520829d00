// Stand-in for Android's media provider (authority "media"), which Robolectric, the Android host
// here, does not have. On every query it indexes the image, video and audio files under external
// storage into an in-memory SQLite table with the MediaStore columns, then runs the caller's
// projection, selection, arguments and sort order on it as SQL. As on a device, the index lags
// behind deletions: a deleted file's row stays. A file directly in the storage root has no bucket
// (album).
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MediaProvider extends ContentProvider {
    private static final Map<String, String> MIME = new HashMap<>();

    static {
        for (String ext : new String[]{"jpg", "jpeg", "png", "gif", "bmp", "webp"}) {
            MIME.put(ext, "image/" + (ext.equals("jpg") ? "jpeg" : ext));
        }
        for (String ext : new String[]{"mp4", "3gp", "mkv", "avi", "mov", "webm", "ts", "flv", "wmv"}) {
            MIME.put(ext, "video/" + ext);
        }
        for (String ext : new String[]{"mp3", "aac", "flac", "wav", "ogg", "m4a", "amr", "wma"}) {
            MIME.put(ext, "audio/" + ext);
        }
    }

    private final Map<String, Long> ids = new HashMap<>();
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " title_key TEXT, _size INTEGER, mime_type TEXT, media_type INTEGER, bucket_id INTEGER,"
                + " bucket_display_name TEXT, album_id INTEGER, date_added INTEGER, date_modified INTEGER,"
                + " datetaken INTEGER, duration INTEGER)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        index(Environment.getExternalStorageDirectory(), true);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("files");
        String path = uri.getPath();
        if (path.contains("/images/")) {
            builder.appendWhere("media_type = " + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        } else if (path.contains("/video/")) {
            builder.appendWhere("media_type = " + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        } else if (path.contains("/audio/")) {
            builder.appendWhere("media_type = " + MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO);
        }
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    private void index(File dir, boolean root) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isHidden()) {
                continue;
            }
            if (file.isDirectory()) {
                index(file, false);
                continue;
            }
            String name = file.getName();
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            String mime = MIME.get(ext);
            if (mime == null) {
                continue;
            }
            Long id = ids.get(file.getAbsolutePath());
            if (id == null) {
                id = ids.size() + 1L;
                ids.put(file.getAbsolutePath(), id);
            }
            String title = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
            long modified = file.lastModified();
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("_data", file.getAbsolutePath());
            values.put("_display_name", name);
            values.put("title", title);
            values.put("title_key", title.toLowerCase(Locale.ROOT));
            values.put("_size", file.length());
            values.put("mime_type", mime);
            values.put("media_type", mime.startsWith("image") ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    : mime.startsWith("video") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    : MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO);
            values.put("bucket_id", dir.getAbsolutePath().hashCode());
            values.put("bucket_display_name", root ? null : dir.getName());
            values.put("album_id", dir.getAbsolutePath().hashCode());
            values.put("date_added", modified / 1000);
            values.put("date_modified", modified / 1000);
            values.put("datetaken", modified);
            values.put("duration", 0);
            db.insertWithOnConflict("files", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI, where Android's media provider reports the item's or
        // directory's MIME type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stores nothing and gives null, where Android's provider adds a row and returns its URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Removes no rows and reports 0, whereas Android's provider deletes the matching rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and reports 0, whereas Android's provider updates the matching rows.
        return 0;
    }
}
