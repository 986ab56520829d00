/*
 * Turns caller requests into transfer tasks and keeps a database row for each task in step with
 * the transfer engine reached through MftpManager. It covers downloads, uploads, shared-link
 * downloads and backups. Every method that changes tasks submits a Runnable to one shared pool of
 * ten threads and returns at once. Each task then reads or writes rows through DatabaseManager's
 * DAOs and starts, stops or cancels the matching transfer through transmitControl and cancel. For
 * new download, upload and link tasks, the row id returned by the insert is the task id given to
 * the engine, so later pause, restart and delete calls find the transfer by that id. List and
 * count methods query the database directly on the calling thread.
 */
package com.bririfen.n1cloudlib.mftp;

import android.os.Environment;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.bririfen.n1cloudlib.utils.LogUtil;
import com.bririfen.n1cloudlib.utils.StringUtils;
import com.bririfen.n1cloudlib.bean.entity.TransferBackupDetailEntity;
import com.bririfen.n1cloudlib.bean.entity.TransferDownEntity;
import com.bririfen.n1cloudlib.bean.entity.TransferShareDownEntity;
import com.bririfen.n1cloudlib.bean.entity.TransferUpEntity;
import com.bririfen.n1cloudlib.db.DatabaseManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description: Mftp 传输相关控制类
 */

public class TransferManager {

    /**
     * Set once by getInstance. It is volatile so that a thread which sees it non-null also sees a
     * fully built manager, which the double-checked lock depends on.
     */
    private static volatile TransferManager instance;
    /**
     * Shared by every asynchronous method. With ten threads, tasks from separate calls can run at
     * the same time and finish in any order, so a pause submitted right after a start is not
     * guaranteed to run after it. An exception inside a task is stored in the Future that submit
     * returns; no caller keeps that Future, so the failure never reaches the caller.
     */
    private ExecutorService mExecutorService;

    public TransferManager() {
        mExecutorService = Executors.newFixedThreadPool(10);
    }

    /**
     * Creates the shared manager lazily. The first null check skips the lock once the instance
     * exists. The second check, inside the lock, stops two threads that both saw null from each
     * building a manager and pool. The constructor is public, so instances with their own pools
     * can still be made outside this method.
     */
    public static TransferManager getInstance() {
        if (instance == null) {
            synchronized (TransferManager.class) {
                if (instance == null) {
                    instance = new TransferManager();
                }
            }
        }
        return instance;
    }

    /**
     * 下载文件，加入本地下载列表
     *
     * @param appUrl   本地路径（相对外部存储根目录）
     * @param boxUrl   服务器路径
     * @param fileType 文件类型
     */
    public void download(String appUrl, String boxUrl, int fileType) {

        // 添加到总任务队列
        mExecutorService.submit(new Runnable() {
            // Runs on a pool thread. It builds the absolute local path from the external storage
            // root, records a waiting row, then starts the engine with that row's id, so the row
            // exists before any transfer work for it begins.
            @Override
            public void run() {

                // 拼接本地完整路径，取文件名
                String localPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + appUrl;
                // The name is the text after the last slash: "/docs/report/a.pdf" gives "a.pdf".
                // With no slash, lastIndexOf returns -1, and -1 + 1 = 0 keeps the whole path. A
                // trailing slash yields an empty name.
                String target = boxUrl.substring(boxUrl.lastIndexOf("/") + 1);
                long currentTimeMillis = System.currentTimeMillis();

                // In a download row, source is the server path and target is the absolute local
                // path, the reverse of upload rows. Restart code reads them back and passes target
                // first, then source, to mftpDownload.
                TransferDownEntity transferDownEntity = new TransferDownEntity();
                transferDownEntity.setTb_source(boxUrl);
                transferDownEntity.setTb_target(localPath);
                transferDownEntity.setTb_type(fileType);
                transferDownEntity.setTb_ctime(currentTimeMillis);
                transferDownEntity.setTb_name(target);

                // 初始为等待状态
                transferDownEntity.setTb_state(0);

                // 插入本地数据库
                long tbId = DatabaseManager.getInstance()
                        .db.createTransferDownDao().insert(transferDownEntity);

                // 开始发起Mftp下载
                MftpManager.getInstance().transmitControl.mftpDownload(localPath, boxUrl, tbId, fileType);
            }
        });
    }

    /**
     * 删除下载任务
     *
     * @param appUrl 本地路径
     * @param fileId 文件编号
     */
    public void downloadRemove(String appUrl, long fileId) {

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {

                TransferDownEntity transferDownEntity;
                // Finds the task row through getAppUrl with the appUrl argument as given, then
                // uses that row's id for every later step.
                transferDownEntity = DatabaseManager.getInstance()
                        .db.createTransferDownDao().getAppUrl(appUrl);
                long tb_id = transferDownEntity.getTb_id();

                // 取消下载任务
                MftpManager.getInstance().cancel(tb_id, 2);
                // The engine cancel (kind 2) and the removal from the download queue both happen
                // before the row is deleted, so the transfer is stopped while its row still
                // exists.
                MftpManager.getInstance().transmitControl.mftpDownRemove(tb_id);

                // 删除本地数据
                DatabaseManager.getInstance().db.createTransferDownDao().delIds(tb_id);
            }
        });
    }

    /**
     * 按状态删除下载任务
     *
     * @param status 下载状态
     */
    public void downloadDelStatus(int... status) {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {

                // Rows in every listed state are deleted first. The engine is touched afterwards
                // only if the array contains 2.
                DatabaseManager.getInstance().db.createTransferDownDao().delStatus(status);

                // 停止正在下载的任务
                boolean isReset = false;
                // Sets isReset when any element equals 2 and stops at the first match. {3, 2, 0}
                // ends true at the second element, while {0, 3} and an empty array end false.
                for (int i : status) {
                    isReset = i == 2;
                    if (isReset)
                        break;
                }

                if (isReset) {
                    // The engine is stopped with the remove-all call and a cancel with id 0, not
                    // with the ids of the deleted rows.
                    MftpManager.getInstance().transmitControl.mftpDownRemoveAll();
                    MftpManager.getInstance().cancel(0L, 2);
                }
            }
        });
    }

    /**
     * 删除下载任务
     *
     * @param ids 任务编号
     */
    public void downloadDelIds(long... ids) {

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Rows are read before deletion so that each row's state can decide whether its
                // transfer must be stopped first.
                List<TransferDownEntity> entities = DatabaseManager.getInstance().db.createTransferDownDao().selectIds(ids);
                // A running transfer (state 2) is stopped before its row is removed. Every selected
                // row is deleted, whatever its state.
                for (TransferDownEntity entity : entities) {
                    if (entity.getTb_state() == 2) {
                        // For a running row, the queue removal comes first and then the cancel.
                        // The row is deleted in the same iteration, so the rows are handled one at
                        // a time.
                        MftpManager.getInstance().transmitControl.mftpDownRemove(entity.getTb_id());
                        MftpManager.getInstance().cancel(entity.getTb_id(), 2);
                    }
                    DatabaseManager.getInstance().db.createTransferDownDao().delIds(entity.getTb_id());
                }
            }
        });
    }

    /**
     * 获取下载中心数据列表
     *
     * @param orderBy       排序项
     * @param orderType     正序或者倒序
     * @param start         LIMIT 的第一个参数
     * @param end           LIMIT 的第二个参数
     * @param transferState 查询传输状态
     */
    public List<TransferDownEntity> downloadList(String orderBy, String orderType, int start, int end, int... transferState) {

        // Builds the comma list of state codes for the IN clause: {0, 2, 3} gives "0,2,3" and {2}
        // gives "2". The values are ints, so the text holds only digits, commas and minus signs.
        // An empty array leaves the builder empty.
        StringBuilder stateList = new StringBuilder();
        for (int i = 0; i < transferState.length; i++) {
            // The single-element branch replaces the builder instead of appending to it, which
            // produces the same text as one append.
            if (transferState.length == 1) {
                stateList = new StringBuilder(String.valueOf(transferState[i]));
            } else if (i == transferState.length - 1) {
                stateList.append(transferState[i]);
            } else {
                stateList.append(transferState[i]);
                stateList.append(",");
            }
        }

        // SQLite reads LIMIT a, b as "skip a rows, then return at most b", so end acts as a row
        // count: start 20 with end 10 returns the 21st to 30th matching rows. The column name
        // passes through StringUtils.quoteIdentifier in orderClause, and the direction can only be
        // ASC, DESC or nothing.
        SimpleSQLiteQuery query = new SimpleSQLiteQuery("SELECT * FROM " + "task_cdown" + " WHERE " + "tb_state" + " IN(" + stateList + ") ORDER BY " + orderClause(orderBy, orderType) + " LIMIT " + start + ", " + end + ";");
        // Runs on the calling thread, not on the pool, so a row that a queued download task has
        // not inserted yet will not be listed.
        return DatabaseManager.getInstance().db.createTransferDownDao().getTransferState(query);
    }

    /**
     * 获取下载任务总数
     *
     * @param transferState 传输状态
     */
    public int downloadCount(int... transferState) {
        // Synchronous like downloadList. The state array goes straight to the DAO.
        return DatabaseManager.getInstance().db.createTransferDownDao().getCount(transferState);
    }

    /**
     * 暂停下载文件
     *
     * @param appUrl 本地下载路径
     * @param fileId 文件编号
     * @param type   为1时同时取消传输任务
     */
    public void downloadPause(String appUrl, long fileId, int type) {

        // A pause always removes the task from the download queue and stores state 3. Only type 1
        // also cancels the transfer with kind 2; any other type value leaves out the cancel.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {

                TransferDownEntity transferDownEntity;
                transferDownEntity = DatabaseManager.getInstance()
                        .db.createTransferDownDao().getAppUrl(appUrl);
                long tb_id = transferDownEntity.getTb_id();

                MftpManager.getInstance().transmitControl.mftpDownRemove(tb_id);

                if (type == 1) {
                    MftpManager.getInstance().cancel(tb_id, 2);
                }

                // updateState takes the id first and the state second, the opposite order of
                // updateStateIds(state, id) used elsewhere. Keep each call's argument order when
                // editing.
                DatabaseManager.getInstance().db.createTransferDownDao().updateState(tb_id, 3);
            }
        });
    }

    /**
     * 修改下载任务状态
     *
     * @param state   下载任务状态
     * @param fileIds 任务编号
     */
    public void downloadUpdateStateIds(int state, long... fileIds) {

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {

                TransferDownEntity entity;
                // Each id is handled on its own. Only state 2 (restart) and state 3 (pause) do
                // anything; any other state leaves every listed task untouched.
                for (long tb_id : fileIds) {
                    switch (state) {
                        case 2:

                            // 重新下载
                            List<TransferDownEntity> entities = DatabaseManager.getInstance().db.createTransferDownDao().selectIds(tb_id);
                            // A restart stores 0, not 2, so the row goes back to waiting, and the
                            // engine receives the stored target, source and type again. An id with
                            // no row is skipped without error.
                            if (!entities.isEmpty()) {
                                entity = entities.get(0);

                                // 状态改为等待
                                DatabaseManager.getInstance().db.createTransferDownDao().updateStateIds(0, tb_id);

                                // 重新发起下载
                                MftpManager.getInstance().transmitControl.mftpDownload(entity.getTb_target(), entity.getTb_source(), tb_id, entity.getTb_type());
                            }
                            break;

                        // Pause order here is: cancel with kind 2, store 3, then remove the task
                        // from the download queue.
                        case 3:
                            // 暂停下载任务
                            MftpManager.getInstance().cancel(tb_id, 2);

                            DatabaseManager.getInstance().db.createTransferDownDao().updateStateIds(state, tb_id);

                            MftpManager.getInstance().transmitControl.mftpDownRemove(tb_id);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * 修改下载任务状态
     *
     * @param toState    指定修改的新状态
     * @param fromStatus 需要修改状态的下载任务的原状态
     */
    public void downloadUpdateState(int toState, int... fromStatus) {

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {

                // 暂停所有匹配状态的任务
                if (toState == 3) {
                    // Only rows whose state is in fromStatus become 3, but the remove-all call and
                    // the id-0 cancel that follow are not limited to those rows. A toState other
                    // than 2 or 3 makes the task do nothing.
                    DatabaseManager.getInstance().db.createTransferDownDao().updateStatus(toState, fromStatus);
                    // 停止本地所有的文件下载
                    MftpManager.getInstance().transmitControl.mftpDownRemoveAll();

                    // 取消全部下载任务
                    MftpManager.getInstance().cancel(0L, 2);
                } else if (toState == 2) {
                    // 开始所有任务下载
                    List<TransferDownEntity> entities = DatabaseManager.getInstance().db.createTransferDownDao().selectStatus(fromStatus);
                    // The download starts only after the row has been set to waiting (0). This
                    // keeps the stored state ahead of the transfer callbacks for that task.
                    for (TransferDownEntity entity : entities) {
                        // 改变状态为等待下载状态
                        DatabaseManager.getInstance().db.createTransferDownDao().updateStateIds(0, entity.getTb_id());
                        // The arguments come from the stored row: target (the absolute local path)
                        // first, then source (the server path), in the same order that download
                        // uses.
                        MftpManager.getInstance().transmitControl.mftpDownload(entity.getTb_target(), entity.getTb_source(), entity.getTb_id(), entity.getTb_type());
                    }
                }
            }
        });
    }

    // ===========================================================下载==================================================================================

    /**
     * 上传文件
     *
     * @param appUrl   本地路径
     * @param boxUrl   服务器路径
     * @param fileType 文件类型
     * @param mtime    文件修改时间
     */
    public void upload(String appUrl, String boxUrl, int fileType, long mtime) {

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // 取文件名
                String source = appUrl.substring(appUrl.lastIndexOf("/") + 1);

                // 创建本地任务数据
                long ctime = System.currentTimeMillis();

                // An upload row keeps the local path as source and the server path as target. The
                // name is the text after the last slash of appUrl: "/sdcard/a/b.png" gives
                // "b.png".
                TransferUpEntity uploadDao = new TransferUpEntity();
                uploadDao.setTb_source(appUrl);
                uploadDao.setTb_target(boxUrl);
                uploadDao.setTb_type(fileType);
                uploadDao.setTb_name(source);
                uploadDao.setTb_state(0);
                uploadDao.setTb_ctime(ctime);
                // mtime is stored with the row so that a later restart can resend the same value
                // from the database.
                uploadDao.setMtime(mtime);

                // The row id returned by the insert becomes the engine task id for mftpUp, so
                // later pause and delete calls match this upload by that id.
                long task_id = DatabaseManager.getInstance()
                        .db.createTransferUpDao().insert(uploadDao);

                // 开始上传
                MftpManager.getInstance().transmitControl.mftpUp(appUrl, boxUrl, task_id, fileType, mtime);
            }
        });
    }

    /**
     * 删除上传任务
     *
     * @param appUrl 本地路径
     * @param fileId 文件编号
     */
    public void uploadRemove(String appUrl, long fileId) {

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {

                // 删除本地的上传任务
                TransferUpEntity transferUpEntity;
                // Looks the row up with the appUrl argument as given. The upload method stores
                // appUrl without adding the storage root, unlike download.
                transferUpEntity = DatabaseManager.getInstance().db.createTransferUpDao().getAppUrl(appUrl);

                long tb_id = transferUpEntity.getTb_id();

                // Removal order for uploads: the queue entry goes first, then the cancel with kind
                // 3, and the row is deleted last.
                MftpManager.getInstance().transmitControl.mftpUpRemove(tb_id);
                // 取消上传任务
                MftpManager.getInstance().cancel(tb_id, 3);

                // 删除本地数据
                DatabaseManager.getInstance().db.createTransferUpDao().delIds(tb_id);
            }
        });
    }

    /**
     * Upload counterpart of downloadDelStatus. It deletes rows in the given states, then, only if
     * 2 is among them, clears the whole upload queue and cancels with id 0 and kind 3.
     */
    public void uploadDelStatus(int... status) {

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getInstance().db.createTransferUpDao().delStatus(status);

                // 停止正在上传的任务
                boolean isReset = false;
                // Same scan as for downloads: isReset becomes true at the first element equal to
                // 2.
                for (int i : status) {
                    isReset = i == 2;
                    if (isReset)
                        break;
                }

                if (isReset) {
                    MftpManager.getInstance().transmitControl.mftpUpRemoveAll();
                    // 取消全部上传任务
                    MftpManager.getInstance().cancel(0L, 3);
                }
            }
        });
    }

    /**
     * Reads the selected upload rows, stops those in state 2 through the upload queue and a kind 3
     * cancel, then deletes each selected row.
     */
    public void uploadDelIds(long... ids) {

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {

                // 删除上传任务
                List<TransferUpEntity> entities = DatabaseManager.getInstance().db.createTransferUpDao().selectIds(ids);
                // A running upload (state 2) is stopped first, and then every selected row is
                // deleted.
                for (TransferUpEntity entity : entities) {
                    // 停止正在上传的当前任务
                    if (entity.getTb_state() == 2) {
                        MftpManager.getInstance().transmitControl.mftpUpRemove(entity.getTb_id());
                        MftpManager.getInstance().cancel(entity.getTb_id(), 3);
                    }
                    DatabaseManager.getInstance().db.createTransferUpDao().delIds(entity.getTb_id());
                }
            }
        });
    }

    /**
     * Upload pause follows the same steps as downloadPause, using the upload queue and kind 3.
     * Only type 1 adds the cancel, and the row is stored as 3 in every case.
     */
    public void uploadPause(String appUrl, long fileId, int type) {

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {

                TransferUpEntity transferDownEntity;
                transferDownEntity = DatabaseManager.getInstance().db.createTransferUpDao().getAppUrl(appUrl);
                long tb_id = transferDownEntity.getTb_id();

                MftpManager.getInstance().transmitControl.mftpUpRemove(tb_id);

                if (type == 1) {
                    MftpManager.getInstance().cancel(tb_id, 3);
                }

                // The id comes first and the state second, as in downloadPause.
                DatabaseManager.getInstance().db.createTransferUpDao().updateState(tb_id, 3);
            }
        });
    }

    /**
     * 改变上传任务状态
     *
     * @param state   任务状态
     * @param fileIds 文件编号
     */
    public void uploadUpdateStateIds(int state, long... fileIds) {

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {

                TransferUpEntity entity;
                // Per-id loop as in downloadUpdateStateIds. States other than 2 and 3 reach
                // default and do nothing.
                for (long tb_id : fileIds) {

                    switch (state) {
                        case 2:
                            List<TransferUpEntity> entities = DatabaseManager.getInstance().db.createTransferUpDao().selectIds(tb_id);
                            if (!entities.isEmpty()) {
                                entity = entities.get(0);
                                // The row is set back to waiting (0) before mftpUp is called with
                                // the stored local source, server target, type and original mtime.
                                DatabaseManager.getInstance().db.createTransferUpDao().updateStateIds(0, tb_id);
                                MftpManager.getInstance().transmitControl.mftpUp(entity.getTb_source(), entity.getTb_target(), tb_id, entity.getTb_type(), entity.getMtime());
                            }
                            break;

                        // Pause order for uploads: remove the task from the queue, store 3, then
                        // cancel with kind 3.
                        case 3:
                            MftpManager.getInstance().transmitControl.mftpUpRemove(tb_id);
                            DatabaseManager.getInstance().db.createTransferUpDao().updateStateIds(state, tb_id);
                            MftpManager.getInstance().cancel(tb_id, 3);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * 修改上传任务状态
     *
     * @param toState    指定修改的新状态
     * @param fromStatus 需要修改的上传任务的原状态
     */
    public void uploadUpdateState(int toState, int... fromStatus) {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {

                // 暂停所有匹配状态的任务
                if (toState == 3) {
                    // Marks rows in fromStatus as 3, then stops the upload engine as a whole with
                    // remove-all and an id-0 cancel. A toState other than 2 or 3 does nothing.
                    DatabaseManager.getInstance().db.createTransferUpDao().updateStatus(toState, fromStatus);

                    // 停止本地所有的上传任务
                    MftpManager.getInstance().transmitControl.mftpUpRemoveAll();

                    // 取消全部上传任务
                    MftpManager.getInstance().cancel(0L, 3);
                } else if (toState == 2) {

                    // 将任务都改变为等待上传状态并重新上传
                    List<TransferUpEntity> entities = DatabaseManager.getInstance().db.createTransferUpDao().selectStatus(fromStatus);
                    // The upload only begins once the row is set back to waiting (0).
                    for (TransferUpEntity entity : entities) {
                        // 改变状态为等待上传状态
                        DatabaseManager.getInstance().db.createTransferUpDao().updateStateIds(0, entity.getTb_id());
                        // Source and target are passed in upload order, local path first and
                        // server path second, together with the stored mtime.
                        MftpManager.getInstance().transmitControl.mftpUp(entity.getTb_source(), entity.getTb_target(), entity.getTb_id(), entity.getTb_type(), entity.getMtime());
                    }
                }
            }
        });
    }

    /**
     * Upload twin of downloadList over task_cupload. It uses the same state list, orderClause
     * sorting and LIMIT offset/count paging, and runs on the calling thread.
     */
    public List<TransferUpEntity> uploadList(String orderBy, String orderType, int start, int end, int... transferState) {

        // 拼写SQL语句，查询指定状态的文件列表
        StringBuilder stateList = new StringBuilder();
        // {1, 3} becomes "1,3", and a single element becomes that number alone.
        for (int i = 0; i < transferState.length; i++) {
            if (transferState.length == 1) {
                stateList = new StringBuilder(String.valueOf(transferState[i]));
            } else if (i == transferState.length - 1) {
                stateList.append(transferState[i]);
            } else {
                stateList.append(transferState[i]);
                stateList.append(",");
            }
        }

        SimpleSQLiteQuery query = new SimpleSQLiteQuery("SELECT * FROM " + "task_cupload" + " WHERE " + "tb_state" + " IN(" + stateList + ") ORDER BY " + orderClause(orderBy, orderType) + " LIMIT " + start + ", " + end + ";");
        return DatabaseManager.getInstance().db.createTransferUpDao().getTransferState(query);
    }

    /**
     * 生成排序子句：列名按标识符引用，排序方向仅取 ASC 或 DESC
     */
    private static String orderClause(String orderBy, String orderType) {
        // orderType is trimmed and matched without regard to case: " desc " gives " DESC" and
        // "Asc" gives " ASC". Any other value, null included, adds no direction, so SQLite sorts
        // ascending by default.
        String type = orderType == null ? "" : orderType.trim();
        String direction = "";
        if ("DESC".equalsIgnoreCase(type)) {
            direction = " DESC";
        } else if ("ASC".equalsIgnoreCase(type)) {
            direction = " ASC";
        }
        // A null orderBy becomes the text null, which then names a column called null.
        return StringUtils.quoteIdentifier(String.valueOf(orderBy).trim()) + direction;
    }

    /**
     * 获取上传任务总数
     *
     * @param transferState 传输状态
     */
    public int uploadCount(int... transferState) {
        // Counts upload rows in the given states, synchronously.
        return DatabaseManager.getInstance().db.createTransferUpDao().getCount(transferState);
    }


    //===========================================================上传==================================================================================

    /**
     * 下载其他用户分享的链接文件或文件夹
     *
     * @param boxJid   设备jid
     * @param appUrl   本地路径（相对外部存储根目录）
     * @param boxUrl   分享的服务器资源路径
     * @param fileType 文件类型
     */
    public void downloadLink(String boxJid, String appUrl, String boxUrl, int fileType) {

        // Works like download, but the row also keeps the device jid. The engine is started
        // through mftpLinkDownload, which takes the jid as its first argument, and restarts read
        // the jid back from the row.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {

                // 拼接本地完整路径，取文件名
                String localPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + appUrl;
                // Takes the file name after the last slash of the shared path, as in download.
                String target = boxUrl.substring(boxUrl.lastIndexOf("/") + 1);
                long currentTimeMillis = System.currentTimeMillis();

                // Target is the absolute local path built above, so the stored row holds the full
                // path, not the relative appUrl.
                TransferShareDownEntity transferShareDownEntity = new TransferShareDownEntity();
                transferShareDownEntity.setTb_jid(boxJid);
                transferShareDownEntity.setTb_source(boxUrl);
                transferShareDownEntity.setTb_target(localPath);
                transferShareDownEntity.setTb_type(fileType);
                transferShareDownEntity.setTb_ctime(currentTimeMillis);
                transferShareDownEntity.setTb_name(target);

                // 初始为等待状态
                transferShareDownEntity.setTb_state(0);

                // 插入本地数据库
                long tbId = DatabaseManager.getInstance().db.createTransferShareDownDao().insert(transferShareDownEntity);


                // 开始发起Mftp下载
                MftpManager.getInstance().transmitControl.mftpLinkDownload(boxJid, localPath, boxUrl, tbId, fileType);
            }
        });
    }

    /**
     * 删除下载任务
     *
     * @param appUrl 本地路径
     * @param fileId 文件编号
     */
    public void downloadLinkRemove(String appUrl, long fileId) {

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {

                TransferShareDownEntity transferDownEntity;
                // Looks the row up with the appUrl argument as given, with no storage-root prefix
                // added.
                transferDownEntity = DatabaseManager.getInstance().db.createTransferShareDownDao().getAppUrl(appUrl);
                long id = transferDownEntity.getTb_id();

                // 取消下载任务
                MftpManager.getInstance().cancel(id, 5);
                // Link downloads use kind 5 for cancel. As in downloadRemove, the cancel comes
                // before the queue removal, and the row is deleted last.
                MftpManager.getInstance().transmitControl.mftpLinkDownRemove(id);

                // 删除本地数据
                DatabaseManager.getInstance().db.createTransferShareDownDao().delIds(id);
            }
        });
    }

    /**
     * 按状态删除下载任务
     *
     * @param status 下载状态
     */
    public void downloadLinkDelStatus(int... status) {
        // Deletes link rows in the given states. Only when 2 is among them are all link downloads
        // removed and cancelled with id 0 and kind 5.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {

                DatabaseManager.getInstance().db.createTransferShareDownDao().delStatus(status);

                // 停止正在下载的任务
                boolean isReset = false;
                for (int i : status) {
                    isReset = i == 2;
                    if (isReset)
                        break;
                }

                if (isReset) {
                    MftpManager.getInstance().transmitControl.mftpLinkDownRemoveAll();
                    MftpManager.getInstance().cancel(0L, 5);
                }
            }
        });
    }

    /**
     * 删除下载任务
     *
     * @param ids 任务编号
     */
    public void downloadLinkDelIds(long... ids) {

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {

                // Same per-row rule as downloadDelIds, using the link queue and kind 5.
                List<TransferShareDownEntity> entities = DatabaseManager.getInstance().db.createTransferShareDownDao().selectIds(ids);

                for (TransferShareDownEntity entity : entities) {
                    if (entity.getTb_state() == 2) {
                        MftpManager.getInstance().transmitControl.mftpLinkDownRemove(entity.getTb_id());
                        MftpManager.getInstance().cancel(entity.getTb_id(), 5);
                    }
                    DatabaseManager.getInstance().db.createTransferShareDownDao().delIds(entity.getTb_id());
                }
            }
        });
    }

    /**
     * 获取分享下载数据列表
     *
     * @param start         LIMIT 的第一个参数
     * @param end           LIMIT 的第二个参数
     * @param transferState 查询传输状态
     */
    public List<TransferShareDownEntity> downloadLinkList(int start, int end, int... transferState) {
        // Paging is left to the DAO. start, end and the states go to it unchanged, and there are
        // no ordering options.
        return DatabaseManager.getInstance().db.createTransferShareDownDao().getTransferState(start, end, transferState);
    }

    /**
     * 获取下载任务总数
     *
     * @param transferState 传输状态
     */
    public int downloadLinkCount(int... transferState) {
        // Counts link-download rows in the given states, synchronously.
        return DatabaseManager.getInstance().db.createTransferShareDownDao().getCount(transferState);
    }

    /**
     * 暂停下载文件
     *
     * @param appUrl 本地下载路径（相对外部存储根目录）
     * @param fileId 文件编号
     * @param type   为1时同时取消传输任务
     */
    public void downloadLinkPause(String appUrl, long fileId, int type) {

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Builds the same absolute path that downloadLink stores as target and uses it for
                // the lookup, so callers pass the relative path here.
                String localPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + appUrl;

                TransferShareDownEntity transferDownEntity;
                transferDownEntity = DatabaseManager.getInstance().db.createTransferShareDownDao().getAppUrl(localPath);
                long id = transferDownEntity.getTb_id();

                // The queue removal always happens, and the kind 5 cancel happens only when type
                // is 1. The row ends in state 3 either way.
                MftpManager.getInstance().transmitControl.mftpLinkDownRemove(id);

                if (type == 1) {
                    MftpManager.getInstance().cancel(id, 5);
                }

                DatabaseManager.getInstance().db.createTransferShareDownDao().updateState(id, 3);
            }
        });
    }

    /**
     * 修改下载任务状态
     *
     * @param state   下载任务状态
     * @param fileIds 任务编号
     */
    public void downloadLinkUpdateStateIds(int state, long... fileIds) {

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                TransferShareDownEntity entity;
                // This switch has no default branch; states other than 2 and 3 pass through with
                // no effect.
                for (long tb_id : fileIds) {
                    switch (state) {
                        case 2:
                            List<TransferShareDownEntity> entities = DatabaseManager.getInstance().db.createTransferShareDownDao().selectIds(tb_id);
                            if (!entities.isEmpty()) {
                                entity = entities.get(0);
                                // A restart sets the row to waiting (0), then passes the stored
                                // jid, target, source and type back to mftpLinkDownload.
                                DatabaseManager.getInstance().db.createTransferShareDownDao().updateStateIds(0, tb_id);
                                MftpManager.getInstance().transmitControl.mftpLinkDownload(entity.getTb_jid(), entity.getTb_target(), entity.getTb_source(), tb_id, entity.getTb_type());
                            }
                            break;
                        // Pause order for link downloads: cancel with kind 5, store 3, then remove
                        // the task from the link queue.
                        case 3:
                            MftpManager.getInstance().cancel(tb_id, 5);
                            DatabaseManager.getInstance().db.createTransferShareDownDao().updateStateIds(state, tb_id);
                            MftpManager.getInstance().transmitControl.mftpLinkDownRemove(tb_id);
                            break;
                    }
                }
            }
        });
    }

    /**
     * 修改下载任务状态
     *
     * @param toState    指定修改的新状态
     * @param fromStatus 需要修改状态的下载任务的原状态
     */
    public void downloadLinkUpdateState(int toState, int... fromStatus) {

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {

                // A pause stops all link downloads, whatever fromStatus holds.
                if (toState == 3) {
                    // Rows in fromStatus become 3 first. A toState other than 2 or 3 does nothing.
                    DatabaseManager.getInstance().db.createTransferShareDownDao().updateStatus(toState, fromStatus);
                    MftpManager.getInstance().transmitControl.mftpLinkDownRemoveAll();
                    MftpManager.getInstance().cancel(0L, 5);

                } else if (toState == 2) {
                    List<TransferShareDownEntity> entities = DatabaseManager.getInstance().db.createTransferShareDownDao().selectStatus(fromStatus);
                    // The link download restarts after the row is set to waiting (0).
                    for (TransferShareDownEntity entity : entities) {
                        // 改变状态为等待下载状态
                        DatabaseManager.getInstance().db.createTransferShareDownDao().updateStateIds(0, entity.getTb_id());
                        // Each selected row is restarted with its own stored jid.
                        MftpManager.getInstance().transmitControl.mftpLinkDownload(entity.getTb_jid(), entity.getTb_target(), entity.getTb_source(), entity.getTb_id(), entity.getTb_type());
                    }
                }
            }
        });
    }

    //===========================================================其他用户分享下载==========================================================================
    public void backupPause() {
        // A backup pause acts on all backups at once: cancel with id 0 and kind 4, clear the
        // backup queue, then call updateStopAll on the detail rows.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // 取消所有的备份任务
                MftpManager.getInstance().cancel(0L, 4);
                MftpManager.getInstance().transmitControl.mftpBackupRemoveAll();

                // 停止所有的备份任务
                DatabaseManager.getInstance().db.createTransferBackupDetailDao().updateStopAll();
            }
        });
    }

    /**
     * Marks all backup rows as started before reading them, so the query that follows sees the
     * updated states. Each returned row is then handed back to the engine through mftpBackup.
     */
    public void backupContinue() {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {

                // 开始所有的备份任务
                DatabaseManager.getInstance().db.createTransferBackupDetailDao().updateStartAll();

                // The arguments 0, 3 and -1 are passed to getTransferState as given. Only the
                // returned rows are restarted, and their count is logged.
                List<TransferBackupDetailEntity> details = DatabaseManager.getInstance().db.createTransferBackupDetailDao().getTransferState(0, 3, -1);
                LogUtil.logd("恢复备份 wait = " + details.size());

                // 重新发起查询到的备份任务
                for (TransferBackupDetailEntity backupDetailDao : details) {
                    // A backup restart passes source, target, id and the stored mtime, with no
                    // file type argument.
                    MftpManager.getInstance().transmitControl.mftpBackup(backupDetailDao.getTb_source(), backupDetailDao.getTb_target(), backupDetailDao.getTb_id(), backupDetailDao.getTb_mtime());
                }
            }
        });
    }

    /**
     * Stops the engine in the same way as backupPause, but deletes the rows with deleteAll instead
     * of marking them stopped.
     */
    public void backupDel() {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // 取消所有的备份任务
                MftpManager.getInstance().cancel(0L, 4);
                MftpManager.getInstance().transmitControl.mftpBackupRemoveAll();

                // 删除所有的备份记录
                DatabaseManager.getInstance().db.createTransferBackupDetailDao().deleteAll();
            }
        });
    }

    /**
     * @param start 查询范围的第一个参数
     * @param end   查询范围的第二个参数
     * @param state 传输状态
     */
    public List<TransferBackupDetailEntity> backupGetList(int start, int end, int... state) {
        // Reads on the calling thread. start, end and the state array go to the DAO unchanged.
        return DatabaseManager.getInstance().db.createTransferBackupDetailDao().getTransferList(start, end, state);
    }

    /**
     * 根据传输状态，查询任务数
     *
     * @param state 传输状态
     * @return int 传输总数.
     */
    public int backupGetTransferStateCount(int... state) {
        // Counts backup rows whose state is in the array, synchronously.
        return DatabaseManager.getInstance().db.createTransferBackupDetailDao().getStateCount(state);
    }

    /**
     * 获取备份任务总数
     *
     * @return long 总数
     */
    public long backupGetTransferCount() {
        // Returns the total number of backup rows regardless of state, as a long, where the other
        // counts here are int.
        return DatabaseManager.getInstance().db.createTransferBackupDetailDao().getCount();
    }
}
