/*
 * Carries a local file's id, size, time, type, album and cover on top of the name and path from
 * LocalObjectData. Each field is set one by one through its setter, with no checks between them.
 */
package com.bririfen.n1cloudlib.bean;

import android.net.Uri;

import com.bririfen.n1cloudlib.db.DataType;

/**
 * A local media or document file. time is in milliseconds.
 */
public class LocalFileData extends LocalObjectData {

    protected long mId;
    protected long mSize;
    /**
     * mTime and mTimeString are set apart, and nothing here derives one from the other, so a
     * caller that changes one has to set the other as well.
     */
    protected long mTime;
    protected String mTimeString;
    /**
     * A file whose type was never set reads as DataType.Unknow, not null.
     */
    protected DataType mFileType = DataType.Unknow;
    protected String mAlbum;
    protected int mAlbumID;
    /**
     * The content Uri of the cover, kept as its string so the item stays serializable.
     */
    protected String mCover;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public String getTimeString() {
        return mTimeString;
    }

    public void setTimeString(String timeString) {
        mTimeString = timeString;
    }

    public DataType getFileType() {
        return mFileType;
    }

    public void setFileType(DataType fileType) {
        mFileType = fileType;
    }

    public String getAlbum() {
        return mAlbum;
    }

    public void setAlbum(String album) {
        mAlbum = album;
    }

    public int getAlbumID() {
        return mAlbumID;
    }

    public void setAlbumID(int albumID) {
        mAlbumID = albumID;
    }

    public String getCover() {
        return mCover;
    }

    /**
     * A null Uri clears the cover; otherwise its string form is kept, so a caller that needs a Uri
     * back from getCover has to parse it, for example with Uri.parse.
     */
    public void setCover(Uri cover) {
        mCover = cover == null ? null : cover.toString();
    }
}
