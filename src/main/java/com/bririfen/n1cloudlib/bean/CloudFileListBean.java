/*
 * Holds one entry of the box's file list as Gson fills it: each field takes the JSON key named in
 * its @SerializedName, and the getters only read, since nothing here sets a field.
 */
package com.bririfen.n1cloudlib.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the box's file list ("file_list"). Gson reads the numbers into strings as well.
 */
public class CloudFileListBean implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;
    @SerializedName("size")
    private String size;
    /**
     * ctime and mtime stay strings, so a caller that sorts or compares them by time has to parse
     * them to numbers first.
     */
    @SerializedName("ctime")
    private String ctime;
    @SerializedName("mtime")
    private String mtime;
    @SerializedName("id")
    private String id;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getSize() {
        return size;
    }

    public String getCtime() {
        return ctime;
    }

    public String getMtime() {
        return mtime;
    }

    public String getId() {
        return id;
    }
}
