/*
 * Groups two URLs, a file id, a file type string, a box jid and a local port into one value
 * holder. The constructor fills all six private fields, which are afterwards reachable only
 * through the getters and setters.
 */
package com.bririfen.n1cloudlib.bean;

public class MftpLinkBean {
    /**
     * As in MftpBean, cellurl fills appUrl, mailurl fills boxUrl and userid fills fileId.
     */
    public MftpLinkBean(String cellurl,String mailurl,Long userid,String filetype,String boxjid,int localport){
        this.appUrl = cellurl;//手机内网外网
        this.boxUrl = mailurl;
        this.fileId = userid;
        this.fileType = filetype;
        this.boxJid = boxjid;
        this.localPort = localport;
    }

    private String appUrl;//手机内网外网

    private String boxUrl;

    private Long  fileId;

    /**
     * Stored as a String here, unlike the int fileType in MftpBean.
     */
    private String fileType;

    private String boxJid;

    private int localPort;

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

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getBoxJid() {
        return boxJid;
    }

    public void setBoxJid(String boxJid) {
        this.boxJid = boxJid;
    }

    public int getLocalPort() {
        return localPort;
    }

    public void setLocalPort(int localPort) {
        this.localPort = localPort;
    }
}
