/*
 * Takes a local image path, names it by the uppercase MD5 of its contents and sends three items
 * through MftpManager's transmitControl.mftpUpThumb to a folder with that name under
 * AppConfig.mntDir: an EXIF creation-date text file, an icon copy and a thumbnail copy. prepareUp
 * is the entry point. It first creates the cache directory tagPath, which both compressPic and
 * uploadFileExif write into. Compressed images are uploaded from Luban's onSuccess callback, not
 * from prepareUp itself.
 */
package com.bririfen.n1cloudlib.utils

import android.content.Context
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import com.selrenex.common.tools.MD5Utils
import com.bririfen.n1cloudlib.config.AppConfig
import com.bririfen.n1cloudlib.mftp.MftpManager
import com.bririfen.n1cloudlib.state.FileType
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.Locale
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class UpHiddenUtils(context: Context) {

    var mCtx: Context = context
    var tagPath: String = mCtx.cacheDir.absolutePath + "/compress/"

    fun prepareUp(
        appUrl: String,
    ) {
        // The directory is created before the input checks, so it exists even when appUrl is empty
        // or missing.
        val tagFile = File(tagPath)
        if (!tagFile.exists()) {
            tagFile.mkdirs()
        }

        if (appUrl.isEmpty()) {
            return
        }

        val file = File(appUrl)

        if (!file.exists()) {
            return
        }

        try {
            // Hashing the contents gives the same picture the same remote folder, whatever its
            // local path.
            val fileMD5: String = MD5Utils.getFileMD5(file)
            val fileName = fileMD5.uppercase(Locale.ROOT)
            // An IOException from createNewFile inside uploadFileExif reaches the catch below, so
            // neither compression runs.
            uploadFileExif(appUrl, fileName)

            val icon = fileName + "_icon.jpg"
            val thumbnail = fileName + "_thumbnail.jpg"
            // mIgnoreSize goes to Luban's ignoreBy, a size in KB, so the icon and the thumbnail
            // use different thresholds.
            compressPic(appUrl, icon, 30, fileName, "icon.jpg")
            compressPic(appUrl, thumbnail, 100, fileName, "thumbnail.jpg")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    //压缩图片文件  保存到本地
    fun compressPic(
        path: String, fileName: String, mIgnoreSize: Int, fileMd5: String, fileSuffix: String
    ) {
        val file = File(path)
        if (!file.exists() || file.length() == 0L) {
            LogUtil.logd("压缩文件不存在 path = $path")
            return
        }
        // The filter keeps GIF sources out of compression.
        Luban.with(mCtx).load(file).ignoreBy(mIgnoreSize).setTargetDir(tagPath).filter {
            return@filter isNotGifPath(it)
        }.setCompressListener(object : OnCompressListener {
            override fun onStart() {
            }

            override fun onSuccess(result: File) {
                val absolutePath = result.absolutePath
                Log.d("compressPic", "压缩成功   path =  $absolutePath result.length = ${result.length() / 1024}")

                // The size is in KB by integer division: 1,048,575 bytes gives 1023 and is
                // uploaded, while 1,048,576 bytes gives 1024 and is skipped.
                if ((result.length() / 1024) < 1024) {
                    //不超过1M 才上传
                    uploadHiddenfile(result.absolutePath, result.name, fileMd5, fileSuffix)
                }
            }

            override fun onError(e: Throwable) {
                LogUtil.logd("压缩文件异常 path = $path")
                e.printStackTrace()
                //当压缩过程出现问题时调用
            }
        }).launch() //启动压缩
    }

    /**
     * A null or empty path returns false, so it is handled like a GIF.
     */
    private fun isNotGifPath(path: String?): Boolean {
        return if (!path.isNullOrEmpty()) {
            val extSuffix = path.lowercase(Locale.getDefault())
            !extSuffix.endsWith(".gif")
        } else false
    }

    //上传图片壳
    fun uploadHiddenfile(
        appPath: String, name: String, fileMd5: String, fileSuffix: String
    ) {
        // The remote path has the form mntDir/.app_root/.fsnotify_ie/md0/<MD5>/icon.jpg.
        val boxUrl =
            AppConfig.mntDir + ("/.app_root/.fsnotify_ie/md0/" + "$fileMd5/" + fileSuffix)

        // The local path's hash, widened to Long, is passed as the transfer's id.
        val hashCode = appPath.hashCode()
        MftpManager.getInstance().transmitControl.mftpUpThumb(
            appPath, boxUrl, hashCode.toLong(), FileType.Image.ordinal
        )
    }

    //上传图片exif
    @Throws(IOException::class)
    fun uploadFileExif(appUrl: String, fileMd5: String) {
        var exifTime = 0L

        try {
            val exifInterface = ExifInterface(appUrl)

            val data = exifInterface.getAttribute(ExifInterface.TAG_DATETIME)
            // If reading the tag or converting it throws, the catch sets exifTime back to 0.
            exifTime = TimeUtils.dataToTime(data)
        } catch (e: Exception) {
            e.printStackTrace()
            exifTime = 0L
        }

        // A zero time skips the EXIF upload altogether.
        if (exifTime != 0L) {
            val boxUrl: String =
                AppConfig.mntDir + ("/.app_root/.fsnotify_ie/md0/" + fileMd5 + "/exif")

            val createDate = TimeUtils.stampToDate(exifTime)
            val exifContent: String = "createdate:" + createDate + "\n"

            val appPath: File = File(tagPath + "/" + fileMd5 + "_exif")
            if (!appPath.exists()) {
                appPath.createNewFile()
            }
            try {
                // FileOutputStream truncates the file, so a repeat run overwrites the earlier date
                // line.
                OutputStreamWriter(FileOutputStream(appPath)).use { it.append(exifContent) }
                Log.d(
                    "VERSION2_Sendhiddenfile",
                    "appPath = ${appPath.absolutePath} \n boxUrl = $boxUrl" + "creatdata" + createDate + "exifTime = $exifTime" + "exifContent = $exifContent"
                )
                // This upload is typed as Document, while the compressed images are typed as
                // Image.
                MftpManager.getInstance().transmitControl.mftpUpThumb(
                    appPath.absolutePath,
                    boxUrl,
                    appPath.absolutePath.hashCode().toLong(),
                    FileType.Document.ordinal
                )
                //上传图片的exif信息
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
