/*
 * Static helpers for the library with no state of their own: they parse file names and extensions
 * and sort paths into FileType categories through the suffix arrays, format sizes and durations as
 * readable strings, score password strength, turn mount paths into display paths, and split or
 * edit aria2 config text. The remaining helpers read and write text files, look up subnet masks in
 * two maps, and ellipsize TextView text. getFsDiffSafeBoxFileType strips encryption suffixes and
 * then hands the path to getFsDiffFileType. ellipsize measures text through getLineStartAndEnd and
 * getLayout, which both use the same StaticLayout settings.
 */
package com.bririfen.n1cloudlib.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.bririfen.n1cloudlib.state.FileType;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class StringUtils {


    /**
     * Image extensions, lower case and without the dot. getFsDiffFileType compares them
     * case-insensitively and checks this array first, so an extension listed here wins over the
     * later lists.
     */
    public static String[] suffix_img = {"bmp", "gif", "png", "jpg", "jpeg", "jpe", "tiff", "tif", "pcd", "qti", "qtf",
            "qtif", "ico", "pnm", "ppm", "psd", "heic", "webp", "dng"};

    /**
     * Video extensions, checked second. Entries such as "dat" and "ts" are matched by the
     * extension alone; file content is never looked at.
     */
    public static String[] suffix_video = {
            "avi", "wmv", "mp4", "rmvb", "kkv", "3gp", "ts", "mpeg", "mpg", "mkv", "m3u8", "mov", "m2ts",
            "flv", "m2t", "mts", "vob", "dat", "m4v", "asf", "f4v", "3g2", "m1v", "m2v", "tp", "trp",
            "m2p", "rm", "avc", "dv", "divx", "mjpg", "mjpeg", "mpe", "mp2p", "mp2t", "mpg2", "mpeg2",
            "m4p", "mp4ps", "ogm", "hdmov", "qt"};
    /**
     * Audio extensions, checked third, after the image and video lists.
     */
    public static String[] suffix_audio = {
            "mp3", "wma", "amr", "aac", "wav", "wave", "ogg", "mka", "ac3", "m4a", "ra", "flac", "ape",
            "mpa", "aif", "aiff", "at3p", "au", "snd", "dts", "rmi", "mid", "mp1", "mp2", "pcm", "lpcm",
            "l16", "ram" };

    /**
     * Document extensions, checked last; a match here yields FileType.Document.
     */
    public static String[] suffix_doc = {
            "doc", "docx", "docm", "dot", "dotx", "dotm", "txt", //word
            "xls", "xlsx", //excel
            "ppt", "pptx",//ppt
            "pdf", "rtf", "xml", "xps", "chm", "mobi", "epub", "azw3"};//other

    /**
     * The single horizontal ellipsis character (U+2026) that ellipsize puts before the kept text,
     * or between the head and the tail.
     */
    private static final String ELLIPSIS_NORMAL = "\u2026";


    /**
     *  保险箱验证密码强度
     */
    public static int setPassWord(String password){
        // Each character falls into exactly one of four classes: ASCII digit, ASCII upper case,
        // ASCII lower case, or anything else. Spaces and non-ASCII letters therefore count as
        // special.
        boolean hasDigit = false;
        boolean hasUpper = false;
        boolean hasLower = false;
        boolean hasSpecial = false;
        int DigitsCount = 0;
        int LettersUpperCount = 0;
        int LettersLowerCount = 0;
        int SpecialCount = 0;
        for(int i = 0; i < password.length(); ++i){
            char ch = password.charAt(i);
            if(ch >= '0' && ch <= '9'){
                hasDigit = true;
                ++DigitsCount;
            }else if(ch >= 'A' && ch <= 'Z'){
                hasUpper = true;
                ++LettersUpperCount;
            } else if(ch >= 'a' && ch <= 'z'){
                hasLower = true;
                ++LettersLowerCount;
            } else{
                hasSpecial = true;
                ++SpecialCount;
            }
        }

        // The score adds points for length (0, 10 or 25), digits (0, 10 or 20), letter case (0, 10
        // or 20), special characters (0, 10 or 25) and a mix bonus (0, 2, 3 or 5), so it ranges
        // from 0 to 95.
        int score = 0;

        // Award every password for Length
        if (password.length() >= 8)         // length 8 or more
            score += 25;
        else if (password.length() >= 5)	// length 5 or more
            score += 10;
        else								// length less 5
            score += 0;

        // For an empty password every count is zero, so no later step adds points and the result
        // is level 0.
        if(null == password || password.length() < 1)
            score = 0;

        // Award every password for 3 or more numbers
        if (DigitsCount >= 3)
            score += 20;
        else if (DigitsCount >= 1)		// 1 number
            score += 10;

        //Award every password for both upper and lower letters contained
        if ((LettersUpperCount == 0) || (LettersLowerCount == 0)) {
            // One letter case alone gives 10 points, both cases give 20 in the else branch, and no
            // letters give nothing.
            if ((LettersUpperCount != 0) || (LettersLowerCount != 0))
                score += 10;
        }
        else
            score += 20;

        // Award every password add a symbol
        if (SpecialCount > 1)              // more symbols
            score += 25;
        else if (SpecialCount == 1)		// one symbol
            score += 10;

        // Award every password add both letters, numbers and symbols
        if(hasDigit && hasUpper && hasLower && hasSpecial){
            // The mix bonus takes the first case that matches: all four classes give 5, digit plus
            // letter plus special gives 3, and digit plus letter gives 2.
            score += 5;
        }else if(hasDigit && (hasUpper || hasLower)&& hasSpecial){
            score += 3;
        }else if(hasDigit && (hasUpper || hasLower)){
            score += 2;
        }

        // The score maps to levels 0 to 5. Example: "abc12345" gets 25 for length 8, 20 for five
        // digits, 10 for lower case only, 0 for symbols and 2 for digit plus letter, which totals
        // 57 and gives level 3.
        if(score>=80)   //强
            return 5;
        if(score>=60)   //高
            return 4;
        if(score>=40)   //中
            return 3;
        if(score>=20)   //低
            return 2;
        if(score>=10)   //脆弱
            return 1;
        return 0 ;
    }

    /**
     * True only for this exact folder name. The argument must not be null, since equals is called
     * on it.
     */
    public static boolean isDefaultFolder(String s) {
        if (s.equals("公共文件")) return true;
        return false;
    }

    /**
     * Two exact, case-sensitive names match; any other string, including "ardownload", gives
     * false.
     */
    public static boolean isPublicFolder(String s) {
        if (s.equals("ARDOWNLOAD")) return true;
        if (s.equals("一键拷贝")) return true;
        return false;
    }

    /**
     * Returns the text after the last slash, or the whole string when there is no slash, because
     * lastIndexOf gives -1 and -1 + 1 is 0. Example: "/a/b.txt" gives "b.txt".
     */
    public static String getPathName(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    //获取文件单名
    public static String getFileName(String path) {
        // Cuts from the last dot on but keeps any directory part: "dir/a.b.txt" gives "dir/a.b".
        // Without a dot, substring(0, -1) throws; the exception is caught and the result is empty.
        if(TextUtils.isEmpty(path)){
            return "";
        }else {
            try {
                return path.substring(0,path.lastIndexOf("."));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return "";
    }

    //获取文件后缀
    public static String getFileNameSuffix(String path) {
        if(TextUtils.isEmpty(path)){
            return "";
        }else {
            try {
                // Returns the extension with its dot, so "a.txt" gives ".txt". Without a dot,
                // substring(-1) throws; the exception is caught and the result is empty.
                return path.substring(path.lastIndexOf("."));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Returns the extension without the dot: "a.tar.gz" gives "gz". With no dot the index becomes
     * 0, so the whole path comes back.
     */
    public static String getPathType(String path) {
        if (TextUtils.isEmpty(path)) return "";
        return path.substring(path.lastIndexOf(".") + 1);
    }


    /**
     * 判断辅助文件
     *
     * @param type 后缀
     */
    public static boolean isOfficeSuffix_(String type) {
        // Case-insensitive match against fixed Word, Excel, PowerPoint and PDF extensions given
        // without the dot. Mixed-case literals such as "PPTx" still match any case.
        if (
                type.equalsIgnoreCase("doc")
                        || type.equalsIgnoreCase("docx")
                        || type.equalsIgnoreCase("docm")
                        || type.equalsIgnoreCase("dotx")
                        || type.equalsIgnoreCase("dotm")
                        || type.equalsIgnoreCase("xls")
                        || type.equalsIgnoreCase("xlsx")
                        || type.equalsIgnoreCase("xlsm")
                        || type.equalsIgnoreCase("xltx")
                        || type.equalsIgnoreCase("xltm")
                        || type.equalsIgnoreCase("xlsb")
                        || type.equalsIgnoreCase("xlam")
                        || type.equalsIgnoreCase("PPT")
                        || type.equalsIgnoreCase("PPTx")
                        || type.equalsIgnoreCase("PPTm")
                        || type.equalsIgnoreCase("pPSx")
                        || type.equalsIgnoreCase("pPSm")
                        || type.equalsIgnoreCase("potx")
                        || type.equalsIgnoreCase("potm")
                        || type.equalsIgnoreCase("ppam")
                        || type.equalsIgnoreCase("pdf")
        ) {
            return true;
        }
        return false;
    }


    //判断是否是辅助文件(所有文件)
    public static boolean isOfficeSuffix(String type) {
        // Accepts every suffix, null included, because the argument is never read.
        return true;
    }

    //判断是否是图片
    public static boolean isImgSuffix(String type) {
        // Accepts only "dng", in any case; the other entries of suffix_img do not match here.
        if (
                type.equalsIgnoreCase("dng")

        ) {
            return true;
        }
        return false;
    }

    /**
     * Returns the ordinal of a FileType constant rather than the enum itself, so callers compare
     * it with FileType values' ordinal().
     */
    public static int getFsDiffFileType(String filePath) {
        int type = FileType.Unknown.ordinal();
        // A path with no dot at all is Unknown at once. A dot anywhere, even in a folder name,
        // lets the method go on.
        if (!filePath.contains("."))
            return type;
        String typestr = null;
        try {
            // Takes the text after the last dot. For "/dir.x/file" that is "x/file", which matches
            // no list and so ends as Unknown.
            typestr = filePath.substring(filePath.lastIndexOf(".") + 1);
        } catch (Exception e) {
            e.printStackTrace();
            return type;
        }

        // The lists are scanned in the order image, video, audio, document. Each later loop
        // matters only while the type is still Unknown, so the first list that matches decides.
        for (String e : suffix_img) {
            if (typestr.equalsIgnoreCase(e)) {
                type = FileType.Image.ordinal();
                break;
            }
        }
        if (type != FileType.Unknown.ordinal())
            return type;
        for (String e : suffix_video) {
            if (typestr.equalsIgnoreCase(e)) {
                type = FileType.Video.ordinal();
                break;
            }
        }
        if (type != FileType.Unknown.ordinal())
            return type;
        for (String e : suffix_audio) {
            if (typestr.equalsIgnoreCase(e)) {
                type = FileType.Audio.ordinal();
                break;
            }
        }
        if (type != FileType.Unknown.ordinal())
            return type;
        for (String e : suffix_doc) {
            if (typestr.equalsIgnoreCase(e)) {
                type = FileType.Document.ordinal();
                break;
            }
        }
        if (type != FileType.Unknown.ordinal())
            return type;
        type = FileType.Unknown.ordinal();
        return type;
    }

    public static int getFsDiffSafeBoxFileType(String filePath) {
        int type = FileType.Unknown.ordinal();
        // Lower-cases the path and removes both encryption markers, so the real extension ends up
        // last. replace removes every occurrence, not only a trailing one. Example:
        // "Photo.JPG.hyencrypt_v3" becomes "photo.jpg", which classifies as Image.
        filePath = filePath.toLowerCase(Locale.ROOT);
        filePath = filePath.replace(".hyencrypt_v3", "");
        filePath = filePath.toLowerCase(Locale.ROOT);
        filePath = filePath.replace(".hyencrypt_v2", "");
        return getFsDiffFileType(filePath);
    }

    /**
     * Parses sizes with a two-letter unit such as "12KB", "3MB" or "1GB" by looking at the
     * second-to-last character. Any other string loses only its last character, so "512B" gives
     * 512. Only whole numbers parse.
     */
    public static long usbFileSizeString2Long(String result) {
        Log.e("devlog", "----->devlog -------size-----" + result);
        long sizeLong;
        if ("".equals(result) || result == null) return 0;
        else {
            char[] array=result.toCharArray();
            // A string of one character makes the index array.length - 2 negative, which throws.
            // The check for K, M or G is case-sensitive.
            if(array[array.length-2]=='K'){
                sizeLong = Long.parseLong(result.substring(0,result.length() - 2)) * 1024;
            }else if(array[array.length-2]=='M'){
                sizeLong = Long.parseLong(result.substring(0,result.length() - 2)) * 1024 * 1024;
            }else if(array[array.length-2]=='G'){
                sizeLong = Long.parseLong(result.substring(0,result.length() - 2)) * 1024 * 1024 * 1024;
            }else{
                sizeLong = Long.parseLong(result.substring(0,result.length()-1));
            }

            Log.e("devlog", "----->devlog ------sizeLong-----" + sizeLong);
            return sizeLong;
        }
    }

    /**
     * Returns megabytes as a Float: "2GB" gives 2048.0, "500MB" gives 500.0, and any other unit
     * gives 0.0. contains picks the unit, but the last two characters are always cut, so the unit
     * must end the string.
     */
    public static Float string2int(String userSize) {
        Float userSizeF = 0.0f;
        if(userSize.contains("GB")){
            userSizeF = Float.parseFloat(userSize.substring(0,userSize.length() - 2)) * 1024 ;
        }else if (userSize.contains("MB")){
           userSizeF = Float.parseFloat(userSize.substring(0,userSize.length() - 2));
        }
        Log.e("devlog", "---->devlog ------userSize------" + userSizeF);
        return userSizeF;
    }

    /**
     * Converts sizes ending in "GB", "MB" or "KB" to bytes using integer parsing only, so "1.5GB"
     * throws NumberFormatException. A string with none of these units gives 0. Example: "2MB"
     * gives 2 * 1024 * 1024 = 2097152.
     */
    public static long string2Long(String size) {
        long sizeL = 0;
        if(size.contains("GB")){
            sizeL = Long.parseLong(size.substring(0,size.length() - 2)) * 1024 * 1024 * 1024;
        }else if(size.contains("MB")){
            sizeL = Long.parseLong(size.substring(0,size.length() - 2)) *1024 *1024;
        }else if(size.contains("KB")){
            sizeL = Long.parseLong(size.substring(0,size.length() - 2)) *1024;
        }
        Log.e("devlog", "---->devlog --string2Long----sizeL------" + sizeL);
        return sizeL;
    }

    /**
     * The used size with available blocks minus the used size with free blocks reduces to
     * blocksize * (blocksfree - blocksavailable). Example: blocksize 4096, 1000 free and 800
     * available give 819200.
     */
    public static long getDiskSysUseSize(
            long blocks,
            long blocksize,
            long blocksfree,
            long blocksavailable
    ) {

        long size = getDiskUseSize(blocks, blocksize, blocksavailable)
                - getDiskUserUseSize(
                blocks, blocksize, blocksfree
        );
        return size;
    }

    public static long getDiskTotalSize(
            long blocksize,
            long blocks
    ) {
        return blocksize * blocks;
    }

    /**
     * Counts as used every block that is not available; getDiskUserUseSize subtracts free blocks
     * instead, and getDiskSysUseSize relies on the gap between the two.
     */
    public static long getDiskUseSize(
            long blocks,
            long blocksize,
            long blocksavailable
    ) {
        return blocks * blocksize - blocksize * blocksavailable;
    }

    /**
     * Counts as used every block that is not free, so the result is never larger than
     * getDiskUseSize for the same blocks as long as free is at least available.
     */
    public static long getDiskUserUseSize(
            long blocks,
            long blocksize,
            long blocksfree
    ) {
        return blocks * blocksize - blocksize * blocksfree;
    }


    /**
     * Takes kilobytes and picks the largest unit whose value is above 1, printed with two
     * decimals. The tests are strict, so exactly 1048576 KB prints as "1024.00MB", not "1.00GB".
     * The last branch prints the raw count: 512 gives "512.00KB".
     */
    public static String discContianer(long kb) {
        String fileSize = "";
        double size = (double)kb/1073741824d;
        DecimalFormat decimalFormat=new DecimalFormat("#0.00");
        if (size > 1) {
            fileSize = decimalFormat.format(size) + "TB";
            return fileSize;

        }
        size = (double)kb/1048576d;
        if (size > 1) {
            fileSize = decimalFormat.format(size) + "GB";
            return fileSize;

        }
        size = (double)kb/1024d;
        if (size > 1) {
            fileSize = decimalFormat.format(size) + "MB";
            return fileSize;
        }
        fileSize = decimalFormat.format(kb) + "KB";
        return fileSize;

    }

    /**
     * Uses integer division, so values are truncated, not rounded: 1610612736 bytes, which is 1.5
     * GB, gives "1GB". Zero and anything under 1 KB print in bytes, for example "0B".
     */
    public static String fileSize(long bytes) {
        String fileSize = "";
        // The 1024L literal keeps this divisor in long arithmetic, since 1024 to the fourth power
        // does not fit in int; the smaller divisors below do fit.
        long size = bytes / (1024L * 1024 * 1024 * 1024);
        if (size > 0) {
            fileSize = size + "TB";
            return fileSize;

        }
        size = bytes / (1024 * 1024 * 1024);
        if (size > 0) {
            fileSize = size + "GB";
            return fileSize;

        }
        size = bytes / (1024 * 1024);
        if (size > 0) {
            fileSize = size + "MB";
            return fileSize;
        }
        size = bytes / (1024);
        if (size > 0) {
            fileSize = size + "KB";
            return fileSize;
        }
        size = bytes;
        fileSize = size + "B";
        return fileSize;
    }

    /**
     * Same unit steps as discContianer, but starting from bytes. A value of exactly one unit drops
     * to the next smaller unit, so 1024 bytes gives "1024.00B". DecimalFormat rounds with its
     * default HALF_EVEN mode.
     */
    public static String fileSizeFormat(long bytes) {
        String fileSize = "";
        double size = (double)bytes/(1024L*1024*1024*1024);
        DecimalFormat decimalFormat=new DecimalFormat("#0.00");
        if (size > 1) {
            fileSize = decimalFormat.format(size) + "TB";
            return fileSize;

        }
        size = (double)bytes/(1024*1024*1024);
        if (size > 1) {
            fileSize = decimalFormat.format(size) + "GB";
            return fileSize;

        }
        size = (double)bytes/(1024*1024);
        if (size > 1) {
            fileSize = decimalFormat.format(size) + "MB";
            return fileSize;

        }
        size = (double)bytes/(1024);
        if (size > 1) {
            fileSize = decimalFormat.format(size) + "KB";
            return fileSize;

        }
        fileSize = decimalFormat.format(bytes) + "B";
        return fileSize;
    }

    /**
     * Returns only the rounded number, with no unit, so the unit must be known from elsewhere.
     * Example: 3221225472 bytes and 3145728 bytes both give "3".
     */
    public static String fileSizeFormat2(long bytes) {
        String fileSize = "";
        DecimalFormat decimalFormat=new DecimalFormat("#0");
        double size = (double)bytes/(1024*1024*1024);
        if (size > 1) {
            fileSize = decimalFormat.format(size);
            return fileSize;

        }
        size = (double)bytes/(1024*1024);
        if (size > 1) {
            fileSize = decimalFormat.format(size);
            return fileSize;

        }
        size = (double)bytes/(1024);
        if (size > 1) {
            fileSize = decimalFormat.format(size);
            return fileSize;

        }
        fileSize = decimalFormat.format(bytes);
        return fileSize;
    }

    /**
     * Below 1024 KB it prints the whole count with "KB". From 1024 on it prints megabytes with two
     * decimals through String.format, whose decimal separator follows the default locale. Example:
     * 1536 gives "1.50MB".
     */
    public static String parseKB(long kb) {
        String str = null;
        Double kbd = Double.valueOf(kb);
        Double mbd = kbd / 1024;
        if (mbd >= 1) {
            str = String.format("%.2f", mbd) + "MB";
        } else {
            str = kb + "KB";
        }
        return str;
    }

    public static String parseTime(long millis) {
        // Reads the value as milliseconds.
        return parseTime(millis, "ms");
    }

    /**
     * Any unit other than "s", not only "ms", is divided by 1000 and truncated. The output is an
     * optional day count followed by 天, then hh:mm:ss with each part padded to two digits.
     * Example: 90061 seconds gives "1天01:01:01".
     */
    public static String parseTime(long time, String unit) {
        if (!"s".equals(unit)) {
            time /= 1000;
        }
        String timestr = "";
        long day = time / (60 * 60 * 24);
        if (day > 0) {
            timestr += day + "" + "天";
        }
        time = time % (60 * 60 * 24);
        long hour = time / (60 * 60);
        if (hour > 0) {
            if (hour > 9) {
                timestr += hour + ":";
            } else timestr += "0" + hour + ":";
        } else timestr += "00:";
        time = time % (60 * 60);
        long min = time / (60);
        if (min > 0) {
            if (min > 9) {
                timestr += min + ":";
            } else timestr += "0" + min + ":";
        } else timestr += "00:";
        time = time % (60);
        long s = time;
        if (s > 9) {
            timestr += s;
        } else timestr += "0" + s;

        return timestr;
    }

    /**
     * Returns uses/total rounded to two decimals, scaled so 1000 means full. Example: uses 1 and
     * total 3 give 0.33, so 330. Locale.US symbols keep the dot as the separator, so parseDouble
     * can read the formatted text back; any exception on the way gives 0.
     */
    public static int getDiskPrgs(double uses, double total) {
        double value = 0;
        try {
            DecimalFormat effectiveDecFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            DecimalFormat totalpre = new DecimalFormat("#.000");
            totalpre.setRoundingMode(RoundingMode.FLOOR);
            value = Double.parseDouble(effectiveDecFormat.format(uses / total));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        };

        return (int)(1000 * value);
    }

    /**
     * Puts content on the system clipboard as plain text under the label "Label", replacing the
     * previous clip.
     */
    public static void copyContentToClipboard(Context context, String content){
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService( Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", content);
// 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }

    /**
     * Handles only START and MIDDLE modes with at least two max lines. Any other mode, a single
     * line, or text that already fits is set unchanged. Text is measured against the view's
     * current width minus its left and right padding.
     */
    public static void ellipsize(TextView textView, String text) {

        TextUtils.TruncateAt ellipsize = textView.getEllipsize();
        if (ellipsize == TextUtils.TruncateAt.START || ellipsize == TextUtils.TruncateAt.MIDDLE) {
            int maxLines = TextViewCompat.getMaxLines(textView);
            int lineWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            if (maxLines < 2) {
                textView.setText(text);
                return;
            }

            // 找到每一行开始结束的 charSequence 的位置,这里已经考虑了 \n 所带来的情况
            List<Point> lineStartAndEnd = getLineStartAndEnd(textView.getPaint(), text, lineWidth);
            if (lineStartAndEnd.size() <= maxLines) {
                textView.setText(text);
                return;
            }

            // 先根据行数提取出对应的 charSequence
            if (ellipsize == TextUtils.TruncateAt.START) {

                int startPos = lineStartAndEnd.get(lineStartAndEnd.size() - maxLines).x;
                // Moving one past that line start means the first kept line loses its first
                // character.
                startPos = startPos + 1;
                if (startPos < 0) {
                    startPos = 0;
                }

                text = text.substring(startPos);
                Layout layout = getLayout(textView.getPaint(), ELLIPSIS_NORMAL + text, lineWidth);
                // Putting the ellipsis in front can push the text onto an extra line. Whole
                // leading words, up to and including the next space, are dropped, or single
                // characters when no space is left, until the layout fits in maxLines.
                while (layout.getLineCount() > maxLines) {
                    int spaceIndex = text.indexOf(' ');
                    if (spaceIndex == -1) {
                        text = text.substring(1);
                    } else {
                        text = text.substring(spaceIndex + 1);
                    }
                    layout = getLayout(textView.getPaint(), ELLIPSIS_NORMAL + text, lineWidth);
                }
                text = ELLIPSIS_NORMAL + text;
            } else {

                int startPos;
                int endPos;

                startPos = (maxLines - 1) / 2;
                endPos = maxLines - startPos - 1;

                // Up to five characters are cut from the end of the head line to leave room for
                // the ellipsis. Only the tail is shortened afterwards.
                String startCq = text.substring(0, Math.max(lineStartAndEnd.get(startPos).x, lineStartAndEnd.get(startPos).y - 5));
                String endCq = text.substring(lineStartAndEnd.get(lineStartAndEnd.size() - endPos).x);
                Layout layout = getLayout(textView.getPaint(), startCq + ELLIPSIS_NORMAL + endCq, lineWidth);
                // Each pass drops a leading word of the tail, through the next space, or one
                // character when no space remains, then measures the joined text again.
                while (layout.getLineCount() > maxLines) {
                    int spaceIndex = endCq.indexOf(' ');
                    if (spaceIndex == -1) {
                        endCq = endCq.substring(1);
                    } else {
                        endCq = endCq.substring(spaceIndex + 1);
                    }
                    layout = getLayout(textView.getPaint(), startCq + ELLIPSIS_NORMAL + endCq, lineWidth);
                }

                text = startCq + ELLIPSIS_NORMAL + endCq;
            }

            textView.setText(text);

        } else {
            textView.setText(text);
        }

    }

    /**
     * Lays out the text with StaticLayout using the given paint and width, no extra line spacing
     * and font padding on. It returns each line's start offset and end offset (exclusive) as Point
     * x and y; newlines also start new lines.
     */
    private static List<Point> getLineStartAndEnd(TextPaint tp, CharSequence cs, int lineWidth) {
        StaticLayout layout = new StaticLayout(cs, tp, lineWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0, true);
        int lineCount = layout.getLineCount();

        List<Point> list = new ArrayList<>();
        for (int i = 0; i < lineCount; i++) {
            list.add(new Point(layout.getLineStart(i), layout.getLineEnd(i)));
        }
        return list;
    }

    /**
     * Uses the same layout settings as getLineStartAndEnd, so line counts from the two agree.
     */
    private static Layout getLayout(TextPaint tp, CharSequence cs, int lineWidth) {
        return new StaticLayout(cs, tp, lineWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0, true);
    }

    //将文件路径转换为显示路径,去掉挂载部分
    public static String handlerFilePath(String path) {
        StringBuilder sb = new StringBuilder();
        // Splitting an absolute path gives an empty first element. For "/mnt/usb1/u/docs/a.txt"
        // the parts are "", mnt, usb1, u, docs, a.txt, and keeping indexes above 3 gives
        // "docs/a.txt".
        String[] split = path.split("/");
        if (path.startsWith("/mnt/usb1")) {
            //进入回收站后只保留最后的文件名
            int trashIndex = 0;
            // Once .Trash is seen, trashIndex becomes non-zero and folders in between are skipped,
            // so only the last name follows. Example: "/mnt/usb1/u/.Trash/x/y/f.txt" gives
            // "回收站/f.txt". A .safebox folder is renamed but the path after it is kept.
            for (int i = 0; i < split.length; i++) {
                if (i > 3) {
                    if (i == split.length - 1) {
                        sb.append(split[i]);
                    } else if (trashIndex == 0) {
                        if (split[i].equals(".safebox")) {
                            sb.append("保险箱/");
                        } else if (split[i].equals(".Trash")) {
                            sb.append("回收站/");
                            trashIndex = i + 1;
                        } else {
                            sb.append(split[i]);
                            sb.append("/");
                        }
                    }
                }
            }
        } else {
            // Other paths drop the first two named segments: "/a/b/c/d.txt" gives "c/d.txt".
            for (int i = 0; i < split.length; i++) {
                if (i > 2) {
                    if (i == split.length - 1) {
                        sb.append(split[i]);
                    } else {
                        sb.append(split[i]);
                        sb.append("/");
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Maps a dotted subnet mask to its prefix length. Only the 33 contiguous masks are keys, so
     * get returns null for any other string.
     */
    public static HashMap<String,Integer> maskMap  = new HashMap<String,Integer>() {
        {
            put("255.255.255.255", 32);
            put("255.255.255.254", 31);
            put("255.255.255.252", 30);
            put("255.255.255.248", 29);
            put("255.255.255.240", 28);
            put("255.255.255.224", 27);
            put("255.255.255.192", 26);
            put("255.255.255.128", 25);
            put("255.255.255.0", 24);

            put("255.255.254.0", 23);
            put("255.255.252.0", 22);
            put("255.255.248.0", 21);
            put("255.255.240.0", 20);
            put("255.255.224.0", 19);
            put("255.255.192.0", 18);
            put("255.255.128.0", 17);
            put("255.255.0.0", 16);

            put("255.254.0.0", 15);
            put("255.252.0.0", 14);
            put("255.248.0.0", 13);
            put("255.240.0.0", 12);
            put("255.224.0.0", 11);
            put("255.192.0.0", 10);
            put("255.128.0.0", 9);
            put("255.0.0.0", 8);

            put("254.0.0.0", 7);
            put("252.0.0.0", 6);
            put("248.0.0.0", 5);
            put("240.0.0.0", 4);
            put("224.0.0.0", 3);
            put("192.0.0.0", 2);
            put("128.0.0.0", 1);
            put("0.0.0.0", 0);
        }
    };

    /**
     * 掩码转换
     */
    public static HashMap<Integer,String> maskInt = new HashMap<Integer,String>() {
        {
            // The reverse of maskMap: prefix lengths 0 to 32 map to dotted masks, and any other
            // length gets null from get.
            put(32, "255.255.255.255");
            put(31, "255.255.255.254");
            put(30, "255.255.255.252");
            put(29, "255.255.255.248");
            put(28, "255.255.255.240");
            put(27, "255.255.255.224");
            put(26, "255.255.255.192");
            put(25, "255.255.255.128");
            put(24, "255.255.255.0");


            put(23, "255.255.254.0");
            put(22, "255.255.252.0");
            put(21, "255.255.248.0");
            put(20, "255.255.240.0");
            put(19, "255.255.224.0");
            put(18, "255.255.192.0");
            put(17, "255.255.128.0");
            put(16, "255.255.0.0");


            put(15, "255.254.0.0");
            put(14, "255.252.0.0");
            put(13, "255.248.0.0");
            put(12, "255.240.0.0");
            put(11, "255.224.0.0");
            put(10, "255.192.0.0");
            put(9, "255.128.0.0");
            put(8, "255.0.0.0");

            put(7, "254.0.0.0");
            put(6, "252.0.0.0");
            put(5, "248.0.0.0");
            put(4, "240.0.0.0");
            put(3, "224.0.0.0");
            put(2, "192.0.0.0");
            put(1, "128.0.0.0");
            put(0, "0.0.0.0");
        }
    };


    //获取文本文件内容
    public static String getFileTextContent(String filePath) {
        // Reads the file line by line in the platform default charset and ends every line with
        // CRLF, whatever its original line ending. A missing file gives an empty string; a later
        // read error returns the lines read so far.
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(filePath));
            String strLine = null;

            while ((strLine = reader.readLine()) != null) {
                sb.append(strLine + "\r\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public static String getAria2ConfBtTrackList(String text){
        try {
            // lastIndexOf means that only the final occurrence counts when the key appears more
            // than once.
            String key = "bt-tracker=";
            int index = text.lastIndexOf(key);
            // Returns the text after the last "bt-tracker=", and getAria2ConfContent returns
            // everything up to and including it, so the two parts together rebuild the text.
            // Without such a line the tracker list is empty and the content is the whole text.
            if (index < 0) {
                return "";
            }
            String content = text.substring(index + key.length());
            return content;
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static String getAria2ConfContent(String text){
        try {
            String key = "bt-tracker=";
            // A null text throws inside the try, and the method then returns an empty string.
            int index = text.lastIndexOf(key);
            if (index < 0) {
                return text;
            }
            String content = text.substring(0,index + key.length());
            return content;
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static String replaceAria2ConfContent(String text,String key,String value){
        // Splits only on CRLF, so text with bare LF endings stays one line. Every line is written
        // back with CRLF, so the output ends with CRLF even when the input did not, and trailing
        // empty lines that split drops are lost.
        String[] split = text.split("\r\n");
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; i < split.length; i++) {
                String item = split[i];
                // Every line starting with key is changed, so a key that is a prefix of another
                // key replaces both. Only the part after the first '=' is replaced.
                if (item.startsWith(key)) {
                    // A matching line with no '=' gives index -1, so the whole line becomes just
                    // the value.
                    int eqIndex = item.indexOf("=");
                    item = item.substring(0, eqIndex + 1) + value;
                }
                sb.append(item).append("\r\n");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Overwrites the file with content in the platform default charset. It returns true only when
     * the write and the first close both succeed; the second close in finally has no effect on a
     * stream that is already closed.
     */
    public static boolean saveTextToFile(String fileName, String content) {
        boolean writeSucceed = false;
        FileWriter writer = null;//创建FileWriter对象，用来写入字符流
        try {
            writer = new FileWriter(fileName);
            writer.write(content);//写入内容
            writer.close(); //关闭文件输出流(流不关闭的话文件没内容)
            writeSucceed = true;
        } catch (IOException e) {//捕获异常则返回false
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return writeSucceed;
    }

    /**
     * 计算字符串字节长度
     */
    public static int strByteLength(String text){
        // Counts bytes in the platform default charset, which on Android is UTF-8, so each Chinese
        // character counts as 3.
        int length = text.getBytes().length;
        return length;
    }

    //将挂载路径替换为内置硬盘显示名
    public static String replaceFilePath(String mntDir,String username, String oriPath) {
        // Replaces every occurrence of mntDir + "/" + username anywhere in the path. Example:
        // mntDir "/mnt/usb1", user "u" and "/mnt/usb1/u/docs" give "内置硬盘(主分区)/docs".
        String replaceContent = mntDir+"/"+username;
        String startStr = "内置硬盘(主分区)";
        String replacePath = oriPath.replace(replaceContent, startStr);
        return replacePath ;
    }

    /**
     * Quotes a column name for SQL: wrapped in double quotes, each inner quote doubled, so it stays
     * a single identifier. For example, a"b becomes "a""b", and null becomes "null".
     */
    public static String quoteIdentifier(String name) {
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

    public static String strEncode(String url) {
        try {
            // URLEncoder encodes for HTML forms and turns spaces into "+". A literal plus has
            // already become "%2B", so the replace changes only spaces. Example: "a b/c" gives
            // "a%20b%2Fc", since slashes are encoded too.
            String str = URLEncoder.encode(url,"UTF-8");
            str = str.replace("+","%20");
            return str;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String numToWeek(String num) {
        // "0" to "6" map to weekdays, with 0 as Sunday; anything else gives an empty string. A
        // null num throws, because a String switch calls hashCode.
        switch (num) {
            case "0":
                return "星期日";
            case "1":
                return "星期一";
            case "2":
                return "星期二";
            case "3":
                return "星期三";
            case "4":
                return "星期四";
            case "5":
                return "星期五";
            case "6":
                return "星期六";
            default:
                return "";
        }
    }

    public static String shareModelToStr(String model) {
        // Codes "1" to "3" map to share mode labels; shareStrToModel reverses exactly these three.
        switch (model) {
            case "1":
                return "自由限速";
            case "2":
                return "智能均衡";
            case "3":
                return "极速模式";
            default:
                return "";
        }
    }

    public static String shareStrToModel(String str){
        // Reverses shareModelToStr; an unknown label gives an empty string.
        switch (str) {
            case "自由限速":
                return "1";
            case "智能均衡":
                return "2";
            case "极速模式":
                return "3";
            default:
                return "";
        }
    }
}
