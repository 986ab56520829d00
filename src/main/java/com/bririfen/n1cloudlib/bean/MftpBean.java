/*
 * Groups two URLs, a file id, an int file type, a parameter string and a time into one value
 * holder. The constructor fills all six fields, and because the fields are public they can be read
 * or changed either directly or through the matching getters and setters.
 */
package com.bririfen.n1cloudlib.bean;

public class MftpBean {
    /**
     * Parameter names differ from the fields: cellurl fills appUrl, mailurl fills boxUrl, userid
     * fills fileId and time fills mtime.
     */
    public MftpBean(String cellurl,String mailurl,Long userid,int filetype,String params,Long time){
        this.appUrl = cellurl;//手机内网外网
        this.boxUrl = mailurl;
        this.fileId = userid;
        this.fileType = filetype;
        this.mtime = time;
        this.params = params;//邮箱id
    }

    public String appUrl;//手机内网外网

    public String boxUrl;

    public Long  fileId;

    public int fileType;

    public String params;

    public Long mtime;


    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getBoxUrl() {
        return boxUrl;
    }

    public void setBoxUrl(String boxUrl) {
        this.boxUrl = boxUrl;
    }

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public Long getMtime() {
        return mtime;
    }

    public void setMtime(Long mtime) {
        this.mtime = mtime;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
