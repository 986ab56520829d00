/*
 * Wraps a native transfer library behind a process-wide singleton that logs in to a relay, starts
 * port mappings to a box and queues file transfers on them. Callers log in with srvmapClientLogin,
 * then start a mapping with srvmapClientStart or srvmapClientLinkStart, then create tasks with
 * putFile, getFile, backup, putThumb or getLinkFile. The native side reports progress back through
 * the on_* methods, which notify the registered listener, update the transfer tables for the
 * task's cmd code and tell TransmitControl when a task ends. Login and start state live in two
 * shared fields that the synchronized native calls, the release callbacks and the background
 * srvMapCheck all read and write.
 */
package com.bririfen.n1cloudlib.mftp;

import android.content.Context;

import com.bririfen.n1cloudlib.config.AppConfig;
import com.bririfen.n1cloudlib.config.N1CloudInfo;
import com.bririfen.n1cloudlib.db.DataType;
import com.bririfen.n1cloudlib.db.DatabaseManager;
import com.bririfen.n1cloudlib.state.SrvmapLoginState;
import com.bririfen.n1cloudlib.state.SrvmapStartState;
import com.bririfen.n1cloudlib.utils.LogUtil;
import com.bririfen.n1cloudlib.utils.StringUtils;
import com.bririfen.n1cloudlib.utils.UpHiddenUtils;
import com.bririfen.n1cloudlib.utils.Util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MftpManager {
    /**
     * Volatile so the double-checked test in getInstance never sees a half-built instance from
     * another thread.
     */
    private volatile static MftpManager instance;
    /**
     * Written by srvmapClientLogin, srvmap_client_logout and srvmap_context_on_release, and read
     * by srvMapCheck to decide whether to log in again.
     */
    public SrvmapLoginState srv_login_state = SrvmapLoginState.UNKNOW;
    /**
     * Written by the start and stop calls and by srvmap_connect_on_release, which sets STOPED;
     * srvMapCheck branches on this value.
     */
    public SrvmapStartState srv_start_state = SrvmapStartState.UNKNOW;
    /**
     * One worker thread, so checks submitted by srvMapCheck run one at a time in the order they
     * were submitted.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(1);
    /**
     * Creating this loads the native library, so the first getInstance call triggers the load.
     */
    MftpNative mftpNative = new MftpNative(this);
    public TransmitControl transmitControl = new TransmitControl(this);
    /**
     * Each listener field holds a single listener; the matching add method replaces the previous
     * one instead of adding to a list.
     */
    public MftpTransferCallback mftpCallback;
    public MftpLoginCallback mMftpLoginCallback;
    public MftpStartCallback mMftpStartCallback;

    /**
     * Stays null until init runs, and on_release uses it after an image upload, so init must be
     * called before such uploads finish.
     */
    UpHiddenUtils upThumbUtils;

    public interface MftpLoginCallback {
        void loginStateCallback(SrvmapLoginState state, String host, String service, String name);
    }

    public interface MftpStartCallback {
        void startStateCallback(SrvmapStartState state, String boxJid);
    }

    public interface MftpTransferCallback {
        void onReady(int cmd, String appUrl, String boxUrl, long fileId);
        void onAck(int cmd, String appUrl, String boxUrl, long fileId, long size, long length);
        void onError(int cmd, int errorCode, String appUrl, String boxUrl, long fileId);
        void onRelease(int cmd, String appUrl, String boxUrl, long fileId);
    }

    public void cancel(long fileId, int cmd) {
        mftpNative.cancel(fileId, cmd);
    }

    public void addMftpTransferCallback(MftpTransferCallback transferCallback) {
        mftpCallback = transferCallback;
    }

    public static MftpManager getInstance() {
        if (instance == null) {
            synchronized (MftpManager.class) {
                if (instance == null) {
                    instance = new MftpManager();
                }
            }
        }

        return instance;
    }

    public void init(Context mContext) {
        upThumbUtils = new UpHiddenUtils(mContext);
    }

    public synchronized SrvmapLoginState srvmapClientLogin(String appName, int ttl, String token){
        srv_login_state = SrvmapLoginState.LOGIN;
        // Returns 0 on success; any other code is treated as a failed login.
        int code = mftpNative.srvmapClientLogin("relay.service.example","6789",appName,token,ttl);//调用登陆接口，判断返回值进行下一步
        if (code == 0) {
            srv_login_state = SrvmapLoginState.LOGINED;
        } else {
            srv_login_state = SrvmapLoginState.LOGIN_ERROR;
        }
        return srv_login_state;
    }

    public void addSrvmapLoginCallback(MftpLoginCallback loginCallback){
        mMftpLoginCallback = loginCallback;
    }

    public synchronized SrvmapStartState srvmapClientStart(String boxJid){
        // START marks a start in progress; if the native call throws, the state stays START, which
        // srvMapCheck later treats as not started and retries.
        srv_start_state = SrvmapStartState.START;
        try {
            // 28001 is the same port getPort returns when not on a LAN, where tasks go to
            // 127.0.0.1.
            int code = mftpNative.srvmapClientStart(boxJid, 20223, 28001);
            if (code == 0) {
                srv_start_state = SrvmapStartState.STARTED;
            }else{
                srv_start_state = SrvmapStartState.START_ERROR;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return srv_start_state;
    }
    /**
     * On success, each new boxJid is given the current LINK_LOCAL_PORT and the counter then moves
     * up. For example, at 40000 box A maps to 40000 and the next box gets 40001. A repeated boxJid
     * is started again on its own port and does not advance the counter.
     */
    public synchronized int srvmapClientLinkStart(String boxJid){
        // A box already in srvStartLinkMap reuses its stored port, and a new box tries the current
        // counter value; the native result is also stored in the shared N1CloudInfo.LINK_SRV_START
        // before being tested and returned.
        N1CloudInfo.LINK_SRV_START = mftpNative.srvmapLinkClientStart(boxJid, 20223, AppConfig.srvStartLinkMap.getOrDefault(boxJid, AppConfig.LINK_LOCAL_PORT));
        if (N1CloudInfo.LINK_SRV_START == 0) {
            if(!AppConfig.srvStartLinkMap.containsKey(boxJid)){
                // srvmap_connect_on_release removes this entry, so a box started again after its
                // connection is released takes a new port.
                AppConfig.srvStartLinkMap.put(boxJid,AppConfig.LINK_LOCAL_PORT);
                AppConfig.LINK_LOCAL_PORT++;
            }
        }
        return N1CloudInfo.LINK_SRV_START;
    }


    public void addSrvmapStartCallback(MftpStartCallback startCallback){
        mMftpStartCallback = startCallback;
    }


    /**
     * Returns -1 when the native call throws; otherwise it returns the native result unchanged.
     */
    public synchronized Long getP2pSeesion(String boxJid){
        long session = -1;
        try {
            session = mftpNative.getP2psession( boxJid);
        }catch (Exception e){
            e.printStackTrace();
        }
        return session;
    }


    /**
     * 检测是否登陆,调用重新建立SRVMAP 通道
     */
    public synchronized void srvMapCheck(){
        // The check runs on the executor thread, so srvMapCheck returns at once and gives no
        // result to its caller.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // The same class lock guards the release callbacks, so they cannot change the
                // states while the decision below is being made, except during the wait.
                synchronized (MftpManager.class){
                    // Nothing can be mapped without a box id, so the check only logs.
                    if (N1CloudInfo.boxJid.isEmpty()) {
                        LogUtil.logd(" srvmapClientStart boxJid 为空");
                    } else {
                        if (srv_login_state == SrvmapLoginState.LOGINED) {
                            // A failed start is stopped before it is restarted. STARTED, START,
                            // STOP and STOPED states fall through to the else branch.
                            if (srv_start_state == SrvmapStartState.START_ERROR) {
                                srvmap_client_stop(N1CloudInfo.boxJid);
                                LogUtil.logd("srvMapRestart 退出映射 srvmap_client_stop SRV_START_STATE =" + srv_start_state);
                                try {
                                    // Gives the stop time to report STOPED; waiting frees the
                                    // lock so the release callback can set it. If it has not,
                                    // the restart is left to a later check.
                                    MftpManager.class.wait(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // Restart only when the release callback has confirmed the stop;
                                // otherwise the state stays STOP and a later check goes through
                                // the else branch.
                                if (srv_start_state == SrvmapStartState.STOPED) {
                                    srvmapClientStart(N1CloudInfo.boxJid);
                                }
                                LogUtil.logd("srvMapRestart 退出映射 srvmapClientStart SRV_START_STATE = " + srv_start_state);
                            } else {
                                // For example, STOPED or START leads to a new start, while STARTED
                                // leaves the mapping alone.
                                if (srv_start_state != SrvmapStartState.STARTED) {
                                    LogUtil.logd("srvMapRestart -------start");
                                    srvmapClientStart(N1CloudInfo.boxJid);
                                }
                            }
                        } else {
                            // Any login state other than LOGINED, including LOGIN_ERROR and
                            // LOGOUTED, causes a fresh login with the saved user, the "@4" suffix
                            // and the token. A start follows only if that login succeeds.
                            srvmapClientLogin(N1CloudInfo.userName + "@4", AppConfig.TTL, N1CloudInfo.token);
                            if (srv_login_state == SrvmapLoginState.LOGINED) {
                                srvmapClientStart(N1CloudInfo.boxJid);
                            } else {
                                LogUtil.logd("srvMapRestart 重新登录失败");
                            }
                        }
                    }

                }
            }
        };
        mExecutorService.submit(run);
    }
    /**
     * The state is set to LOGOUT before the native call; LOGOUTED only comes later from
     * srvmap_context_on_release.
     */
    public synchronized void srvmap_client_logout(){
        srv_login_state = SrvmapLoginState.LOGOUT;
        mftpNative.srvmap_client_logout();
    }
    public synchronized void srvmap_client_stop(String boxJid){
        // STOP means a stop was requested; srvmap_connect_on_release sets STOPED when the native
        // side confirms it.
        srv_start_state = SrvmapStartState.STOP;
        mftpNative.srvmap_client_stop(boxJid);
    }



    public void srvmap_context_on_release(String host, String service, String name){
        LogUtil.logd("srv_context_on_release host = $host service = $service  name = $name");
        // Takes the class lock that srvMapCheck holds, so the state change waits for any running
        // check or happens during its wait.
        synchronized (MftpManager.class) {
            srv_login_state = SrvmapLoginState.LOGOUTED;
            if(mMftpLoginCallback!=null){
                mMftpLoginCallback.loginStateCallback(srv_login_state,host,service,name);
            }
        }
    }

    public void srvmap_connect_on_release(String boxJid){
        LogUtil.logd("srv_connect_on_release boxJid = $boxJid");
        synchronized (MftpManager.class) {
            srv_start_state = SrvmapStartState.STOPED;
            if(mMftpStartCallback!=null){
                mMftpStartCallback.startStateCallback(srv_start_state,boxJid);
            }

            // Frees the box's link port slot so that the next srvmapClientLinkStart for it takes a
            // new port.
            if (AppConfig.srvStartLinkMap.containsKey(boxJid)) {
                AppConfig.srvStartLinkMap.remove(boxJid);
            }
        }
    }


    public int putFile(String appUrl, String boxUrl,Long taskFileId, int taskFileType, String taskParam, Long mtime) {
        String host = getHost();
        String port = getPort();
        // The cmd code passed to createTask (3 upload, 6 thumbnail, 4 album backup, 2 download, 5
        // link download) is the same code that the on_* callbacks switch on to pick a table.
        int ret = mftpNative.createTask(host,port,appUrl,boxUrl,3,taskFileId,N1CloudInfo.userName,taskFileType,taskParam,mtime);
        LogUtil.logd("putFile fileId = "+taskFileId+" appUrl = " +appUrl+" boxUrl = "+boxUrl+" fileType = "+taskFileType+" ret = "+ret+
                " mtime = "+mtime+" host ="+host+" port = "+port);
        return ret;
    }
    public int putThumb(String appUrl, String boxUrl,Long taskFileId, int taskFileType, String taskParam, Long mtime) {
        String host = getHost();
        String port = getPort();
        int ret = mftpNative.createTask(host,port,appUrl,boxUrl,6,taskFileId,N1CloudInfo.userName,taskFileType,taskParam,mtime);
        LogUtil.logd("putFile fileId = "+taskFileId+" appUrl = " +appUrl+" boxUrl = "+boxUrl+" fileType = "+taskFileType+" ret = "+ret+
                " mtime = "+mtime+" host ="+host+" port = "+port);
        return ret;
    }
    public int backup(String appUrl, String boxUrl,Long taskFileId, int taskFileType, String taskParam, Long mtime) {//相册备份
        String host = getHost();
        String port = getPort();
        int ret = mftpNative.createTask(host,port,appUrl,boxUrl,4,taskFileId,N1CloudInfo.userName,taskFileType,taskParam,mtime);
        LogUtil.logd("backup fileId = "+taskFileId+" appUrl = " +appUrl+" boxUrl = "+boxUrl+" fileType = "+taskFileType+" ret = "+ret+
                " mtime = "+mtime+" host ="+host+" port = "+port);
        return ret;
    }

    public int getFile(String appUrl, String boxUrl,Long taskFileId, int taskFileType, String taskParam) {
        String host = getHost();
        String port = getPort();
        // Downloads pass 0 for mtime because only uploads carry a modification time.
        int ret = mftpNative.createTask(host,port,appUrl,boxUrl,2,taskFileId,N1CloudInfo.userName,taskFileType,taskParam,0L);
        LogUtil.logd("getFile fileId = "+taskFileId+" appUrl = " +appUrl+" boxUrl = "+boxUrl+" ret = "+ret+" host ="+host+" port = "+port);
        return ret;
    }
    public int getLinkFile(String boxJid, int localLinkPort, String appUrl, String boxUrl, Long taskFileId, String taskParam) {
        String host = getHost();
        String port = String.valueOf(localLinkPort);
        // Sends to the caller's mapped link port rather than getPort, uses fixed file type 5, and
        // passes a fresh UUID where other tasks pass the user name.
        int ret = mftpNative.createTask(host, port, appUrl, boxUrl,5, taskFileId, Util.getUUID(), 5, taskParam, 0L);
        LogUtil.logd("getLinkFile fileId = "+taskFileId+" appUrl = " +appUrl+" boxUrl = "+boxUrl+" ret = "+ret+" host ="+host+" port = "+port);
        return ret;
    }
    /**
     * On a LAN, tasks go straight to the box's current IP; otherwise they go to loopback.
     */
    public String getHost(){
        String host = "127.0.0.1";
        if (AppConfig.isLAN) {
            host = N1CloudInfo.currentIp;
        }
        return host;
    }
    public String getPort(){
        String port = "28001";
        if (AppConfig.isLAN) {
            port = "20223";
        }
        return port;
    }

    /**
     * The listener is told first, then the table for the cmd is updated; thumbnail tasks (cmd 6)
     * and any other cmd only reach the listener.
     */
    public void on_ready(Long fileId,Long fileSize,String appUrl,String boxUrl,int cmd,String filePath){
        if(mftpCallback!=null){
            mftpCallback.onReady( cmd, appUrl, boxUrl, fileId);
        }
        if(cmd==2){
            DatabaseManager.getInstance().db.createTransferDownDao().updateReady(fileId,fileSize);
        }else if(cmd==5){
            DatabaseManager.getInstance().db.createTransferShareDownDao().updateReady(fileId,fileSize);
        }else if(cmd==4){
            DatabaseManager.getInstance().db.createTransferBackupDetailDao().updateReady(fileId,fileSize);
        }else if(cmd==3){
            DatabaseManager.getInstance().db.createTransferUpDao().updateReady(fileId,fileSize);
        }
    }

    public void on_ack(Long fileId,Long size,Long length,String appUrl,String boxUrl,int cmd,String filePath){
        if(mftpCallback!=null){
            mftpCallback.onAck(cmd, appUrl, boxUrl, fileId,size,length);
        }
        if(cmd==2){
            // Note the argument order: length comes before size, along with the current time as
            // the last update.
            DatabaseManager.getInstance().db.createTransferDownDao().updateTransfer(fileId,length,size,System.currentTimeMillis());
        }else if(cmd==5){
            DatabaseManager.getInstance().db.createTransferShareDownDao().updateTransfer(fileId,length,size,System.currentTimeMillis());
        }else if(cmd==4){
            DatabaseManager.getInstance().db.createTransferBackupDetailDao().updateTransfer(fileId,length,size,System.currentTimeMillis());
        }else if(cmd==3){
            DatabaseManager.getInstance().db.createTransferUpDao().updateTransfer(fileId,length,size,System.currentTimeMillis());
        }
    }
    public void on_finish(Long fileId,String appUrl,String boxUrl,int cmd){

    }

    /**
     * The listener is always called first. After that, each known cmd marks its row failed and
     * removes the task from TransmitControl; cmd 6 gets only the listener call and the log.
     */
    public void on_error(Long fileId,int status,int errorCode,String appUrl,int cmd,String filePath ,String boxUrl){
        if(mftpCallback!=null){
            mftpCallback.onError(cmd,errorCode,appUrl,boxUrl,fileId);
        }
        if(cmd==2){
            // Status -1 or any status other than 3 marks the row failed with the native error
            // code; status 3 leaves the row's state unchanged.
            if (status == -1) {
                DatabaseManager.getInstance().db.createTransferDownDao().updateError(fileId, -1,errorCode);
            }else if(status != 3){
                DatabaseManager.getInstance().db.createTransferDownDao().updateError(fileId, -1,errorCode);
            }
            transmitControl.mftpDownRemove(fileId);
        }else if(cmd==5){
            if (status == -1) {
                DatabaseManager.getInstance().db.createTransferShareDownDao().updateError(fileId,-1,errorCode);
            }else if(status != 3){
                DatabaseManager.getInstance().db.createTransferShareDownDao().updateError(fileId, -1,errorCode);
            }
            transmitControl.mftpLinkDownRemove(fileId);
        }else if(cmd==4){
            LogUtil.logd("相册备份上传失败 appUrl = "+appUrl);
            if (status == -1) {
                DatabaseManager.getInstance().db.createTransferBackupDetailDao().updateState(fileId, -1,errorCode);
            }else if(status != 3){
                DatabaseManager.getInstance().db.createTransferBackupDetailDao().updateState(fileId, -1,errorCode);
            }
            // Applies even when status is 3: a box path of 256 or more bytes has its error code
            // replaced with 500, for example a 300-byte path gets 500 instead of the native code.
            if(StringUtils.strByteLength(boxUrl)>=256){//相册备份名字超长，直接修改状态
                DatabaseManager.getInstance().db.createTransferBackupDetailDao().updateState(fileId, -1,500);
            }
            transmitControl.mftpBackupRemove(fileId);
        }else if(cmd==3){
            if (status == -1) {
                DatabaseManager.getInstance().db.createTransferUpDao().updateState(fileId, -1,errorCode);
            }else if(status != 3){
                DatabaseManager.getInstance().db.createTransferUpDao().updateState(fileId, -1,errorCode);
            }
            if(StringUtils.strByteLength(boxUrl)>=256){//字长度超过整理不传
                DatabaseManager.getInstance().db.createTransferUpDao().updateState(fileId, -1,500);
            }
            transmitControl.mftpUpRemove(fileId);
        }
        LogUtil.logd("on_error:err_code = " + errorCode + " state = " + status + "  fileId = " + fileId + "  cmd = " + cmd);
    }
    public void on_release(long fileId, String appUrl, String boxUrl, int cmd, int status , int fileType , String fileName, long mtime){
        // A negative status is ignored here, with no listener call and no table update; failures
        // arrive through on_error instead.
        if(status>=0){
            if(mftpCallback!=null){
                mftpCallback.onRelease(cmd,appUrl,boxUrl,fileId);
            }
            if(cmd==2){
                DatabaseManager.getInstance().db.createTransferDownDao().updateFinished(fileId,0L, 1,System.currentTimeMillis());
                transmitControl.mftpDownFinish(fileId);
            }else if(cmd==5){
                DatabaseManager.getInstance().db.createTransferShareDownDao().updateFinished(fileId,0L, 1,System.currentTimeMillis());
                transmitControl.mftpLinkDownFinish(fileId);
            }else if(cmd==4){
                DatabaseManager.getInstance().db.createTransferBackupDetailDao().updateFinished(fileId,  1,System.currentTimeMillis());
                transmitControl.mftpBackupFinish(fileId);
            }else if(cmd==3){
                DatabaseManager.getInstance().db.createTransferUpDao().updateFinished(fileId,0L, 1,System.currentTimeMillis());
                transmitControl.mftpUpFinish(fileId);
                // After an image upload finishes, its thumbnail is queued through upThumbUtils,
                // except for files ending in .gif, .GIF or .Gif.
                if(fileType == DataType.Image.ordinal()){//gif 文件不上传缩略图
                    if(appUrl.endsWith(".gif")||appUrl.endsWith(".GIF")||appUrl.endsWith(".Gif")){
                    }else{
                        upThumbUtils.prepareUp(appUrl);
                    }
                }
            }else if(cmd==6){
                // Thumbnail uploads have no table of their own, so only TransmitControl is told.
                transmitControl.mftpUpThumbFinish(fileId);
            }
        }
    }


}
