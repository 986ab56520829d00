/*
 * Backs up local images to a cloud folder by listing what the server already holds and uploading
 * only the local files whose names are not there. action resets the shared state and calls
 * startBackup for each folder. Each call launches a coroutine that builds a target path and calls
 * cloudFileList, which posts FSLIST requests page by page and gathers names into listMap. After
 * the last page, listDiffBackup records every local file in the backup detail table, hands the
 * missing ones to mftpBackup, and reports through backupCallback. The fields mStopState, listMap,
 * offset and job are shared by every folder running at once.
 */
package com.bririfen.n1cloudlib.utils

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.selrenex.common.http.HttpHelper
import com.selrenex.common.http.MySubscriber
import com.selrenex.common.http.RxHelper
import com.bririfen.n1cloudlib.bean.CloudFileBean
import com.bririfen.n1cloudlib.bean.LocalFileData
import com.bririfen.n1cloudlib.bean.MftpHttpFiileListParamBean
import com.bririfen.n1cloudlib.bean.entity.TransferBackupDetailEntity
import com.bririfen.n1cloudlib.db.DatabaseManager
import com.bririfen.n1cloudlib.db.MediaStoryDatabase
import com.bririfen.n1cloudlib.mftp.MftpManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * A single process-wide instance comes from instance(context); the constructor is also public.
 */
class BackupUtils(context: Context) {
    private val TAG: String = "BackupThread"
    private val TIME: Long=60*60*24*1000
    /**
     * Put before Build.MODEL to name the device folder under rootPath/username.
     */
    val FROM: String = "来自手机-"
    val ALBUM: String = "相册"
    val ALBUM_LIST: String = "相薄"
    private var mContext: Context
    /**
     * Set to false by action and to true by stopBackup. It is checked at the start of _onNext and
     * listDiffBackup.
     */
    private var mStopState: Boolean = false
    var rootPath: String = ""
    var username: String = ""
    var cloudUrl: String = ""
    /**
     * The end-of-paging threshold used in _onNext. cloudFileList always requests its own local
     * 500, so changing this field alone changes when paging stops but not the page size that is
     * requested.
     */
    var limit: Int = 500
    /**
     * The cursor to the last entry of the previous page. It is one field for all folders.
     * cloudFileList sends this field, not its offsetBean argument, which only chooses the request
     * shape.
     */
    var offset: MftpHttpFiileListParamBean.JsonparamDTO.BaseinfoDTO? = null
    var backupCallback: BackupCallback? = null
    /**
     * Holds only the coroutine launched most recently; stopBackup cancels that one.
     */
    var job: Job? =null;

    /**
     * Maps a folder name to the cloud file names listed for it. The whole-album backup uses the
     * key "".
     */
    var listMap: HashMap<String, HashSet<String>> = hashMapOf()
    companion object {
        private var instance: BackupUtils? = null

        // The Context from the first call is kept; contexts passed in later calls are ignored.
        @Synchronized
        fun instance(context: Context): BackupUtils {
            if (instance == null) {
                instance = BackupUtils(context = context)
            }
            return instance!!
        }
    }

    init {
        mContext = context
    }

    enum class CallbackState {
        SUCCESSED, //成功
        FAILED//失败
    }

    interface BackupCallback {
        /**
         * check callback.
         * @param state           the state of callback.
         * @param tag             mask the callback type.
         * @param msg             the message as backup done.
         */
        fun callback(state: CallbackState?, tag: Int, msg: String?)
    }

    /**
     * The fields are assigned before startBackup because the launched coroutines read rootPath,
     * username and cloudUrl. An empty list backs up the whole album under ALBUM with folderName
     * "".
     */
    fun action(backFolderList: Array<String>, rootPath: String, username: String, cloudFileUrl: String) {
        listMap.clear();
        mStopState = false;
        this.rootPath = rootPath;
        this.username = username;
        cloudUrl = cloudFileUrl;
        if (backFolderList.isEmpty()) {
            startBackup("")
        } else {
            for (it in backFolderList) {
                startBackup(it)
            }
        }
    }

    fun stopBackup() {
        listMap.clear();
        // mStopState ends the paging and the diff of every folder, not only the last launched.
        mStopState = true;
        job?.cancel();
    }

    /**
     * 开始备份
     */
    fun startBackup(backFolder: String) {

      // Deletes every row of the backup detail table, not only this folder's, before listing
      // starts.
      job = GlobalScope.launch {
            DatabaseManager.getInstance().db.createTransferBackupDetailDao().deleteAll()
            val devicePath = rootPath + "/" + username + "/" + FROM+ Build.MODEL
            // "/storage/DCIM/Camera" gives "Camera". A value without "/" is kept whole, since
            // lastIndexOf returns -1 and substring(0) is used.
            val folderName = if (backFolder.isEmpty()) "" else backFolder.substring(backFolder.lastIndexOf("/") + 1)
            // With rootPath "/r", username "u" and model "X", the whole album goes to "/r/u/" +
            // FROM + "X/" + ALBUM, and a folder goes to the same prefix plus ALBUM_LIST +
            // "/Camera".
            val path = if (backFolder.isEmpty()) {
                devicePath + "/" + ALBUM
            } else {
                devicePath + "/" + ALBUM_LIST + "/" + folderName
            }
            // A null offset selects the first-page request with no cursor.
            cloudFileList(null, path, folderName)
        }
    }

    /**
     * Requests one page of the cloud listing for path. It either merges the names and asks for the
     * next page, or hands off to listDiffBackup when the page is short.
     */
    fun cloudFileList(offsetBean: MftpHttpFiileListParamBean.JsonparamDTO.BaseinfoDTO?, path: String, folderName: String) {
        val commandBean = MftpHttpFiileListParamBean()
        val version = 1
        commandBean.version = version
        commandBean.username = username
        commandBean.token = "123456"
        commandBean.cmd = "FSLIST"
        commandBean.protobufparam = ""
        commandBean.params = arrayOf("")
        // Shadows the limit field, so every request asks for 500 entries.
        val limit = 500
        val type = 0
        val hasBaseinfo = true
        val order = 1
        val desc = true
        val folderOnly = false
        val regOnly = false
        val withHidden = false
        // The first page uses JsonparamDTO1, which has no baseinfo. Later pages use JsonparamDTO
        // carrying the cursor.
        if (offsetBean == null) {
            val jsonparam: MftpHttpFiileListParamBean.JsonparamDTO1 = MftpHttpFiileListParamBean.JsonparamDTO1()
            jsonparam.path = path + "/"
            jsonparam.type = type
            jsonparam.hasbaseinfo = hasBaseinfo
            jsonparam.limit = limit
            jsonparam.folderonly = folderOnly
            jsonparam.regonly = regOnly
            jsonparam.withhidden = withHidden
            jsonparam.order = order
            jsonparam.desc = desc
            commandBean.jsonparam = Gson().toJson(jsonparam)
        } else {
            val jsonparam: MftpHttpFiileListParamBean.JsonparamDTO = MftpHttpFiileListParamBean.JsonparamDTO()
            jsonparam.path = path + "/"
            jsonparam.type = type
            jsonparam.hasbaseinfo = hasBaseinfo
            jsonparam.limit = limit
            jsonparam.folderonly = folderOnly
            jsonparam.regonly = regOnly
            jsonparam.withhidden = withHidden
            jsonparam.order = order
            jsonparam.desc = desc
            jsonparam.baseinfo = offset
            commandBean.jsonparam = Gson().toJson(jsonparam)
        }
        // jsonparam is already a JSON string, so it is nested as a string field inside the command
        // JSON.
        val sJson = Gson().toJson(commandBean)
        val specificBody = sJson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        HttpHelper.getDefault()
            .postBody(cloudUrl + "/fsnotify", specificBody)
            .compose(RxHelper.handleResultMftpTaskHttp())
            .subscribe(object : MySubscriber<String>() {
                override fun _onNext(t: String) {
                    // A stop that arrives while a request is in flight drops the response, and
                    // neither paging nor the diff runs.
                    if (mStopState) return
                    val cloudFileBean: CloudFileBean = Gson().fromJson(t, CloudFileBean::class.java)
                    // A page shorter than the limit field is treated as the last one. With 500, a
                    // page of 500 asks for more and a page of 499 ends the listing.
                    if (cloudFileBean.fileList.size < this@BackupUtils.limit) {
                        for (file in cloudFileBean.fileList) {
                            // Names are collected into a set, so duplicates collapse. Calls with
                            // the same folderName share one set.
                            if (listMap!!.containsKey(folderName)) {
                                val hashSet = listMap!!.get(folderName)
                                hashSet?.add(file.name)
                                listMap!!.put(folderName, hashSet!!)
                            } else {
                                val hashSet = HashSet<String>()
                                hashSet.add(file.name)
                                listMap!!.put(folderName, hashSet)
                            }
                        }
                        // 获取差异文件，并进行上传
                        listDiffBackup(path, folderName)
                    } else {
                        // The last entry of a full page becomes the cursor for the next request.
                        val lastFile = cloudFileBean.fileList[cloudFileBean.fileList.size - 1]
                        offset = MftpHttpFiileListParamBean.JsonparamDTO.BaseinfoDTO()
                        offset?.name = lastFile.name
                        offset?.type = lastFile.type.toInt()
                        offset?.size = lastFile.size.toLong()
                        offset?.ctime = lastFile.ctime.toLong()
                        offset?.mtime = lastFile.mtime.toLong()
                        offset?.id = lastFile.id.toLong()
                        for (file in cloudFileBean.fileList) {
                            if (listMap!!.containsKey(folderName)) {
                                val hashSet = listMap!!.get(folderName)
                                hashSet?.add(file.name)
                                listMap!!.put(folderName, hashSet!!)
                            } else {
                                val hashSet = HashSet<String>()
                                hashSet.add(file.name)
                                listMap!!.put(folderName, hashSet)
                            }
                        }
                        // This recursion runs from the response callback, so each page is a new
                        // request rather than a deeper synchronous stack.
                        cloudFileList(offset, path, folderName)
                    }
                }

                override fun _onError(code: String?, msg: String?) {
                    // Any other error reports FAILED with tag 4, and no upload is done for this
                    // folder.
                    if (msg.equals("6")) {
                        // 返回 6 时直接按本地文件备份
                        listDiffBackup(path, folderName)
                    } else {
                        backupCallback?.callback(CallbackState.FAILED, 4, "");
                    }
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Compares local images with listMap[folderName] and records each one in the detail table.
     */
    fun listDiffBackup(path: String, folderName: String) {
        if (mStopState) return
        val videoList: ArrayList<LocalFileData> = ArrayList<LocalFileData>()
        if (folderName.isEmpty()) {
            // An empty folderName is passed as null.
            videoList.addAll(MediaStoryDatabase.getImageData(mContext, null) as ArrayList<LocalFileData>)
        } else {
            videoList.addAll(MediaStoryDatabase.getImageData(mContext, folderName) as ArrayList<LocalFileData>)
        }
        // 无云端文件直接上传
        if (listMap.size == 0) {
            for (data in videoList) {
                // Keeps the text after the last "/", so "a/b/IMG_1.jpg" gives "IMG_1.jpg".
                val tb_name = if (data.name?.contains("/") == true) data.name!!.substring(data.name!!.lastIndexOf("/") + 1) else data.name
                val tb_target = path + "/" + tb_name
                val backupDetailEntity = TransferBackupDetailEntity()
                backupDetailEntity.tb_id = data.id
                backupDetailEntity.tb_name = tb_name
                backupDetailEntity.tb_source = data.path
                backupDetailEntity.tb_target = tb_target
                backupDetailEntity.tb_state = 0
                backupDetailEntity.tb_mtime = data.time
                DatabaseManager.getInstance().db.createTransferBackupDetailDao().insert(backupDetailEntity)
                MftpManager.getInstance().transmitControl.mftpBackup(backupDetailEntity.tb_source, backupDetailEntity.tb_target, backupDetailEntity.tb_id, backupDetailEntity.tb_mtime)
            }
        } else {
            for (data in videoList) {
                val tb_name = if (data.name?.contains("/") == true) data.name!!.substring(data.name!!.lastIndexOf("/") + 1) else data.name
                val tb_target = path + "/" + tb_name
                // Matching is by file name only; size and time are not compared. A matched file is
                // recorded with state 1 and is not transferred.
                if (listMap.get(folderName)?.contains(tb_name) == true) {
                    val backupDetailEntity = TransferBackupDetailEntity()
                    backupDetailEntity.tb_id = data.id
                    backupDetailEntity.tb_name = tb_name
                    backupDetailEntity.tb_source = data.path
                    backupDetailEntity.tb_target = tb_target
                    backupDetailEntity.tb_state = 1
                    backupDetailEntity.tb_mtime = data.time
                    DatabaseManager.getInstance().db.createTransferBackupDetailDao().insert(backupDetailEntity)
                } else {
                    val backupDetailEntity = TransferBackupDetailEntity()
                    backupDetailEntity.tb_id = data.id
                    backupDetailEntity.tb_name = tb_name
                    backupDetailEntity.tb_source = data.path
                    backupDetailEntity.tb_target = tb_target
                    backupDetailEntity.tb_state = 0
                    backupDetailEntity.tb_mtime = data.time

                    DatabaseManager.getInstance().db.createTransferBackupDetailDao().insert(backupDetailEntity)
                    MftpManager.getInstance().transmitControl.mftpBackup(backupDetailEntity.tb_source, backupDetailEntity.tb_target, backupDetailEntity.tb_id, backupDetailEntity.tb_mtime)
                }
            }
        }
        // Sent once every local file has been recorded and handed over. Results for single files
        // are not reported here.
        backupCallback?.callback(CallbackState.SUCCESSED, 6, "");

    }
}
