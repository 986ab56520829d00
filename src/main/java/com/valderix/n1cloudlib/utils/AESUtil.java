/*
 * Encrypts a string with the JCE "AES" cipher and returns the ciphertext as lowercase hex, or null
 * if any step throws.
 */
package com.valderix.n1cloudlib.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    public static String encryptByAES(String content) {
        String result = null;
        try {
           String key = "";

           Cipher cipher = Cipher.getInstance("AES");
           SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
           cipher.init(Cipher.ENCRYPT_MODE, keySpec);
           // Uses the platform default charset.
           byte[] contentBytes = content.getBytes();
           byte[] encryptBytes = cipher.doFinal(contentBytes);

           result = bytesToHexString(encryptBytes);

       } catch (Exception e) {
           // Failures are only printed, so callers see null.
           e.printStackTrace();
       }
       return result;
   }

   private static String bytesToHexString(byte[] bytes) {
       if (bytes == null) {
           return null;
       }

       StringBuilder hexStringBuilder = new StringBuilder();
       for (byte b : bytes) {
           // Masking with 0xFF maps negative bytes to 0–255, so -1 gives ff, not ffffffff.
           String hexString = Integer.toHexString(b & 0xFF);

           // Pads single digits, e.g. 10 gives "a" then "0a", keeping two characters per byte.
           if (hexString.length() < 2) {
               hexString = "0" + hexString;
           }

           hexStringBuilder.append(hexString);
       }

       return hexStringBuilder.toString();
   }
}
