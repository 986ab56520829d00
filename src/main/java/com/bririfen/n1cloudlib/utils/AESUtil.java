/*
 * Encrypts a string with AES under the provider's default mode and padding and returns the
 * ciphertext as lowercase hex, or null after printing any exception.
 */
package com.bririfen.n1cloudlib.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
	
	public static String encryptByAES(String content) {
		try {
			Cipher cipher = Cipher.getInstance("AES");
		    SecretKeySpec key = new SecretKeySpec("".getBytes(), "AES");
		    cipher.init(Cipher.ENCRYPT_MODE, key);
		    byte[] bytes = cipher.doFinal(content.getBytes());
		    return bytesToHexString(bytes);
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	private static String bytesToHexString(byte[] src) {  
	    if (src == null) {  
	        return null;  
	    }  
	    StringBuilder stringBuilder = new StringBuilder();  
	    String hv;  
	    for (byte aSrc : src) {  
	        // Masking with 0xFF avoids sign extension and short results get a leading zero: -1
	        // gives "ff", 10 gives "0a".
	        hv = Integer.toHexString(aSrc & 0xFF);  
	        if (hv.length() < 2) {  
	            stringBuilder.append(0);  
	        }  
	        stringBuilder.append(hv);  
	    }  
	    return stringBuilder.toString();  
	}

}
