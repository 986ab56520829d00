/*
 * Static helpers for an Android app that turn raw values into display text and parse them back:
 * byte and KB counts into unit strings, seconds or milliseconds into clock text, disk block counts
 * into sizes, path strings into names and suffixes, and subnet masks into prefix lengths. A second
 * group reads and rewrites text config files as whole strings: getFileTextContent produces
 * CRLF-joined lines, which replaceAria2ConfContent splits on CRLF, rewrites and rejoins, and
 * saveTextToFile writes back. The ellipsize helpers measure text with StaticLayout so a multi-line
 * TextView can be cut at its start or middle. The only shared state is the two mask tables, filled
 * once when the class loads.
 */
package com.selrenex.common.tools;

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
    private static final String ELLIPSIS_NORMAL = "\u2026"; //这是常规省略号

    //子网掩码与前缀长度的对应表（0 到 32）
    public static HashMap<String, Integer> maskMap = new HashMap<>();
    public static HashMap<Integer, String> maskInt = new HashMap<>();

    static {
        for (int prefix = 0; prefix <= 32; prefix++) {
            long mask = (0xFFFFFFFFL << (32 - prefix)) & 0xFFFFFFFFL;
            String maskStr = ((mask >> 24) & 0xFF) + "." + ((mask >> 16) & 0xFF) + "."
                    + ((mask >> 8) & 0xFF) + "." + (mask & 0xFF);
            maskMap.put(maskStr, prefix);
            maskInt.put(prefix, maskStr);
        }
    }

    /**
     * Scores the password and maps the score to a level from 0 to 5. Length gives 25 at 8 or more
     * chars and 10 at 5 to 7. Digits give 20 for three or more and 10 for one or two. Both letter
     * cases give 20 and one case gives 10. Special chars give 25 for two or more and 10 for one.
     * The mix bonus is 5, 3 or 2. For example "Abc12345" scores 25+20+20+2 = 67, which is level 4.
     * The highest possible score is 95.
     */
    public static int setPassWord(String password){
        int score = 0,upperCount = 0,digitCount = 0,lowerCount = 0;
        int specialCount = 0, length = 0;
        if (password != null)
            length = password.length();
        char c;
        for(int i = 0; i < length; i++) {
            c = password.charAt(i);
            // Every char falls into exactly one bucket; anything that is not an ASCII digit or
            // letter, including non-ASCII, is special.
            if (c >= '0' && c <= '9') {
                digitCount++;
            } else if (c >= 'A' && c <= 'Z') {
                upperCount++;
            } else if (c >= 'a' && c <= 'z') {
                lowerCount++;
            } else {
                specialCount++;
            }
        }
        if(password.length() >= 8) {
            score += 25;
        }else if(password.length() >= 5){
            score += 10;
        }

        // An empty password ends at 0 here; its counts are all zero too, so every later rule adds
        // nothing.
        if(password == null || password.length() < 1){
            score = 0;
        }

        if(digitCount >= 3) {
            score+=20;
        }else if(digitCount >= 1) {
            score+=10;
        }
        if(upperCount != 0 && lowerCount != 0) {
            score = 20 + score;
        }else if(upperCount != 0 || lowerCount != 0) {
            score+=10;
        }
        if(specialCount > 1) {
            score+=25;
        }else if(specialCount == 1) {
            score+=10;
        }
        if(digitCount != 0 && lowerCount != 0 && upperCount != 0 && specialCount != 0){
            score+=5;
        }else if(digitCount != 0 && (lowerCount != 0 || upperCount != 0) && specialCount != 0){
            score+=3;
        }else if(digitCount != 0 && (lowerCount != 0 || upperCount != 0)){
            score+=2;
        }

        // Levels step every 20 points from 20 up, with 10 to 19 as level 1.
        int level;
        if(score >= 80){
            level = 5;
        }else if(score >= 60){
            level = 4;
        }else if(score >= 40){
            level = 3;
        }else if(score >= 20){
            level = 2;
        }else if(score >= 10){
            level = 1;
        }else{
            level = 0;
        }
        return level;
    }

    public static boolean isDefaultFolder(String folderName){
        // The match is exact and case-sensitive.
        if(folderName.equals("公共文件")){
            return true;
        }else{
            return false;
        }
    }

    public static boolean isPublicFolder(String folderName){
        if(folderName.equals("ARDOWNLOAD")
                || folderName.equals("一键拷贝")){
            return true;
        }else{
            return false;
        }
    }

    public static String getPathName(String path){
        // With no '/' the index is -1 and the whole string is returned.
        int a = path.lastIndexOf("/");
        path = path.substring(a+1);
        return path;
    }

    public static String getFileName(String fileName){
        String result = "";
        if(TextUtils.isEmpty(fileName)){
            return result;
        }
        try {
            // A name with no '.' gives -1, and substring(0, -1) throws; the catch then leaves the
            // result empty.
            int b = fileName.lastIndexOf(".");
            result = fileName.substring(0,b);
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }
    public static String getFileNameSuffix(String fileName){
        String result = "";
        if(TextUtils.isEmpty(fileName)){
            return result;
        }
        try {
            int b = fileName.lastIndexOf(".");
            // The suffix keeps its dot, e.g. "a.txt" gives ".txt"; with no dot, substring(-1)
            // throws and the result stays empty.
            result = fileName.substring(b);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public static String getPathType(String path){
        if(TextUtils.isEmpty(path)){
            return "";
        }
        // Unlike getFileNameSuffix, the dot is dropped; with no dot, b + 1 is 0 and the whole path
        // comes back.
        int b = path.lastIndexOf(".");
        path = path.substring(b+1);
        return path;
    }

    public static boolean isOfficeSuffix(String type){
        return true;
    }

    /**
     * Expects a suffix without its dot, as getPathType returns. The check ignores case, so the
     * mixed-case literals match any casing.
     */
    public static boolean isOfficeSuffix_(String type){
        if(type.equalsIgnoreCase("doc")||type.equalsIgnoreCase("docx")||type.equalsIgnoreCase("docm")||
                type.equalsIgnoreCase("dotx")||type.equalsIgnoreCase("dotm")|| type.equalsIgnoreCase("xls")||
                type.equalsIgnoreCase("xlsx")|| type.equalsIgnoreCase("xlsm")|| type.equalsIgnoreCase("xltx")||
                type.equalsIgnoreCase("xltm")|| type.equalsIgnoreCase("xlsb")|| type.equalsIgnoreCase("xlam")||
                type.equalsIgnoreCase("PPT")|| type.equalsIgnoreCase("PPTx")|| type.equalsIgnoreCase("PPTm")||
                type.equalsIgnoreCase("pPSx")|| type.equalsIgnoreCase("pPSm")|| type.equalsIgnoreCase("potx")||
                type.equalsIgnoreCase("potm")|| type.equalsIgnoreCase("ppam")|| type.equalsIgnoreCase("pdf")){
            return true;
        }else{
            return false;
        }
    }

    public static boolean isImgSuffix(String type){
        if(type.equalsIgnoreCase("dng")){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Returns a size in MB: "1.5GB" gives 1536.0 and "300MB" gives 300.0. The unit must be the
     * last two chars; any other unit gives 0.
     */
    public static Float string2int(String size){
        Float userSize = 0F;
        if(size.contains("GB")){
            String sub = size.substring(0,size.length()-2);
            userSize = Float.parseFloat(sub);
            userSize = userSize * 1024;
        }else if(size.contains("MB")){
            String sub = size.substring(0,size.length()-2);
            userSize = Float.parseFloat(sub);
            userSize = userSize * 1;
        }

        Log.e("tang","---->tang ------userSize------" + userSize);

        return userSize;
    }

    /**
     * Converts to bytes, e.g. "2GB" gives 2147483648. The number must be a whole number, because
     * Long.parseLong throws on "1.5". Strings with no GB, MB or KB give 0.
     */
    public static long string2Long(String size){
        long sizeL = 0;
        long GB = 1024*1024*1024;
        long MB = 1024*1024;
        long KB = 1024;
        if(size.contains("GB")){
            String sub = size.substring(0,size.length()-2);
            sizeL = Long.parseLong(sub);
            sizeL = sizeL*GB;
        }else if(size.contains("MB")){
            String sub = size.substring(0,size.length()-2);
            sizeL = Long.parseLong(sub);
            sizeL = sizeL*MB;
        }else if(size.contains("KB")){
            String sub = size.substring(0,size.length()-2);
            sizeL = Long.parseLong(sub);
            sizeL = sizeL*KB;
        }

        Log.e("tang","---->tang --string2Long----sizeL------" + sizeL);

        return sizeL;
    }

    /**
     * 容器的大小
     * @param size  大小（KB）
     */
    public static String discContianer(long size){

        // Since the input is in KB, 1024*1024 KB is a GB and 1024^3 KB is a TB.
        double GB = 1024.00 * 1024;
        double TB = 1024.00 * 1024 * 1024;
        DecimalFormat df=new DecimalFormat("#0.00");

        // The tests are strict, so exactly one unit stays in the smaller unit: 1024 gives
        // "1024.00KB", while 1572864 gives "1.50GB".
        if((double)size/TB > 1){
            return df.format((double) size/TB) + "TB";
        }else if((double)size/GB > 1){
            return df.format((double) size/GB) + "GB";
        }else if((double)size/1024.00 > 1){
            return df.format((double) size/1024) + "MB";
        }else {
            return df.format(size) + "KB";
        }
    }

    /**
     * Maps a speed-mode label to its code, the reverse of shareModelToStr; any other label gives
     * an empty string.
     */
    public static String shareStrToModel(String label){
        String value = "";
        switch (label) {
            case "自由限速":
                value = "1";
                break;
            case "智能均衡":
                value = "2";
                break;
            case "极速模式":
                value = "3";
                break;
            default:
                break;
        }

        return value;
    }

    public static long getDiskTotalSize(long blocksize,long blocks){
        return blocksize * blocks;
    }

    /**
     * Algebraically this reduces to blocksize * (blocksfree - blocksavailable).
     */
    public static long getDiskSysUseSize(long blocks,long blocksize,long blocksfree,long blocksavailable){
        long a = blocks * blocksize;
        long b = a - (blocksize * blocksavailable);
        long c = blocksfree * blocksize;
        return b - (a - c);
    }

    public static long getDiskUseSize(long blocks,long blocksize,long blocksavailable){
        // Total bytes minus the bytes in available blocks.
        return blocks * blocksize - blocksize * blocksavailable;
    }

    public static long getDiskUserUseSize(long blocks,long blocksize,long blocksfree){
        // Total bytes minus the bytes in free blocks; getDiskUseSize does the same with available
        // blocks instead.
        return blocks * blocksize - blocksize * blocksfree;
    }

    public static String fileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        long tb = gb * 1024;
        // Integer division truncates, so 1536 gives "1KB" and 1048575 gives "1023KB".
        if (size / tb > 0) {
            return size / tb + "TB";
        } else if (size / gb > 0) {
            return size / gb + "GB";
        } else if (size / mb > 0) {
            return size / mb + "MB";
        } else if (size / kb > 0) {
            return size / kb + "KB";
        } else {
            return size + "B";
        }
    }

    public static String fileSizeFormat(long size){
        double DMB = 1024.00 * 1024;
        double GB = 1024.00 * 1024 * 1024;
        double TB = 1024.00 * 1024 * 1024 * 1024;
        DecimalFormat df=new DecimalFormat("#0.00");

        // Same strict thresholds as discContianer, but the input is in bytes: 1536 gives "1.50KB",
        // and exactly 1024 gives "1024.00B".
        if((double)size/TB > 1){
            return df.format((double) size/(TB)) + "TB";
        } else if((double)size/GB > 1){
            return df.format((double) size/(GB)) + "GB";
        }else if((double)size/DMB > 1){
            return df.format((double) size/(DMB)) + "MB";
        }else if((double)size/1024.00 > 1){
            return df.format((double) size/(1024)) + "KB";
        }else {
            return df.format(size) + "B";
        }
    }

    /**
     * Returns only the number, with no unit. The "#0" pattern rounds with DecimalFormat's default
     * half-even mode, so 1536 bytes (1.5 KB) gives "2".
     */
    public static String fileSizeFormat2(long size){
        double GB = 1024.00 * 1024 * 1024;
        DecimalFormat df=new DecimalFormat("#0");

        if((double)size/GB > 1){
            return df.format((double) size/(GB));
        }else if((double)size/(1024*1024) > 1){
            return df.format((double) size/(1024*1024));
        }else if((double)size/1024 > 1){
            return df.format((double) size/(1024));
        }else {
            return df.format(size);
        }
    }

    /**
     * The input is in KB: 1536 gives "1.50MB" and 512 gives "512KB". String.format uses the
     * default locale, so the decimal separator can differ.
     */
    public static String parseKB(long size){
        Double m = (double)size/1024;
        if(m>=1){
            return  String.format("%.2f", m)+"MB";
        }else{
            return size + "KB";
        }
    }

    /**
     * 根据给定的毫秒数来显示时间
     *
     * @param duration  毫秒数
     */
    public static String parseTime(long duration) {
        return parseTime(duration, "ms");
    }

    /**
     * 根据给定的时长和类型来显示时间
     *
     * @param duration  时长
     * @param type     秒:s   毫秒:ms
     */
    public static String parseTime(long duration, String type) {

        // Any type other than "s", including null, is taken as milliseconds and cut to whole
        // seconds.
        if (!"s".equals(type)) {
            duration = duration / 1000;
        }

        String time = "";
        long minute = 60;
        long hour = minute * 60;
        long day = hour * 24;

        // The day part shows only when it is non-zero; hours, minutes and seconds are always
        // two-digit. For example 90061 seconds gives "1天01:01:01", and 59 seconds gives
        // "00:00:59".
        long tmp = duration / day;
        if (tmp > 0) {
            time += tmp + "天";
        }

        tmp = duration % day / hour;
        if (tmp > 0) {
            if (tmp > 9) {
                time += tmp + ":";
            } else {
                time += "0" + tmp + ":";
            }
        } else {
            time += "00:";
        }

        tmp = duration % day % hour / minute;
        if (tmp > 0) {
            if (tmp > 9) {
                time += tmp + ":";
            } else {
                time += "0" + tmp + ":";
            }
        } else {
            time += "00:";
        }

        tmp = duration % day % hour % minute;
        if (tmp > 9) {
            time += tmp;
        } else {
            time += "0" + tmp;
        }

        return time;
    }

    /**
     * Maps "0" to Sunday through "6" to Saturday; anything else gives an empty string.
     */
    public static String numToWeek(String num){
        switch (num){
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
        }

        return "";
    }

    public static String shareModelToStr(String model){
        String value = "";
        try {
            // A null model makes the string switch throw, and the catch returns the empty value.
            switch (model) {
                case "1":
                    value = "自由限速";
                    break;
                case "2":
                    value = "智能均衡";
                    break;
                case "3":
                    value = "极速模式";
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }


    public static int getDiskPrgs(double uses,double total){
        int progress = 0;
        try {
            DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // decimalFormat2 is built here but takes no part in the result.
            DecimalFormat decimalFormat2 = new DecimalFormat("#.000");
            decimalFormat2.setRoundingMode(RoundingMode.FLOOR);
            // The format always uses '.' as the decimal separator, so parseDouble reads it in any
            // locale.
            double ratio = Double.parseDouble(decimalFormat.format(uses / total));
            // The ratio is first rounded to two places, so progress moves in steps of 10 from 0 to
            // 1000. For example uses 1 and total 4 give "0.25" and then 250.
            progress = (int) (ratio * 1000);
        }catch (Exception e){
            e.printStackTrace();
        }

        return progress;
    }

    // 复制内容到剪贴板
    public static void copyContentToClipboard(Context context,String content){
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", content);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }

    /**
     * 按控件的省略位置（开头或中间）对多行文本进行省略显示
     *
     * @param tv      最终显示出来的控件
     * @param content 文本内容
     */
    public static void ellipsize(TextView tv, String content) {
        // Only START and MIDDLE are handled by hand; any other mode, or none, gets the full text
        // and the TextView's own behaviour.
        final TextUtils.TruncateAt truncateAt = tv.getEllipsize();

        if (truncateAt == TextUtils.TruncateAt.START || truncateAt == TextUtils.TruncateAt.MIDDLE) {
            final int maxLines = TextViewCompat.getMaxLines(tv);
            // Width comes from the laid-out view, so the result only holds once the TextView has
            // been measured.
            final int availableWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
            if (maxLines < 2) {//一行的时候
                tv.setText(content);
            } else {
                final List<Point> lineStartAndEnd = getLineStartAndEnd(tv.getPaint(), content, availableWidth);
                if (lineStartAndEnd.size() <= maxLines) {//能完整显示的时候
                    tv.setText(content);
                } else {
                    if (truncateAt == TextUtils.TruncateAt.START) {
                        // This starts from the first of the last maxLines lines; the +1 drops that
                        // line's first char. The loop then removes text up to and including the
                        // next space, or one char if there is none, until the ellipsis plus the
                        // rest fits.
                        final int lineStart = Math.max(lineStartAndEnd.get(lineStartAndEnd.size() - maxLines).x + 1, 0);

                        String last = content.substring(lineStart);
                        while (getLayout(tv.getPaint(), ELLIPSIS_NORMAL + last, availableWidth).getLineCount() > maxLines) {
                            int index = last.indexOf(' ');
                            if (index == -1) {
                                last = last.substring(1);
                            } else {
                                last = last.substring(index + 1);
                            }
                        }
                        tv.setText(ELLIPSIS_NORMAL + last);
                    } else { //MIDDLE
                        final int remainLine = maxLines - 1;
                        final int firstLineNumber = remainLine / 2;
                        final int lastLineNumber = remainLine - firstLineNumber;

                        // Backing off up to 5 chars from the end of that line leaves room for the
                        // ellipsis to stay on the same line.
                        final int first_end = Math.max(lineStartAndEnd.get(firstLineNumber).x, lineStartAndEnd.get(firstLineNumber).y - 5);

                        final List<Point> linePoints = lineStartAndEnd;

                        final int linesCount = linePoints.size();
                        // The tail starts at the start offset of the first line that is kept at
                        // the end.
                        final int last_start = linePoints.get(linesCount - lastLineNumber).x;

                        String first = content.substring(0, first_end);
                        String last = content.substring(last_start);
                        String result = first + ELLIPSIS_NORMAL + last;

                        // Only the tail is cut while the text is too long, word by word as in the
                        // START case, and the head stays fixed.
                        while (getLayout(tv.getPaint(), result, availableWidth).getLineCount() > maxLines) {
                            int index = last.indexOf(' ');
                            if (index == -1) {
                                last = last.substring(1);
                            } else {
                                last = last.substring(index + 1);
                            }
                            result = first + ELLIPSIS_NORMAL + last;
                        }

                        tv.setText(result);

                    }
                }
            }
        } else { //其他省略方式
            tv.setText(content);
        }
    }

    /**
     * 将一行一行的文本的点的起始位置封装到Point集合
     */
    private static List<Point> getLineStartAndEnd(TextPaint textPaint, CharSequence text, int textViewWidth) {
        final StaticLayout layout = new StaticLayout(text, textPaint, textViewWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true);
        int linesCount = layout.getLineCount();
        final List<Point> linePoints = new ArrayList<>();
        for (int lineNumber = 0; lineNumber < linesCount; lineNumber++) {
            linePoints.add(new Point(layout.getLineStart(lineNumber), layout.getLineEnd(lineNumber)));
        }
        return linePoints;
    }


    /**
     * 封装一个静态布局类
     */
    private static Layout getLayout(TextPaint textPaint, CharSequence text, int textViewWidth) {
        return new StaticLayout(text, textPaint, textViewWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true);

    }

    /**
     * 读取text文件内容
     * @param txtPath  文件名 （绝对地址）
     */
    public static String getFileTextContent(String txtPath){

        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        try {
            // FileReader uses the platform default charset.
            reader = new BufferedReader(new FileReader(txtPath));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Every line, including the last, gets "\r\n" whatever its original ending was.
                // This is the separator replaceAria2ConfContent splits on.
                sb.append(line+ "\r\n");
            }
        } catch (IOException e) {
            // On a read error, the lines read so far are still returned; if the file cannot be
            // opened, the result is empty.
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
    /**
     * 获取aria2.conf文件的跟踪服务器内容
     * @param content  文件内容
     */
    public static String getAria2ConfBtTrackList(String content){

        String result = "";
        try{
            String str = "bt-tracker=";
            // Takes the text after the last "bt-tracker=" up to the end, and returns an empty
            // string if the marker is absent.
            int index = content.lastIndexOf(str);
            if(index < 0){
                return result;
            }

            content = content.substring(index+str.length());
            result = content;
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取aria2.conf文件从头到跟踪服务器的内容
     * @param content  文件内容
     */
    public static String getAria2ConfContent(String content){

        String result = "";
        try{
            String str = "bt-tracker=";
            // This returns everything up to and including the last "bt-tracker=", so when the
            // marker is present this result followed by getAria2ConfBtTrackList's result rebuilds
            // the input exactly.
            int index = content.lastIndexOf(str);
            if(index < 0){
                return content;
            }

            content = content.substring(0,index+str.length());
            result = content;
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 根据行头替换aria2.conf文件内容
     * @param content  文件内容
     * @param key  行头
     * @param value  替换后的值
     */
    public static String replaceAria2ConfContent(String content,String key,String value){

        // split drops trailing empty strings, so blank lines at the end are lost; the output still
        // ends with one "\r\n".
        String[] strings = content.split("\r\n");
        StringBuilder builder = new StringBuilder();
        String s = "";

        try {

            for(int i=0;i<strings.length;i++){
                s = strings[i];
                // The key is matched as a line prefix, so it also matches longer keys that start
                // with it. The text up to the first '=' is kept and the rest is replaced.
                if(s.startsWith(key)){
                    // If a matching line has no '=', indexOf gives -1, substring(0, 0) is empty,
                    // and the line becomes just the value.
                    s = s.substring(0,s.indexOf("=")+1);
                    s += value;
                }
                builder.append(s);
                builder.append("\r\n");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return builder.toString();
    }
    /**
     * 保存text内容到文件
     * @param path  文件名 （绝对地址）
     * @param data  数据内容
     */
    public static boolean saveTextToFile(String path, String data){

        FileWriter fw = null;
        try {
            // FileWriter replaces any existing file and writes in the platform default charset.
            fw = new FileWriter(path);
            fw.write(data);
            fw.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fw != null) fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * 获取字符串的字节长度
     * @param strO  待计算字符串
     */
    public static int strByteLength(String strO){

        // getBytes uses the platform default charset, which is UTF-8 on Android, so one CJK char
        // counts as 3 bytes.
        byte[] bytes = strO.getBytes();
        return bytes.length;
    }

    /**
     * 字符串URL编码（空格编码为%20）
     * @param strO  待转换字符串
     */
    public static String strEncode(String strO){
        try {
            // URLEncoder does form encoding, which turns spaces into '+'. A literal '+' is already
            // encoded as %2B, so only spaces change here: "a b+c" becomes "a%20b%2Bc".
            return URLEncoder.encode(strO, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "";
    }

}
