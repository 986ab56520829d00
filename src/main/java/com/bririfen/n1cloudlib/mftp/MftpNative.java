/*
 * Declares the native transfer and mapping functions from the "n1cloud-lib" library, loaded when
 * an instance is built, for MftpManager to call. Its public methods relay login, mapping and
 * per-file transfer events to the MftpManager given at construction, adding log lines around some
 * of them.
 */
package com.bririfen.n1cloudlib.mftp;

import com.bririfen.n1cloudlib.utils.LogUtil;

public class MftpNative{
    private MftpManager mftpManager;
    public MftpNative(MftpManager mftpManager) {
        this.mftpManager = mftpManager;
        // Each MftpManager builds one of these; once the library is loaded, loading it again from
        // the same class loader does nothing.
        System.loadLibrary("n1cloud-lib");
    }

    protected native int srvmapClientLogin(String box_host, String box_port, String app_name, String token, int ttl);
    protected native int srvmapClientStart(String box_jid,int local_wan_port,int local_lan_port);
    protected native int srvmapLinkClientStart(String box_jid,int local_wan_port,int local_lan_port);
    /**
     * The cmd value selects the kind of task and comes back unchanged in every event for that
     * task; filePath carries the caller's task parameter.
     */
    protected native int createTask(String host, String port, String appUrl, String boxUrl, int cmd, long fileId, String userName, int fileType, String filePath, long mtime);

    protected native void cancel(long fileId, int cmd);
    protected native void srvmap_client_logout();
    protected native void srvmap_client_stop(String boxJid);
    /**
     * The result is a session value for the box; MftpManager returns -1 in its place if this call
     * throws.
     */
    protected native long getP2psession(String box_jid);

    public void cancel_flag(long fileId, String file_url, boolean running) {};
    /**
     * Runs under the manager's class lock on the calling thread, so it can block while srvMapCheck
     * holds that lock.
     */
    public void srvmap_context_on_release(String host, String service, String name){
        mftpManager.srvmap_context_on_release(host,service, name);
    }
    public void srvmap_connect_on_release(String boxJid){
        mftpManager.srvmap_connect_on_release(boxJid);
    }
    public void on_ready(long fileId, long fileSize, String appUrl, String boxUrl, int cmd, String tempRemotePath){
        // Logged before forwarding, unlike on_error and on_release, which log after the manager
        // has finished.
        LogUtil.logd("on_ready:fileId = " + fileId + " fileSize =  " + fileSize + "  cmd = "+cmd+"  appUrl =  "+appUrl);
        mftpManager.on_ready( fileId, fileSize, appUrl, boxUrl, cmd, tempRemotePath);
    }

    public void on_ack(long fileId, long size, long length, String appUrl, String boxUrl, int cmd, String filePath){
        mftpManager.on_ack( fileId, size, length, appUrl, boxUrl, cmd, filePath);
    }

    public void on_finish(long fileId, String appUrl, String boxUrl, int cmd){
        mftpManager.on_finish( fileId,  appUrl,  boxUrl,  cmd);
    }

    public void on_error(long fileId, int status, int errorCode, String appUrl, int cmd, String filePath, String boxUrl){
        mftpManager.on_error( fileId,  status, errorCode, appUrl,  cmd, filePath,boxUrl);
        LogUtil.logd("on_error: ----fileId = "+fileId+"  cmd =  "+cmd);
    }
    public void on_release(long fileId, String appUrl, String boxUrl, int cmd, int state, int fileType, String fileName, long mtime){
        // The manager acts only when state is 0 or more, but this log line is written for every
        // release.
        mftpManager.on_release(fileId, appUrl, boxUrl, cmd, state, fileType, fileName, mtime);
        LogUtil.logd("on_release: ---- fileId = "+fileId+"  cmd =  "+cmd);
    }
}
