/*
 * Holds a JSON reply mapped by Gson, whose @SerializedName keys error, pathinfo and file_list fill
 * the three fields; it is Serializable so a parsed reply can be handed on as one object.
 */
package com.bririfen.n1cloudlib.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CloudFileBean implements Serializable{

    @SerializedName("error")
    private Integer error;
    @SerializedName("pathinfo")
    private String pathinfo;
    /**
     * Gson leaves this null when file_list is absent from the JSON, so check it before iterating.
     */
    @SerializedName("file_list")
    private List<CloudFileListBean> fileList;

    public Integer getError() {
        return error;
    }

    public void setError(Integer error) {
        this.error = error;
    }

    public String getPathinfo() {
        return pathinfo;
    }

    public void setPathinfo(String pathinfo) {
        this.pathinfo = pathinfo;
    }

    public List<CloudFileListBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<CloudFileListBean> fileList) {
        this.fileList = fileList;
    }


}
