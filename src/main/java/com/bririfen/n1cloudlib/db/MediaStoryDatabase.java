/*
 * Reads Android's MediaStore and the file system and turns what it finds into the app's bean
 * objects: flat media lists, folder listings, video albums, pictures grouped by date label, and
 * picture or video maps keyed by album name. Most cursor-based methods query an external content
 * URI, walk the cursor with a do/while, skip rows whose DATA path is not an existing regular file,
 * and map the remaining columns into beans. The picture queries switch to a query Bundle built by
 * Util.createSqlQueryBundle on Android R and later. Date labels come from the two stampToDate
 * overloads, and DATE_ADDED seconds are turned into milliseconds by appending "000". The class
 * keeps no mutable state, so every static method builds a fresh result per call.
 */
package com.bririfen.n1cloudlib.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.bririfen.n1cloudlib.bean.LocalFileData;
import com.bririfen.n1cloudlib.bean.LocalFolderData;
import com.bririfen.n1cloudlib.bean.LocalObjectData;
import com.bririfen.n1cloudlib.bean.PicDataItemBean;
import com.bririfen.n1cloudlib.bean.PicItemBean;
import com.bririfen.n1cloudlib.bean.SelectPicDateBean;
import com.bririfen.n1cloudlib.bean.VideoAlbumItemBean;
import com.bririfen.n1cloudlib.thread.DocumentScanThread;
import com.bririfen.n1cloudlib.utils.TimeUtils;
import com.bririfen.n1cloudlib.utils.Util;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaStoryDatabase {
    private static final String TAG = "N2MediaStoryDatabase";
    /**
     * Constant switch for the Log.i tracing in getImageData and getAudioData; while true,
     * getImageData logs every item it builds as well as the final count.
     */
    private static final boolean IBUG = true;

    /**
     * 通知媒体库扫描文件
     */
    public static void notifyMedia(Context context,String root) {
        // The path is wrapped in a file Uri because ACTION_MEDIA_SCANNER_SCAN_FILE carries the
        // target as the intent's data Uri.
        Uri uri = Uri.fromFile(new File(root));
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    /**
     * 获取相册中的所有图片、视频
     *
     * @param context   上下文
     * @param bucketDisplayName 相册名
     * @return 图片、视频数据
     */
    public static List<LocalFileData> getImageData(Context context, String bucketDisplayName) {
        ContentResolver pContentResolver = null;
        Cursor pCursor = null;
        List<LocalFileData> list = new ArrayList<>();
        // A null album name widens the query to every image and video row; a non-null name adds an
        // equality test on BUCKET_DISPLAY_NAME.
        if (null != bucketDisplayName) {
            try {
                pContentResolver = context.getContentResolver();
                Uri uri = MediaStore.Files.getContentUri("external");
                // The placeholders are bound in order: the image media type, then the video media
                // type, then the album name.
                String selection = MediaStore.Files.FileColumns.MEDIA_TYPE
                        + " IN (?, ?)" + " AND " + MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME
                        + " = ?";
                String[] selectionArgs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO), bucketDisplayName};
                // A null projection returns every column, and DATE_TAKEN DESC puts the newest
                // captures first; if the query throws, pCursor stays null and an empty list is
                // returned.
                pCursor = pContentResolver.query(uri, null, selection, selectionArgs, MediaStore.Files.FileColumns.DATE_TAKEN + " DESC");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                pContentResolver = context.getContentResolver();
                Uri uri = MediaStore.Files.getContentUri("external");
                String selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + " OR "
                        + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)";
                String[] selectionArgs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
                pCursor = pContentResolver.query(uri, null, selection, selectionArgs, MediaStore.Files.FileColumns.DATE_TAKEN + " DESC");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (pCursor != null) {
            try {
                if (pCursor.moveToFirst()) {
                    do {
                        LocalFileData item = new LocalFileData();
                        item.setId(pCursor.getLong(pCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)));
                        String name = pCursor.getString(pCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
                        String path = pCursor.getString(pCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                        // Inside a do/while, continue jumps to the moveToNext() condition, so rows
                        // whose file has gone from disk are dropped without ending the walk.
                        if (!new File(path).isFile()) {
                            continue;
                        }
                        // Keeps only the part after the last slash, so a display name of "a/b.jpg"
                        // is stored as "b.jpg".
                        if(name != null && name.contains("/")){
                            name = name.substring(name.lastIndexOf("/") + 1);
                        }
                        item.setName(name);
                        item.setPath(path);
                        item.setSize(pCursor.getLong(pCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)));

                        String datetaken = pCursor.getString(pCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_TAKEN));
                        String dateAdded = pCursor.getString(pCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED));

                        // DATE_TAKEN is in milliseconds and DATE_ADDED in seconds, so the seconds
                        // value gets "000" appended as its fallback; for example, "12" becomes
                        // "12000".
                        if (TextUtils.isEmpty(datetaken)) {
                            if (TextUtils.isEmpty(dateAdded)) {
                                datetaken = "";
                            } else {
                                datetaken = dateAdded + "000";
                            }
                        }

                        item.setFileType(DataType.Image);
                        item.setTime(Long.parseLong(datetaken));
                        if(IBUG) {
                            Log.i(TAG, " getImageData -> data =" + item.toString());
                        }
                        list.add(item);
                    } while (pCursor.moveToNext());
                }
                pCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(IBUG) {
            Log.i(TAG, "getImageData->size:" + list.size());
        }
        return list;
    }

    /**
     * 获取存储卡中的音频文件信息。
     */
    public static List<LocalObjectData> getAudioData(Context context) {
        // Logs the call and, after the walk, the number of items collected.
        if(IBUG) {
            Log.i(TAG, "getAudioData");
        }
        List<LocalObjectData> list = new ArrayList<>();
        try {
            ContentResolver pCr = context.getContentResolver();
            // DEFAULT_SORT_ORDER is the audio table's standard ordering, and a null projection
            // returns all columns.
            Cursor pCursor = pCr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
            if (pCursor != null) {
                if (pCursor.moveToFirst()) {
                    do {
                        LocalFileData item = new LocalFileData();
                        item.setId(pCursor.getLong(pCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
                        String name = pCursor.getString(pCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                        String path = pCursor.getString(pCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                        // When DISPLAY_NAME is null, the name falls back to the last path segment,
                        // so "/x/y.mp3" gives "y.mp3".
                        if (name != null) {
                            item.setName(name);
                        } else {
                            name = path.substring(path.lastIndexOf("/") + 1);
                            item.setName(name);
                        }
                        item.setPath(path);
                        item.setSize(pCursor.getLong(pCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
                        item.setAlbumID(pCursor.getInt(pCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                        pCursor.getLong(pCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED));
                        // The item time is taken from the file on disk in milliseconds;
                        // File.lastModified returns 0 for a file that no longer exists.
                        item.setTime(new File(item.getPath()).lastModified());

                        item.setFileType(DataType.Audio);
                        list.add(item);
                    } while (pCursor.moveToNext());
                }
                pCursor.close();
            }

            if(IBUG) {
                Log.i(TAG, "getAudioData->size:" + list.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }



    /**
     * 按相册分组获取视频
     */
    public static List<VideoAlbumItemBean> getVideoFolderData(Context context) {
        // Builds one VideoAlbumItemBean per run of consecutive rows with the same bucket name;
        // sorting by BUCKET_DISPLAY_NAME makes each album's rows contiguous, which the grouping
        // relies on. The query is not wrapped in a try/catch, so its exceptions reach the caller.
        List<VideoAlbumItemBean> mediaItemBeans = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " DESC");
        List<LocalFileData> mediaItemBean = new ArrayList<>();
        String lastBucketDisplayName = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    String data = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    // The DATE_TAKEN milliseconds become a yyyy-MM-dd label (type 0); a null
                    // DATE_TAKEN gives an empty label.
                    String date = stampToDate(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN)),0);
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                    long rowId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    //视频的封面 Uri
                    Uri cover = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), rowId);
                    // Rows whose file is missing neither join a group nor update
                    // lastBucketDisplayName.
                    if(new File(data).isFile()) {
                        // Only the first kept row reaches this branch, and it opens the first
                        // group.
                        if (lastBucketDisplayName == null) {
                            LocalFileData item = new LocalFileData();
                            item.setId(rowId);
                            item.setCover(cover);
                            item.setFileType(DataType.Video);
                            item.setPath(data);
                            item.setTimeString(date);
                            item.setSize(size);
                            item.setName(title);

                            item.setAlbum(bucketDisplayName);

                            mediaItemBean.add(item);
                        } else {
                            // If the bucket is the same as the previous kept row's, the item is
                            // appended to the open group. For example, buckets C, C, B give a
                            // group C of two items, which the B row then closes before starting
                            // group B.
                            if (lastBucketDisplayName.equals(bucketDisplayName)) {
                                LocalFileData item = new LocalFileData();
                                item.setId(rowId);
                                item.setCover(cover);
                                item.setFileType(DataType.Video);
                                item.setPath(data);
                                item.setTimeString(date);
                                item.setSize(size);
                                item.setName(title);

                                item.setAlbum(bucketDisplayName);

                                mediaItemBean.add(item);
                            } else {
                                // A copy is stored because mediaItemBean is cleared and reused for
                                // the next group; a group already closed is not stored again.
                                if (!mediaItemBean.isEmpty()) {
                                    ArrayList<LocalFileData> value = (ArrayList<LocalFileData>) ((ArrayList<LocalFileData>) mediaItemBean).clone();
                                    mediaItemBeans.add(new VideoAlbumItemBean(lastBucketDisplayName, value));
                                }
                                mediaItemBean.clear();

                                // A row with an empty bucket name closes the previous group, but
                                // it is neither added nor recorded as the last bucket.
                                if (TextUtils.isEmpty(bucketDisplayName)) {
                                    continue;
                                } else {
                                    LocalFileData item = new LocalFileData();
                                    item.setId(rowId);
                                    item.setCover(cover);
                                    item.setFileType(DataType.Video);
                                    item.setPath(data);
                                    item.setTimeString(date);
                                    item.setSize(size);
                                    item.setName(title);

                                    item.setAlbum(bucketDisplayName);

                                    mediaItemBean.add(item);
                                }
                            }
                        }
                        // Records the bucket for the next row's comparison; rows with an empty
                        // name skip this assignment through the continue above.
                        lastBucketDisplayName = bucketDisplayName;
                    }
                } while (cursor.moveToNext());
                // The group still open when the cursor ends is never closed inside the loop, so it
                // is emitted here, named from its first item's album.
                if (mediaItemBean.size() > 0) {
                    ArrayList<LocalFileData> value = (ArrayList<LocalFileData>) ((ArrayList<LocalFileData>) mediaItemBean).clone();
                    mediaItemBeans.add(new VideoAlbumItemBean(value.get(0).getAlbum(), value));
                }
            }
            cursor.close();
        }
        return mediaItemBeans;
    }

    /*将时间戳转换为时间*/
    public static String stampToDate(String s,int type) {
        if(TextUtils.isEmpty(s))
            return "";

        String res = null;
        SimpleDateFormat simpleDateFormat = null;
        if(type == 0) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        } else if(type == 1){
            simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        } else if(type == 2){
            simpleDateFormat = new SimpleDateFormat("yyyy");
        }
        // The string is parsed as a decimal millisecond count; non-numeric text throws
        // NumberFormatException to the caller.
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * Formats s1, falls back to s2 if s1 is empty or not a number, and falls back to today when
     * neither parses. Only when both are empty is "" returned.
     */
    public static String stampToDate(String s1,String s2,int type) {
        if(TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2))
            return "";

        String res = null;
        SimpleDateFormat simpleDateFormat = null;
        if(type == 0) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        } else if(type == 1){
            simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        } else if(type == 2){
            simpleDateFormat = new SimpleDateFormat("yyyy");
        }
        Date date = null;
        try{
            // Parse failures here are caught and logged, so a non-numeric s1 only moves the work
            // on to s2.
            long lt = new Long(s1);
            date = new Date(lt);
        }catch(Exception e){
            e.printStackTrace();
        }
        if(date == null){
            try{
                // The callers in this class pass DATE_ADDED + "000" as s2, so a null DATE_ADDED
                // arrives as "null000" and fails here, leading to the current-time fallback.
                long lt =new Long(s2);
                date = new Date(lt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(date == null){
            return TimeUtils.getCurTimeYMD(simpleDateFormat);
        } else {
            res = simpleDateFormat.format(date);
        }

        return res;
    }

    /**
     * Returns one LocalFolderData for each path from DocumentScanThread.getSDCardPath that is an
     * existing directory. The name is the whole path string as listed, not its last segment, and
     * the count is the number of direct entries, hidden ones included, or 0 when the directory
     * cannot be listed.
     */
    public static List<LocalObjectData> getRoot() {
        List<String> list = DocumentScanThread.getSDCardPath();
        List<LocalObjectData> ret = new ArrayList<>();
        for(int i = 0; i < list.size(); i++) {
            LocalFolderData folderBean = new LocalFolderData();
            File f = new File(list.get(i));
            if(f.isDirectory()){
                folderBean.setName(list.get(i));
                folderBean.setPath(f.getAbsolutePath());
                File[] files = f.listFiles();
                if(files != null) {
                    folderBean.setCount(files.length);
                } else {
                    folderBean.setCount(0);
                }
                ret.add(folderBean);
            }
        }
        return ret;
    }

    /**
     * Lists one directory level, mixing folder and file beans in the order listFiles returns them.
     */
    public static ArrayList<LocalObjectData> getFolderData(String path) {
        // listFiles returns null when the path is not a directory or cannot be read, which yields
        // an empty result.
        File[] files = new File(path).listFiles();
        ArrayList<LocalObjectData> folders = new ArrayList<>();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // Hidden and unreadable entries are left out of the listing.
                if (files[i].isHidden() || !files[i].canRead()) {
                    continue;
                }
                if (files[i].isDirectory()) {
                    LocalFolderData folderBean = new LocalFolderData();
                    folderBean.setName(files[i].getName());
                    folderBean.setPath(files[i].getAbsolutePath());
                    // This child count includes hidden entries, which the listing above would
                    // skip.
                    File[] tmp = files[i].listFiles();
                    if(tmp != null) {
                        folderBean.setCount(tmp.length);
                    } else {
                        folderBean.setCount(0);
                    }
                    folders.add(folderBean);
                } else if (files[i].isFile()) {
                    LocalFileData item = new LocalFileData();
                    item.setName(files[i].getName());
                    item.setPath(files[i].getAbsolutePath());
                    item.setSize(files[i].length());
                    item.setTime(files[i].lastModified());
                    // The file type is derived from the file name through
                    // DataType.getFileDataType.
                    item.setFileType(DataType.getFileDataType(files[i].getName()));
                    folders.add(item);
                }
            }
        }
        return folders;
    }

    /**
     * Returns every image row with a usable date as a flat list of PicItemBean, newest DATE_TAKEN
     * first, labelled with the date format chosen by type.
     */
    public static List<PicItemBean> getPicData(Context context, int type)
    {
        List<PicItemBean> list = new ArrayList<>();

        Cursor pCursor = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Used alone as a WHERE expression, the SQLite date() result is tested for truth, so
            // rows where it is NULL, such as a NULL datetaken, are left out.
            Bundle pBundle = Util.createSqlQueryBundle("date(datetaken/ 1000, 'unixepoch', 'localtime')", null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
            pCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, pBundle, null);
        } else {
            pCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "date(datetaken/ 1000, 'unixepoch', 'localtime')",null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
        }
        if (pCursor != null) {
            if (pCursor.moveToFirst()) {
                do {
                    String datetaken = pCursor.getString(pCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                    // DATE_ADDED is in seconds, so appending "000" turns it into a millisecond
                    // string for the fallback in stampToDate.
                    String date_added = (pCursor.getString(pCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED))) + "000";
                    String date = stampToDate(datetaken, date_added, type);

                    //图片的真实路径
                    String data = pCursor.getString(pCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    //图片的名称
                    String title = pCursor.getString(pCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                    //图片所在相册名
                    String bucketDisplayName = pCursor.getString(pCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    //图片的 ID
                    long rowId = pCursor.getLong(pCursor.getColumnIndex(MediaStore.Images.Media._ID));
                    long size = pCursor.getLong(pCursor.getColumnIndex(MediaStore.Images.Media.SIZE));

                    // Only rows whose file still exists and that have both a title and a bucket
                    // name are kept.
                    if(new File(data).isFile()) {
                        if (title != null && bucketDisplayName != null) {
                            // The "0" replacement happens after the label has been computed, so it
                            // changes only the raw value stored in the bean.
                            if(TextUtils.isEmpty(datetaken)) {
                                datetaken = "0";
                            }
                            // Images pass 0 and an empty string in the last two arguments, where
                            // getAlbumMapVideo passes 1 and the cover Uri string.
                            PicItemBean item = new PicItemBean(rowId, date, datetaken, date_added, data, size, title, bucketDisplayName, false, 0, "");
                            list.add(item);
                        }
                    }
                } while (pCursor.moveToNext());
            }
            pCursor.close();
        }
        return list;
    }

    /**
     * Returns a flat list for a sectioned view: a header bean is inserted each time the date label
     * changes, followed by item beans. With up set, only rows dated strictly after datetaken are
     * returned, in ascending order; otherwise only rows strictly before it, in descending order.
     * An optional album name narrows the rows further.
     */
    public static List<PicDataItemBean> getPicData(Context context, int type, String datetaken, String bucketDisplayNameBak, boolean up) {
        List<PicDataItemBean> list = new ArrayList<>();
        Cursor pCursor = null;
        String pSelection = null;
        List<String> argList = new ArrayList<>();

        if(datetaken != null) {
            // The argument is compared as text against date()'s yyyy-MM-dd string, so datetaken
            // must use that same form for the ordering to follow the calendar.
            pSelection = (up ? "date(datetaken/ 1000, 'unixepoch', 'localtime') > " : "date(datetaken/ 1000, 'unixepoch', 'localtime') < ");
            pSelection += "?";
            argList.add(datetaken);
        } else {
            pSelection = "date(datetaken/ 1000, 'unixepoch', 'localtime')";
        }

        String[] pArgs = null;
        if(bucketDisplayNameBak != null) {
            // pSelection is never empty at this point, so the album condition is always joined
            // with AND.
            if (pSelection.length() > 0) {
                pSelection += (" AND ");
            }
            pSelection += MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
            argList.add(bucketDisplayNameBak);
        }
        // pArgs stays null when there is neither a date nor an album argument.
        if (!argList.isEmpty()) {
            pArgs = argList.toArray(new String[0]);
        }

        String sort = null;
        // The sort direction matches the comparison, so rows run outward from the anchor date.
        if(up) {
            sort = MediaStore.Images.ImageColumns.DATE_TAKEN + " ASC";
        } else {
            sort = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC";
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bundle pBundle = Util.createSqlQueryBundle(pSelection, pArgs, sort);
            pCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, pBundle, null);
        } else {
            pCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, pSelection,pArgs, "" + sort);
        }

        // Despite its name, this holds the date label of the previous kept row, not an album name.
        String bucketDisplayNameLast = null;
        if (pCursor != null) {
            if (pCursor.moveToFirst()) {
                do {
                    String datetakenTmp = pCursor.getString(pCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                    String date_added = (pCursor.getString(pCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED))) + "000";
                    String date = stampToDate(datetakenTmp, date_added, type);
                    //图片的真实路径
                    String data = pCursor.getString(pCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    //图片的名称
                    String title = pCursor.getString(pCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                    //图片所在相册名
                    String bucketDisplayName = pCursor.getString(pCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    //图片的 ID
                    long rowId = pCursor.getLong(pCursor.getColumnIndex(MediaStore.Images.Media._ID));
                    long size = pCursor.getLong(pCursor.getColumnIndex(MediaStore.Images.Media.SIZE));

                    if(new File(data).isFile()) {
                        if (title != null && bucketDisplayName != null) {
                            if(TextUtils.isEmpty(datetakenTmp)) {
                                datetakenTmp = "0";
                            }
                            // For example, with type 0 and labels X, X, Y, the output is header X,
                            // item, item, header Y, item; a label that appears again after a
                            // different one gets a second header.
                            if(bucketDisplayNameLast == null) {
                                list.add(new PicDataItemBean(true, date, false));
                                PicItemBean item = new PicItemBean(rowId, date, datetakenTmp, date_added, data, size, title, bucketDisplayName, false, 0, "");
                                list.add(new PicDataItemBean(false, item, false));
                            } else {
                                if(bucketDisplayNameLast.equals(date)) {
                                    PicItemBean item = new PicItemBean(rowId, date, datetakenTmp, date_added, data, size, title, bucketDisplayName, false, 0, "");
                                    list.add(new PicDataItemBean(false, item, false));
                                } else {
                                    list.add(new PicDataItemBean(true, date, false));
                                    PicItemBean item = new PicItemBean(rowId, date, datetakenTmp, date_added, data, size, title, bucketDisplayName, false, 0, "");
                                    list.add(new PicDataItemBean(false, item, false));
                                }
                            }
                            bucketDisplayNameLast = date;
                        }
                    }
                } while (pCursor.moveToNext());
            }
            pCursor.close();
        }
        return list;
    }

    /**
     * Runs the same filtered and sorted query as the sectioned getPicData, but nests items in one
     * SelectPicDateBean per run of equal date labels instead of inserting header beans.
     */
    public static List<SelectPicDateBean> getUpPicData(Context context, int type, String datetaken, String bucketDisplayNameBak, boolean up) {
        Cursor pCursor = null;
        String pSelection = null;
        List<String> argList = new ArrayList<>();

        if(datetaken != null) {
            pSelection = (up ? "date(datetaken/ 1000, 'unixepoch', 'localtime') > " : "date(datetaken/ 1000, 'unixepoch', 'localtime') < ");
            pSelection += "?";
            argList.add(datetaken);
        } else {
            pSelection = "date(datetaken/ 1000, 'unixepoch', 'localtime')";
        }

        String[] pArgs = null;
        if(bucketDisplayNameBak != null) {
            if (pSelection.length() > 0) {
                pSelection += (" AND ");
            }
            pSelection += MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
            argList.add(bucketDisplayNameBak);
        }
        if (!argList.isEmpty()) {
            pArgs = argList.toArray(new String[0]);
        }

        String sort = null;
        if(up) {
            sort = MediaStore.Images.ImageColumns.DATE_TAKEN + " ASC";
        } else {
            sort = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC";
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bundle pBundle = Util.createSqlQueryBundle(pSelection, pArgs, sort);
            pCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, pBundle, null);
        } else {
            pCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, pSelection,pArgs, "" + sort);
        }

        // Starting at "" makes the first kept row open a group: the fallback string passed to
        // stampToDate always ends in "000" and is never empty, so date is never "", and pDateBean
        // is therefore set before any row is appended to it.
        String bucketDisplayNameLast = "";
        SelectPicDateBean pDateBean = null;
        List<SelectPicDateBean> list = new ArrayList<>();
        if (pCursor != null) {
            if (pCursor.moveToFirst()) {
                do {
                    String datetakenTmp = pCursor.getString(pCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                    String date_added = (pCursor.getString(pCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED))) + "000";
                    String date = stampToDate(datetakenTmp, date_added, type);
                    //图片的真实路径
                    String data = pCursor.getString(pCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    //图片的名称
                    String title = pCursor.getString(pCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                    //图片所在相册名
                    String bucketDisplayName = pCursor.getString(pCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    //图片的 ID
                    long rowId = pCursor.getLong(pCursor.getColumnIndex(MediaStore.Images.Media._ID));
                    long size = pCursor.getLong(pCursor.getColumnIndex(MediaStore.Images.Media.SIZE));

                    if(new File(data).isFile()) {
                        if (title != null && bucketDisplayName != null) {
                            if(TextUtils.isEmpty(datetakenTmp)) {
                                datetakenTmp = "0";
                            }

                            if(bucketDisplayNameLast.equals(date)) {
                                PicItemBean item = new PicItemBean(rowId, date, datetakenTmp, date_added, data, size, title, bucketDisplayName, false, 0, "");
                                pDateBean.getItemList().add(item);
                            } else {
                                // A change of label opens a new group that is added to the result
                                // at once; later rows with the same label are appended to it by
                                // reference.
                                pDateBean = new SelectPicDateBean(date, new ArrayList<>(), false);
                                PicItemBean item = new PicItemBean(rowId, date, datetakenTmp, date_added, data, size, title, bucketDisplayName, false, 0, "");
                                pDateBean.getItemList().add(item);
                                list.add(pDateBean);
                                bucketDisplayNameLast = date;
                            }
                        }
                    }
                } while (pCursor.moveToNext());
            }
            pCursor.close();
        }
        return list;
    }

    /**
     * 获取全部图片
     * @param context
     * @return
     */
    public static HashMap<String, ArrayList<PicItemBean>> getAlbumMap(Context context) {
        // Groups every existing image with a title and a bucket name by album name, labelling each
        // item with its yyyy-MM date (type 1).
        HashMap<String, ArrayList<PicItemBean>> mAlbumMap = null;

        Uri imageUri = MediaStore.Images.Media.getContentUri("external"); // 外部存储器卡片

        ContentResolver mContentResolver = context.getContentResolver();

        List<String> listEntries = new ArrayList<>();

        listEntries.add(MediaStore.Images.Media._ID);
        listEntries.add(MediaStore.Images.Media.DATA);
        listEntries.add(MediaStore.Images.Media.DISPLAY_NAME);
        listEntries.add(MediaStore.Images.Media.DATE_MODIFIED);
        listEntries.add(MediaStore.Images.Media.MIME_TYPE);
        listEntries.add(MediaStore.Images.Media.SIZE);
        listEntries.add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        listEntries.add(MediaStore.Images.ImageColumns.DATE_TAKEN);
        listEntries.add(MediaStore.Images.Media.DATE_ADDED);

        // The nine requested columns fill the whole array that toArray returns, since the one-slot
        // array passed in is too small to be reused. DATE_MODIFIED DESC puts the most recently
        // modified image first in each album's list.
        Cursor cursor = mContentResolver.query(imageUri,listEntries.toArray(new String[1]),
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

        // The map is always newly created here, so the clear() has nothing to remove and each call
        // returns a new map.
        if (mAlbumMap == null) mAlbumMap = new HashMap<>();
        mAlbumMap.clear();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String datetaken = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                    String date_added = (cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED))) + "000";
                    String date = stampToDate(datetaken, date_added, 1);

                    //图片的真实路径
                    String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    //图片的名称
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                    //图片所在相册名
                    String bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    //图片的 ID
                    long rowId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));

                    String sdCardImage = data;
                    if(new File(sdCardImage).isFile()) {
                        if (title != null && bucketDisplayName != null) {
                            if(TextUtils.isEmpty(datetaken)) {
                                datetaken = "0";
                            }
                            // A HashMap keeps no album order; callers that need ordered albums
                            // must sort the keys themselves.
                            if (mAlbumMap.containsKey(bucketDisplayName)) {
                                PicItemBean item1 = new PicItemBean(rowId, date, datetaken, date_added, data, size, title, bucketDisplayName, false, 0, "");
                                mAlbumMap.get(bucketDisplayName).add(item1);
                            } else {
                                ArrayList<PicItemBean> folderBeans = new ArrayList<>();
                                PicItemBean item1 = new PicItemBean(rowId, date, datetaken, date_added, data, size, title, bucketDisplayName, false, 0, "");
                                folderBeans.add(item1);
                                mAlbumMap.put(bucketDisplayName, folderBeans);
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return mAlbumMap;
    }

    /**
     * Same grouping as getAlbumMap but over the video table, with each item also carrying its
     * content Uri as a string.
     */
    public static HashMap<String, ArrayList<PicItemBean>> getAlbumMapVideo(Context context) {
        HashMap<String, ArrayList<PicItemBean>> mAlbumMap = null;

        Uri imageUri = MediaStore.Video.Media.getContentUri("external"); // 外部存储器卡片

        ContentResolver mContentResolver = context.getContentResolver();

        List<String> listEntries = new ArrayList<>();

        // The Images column constants name shared media columns, so they resolve to the same
        // column names in the video table.
        listEntries.add(MediaStore.Images.Media._ID);
        listEntries.add(MediaStore.Images.Media.DATA);
        listEntries.add(MediaStore.Images.Media.DISPLAY_NAME);
        listEntries.add(MediaStore.Images.Media.DATE_MODIFIED);
        listEntries.add(MediaStore.Images.Media.MIME_TYPE);
        listEntries.add(MediaStore.Images.Media.SIZE);
        listEntries.add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        listEntries.add(MediaStore.Images.ImageColumns.DATE_TAKEN);
        listEntries.add(MediaStore.Images.Media.DATE_ADDED);

        Cursor cursor = mContentResolver.query(imageUri,listEntries.toArray(new String[1]), null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

        if (mAlbumMap == null) mAlbumMap = new HashMap<>();
        mAlbumMap.clear();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String datetaken = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                    String date_added = (cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED))) + "000";
                    String date = stampToDate(datetaken, date_added, 1);

                    //视频的真实路径
                    String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    //视频的名称
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                    //视频所在相册名
                    String bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    //视频的 ID
                    long rowId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                    // The video's content Uri is built by appending the row id to the external
                    // video URI.
                    Uri cover = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), rowId);
                    if(new File(data).isFile()) {
                        if (title != null && bucketDisplayName != null) {
                            if(TextUtils.isEmpty(datetaken)) {
                                datetaken = "0";
                            }
                            if (mAlbumMap.containsKey(bucketDisplayName)) {
                                // Videos pass 1 and the cover Uri string, where the image map
                                // passes 0 and an empty string.
                                PicItemBean item1 = new PicItemBean(rowId, date, datetaken, date_added, data, size, title, bucketDisplayName, false, 1, cover.toString());
                                mAlbumMap.get(bucketDisplayName).add(item1);
                            } else {
                                ArrayList<PicItemBean> folderBeans = new ArrayList<>();
                                PicItemBean item1 = new PicItemBean(rowId, date, datetaken, date_added, data, size, title, bucketDisplayName, false, 1, cover.toString());
                                folderBeans.add(item1);
                                mAlbumMap.put(bucketDisplayName, folderBeans);
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return mAlbumMap;
    }
}
