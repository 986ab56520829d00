/*
 * Sorts files into five categories, either from a stored ordinal or from the extension of the file
 * name.
 */
package com.bririfen.n1cloudlib.db;

public enum DataType {
    Unknow,
    Audio,
    Video,
    Image,
    Document;

    /**
     * Maps an ordinal back to its constant; any value other than 1 to 4, such as 0, -1 or 7, gives
     * Unknow.
     */
    public static DataType getType(int value) {
        if (value == Audio.ordinal()) {
            return Audio;
        }
        if (value == Video.ordinal()) {
            return Video;
        }
        if (value == Image.ordinal()) {
            return Image;
        }
        if (value == Document.ordinal()) {
            return Document;
        }
        return Unknow;
    }

    /**
     * The extension is the text after the last dot, upper-cased, so "clip.Mp4" gives MP4 and
     * Video. A name with no dot, or whose only dot is the first character like ".mp3", leaves ext
     * empty and returns Unknow. A null fileName throws NullPointerException.
     */
    public static DataType getFileDataType(String fileName) {
        int index = fileName.lastIndexOf(".");
        String ext = "";
        if (index > 0) {
            ext = fileName.substring(index + 1).toUpperCase();
        }
        if (ext.equals("CSS") || ext.equals("DLL") || ext.equals("DOCX") || ext.equals("DOC") || ext.equals("HTML") ||
                ext.equals("JS") || ext.equals("PDF") || ext.equals("PHP") || ext.equals("PPT") ||
                ext.equals("TXT") || ext.equals("XLS") || ext.equals("XLSX") || ext.equals("ZIP") ||
                ext.equals("RAR") || ext.equals("APK") || ext.equals("XML") || ext.equals("CHM") ||
                ext.equals("PPTX") || ext.equals("EPUB") || ext.equals("TORRENT")) {
            return Document;
        } else if (ext.equals("BMP") || ext.equals("GIF") || ext.equals("JPEG") || ext.equals("PNG") ||
                ext.equals("PSD") || ext.equals("JPG")) {
            return Image;
        } else if (ext.equals("MP3") || ext.equals("APE") || ext.equals("AAC") || ext.equals("FLAC") ||
                ext.equals("WAV") || ext.equals("WMA") || ext.equals("M4A") || ext.equals("AMR") ||
                ext.equals("3GP") || ext.equals("MID")) {
            // Also returned for 3GP: this audio test runs before the video test, which lists 3GP
            // too, so "a.3gp" gives Audio.
            return Audio;
        } else if (ext.equals("AVI") || ext.equals("MP4") || ext.equals("RMVB") || ext.equals("WMV") ||
                ext.equals("MKV") || ext.equals("FLV") || ext.equals("M2TS") || ext.equals("MOV") ||
                ext.equals("MPG") || ext.equals("TS") || ext.equals("3GP")) {
            return Video;
        }

        // Any extension in none of the lists, including an empty one, ends here.
        return Unknow;
    }
}
