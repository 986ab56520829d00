/*
 * Walks external storage on its own thread and reports every readable, non-hidden file whose
 * extension matches a document list. run asks getSDCardPath for the roots, then browserFiles
 * recurses depth first and posts one CALLBACK_DATA message per match to the handler given at
 * construction, so results reach that handler's thread one at a time. setStop sets a volatile flag
 * the walk checks after each directory entry, cutting the walk short from another thread.
 */
package com.bririfen.n1cloudlib.thread;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.bririfen.n1cloudlib.bean.LocalFileData;
import com.bririfen.n1cloudlib.db.DataType;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文档类型搜索线程
 * <p>
 * 启动一个线程来做文档类型的搜索
 */
public class DocumentScanThread extends Thread{

    private static final String TAG = "DocumentScanThread";

    /**
     * Message what code for each match; obj carries the LocalFileData built for the file.
     */
    public static final int CALLBACK_DATA = 1000;

    /** 文档类型的扩展名 */
    private static final String EXNAME = ".txt|.chm|.mobi|.epub|.azw3|.doc"
            + "|.ppt|.xls|.pdf|.rar";
    /**
     * Matched with find, not matches, and ignoring case, so a pattern may hit anywhere in the
     * extension: ".DOCX" matches because it contains ".DOC".
     */
    private Pattern   mPattern    = Pattern.compile(EXNAME, Pattern.CASE_INSENSITIVE);

    private Handler mHandler;
    /**
     * Volatile so a write from setStop on another thread is seen by the scanning thread.
     */
    private volatile boolean mStop = false;

    public DocumentScanThread(Context context, Handler handler) {
        mHandler = handler;
    }

    @Override
    public void run() {
        super.run();
        List<String> sdcard = getSDCardPath();
        if (sdcard != null) {
            for (int i = 0; i < sdcard.size(); i++) {
                File file = new File(sdcard.get(i));
                Log.i(TAG, "run -> path:" + file.getAbsolutePath());
                browserFiles(file);
            }
        }
    }

    /**
     * 搜索特定文档类型的文件, 通过Handler发送给业务线程
     * @param file 目录路径
     */
    private void browserFiles(File file) {
        if (file == null) {
            return;
        }

        File[] files_array = file.listFiles();
        // listFiles returns null when the path is not a directory or cannot be listed, which also
        // ends the recursion there.
        if (files_array == null) {
            Log.d(TAG, "files == null.");
            return;
        }

        // 检测是否有子目录，测试子目录中是否有需要的文件
        for (File f : files_array) {
            // Hidden and unreadable checks apply only to files, so hidden directories are still
            // walked, each before the rest of this directory's entries.
            if (f.isDirectory()) {
                browserFiles(f);
            } else {
                if (f.isHidden()) {
                    continue;
                }
                if (f.canRead() == false) {
                    continue;
                }

                int extensionIndex = f.getName().lastIndexOf(".");
                // An index above 0 skips names with no dot and names whose only dot is the first
                // character, such as ".nomedia".
                if (extensionIndex > 0) {
                    String extension = f.getName().substring(extensionIndex);
                    Log.d(TAG, "file name: " + extension);
                    Matcher matcher = mPattern.matcher(extension);
                    if (matcher.find()) {
                        LocalFileData localFileData = new LocalFileData();
                        localFileData.setName(f.getName());
                        localFileData.setPath(f.getAbsolutePath());
                        localFileData.setSize(f.length());
                        localFileData.setTime(f.lastModified());
                        localFileData.setFileType(DataType.Document);
                        mHandler.sendMessage(mHandler.obtainMessage(CALLBACK_DATA, localFileData));
                    }
                }
            }
            // Checked after every entry, including after a recursive call returns, so a stop
            // unwinds through each recursion level.
            if (mStop){
                return;
            }
        }
    }

    /**
     * 设置搜索线程停止
     */
    public void  setStop() {
        this.mStop  = true;
    }

    /**
     * Returns the primary external storage path, then at most the first mount line containing
     * "sdcard" whose second field is another readable, writable directory with nonzero free space
     * unequal to the primary's, since equal free space is taken as the same volume.
     */
    public static List<String> getSDCardPath() {
        String inPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        List<String> sdcard = new ArrayList<String>();
        File f       = new File(inPath);
        long inFreeSize = f.getFreeSpace();
        Log.i(TAG, "inPath:" + inPath + " FreeSize:" + inFreeSize);
        sdcard.add(inPath);
        try {
            String line;
            Process process = Runtime.getRuntime().exec("mount");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            while((line = bufferedReader.readLine()) != null) {
                Log.i(TAG, "line:" + line);
                if (line.contains("sdcard")){
                    String path;
                    String[] ss =  line.split(" ");
                    // The second space-separated field is the mount point; a line with no space
                    // throws and ends the scan through the catch.
                    path = ss[1];
                    Log.i(TAG, "path:" + path);
                    if (!inPath.equals(path)) {
                        File fileDir = new File(path);
                        long FreeSize = fileDir.getFreeSpace();
                        Log.i(TAG, "size:" + fileDir.getFreeSpace());
                        if(fileDir.canWrite() && fileDir.canRead() && FreeSize!= inFreeSize && FreeSize>0) {
                            Log.i(TAG, "path:" + path);
                            sdcard.add(path);
                            break;
                        }
                    }
                }
            }
            bufferedReader.close();
            process.destroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Log.d(TAG, "sdcard:" + sdcard.toString());
        return sdcard;
    }
}
