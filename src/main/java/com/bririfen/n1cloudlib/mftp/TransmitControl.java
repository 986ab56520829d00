/*
 * Schedules MFTP transfers handed to MftpManager for five kinds of task: downloads, shared-link
 * downloads, uploads, thumbnail uploads and backups. Each kind has an active map capped by a
 * static limit and a wait map, both keyed by fileId. A start call either begins the transfer
 * through mftpManager or parks it in the wait map. A Finish or Remove call frees the slot and
 * submits the matching Next call, which moves one waiting task into the active map and starts it.
 * The scheduling work runs as tasks on a fixed pool, so those calls return before anything
 * happens, and backups taken from their wait map are also held back by mFreeFlag, which mftpUpNext
 * sets only when no uploads are waiting.
 */
package com.bririfen.n1cloudlib.mftp;

import android.util.Log;

import com.bririfen.n1cloudlib.bean.MftpBean;
import com.bririfen.n1cloudlib.bean.MftpLinkBean;
import com.bririfen.n1cloudlib.config.AppConfig;
import com.bririfen.n1cloudlib.db.DatabaseManager;
import com.bririfen.n1cloudlib.state.FileType;
import com.bririfen.n1cloudlib.utils.LogUtil;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *      和MftpManager配合使用，
 *      能够将MFTP任务（上传、下载、分享下载、备份、缩略图上传）放到线程中执行
 *
 */
public class TransmitControl {
    private final String TAG = "TransmitManager";
    /**
     * DBG is a constant true, so every if (DBG) log line below is always written.
     */
    private final boolean DBG = true;

    /**
     * These limits are public, static and not final, so a change made anywhere applies to every
     * instance and is read afresh at each size check. The download limit is shared by ordinary and
     * shared-link downloads, each counted in its own map, so with the defaults up to three of each
     * can run at once.
     */
    public static int MAX_MFTP_UP_FILE_COUNT = 3;  //最大上传文件数
    public static int MAX_MFTP_DOWN_FILE_COUNT = 3; //最大下载文件数
    public static int MAX_BACKGROUNT_TRANSMIT_COUNT = 10; //最大后台传输任务数
    public static int MAX_UP_THUMB_COUNT = 2; //最大上传缩略图数

    /**
     * Receives every actual transfer call (getFile, getLinkFile, putFile, putThumb, backup) and
     * supplies mftpCallback for duplicate reports. A nonzero return from those calls is treated as
     * a failed start.
     */
    private MftpManager mftpManager;
    /**
     * A task in an active map has been handed to mftpManager and holds a slot until its Finish or
     * Remove call runs. A task in a wait map only holds its bean until a Next call moves it.
     */
    private ConcurrentHashMap<Long,MftpBean> mMftpDown = new ConcurrentHashMap<>(); //下载队列
    private ConcurrentHashMap<Long,MftpBean> mMftpDownWait = new ConcurrentHashMap<>(); //下载等待队列
    private ConcurrentHashMap<Long,MftpLinkBean> mMftpLinkDown = new ConcurrentHashMap<>(); //分享下载队列
    private ConcurrentHashMap<Long,MftpLinkBean> mMftpLinkDownWait = new ConcurrentHashMap<>(); //分享 下载等待队列
    private ConcurrentHashMap<Long,MftpBean> mMftpUp = new ConcurrentHashMap<>(); //上传队列
    private ConcurrentHashMap<Long,MftpBean> mMftpUpWait = new ConcurrentHashMap<>(); //上传等待队列
    private ConcurrentHashMap<Long,MftpBean> mMftpUpThumb = new ConcurrentHashMap<>(); //上传缩略图队列
    private ConcurrentHashMap<Long,MftpBean> mMftpUpThumbWait = new ConcurrentHashMap<>(); //上传缩略图等待队列
    private ConcurrentHashMap<Long,MftpBean> mMftpBackup = new ConcurrentHashMap<>(); //备份队列
    private ConcurrentHashMap<Long,MftpBean> mMftpBackupWait = new ConcurrentHashMap<>(); //备份等待队列

    /**
     * Written and read from different pool threads, so it is volatile. It is
     * false while mftpUpNext finds waiting uploads. It becomes true when mftpUpNext finds the
     * upload wait queue empty, and only then does mftpBackupNext start a waiting backup.
     */
    private volatile boolean mFreeFlag = true; //上传等待队列是否空闲，空闲时才继续执行备份任务

    /**
     * Every public operation except mftpGetUpTask only submits a Runnable here and returns at
     * once. Calls made in order from one thread may therefore run in a different order across the
     * pool threads.
     */
    private ExecutorService mExecutorService;

    /** 构造函数
     *
     * @param mftpManager 用于连接需要外部调用执行的传输任务
     */
    public TransmitControl(MftpManager mftpManager) {
        // Twenty fixed threads; each Thread.sleep below holds one of them for
        // AppConfig.MFTP_INTERVAL.
        mExecutorService = Executors.newFixedThreadPool(20);
        this.mftpManager = mftpManager;
    }

    /** 下载任务
     *
     * @param appUrl
     * @param boxUrl
     * @param fileId
     * @param fileType
     */
    public void mftpDownload(final String appUrl,final String boxUrl, final long fileId, final int fileType) {
        // The decision is made on a pool thread: with room in mMftpDown the download starts at
        // once, otherwise the bean is parked in mMftpDownWait for mftpDownloadNext.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG,"mftpDownload -> appUrl:" + appUrl);

                // Downloads carry an empty string and mtime 0L in the bean; only uploads and
                // backups pass a real mtime.
                MftpBean mftpBean = new MftpBean(appUrl,boxUrl,fileId,fileType,"",0L);
                // A fileId that is started leaves the wait map, so Next cannot start it again.
                if (mMftpDown.size() < MAX_MFTP_DOWN_FILE_COUNT) {
                    if (!mMftpDown.containsKey(fileId)) {
                        mMftpDown.put(fileId,mftpBean);
                        mMftpDownWait.remove(fileId);
                        // getFile only reports whether the start succeeded; the slot is freed
                        // later by mftpDownFinish or mftpDownRemove.
                        int ret = mftpManager.getFile(appUrl,boxUrl,fileId,fileType,"");
                        if (ret != 0) {
                            // On a failed start the record gets updateError with -1 and 1001, then
                            // after the pause mftpDownRemove frees the slot and pulls the next
                            // waiting download. The failed one is not retried, since it is then in
                            // neither map.
                            DatabaseManager.getInstance().db.createTransferDownDao().updateError(fileId,-1, 1001);
                            try {
                                Thread.sleep(AppConfig.MFTP_INTERVAL);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mftpDownRemove(fileId);
                        }
                    } else {
                        // A second request for a fileId that is already downloading is reported
                        // through the callback, and nothing is started or queued.
                        if (mftpManager.mftpCallback!=null) {
                            mftpManager.mftpCallback.onError(2,1200,appUrl,boxUrl,fileId);
                        }
                    }
                } else {
                    // With the defaults, a fourth call while three downloads run lands here. When
                    // one of the three finishes, mMftpDown drops to two, below the limit of three,
                    // and mftpDownloadNext starts this one.
                    if (!mMftpDownWait.containsKey(fileId)) {
                        mMftpDownWait.put(fileId, mftpBean);
                    } else {
                        // A duplicate that is already waiting gets the same callback error as a
                        // duplicate active download.
                        if (mftpManager.mftpCallback!=null) {
                            mftpManager.mftpCallback.onError(2,1200,appUrl,boxUrl,fileId);
                        }
                    }
                }
                Log.i(TAG,"mMftpDown.size =  " + mMftpDown.size() + "mMftpDownWait.size = " + mMftpDownWait.size());
            }
        });
    }

    /** 从下载队列中移除任务
     *
     * @param fileId
     */
    public void mftpDownRemove(final long fileId) {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "mftpDownRemove -> fileId:" + fileId);
                // Cancels the task whether it is running or only waiting. An unknown fileId
                // changes nothing and still leads to mftpDownloadNext.
                if (mMftpDown.containsKey(fileId)) {
                    mMftpDown.remove(fileId);
                }
                if (mMftpDownWait.containsKey(fileId)) {
                    mMftpDownWait.remove(fileId);
                }
                // Submitted as a separate pool task, even when nothing was removed, so any free
                // slot gets refilled.
                mftpDownloadNext();
            }
        });
    }

    /** 清除下载队列中的所有任务
     *
     */
    public void mftpDownRemoveAll() {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "mftpDownRemoveAll -> appUrl:");
                // Both maps are emptied, but no Next call is submitted and no call is made to
                // mftpManager. Nothing new starts until another download arrives.
                mMftpDown.clear();
                mMftpDownWait.clear();
            }
        });
    }

    /** 下载任务完成时，将该任务从下载队列中移除
     *
     * @param fileId
     */
    public void mftpDownFinish(final long fileId) {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if(DBG) Log.i(TAG,"mftpDownFinish -> fileId:" + fileId );
                // Only the active map is cleared here; a started fileId is no longer waiting.
                if (mMftpDown.containsKey(fileId)) {
                    mMftpDown.remove(fileId);
                }
                // Each finish refills at most one slot, because mftpDownloadNext moves a single
                // waiting task per run.
                mftpDownloadNext();
            }
        });
    }

    /** 根据下载队列空闲状态，从等待队列中取任务放入下载队列中开始下载
     *
     */
    public void mftpDownloadNext() {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Both conditions are checked on the pool thread at run time. If the wait map is
                // empty or every slot is busy, only a log line is written.
                if (mMftpDownWait.size() != 0 && mMftpDown.size() < MAX_MFTP_DOWN_FILE_COUNT) {
                    // ConcurrentHashMap iteration follows hash order, so the task picked is not
                    // necessarily the oldest one. A full active map leaves the task waiting.
                    Long key = mMftpDownWait.entrySet().iterator().next().getKey();
                    Log.i(TAG,"mftpDownloadNext -> appUrl:" + key);
                    // The bean is moved into mMftpDown before getFile is called, so the slot
                    // already counts against the limit while the start is under way.
                    MftpBean mftpBean = mMftpDownWait.get(key);
                    mMftpDown.put(key,mftpBean);
                    mMftpDownWait.remove(key);
                    // Failure handling matches mftpDownload: error record, pause, then
                    // mftpDownRemove. That call submits another mftpDownloadNext, so the queue
                    // keeps draining past failed entries.
                    int ret = mftpManager.getFile(mftpBean.getAppUrl(),mftpBean.getBoxUrl(),mftpBean.getFileId(),mftpBean.getFileType(),"");
                    if (ret != 0) {
                        DatabaseManager.getInstance().db.createTransferDownDao().updateError(mftpBean.fileId,-1, 1001);
                        try {
                            Thread.sleep(AppConfig.MFTP_INTERVAL);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mftpDownRemove(mftpBean.getFileId());
                    }
                } else {
                    Log.i(TAG,"mftpDownloadFinished ");
                }
            }
        });
    }


    /*分享下载 start*/
    public void mftpLinkDownload(final String boxJid, final String appUrl, final String boxUrl, final long fileId,
                                 final int fileType) {
        // Shared-link downloads use their own pair of maps but the same limit as ordinary
        // downloads. They go through getLinkFile with the box's jid and a local port.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG,"mftpLinkDownload -> appUrl:" + appUrl);
                // The port comes from AppConfig.srvStartLinkMap for this boxJid; if no entry
                // exists, 0 is passed on.
                int localPort = AppConfig.srvStartLinkMap.containsKey(boxJid)
                        ? AppConfig.srvStartLinkMap.get(boxJid) : 0;

                // The bean stores fileType as a String, which is the form getLinkFile takes.
                MftpLinkBean mftpLinkBean = new MftpLinkBean(appUrl,boxUrl,fileId,String.valueOf(fileType),boxJid,localPort);
                // Unlike ordinary downloads, a duplicate that is already waiting is dropped
                // silently. Only a duplicate that is already active reports through the callback.
                if (mMftpLinkDown.size() < MAX_MFTP_DOWN_FILE_COUNT) {
                    if (!mMftpLinkDown.containsKey(fileId)) {
                        mMftpLinkDown.put(fileId,mftpLinkBean);
                        mMftpLinkDownWait.remove(fileId);
                        int ret = mftpManager.getLinkFile(boxJid,localPort,appUrl,boxUrl,fileId,String.valueOf(fileType));
                        LogUtil.logd("ret =" + ret);
                        if (ret != 0) {
                            // A failed start is recorded in the shared-download table with -1 and
                            // 1002, then freed through mftpLinkDownRemove after the pause.
                            DatabaseManager.getInstance().db.createTransferShareDownDao().updateError(fileId,-1, 1002);
                            try {
                                Thread.sleep(AppConfig.MFTP_INTERVAL);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mftpLinkDownRemove(fileId);
                        }
                    } else {
                        if (mftpManager.mftpCallback!=null) {
                            mftpManager.mftpCallback.onError(5,1200,appUrl,boxUrl,fileId);
                        }
                    }
                } else {
                    if (!mMftpLinkDownWait.containsKey(fileId)) {
                        mMftpLinkDownWait.put(fileId, mftpLinkBean);
                    }
                }
                Log.i(TAG,"mMftpDown.size =  " + mMftpLinkDown.size() + "mMftpDownWait.size = " + mMftpLinkDownWait.size());
            }
        });
    }

    /** 从下载队列中移除任务
     *
     * @param fileId
     */
    public void mftpLinkDownRemove(final long fileId) {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "mftpDownRemove -> fileId:" + fileId);
                if (mMftpLinkDown.containsKey(fileId)) {
                    mMftpLinkDown.remove(fileId);
                }
                if (mMftpLinkDownWait.containsKey(fileId)) {
                    mMftpLinkDownWait.remove(fileId);
                }
                // Like mftpDownRemove, this always submits mftpLinkDownloadNext so the freed link
                // slot can take a waiting task.
                mftpLinkDownloadNext();
            }
        });
    }

    /** 清除下载队列中的所有任务
     *
     */
    public void mftpLinkDownRemoveAll() {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "mftpDownRemoveAll -> appUrl:");
                // Clears only the shared-link maps; ordinary downloads are left in place and no
                // next task is submitted.
                mMftpLinkDown.clear();
                mMftpLinkDownWait.clear();
            }
        });
    }

    /** 下载任务完成时，将该任务从下载队列中移除
     *
     * @param fileId
     */
    public void mftpLinkDownFinish(final long fileId) {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if(DBG) Log.i(TAG,"mftpDownFinish -> fileId:" + fileId );
                if (mMftpLinkDown.containsKey(fileId)) {
                    mMftpLinkDown.remove(fileId);
                }
                // Completion frees one link slot and submits mftpLinkDownloadNext, which starts at
                // most one waiting task.
                mftpLinkDownloadNext();
            }
        });
    }

    /** 根据下载队列空闲状态，从等待队列中取任务放入下载队列中开始下载
     *
     */
    public void mftpLinkDownloadNext() {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if (mMftpLinkDownWait.size() != 0 && mMftpLinkDown.size() < MAX_MFTP_DOWN_FILE_COUNT) {
                    // As with downloads, the task is taken in hash order once mMftpLinkDown has
                    // room.
                    Long key = mMftpLinkDownWait.entrySet().iterator().next().getKey();
                    if (DBG) Log.i(TAG,"mftpLinkDownloadNext -> appUrl:" + key);
                    MftpLinkBean mftpLinkBean = mMftpLinkDownWait.get(key);
                    mMftpLinkDown.put(key,mftpLinkBean);
                    mMftpLinkDownWait.remove(key);
                    // The boxJid, localPort and String fileType are replayed exactly as captured
                    // when the task was queued. A port change in srvStartLinkMap after queuing is
                    // therefore not seen here.
                    int ret = mftpManager.getLinkFile(mftpLinkBean.getBoxJid(),mftpLinkBean.getLocalPort(),mftpLinkBean.getAppUrl(),mftpLinkBean.getBoxUrl(),mftpLinkBean.getFileId(),mftpLinkBean.getFileType());
                    if (ret != 0) {
                        DatabaseManager.getInstance().db.createTransferShareDownDao().updateError(mftpLinkBean.getFileId(),-1, 1002);
                        try {
                            Thread.sleep(AppConfig.MFTP_INTERVAL);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mftpLinkDownRemove(mftpLinkBean.getFileId());
                    }
                } else {
                    Log.i(TAG,"mftpDownloadFinished ");
                }
            }
        });
    }

    /*分享下载end*/


    /** 上传任务
     *
     * @param appUrl
     * @param boxUrl
     * @param fileId
     * @param fileType
     * @param mtime
     */
    public void mftpUp(final String appUrl, final String boxUrl, final long fileId, final int fileType, final long mtime) {
        // Uploads follow the same admission rule as downloads, with MAX_MFTP_UP_FILE_COUNT. The
        // caller's mtime stays in the bean, so a queued upload passes it to putFile later.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                LogUtil.logd("mExecutorService appUrl = " + appUrl + " boxUrl = " + boxUrl + " fileType = " + fileType + " mtime=" + mtime + " fileId = " + fileId);
                MftpBean mftpBean = new MftpBean(appUrl,boxUrl,fileId,fileType,"",mtime);
                // Starting here does not touch mFreeFlag; only mftpUpNext clears it. Backups can
                // therefore still be pulled from their wait map while directly started uploads
                // run.
                if (mMftpUp.size() < MAX_MFTP_UP_FILE_COUNT) {
                    if (!mMftpUp.containsKey(fileId)) {
                        mMftpUp.put(fileId, mftpBean);
                        mMftpUpWait.remove(fileId);
                        // No pause comes before a direct start; a start from mftpUpNext waits
                        // AppConfig.MFTP_INTERVAL first.
                        int ret = mftpManager.putFile(appUrl, boxUrl, fileId, fileType, "", mtime);
                        if (ret != 0) {
                            // updateError with -1 and 1000 goes into the upload table, then
                            // mftpUpRemove frees the slot and submits mftpUpNext.
                            DatabaseManager.getInstance().db.createTransferUpDao().updateError(mftpBean.fileId,-1, 1000);
                            try {
                                Thread.sleep(AppConfig.MFTP_INTERVAL);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mftpUpRemove(fileId);
                        }
                    } else {
                        // Duplicate active and duplicate waiting uploads both report through the
                        // callback, with 3 and 1100 where downloads use 2 and 1200.
                        if (mftpManager.mftpCallback!=null) {
                            mftpManager.mftpCallback.onError(3,1100,appUrl,boxUrl,fileId);
                        }
                    }
                } else {
                    // Parking an upload does not clear mFreeFlag either. The flag turns false only
                    // when mftpUpNext later takes a task from this map.
                    if (!mMftpUpWait.containsKey(fileId)) {
                        mMftpUpWait.put(fileId,mftpBean);
                    } else {
                        if (mftpManager.mftpCallback!=null) {
                            mftpManager.mftpCallback.onError(3, 1100,appUrl,boxUrl,fileId);
                        }
                    }
                }
                Log.i(TAG,"mftpUp.size =  " + mMftpUp.size() + "mMftpUpWait.size = " + mMftpUpWait.size());
            }
        });
    }

    /** 从上传队列中移除任务
     *
     * @param fileId
     */
    public void mftpUpRemove(final long fileId) {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if(DBG) Log.i(TAG,"tracer_mftpUpRemove -> fileId:" + fileId );
                if (mMftpUp.containsKey(fileId)) {
                    mMftpUp.remove(fileId);
                }
                if (mMftpUpWait.containsKey(fileId)) {
                    mMftpUpWait.remove(fileId);
                }
                // Goes through mftpUpNext, so removing the last upload can also let backups resume
                // through transmitNextTask.
                mftpUpNext();
            }
        });
    }

    /** 从上传队列中移除所有任务
     *
     */
    public void mftpUpRemoveAll() {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "mftpUpRemoveAll -> appUrl:");
                // Clears both upload maps without submitting mftpUpNext, so mFreeFlag keeps its
                // current value. If it was false, waiting backups stay parked until mftpUpNext
                // runs again.
                mMftpUp.clear();
                mMftpUpWait.clear();
            }
        });
    }

    /** 上传任务完成
     *
     * @param fileId
     */
    public void mftpUpFinish(final long fileId) {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if(DBG) Log.i(TAG,"tracer_mftpUpFinish -> appUrl:" + fileId );
                if (mMftpUp.containsKey(fileId)) {
                    mMftpUp.remove(fileId);
                }
                // Every upload completion passes through mftpUpNext, which is what eventually sets
                // mFreeFlag and restarts backups.
                mftpUpNext();
            }
        });
    }

    /**
     * Runs on the caller's thread, not the pool, and scans only the active upload map by appUrl.
     * It returns the first match in the map's weakly consistent iteration order, or null if none
     * matches; waiting uploads are never returned.
     */
    public MftpBean mftpGetUpTask(String appUrl) {
        for (MftpBean mftpBean : mMftpUp.values()) {
            if (mftpBean.getAppUrl().equals(appUrl)) {
                return mftpBean;
            }
        }
        return null;
    }

    /** 上传任务执行完毕之后，检查上传等待队列，如果有排队的任务，就添加到上传任务队列去执行上传
     *
     */
    public void mftpUpNext() {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // There are three outcomes. A non-empty wait map with every slot busy returns
                // without touching mFreeFlag. A non-empty wait map with room clears mFreeFlag and
                // starts one upload. An empty wait map sets mFreeFlag and hands over to
                // transmitNextTask.
                if (mMftpUpWait.size() != 0) {
                    if (mMftpUp.size() >= MAX_MFTP_UP_FILE_COUNT) {
                        return;
                    }
                    // The flag is cleared before the move, so an mftpBackupNext that runs after
                    // this point starts no backup until a later mftpUpNext finds the wait map
                    // empty.
                    mFreeFlag = false;
                    Long key = mMftpUpWait.entrySet().iterator().next().getKey();
                    Log.i(TAG,"mftpUpNext -> appUrl:" + key);
                    MftpBean mftpBean = mMftpUpWait.get(key);
                    mMftpUp.put(key,mftpBean);
                    mMftpUpWait.remove(key);
                    // This pause happens after the task already holds its slot, so the slot count
                    // stays raised while the thread sleeps.
                    try {
                        Thread.sleep(AppConfig.MFTP_INTERVAL);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    int ret = mftpManager.putFile(mftpBean.getAppUrl(),mftpBean.getBoxUrl(),mftpBean.getFileId(),mftpBean.getFileType(),"",mftpBean.getMtime());
                    if (ret != 0) {
                        DatabaseManager.getInstance().db.createTransferUpDao().updateError(mftpBean.fileId,-1, 1000);
                        try {
                            Thread.sleep(AppConfig.MFTP_INTERVAL);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // A failed start frees its slot through mftpUpRemove. That call comes back
                        // here and either starts the next waiting upload or, once none remain,
                        // sets mFreeFlag.
                        mftpUpRemove(mftpBean.getFileId());
                    }
                } else {
                    Log.i(TAG,"mftpUpNext ");
                    // This is the only place mFreeFlag becomes true after its initial value.
                    mFreeFlag = true;
                    transmitNextTask();
                }
            }
        });
    }

    /** 上传缩略图任务
     *
     * @param appUrl
     * @param boxUrl
     * @param fileId
     * @param fileType
     */
    public void mftpUpThumb(final String appUrl, final String boxUrl, final long fileId, final int fileType) {
        // Thumbnail uploads use MAX_UP_THUMB_COUNT (2 by default) and differ from the other kinds:
        // no database error is recorded, duplicates are ignored without a callback, and neither
        // path affects mFreeFlag.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG,"mftpUpThumb -> appUrl:" + appUrl);
                MftpBean mftpBean = new MftpBean(appUrl,boxUrl,fileId,fileType,"",0L);
                if (mMftpUpThumb.size() < MAX_UP_THUMB_COUNT) {
                    if (!mMftpUpThumb.containsKey(fileId)) {
                        mMftpUpThumb.put(fileId,mftpBean);
                        mMftpUpThumbWait.remove(fileId);
                        // putThumb gets an empty string and mtime 0L, as downloads do.
                        int ret = mftpManager.putThumb(appUrl,boxUrl,fileId,fileType,"",0L);
                        if (ret != 0) {
                            // After a failed start the pause comes first, then mftpUpThumbRemove
                            // frees the slot and submits mftpUpThumbNext.
                            try {
                                Thread.sleep(AppConfig.MFTP_INTERVAL);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mftpUpThumbRemove(fileId);
                        }
                    }
                } else {
                    if (!mMftpUpThumbWait.containsKey(fileId)) {
                        mMftpUpThumbWait.put(fileId,mftpBean);
                    }
                }
                Log.i(TAG,"mMftpUpThumb.size =  " + mMftpUpThumb.size() + "mMftpUpThumbWait.size = " + mMftpUpThumbWait.size());
            }
        });
    }

    /** 从缩略图上传队列中移除上传任务
     *
     * @param fileId
     */
    public void mftpUpThumbRemove(final long fileId) {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG,"mftpUpThumbRemove -> fileId:" + fileId);
                if (mMftpUpThumb.containsKey(fileId)) {
                    mMftpUpThumb.remove(fileId);
                }
                if (mMftpUpThumbWait.containsKey(fileId)) {
                    mMftpUpThumbWait.remove(fileId);
                }
                // Always followed by mftpUpThumbNext, so the freed thumbnail slot is reused.
                mftpUpThumbNext();
            }
        });
    }

    /** 从移除缩略图上传队列中所有任务
     *
     */
    public void mftpUpThumbRemoveAll() {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG,"mftpUpThumbRemoveAll -> appUrl:");
                // No next task is submitted after clearing.
                mMftpUpThumb.clear();
                mMftpUpThumbWait.clear();
            }
        });
    }

    /** 缩略图上传任务完成
     *
     * @param fileId
     */
    public void mftpUpThumbFinish(final long fileId) {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG,"mftpUpThumbFinish -> fileId:" + fileId);
                if (mMftpUpThumb.containsKey(fileId)) {
                    mMftpUpThumb.remove(fileId);
                }
                // Frees a thumbnail slot and lets mftpUpThumbNext start one waiting thumbnail.
                mftpUpThumbNext();
            }
        });
    }

    /** 执行下一个缩略图上传任务
     *
     */
    public void mftpUpThumbNext() {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // With the default limit of 2, take two thumbnails running and three waiting. When
                // one finishes, the size drops to 1, one waiting thumbnail is moved here, and the
                // other two stay until later finishes.
                if (mMftpUpThumbWait.size() != 0 && mMftpUpThumb.size() < MAX_UP_THUMB_COUNT) {
                    Long key = mMftpUpThumbWait.entrySet().iterator().next().getKey();
                    Log.i(TAG,"mftpUpThumbNext -> fileId:" + key);
                    MftpBean mftpBean = mMftpUpThumbWait.get(key);
                    mMftpUpThumb.put(key,mftpBean);
                    mMftpUpThumbWait.remove(key);
                    // The pause runs while the moved task already counts against the limit.
                    try {
                        Thread.sleep(AppConfig.MFTP_INTERVAL);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // A failed start frees its slot at once.
                    if (mftpManager.putThumb(mftpBean.getAppUrl(),mftpBean.getBoxUrl(), mftpBean.getFileId(), mftpBean.getFileType(),"",0L) != 0) {
                        mftpUpThumbRemove(mftpBean.getFileId());
                    }
                } else {
                    Log.i(TAG,"mftpUpThumbNext ");
                }
            }
        });
    }

    /** 备份任务
     *
     * @param appUrl
     * @param boxUrl
     * @param fileId
     * @param mtime
     */
    public void mftpBackup(final String appUrl, final String boxUrl, final long fileId, final long mtime) {
        // Backups are always sent as images: both the bean and the backup call use
        // FileType.Image.ordinal(). The direct start here is not gated by mFreeFlag; only tasks
        // taken from mMftpBackupWait by mftpBackupNext wait for the upload wait queue to be empty.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG,"mftpBackup -> appUrl:" + appUrl);
                MftpBean mftpBean = new MftpBean(appUrl,boxUrl,fileId,FileType.Image.ordinal(),"",mtime);
                // With the default limit of 10, an eleventh backup while ten run is parked in
                // mMftpBackupWait. Duplicates, active or waiting, are dropped without a callback.
                if (mMftpBackup.size() < MAX_BACKGROUNT_TRANSMIT_COUNT) {
                    if (!mMftpBackup.containsKey(fileId)) {
                        mMftpBackup.put(fileId,mftpBean);
                        mMftpBackupWait.remove(fileId);
                        int ret = mftpManager.backup(appUrl, boxUrl, fileId, FileType.Image.ordinal(),"", mtime);
                        if (ret != 0) {
                            // updateError with -1 and 1000 goes to the backup detail table, then
                            // mftpBackupRemove frees the slot after the pause.
                            DatabaseManager.getInstance().db.createTransferBackupDetailDao().updateError(fileId,-1, 1000);
                            try {
                                Thread.sleep(AppConfig.MFTP_INTERVAL);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mftpBackupRemove(fileId);
                        }
                    }
                } else {
                    if (!mMftpBackupWait.containsKey(fileId)) {
                        mMftpBackupWait.put(fileId,mftpBean);
                    }
                }
                Log.i(TAG,"mMftpBackup.size =  " + mMftpBackup.size() + "mMftpBackupWait.size = " + mMftpBackupWait.size());
            }
        });

    }

    /** 从后台备份队列中移除备份任务
     * @param fileId
     */
    public void mftpBackupRemove(final long fileId) {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG,"mftpBackupRemove -> fileId:" + fileId);
                if (mMftpBackup.containsKey(fileId)) {
                    mMftpBackup.remove(fileId);
                }
                if (mMftpBackupWait.containsKey(fileId)) {
                    mMftpBackupWait.remove(fileId);
                }
                // The freed backup slot is refilled from the backup wait queue, as in
                // mftpBackupFinish.
                mftpBackupNext();
            }
        });
    }

    /** 从后台备份队列中移除所有备份任务
     *
     */
    public void mftpBackupRemoveAll() {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Clears both backup maps without logging and without submitting mftpBackupNext.
                mMftpBackup.clear();
                mMftpBackupWait.clear();
            }
        });
    }

    /** 备份任务完成时的处理
     *
     * @param fileId
     */
    public void mftpBackupFinish(final long fileId) {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG,"mftpBackupFinish -> fileId:" + fileId);
                if (mMftpBackup.containsKey(fileId)) {
                    mMftpBackup.remove(fileId);
                }
                // mftpBackupNext starts nothing while mFreeFlag is false, so a finished backup's
                // slot can stay empty until mftpUpNext finds no waiting uploads.
                mftpBackupNext();
            }
        });
    }

    /** 备份任务完成之后的处理
     *
     */
    public void mftpBackupNext() {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // While mftpUpNext is still moving waiting uploads, mFreeFlag is false and this
                // run does nothing, not even logging.
                if (mFreeFlag) {
                    // With the default limit of 10, take nine active backups and four waiting,
                    // with mFreeFlag true. One task is moved, giving ten active and three waiting,
                    // and the next run finds no room.
                    if (mMftpBackupWait.size() != 0 && mMftpBackup.size() < MAX_BACKGROUNT_TRANSMIT_COUNT) {
                        Long key = mMftpBackupWait.entrySet().iterator().next().getKey();
                        Log.i(TAG,"mftpBackupNext -> appUrl:" + key);
                        MftpBean mftpBean = mMftpBackupWait.get(key);
                        mMftpBackup.put(key,mftpBean);
                        mMftpBackupWait.remove(key);
                        try {
                            Thread.sleep(AppConfig.MFTP_INTERVAL);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The file type comes from the bean, which mftpBackup filled with
                        // FileType.Image.ordinal().
                        int ret = mftpManager.backup(mftpBean.getAppUrl(), mftpBean.getBoxUrl(), mftpBean.getFileId(),mftpBean.getFileType(), "", mftpBean.getMtime());
                        if (ret != 0) {
                            DatabaseManager.getInstance().db.createTransferBackupDetailDao().updateError(mftpBean.getFileId(),-1, 1000);
                            try {
                                Thread.sleep(AppConfig.MFTP_INTERVAL);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // The removal submits mftpBackupNext again, which checks mFreeFlag
                            // once more before starting the next waiting backup.
                            mftpBackupRemove(mftpBean.getFileId());
                        }
                    }
                }
            }
        });
    }

    /** 当上传等待队列空闲时，触发备份任务继续执行
     *
     */
    private void transmitNextTask() {
        // The lock is on the class object, so it is shared by every TransmitControl instance. It
        // covers only the flag check and the submit; mftpBackupNext itself runs later on a pool
        // thread and reads mFreeFlag again there.
        synchronized (TransmitControl.class) {
            if (mFreeFlag) {
                mftpBackupNext();
            }


            // Pool tasks change these maps without taking this lock, so the logged sizes are only
            // a snapshot.
            Log.i(TAG,"mMftpBackup size:" + mMftpBackup.size() + "  mMftpBackupWait:" +
                    mMftpBackupWait.size() );
        }
    }

}
