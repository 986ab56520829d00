/*
 * Hashes a file with MD5 by streaming it in 8 KB blocks, so a large file is never read into memory
 * whole.
 */
package com.selrenex.common.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    /**
     * The file's MD5 as 32 lower-case hex digits.
     */
    public static String getFileMD5(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 only at end of file, and only len bytes of each read are hashed, so
            // a short last block adds no stale bytes.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // %02x keeps the leading zero, so byte 0x0a gives "0a".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
